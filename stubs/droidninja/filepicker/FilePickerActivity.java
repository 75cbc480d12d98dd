// Stand-in for droidninja FilePickerActivity: lists the image (or document) files found in the
// shared picture, camera, download and document folders with check boxes, up to the max count,
// and returns the picked paths ("SELECTED_PHOTOS" or "SELECTED_DOCS") with the caller's "tag".
// In camera mode it asks the system camera for a picture and returns it as a saved file.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {

    static final String EXTRA_TYPE = "droidninja.filepicker.TYPE";
    static final String EXTRA_MAX_COUNT = "droidninja.filepicker.MAX_COUNT";
    static final String EXTRA_THEME = "droidninja.filepicker.THEME";
    static final int TYPE_PHOTO = 1;
    static final int TYPE_DOC = 2;
    static final int TYPE_CAMERA = 3;

    private static final int REQUEST_CAMERA = 1;
    private static final List<String> PHOTO_EXT = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> DOC_EXT = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    private int type;
    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PHOTO);
        if (type == TYPE_CAMERA) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
                finish();
            }
            return;
        }
        final int maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 9));
        List<String> exts = type == TYPE_DOC ? DOC_EXT : PHOTO_EXT;
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS, Environment.DIRECTORY_DOCUMENTS}) {
            collect(Environment.getExternalStoragePublicDirectory(dir), exts, 0);
        }
        List<String> names = new ArrayList<>();
        for (File f : files) {
            names.add(f.getName());
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            ArrayList<String> paths = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                if (list.isItemChecked(i)) {
                    paths.add(files.get(i).getAbsolutePath());
                }
            }
            if (paths.size() > maxCount) {
                Toast.makeText(this, "最多选择" + maxCount + "个文件", Toast.LENGTH_SHORT).show();
                return;
            }
            deliver(paths);
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * Finds files by walking folders and matching the extension after the last dot, case-folded,
     * whereas the library queries MediaStore, so this stub never offers files outside the four
     * shared folders that onCreate scans.
     */
    private void collect(File dir, List<String> exts, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        // Each shared folder is depth 0, so files up to three folders below it are listed and
        // anything deeper is skipped; MediaStore, which the library uses, has no such depth limit.
        if (children == null || depth > 3) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, exts, depth + 1);
            } else {
                String name = child.getName();
                int dot = name.lastIndexOf('.');
                if (dot > 0 && exts.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                    files.add(child);
                }
            }
        }
    }

    private void deliver(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(type == TYPE_DOC ? "SELECTED_DOCS" : "SELECTED_PHOTOS", paths);
        data.putExtra("tag", getIntent().getStringExtra("tag"));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File out = new File(getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(out.getAbsolutePath());
        deliver(paths);
    }
}
