/*
 * Lists every plain file in the external storage folder ccmAtt by name, with a text view shown
 * while the list is empty. A tap opens files ending in ".pdf", in any letter case, in
 * PDFViewActivity by name only. Every other file goes to VideoPlayActivity with its full path and
 * name. The list is built once in onCreate, so files added later appear only when the screen is
 * opened again.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载: the courseware files downloaded to external storage ccmAtt/; a PDF opens in
 * PDFViewActivity, anything else in VideoPlayActivity.
 */
public class UserDownloadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的下载");
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("暂无下载");
        setContentView(listView);
        ((android.view.ViewGroup) listView.getParent()).addView(empty);
        // The list shows this text view whenever the adapter has no rows, for example when the
        // folder is missing.
        listView.setEmptyView(empty);

        final List<File> files = new ArrayList<>();
        File dir = new File(Environment.getExternalStorageDirectory(), "ccmAtt");
        // listFiles returns null when the folder does not exist or cannot be read, and the null
        // check turns that into an empty list.
        File[] found = dir.listFiles();
        if (found != null) {
            for (File f : found) {
                // Subfolders are skipped, so only files directly inside ccmAtt are listed.
                if (f.isFile()) {
                    files.add(f);
                }
            }
        }
        // The names are built in the same order as files, so a row's position indexes both lists.
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to files because names was built from it in the same
                // order.
                File file = files.get(position);
                Intent intent;
                // Lowercasing makes "Notes.PDF" count as a PDF. A name without that ending, such
                // as "clip.mp4", goes to the player.
                if (file.getName().toLowerCase().endsWith(".pdf")) {
                    intent = new Intent(UserDownloadActivity.this, PDFViewActivity.class);
                    // Only the file name is passed, and PDFViewActivity builds the full path
                    // itself.
                    intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", file.getName());
                } else {
                    intent = new Intent(UserDownloadActivity.this, VideoPlayActivity.class);
                    // The player gets the absolute path, so it reads the file in place.
                    intent.putExtra("com.jit.video.VideoPlayActivity.media_url", file.getAbsolutePath());
                    intent.putExtra("com.jit.video.VideoPlayActivity.media_title", file.getName());
                }
                startActivity(intent);
            }
        });
    }
}
