/*
 * Runnable that streams recorded audio from the fragment's AudioRecord into a file for as long as
 * the fragment's isRecording flag stays true. Each pass reads into the fragment's shared
 * audioBuffer and writes the samples out, so this thread shares that flag and buffer with whatever
 * code starts and stops recording. Any I/O error from writing, flushing or closing is shown as a
 * toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class AudioRecordWriter implements Runnable {
    final SelectionSongFragment fragment;
    final File file;

    AudioRecordWriter(SelectionSongFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    public void run() {
        DataOutputStream stream = null;

        try {
            stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(this.file)));

            while(this.fragment.isRecording) {
                int read = this.fragment.audioRecord.read(this.fragment.audioBuffer, 0, this.fragment.audioBuffer.length);

                // read is the number of samples filled. A zero or negative value writes nothing,
                // and the loop polls again while isRecording holds.
                for(int i = 0; i < read; ++i) {
                    // DataOutputStream writes each sample as two bytes, high byte first.
                    stream.writeShort(this.fragment.audioBuffer[i]);
                }
            }
        } catch (IOException e) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                } catch (IOException flushError) {
                    Toast.makeText(this.fragment.getActivity(), flushError.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        Toast.makeText(this.fragment.getActivity(), closeError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }

    }
}
