/*
 * Shows every image the media store lists, newest first, in a three-column grid backed by
 * PhotoAdapter. The confirm menu item turns the adapter's checked photos into one JSON string and
 * returns it as the activity result. The up button closes the screen without setting a result.
 */
package com.valnovo.ccifamily.view.uploadimgview;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.adapter.PhotoAdapter;
import com.valnovo.ccifamily.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's gallery: a grid of all images, newest first, each with a check
 * mark. "确定" returns RESULT_OK with the checked ones as a JSON array of PhotoBean under
 * "SystemPhotoGalleryView.photo" (the key SystemPhotoGalleryView reads).
 */
public class SystemPhotoGalleryParentActivity extends AppCompatActivity {

    private static final int MENU_CONFIRM = 1;
    private PhotoAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        photoAdapter = new PhotoAdapter(this, loadPhotos());
        grid.setAdapter(photoAdapter);
        setContentView(grid);
    }

    private List<PhotoBean> loadPhotos() {
        List<PhotoBean> photos = new ArrayList<>();
        // Column order matters: the loop below reads path, display name and folder name by indices
        // 0, 1 and 2 of this projection.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            // A null cursor skips the loop and yields an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a file path are left out, so every PhotoBean in the list has a
                // path.
                if (path != null) {
                    photos.add(new PhotoBean(cursor.getString(2), cursor.getString(1), path));
                }
            }
        } catch (RuntimeException e) {
            // Without read access to the gallery the grid stays empty.
        } finally {
            // Closed in finally, so the cursor is released even when reading it fails.
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CONFIRM, Menu.NONE, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CONFIRM) {
            List<PhotoBean> checked = photoAdapter.getCheckedPhotos();
            // With nothing checked, the picker stays open and only shows a hint.
            if (checked.isEmpty()) {
                Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                return true;
            }
            Intent result = new Intent();
            result.putExtra("SystemPhotoGalleryView.photo", JSON.toJSONString(checked));
            setResult(RESULT_OK, result);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
