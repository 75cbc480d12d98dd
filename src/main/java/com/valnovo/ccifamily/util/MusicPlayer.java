package com.valnovo.ccifamily.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One MediaPlayer shared by the whole process on the music stream. play() loads a new source only
 * when the URL differs from the last one passed.
 */
public class MusicPlayer {
    private static MusicPlayer instance;
    private MediaPlayer player;
    private String currentUrl;

    private MusicPlayer() {
        this.player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        currentUrl = "";
    }

    public synchronized static MusicPlayer getInstance() {
        if (instance == null)
            instance = new MusicPlayer();
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * The same URL while paused restarts from the current position. The same URL while playing
     * does nothing. A new URL resets the player and prepares it synchronously on the calling
     * thread. currentUrl is updated before loading and cleared if loading throws, so the next
     * call with that URL loads it again.
     */
    public void play(String url) {
        try {
            if (currentUrl.equals(url) && !player.isPlaying()) {
                player.start();
            } else if (!currentUrl.equals(url)) {
                currentUrl = url;
                player.reset();
                player.setDataSource(url);
                player.prepare();
                player.start();
            }
        } catch (IOException ex) {
            currentUrl = "";
            Log.e("MusicMediaPlayerUtil", ex.getLocalizedMessage());
        }
    }

}
