/*
 * Plays a video from the media_url extra, titled from the media_title extra, in a full-screen
 * VideoView with standard playback controls. If no address is given, the view stays empty.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import com.valnovo.ccifamily.bean.Urls;

/**
 * Plays a courseware video: extra media_url (a local download or the server address), titled with
 * media_title.
 */
public class VideoPlayActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("com.jit.video.VideoPlayActivity.media_url");
        String title = getIntent().getStringExtra("com.jit.video.VideoPlayActivity.media_title");
        // Without a title extra, the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        // A missing address leaves the view blank, with nothing started.
        if (url != null) {
            // The address goes through Urls.followSetting before it is parsed, and playback starts
            // at once.
            videoView.setVideoURI(Uri.parse(Urls.followSetting(url)));
            videoView.start();
        }
    }
}
