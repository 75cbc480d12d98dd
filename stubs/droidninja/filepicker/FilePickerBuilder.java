// Stand-in for droidninja FilePickerBuilder (the app's fork, which also takes a tag and can start
// the camera): collects the options and starts FilePickerActivity for a result. Photos and camera
// answer request 233 with the paths under "SELECTED_PHOTOS", documents answer 234 with
// "SELECTED_DOCS"; both carry the tag under "tag".
package droidninja.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FilePickerBuilder {

    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;

    private int theme;
    private int maxCount = 9;
    private String tag;

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void pickPhoto(Activity activity) {
        activity.startActivityForResult(intent(activity, FilePickerActivity.TYPE_PHOTO), REQUEST_CODE_PHOTO);
    }

    public void pickPhoto(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), FilePickerActivity.TYPE_PHOTO), REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
        activity.startActivityForResult(intent(activity, FilePickerActivity.TYPE_DOC), REQUEST_CODE_DOC);
    }

    public void pickFile(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), FilePickerActivity.TYPE_DOC), REQUEST_CODE_DOC);
    }

    public void openCamera(Activity activity) {
        activity.startActivityForResult(intent(activity, FilePickerActivity.TYPE_CAMERA), REQUEST_CODE_PHOTO);
    }

    public void openCamera(Fragment fragment) {
        fragment.startActivityForResult(intent(fragment.getContext(), FilePickerActivity.TYPE_CAMERA), REQUEST_CODE_PHOTO);
    }

    private Intent intent(Context context, int type) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        intent.putExtra("tag", tag);
        return intent;
    }
}
