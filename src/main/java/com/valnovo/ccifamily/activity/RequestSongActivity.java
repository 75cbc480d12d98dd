/*
 * Hosts the song request fragment and keeps a reference to it, so that updateSong can forward a
 * changed song to that fragment for display.
 */
package com.valnovo.ccifamily.activity;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valnovo.ccifamily.activity.base.SingleFragmentActivity;
import com.valnovo.ccifamily.activity.fragment.RequestSongFragment;
import com.valnovo.ccifamily.bean.RequestSong;

public class RequestSongActivity extends SingleFragmentActivity {
    /**
     * Assigned only in createFragment, and stays null until the base activity calls it.
     */
    private RequestSongFragment requestSongFragment;
    @Override
    protected Fragment createFragment() {
        requestSongFragment = new RequestSongFragment();
        return requestSongFragment;
    }

    /**
     * Any exception from the refresh, including a null fragment reference, is caught, and a toast
     * is shown on MainActivity.instance rather than on this activity.
     */
    public void updateSong(RequestSong requestSong, boolean isCancelAddSong){
        try {
            requestSongFragment.refreshSong(requestSong, isCancelAddSong);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "数据异常，请重新打开页面查看！", Toast.LENGTH_SHORT).show();
        }
    }
}
