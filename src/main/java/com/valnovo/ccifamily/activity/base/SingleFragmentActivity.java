/*
 * Hosts a single fragment in the fragmentContainer of activity_default. It reuses the fragment the
 * manager restored, or else adds the result of createFragment, and forwards activity results to
 * that fragment. It also sends favorite add and remove requests through HttpRequestHelper with the
 * user's token and shows a toast on success.
 */
package com.valnovo.ccifamily.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;

import app.common.UiHelper;

import java.util.HashMap;

public abstract class SingleFragmentActivity extends BaseActivity {
    /**
     * Holds either the restored fragment or the created one; it is null if createFragment returned
     * null.
     */
    private Fragment contentFragment;

    /**
     * 请在子类重写此方法初始化Fragment
     */
    protected abstract Fragment createFragment();

    /**
     * The cast is unchecked, so a wrong type argument only shows up as a ClassCastException where
     * the result is assigned.
     */
    public <T extends Fragment> T getFragment() {
        return (T) contentFragment;
    }

    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are also passed straight to the content fragment, so it receives results for
        // requests the activity started itself.
        super.onActivityResult(requestCode, resultCode, data);
        if (contentFragment != null) {
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so neither BaseActivity's setup nor the layout exists yet
        // when it runs.
        initData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager restores the fragment, so looking it up first avoids adding
        // a second copy.
        contentFragment = fm.findFragmentById(R.id.fragmentContainer);
        if (contentFragment == null) {
            contentFragment = createFragment();
            if (contentFragment != null) {
                fm.beginTransaction().add(R.id.fragmentContainer, contentFragment).commit();
            }
        }
    }

    /**
     * Posts type and sourceId to deleteUserFavorite. The toast appears only when the request
     * succeeds and showResult is true.
     */
    public void cancelFavorite(final boolean showResult, String type, long sourceId) {
        HashMap map = UiHelper.singletonMap("type", type);
        map.put("sourceId", sourceId);
        HttpRequestHelper.send(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteUserFavorite.getValue(),
                map, null,
                AppUtil.getToken(this.getApplicationContext()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                        if (success && showResult) {
                            Toast.makeText(getBaseContext(), "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ));
    }

    public void cancelFavorites(final boolean showResult, String type, String srcIds) {
        // An empty id string stops here with a toast, and no request is sent.
        if ("".equals(srcIds)) {
            Toast.makeText(this.getApplicationContext(), "请选择删除数据", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap map = UiHelper.singletonMap("type", type);
        // The last character is cut off before sending; for example, "12,34," is sent as "12,34".
        map.put("srcIds", srcIds.substring(0, srcIds.length() - 1));
        HttpRequestHelper.send(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.deleteUserFavorites.getValue(),
                map, null,
                AppUtil.getToken(this.getApplicationContext()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                        if (success && showResult) {
                            Toast.makeText(getBaseContext(), "取消收藏", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ));
    }

    public void addFavorite(String type, String deptNo, long sourceId) {
        // Unlike the removal calls, this adds deptNo to the request, and it always shows a toast
        // on success.
        HashMap map = UiHelper.pairMap("type", type, "deptNo", deptNo);
        map.put("sourceId", sourceId);
        HttpRequestHelper.send(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.insertUserFavorite.getValue(),
                map, null,
                AppUtil.getToken(this.getApplicationContext()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                        if (success) {
                            Toast.makeText(getBaseContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        ));
    }
}
