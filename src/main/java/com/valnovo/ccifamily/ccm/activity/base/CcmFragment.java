package com.valnovo.ccifamily.ccm.activity.base;

import androidx.fragment.app.Fragment;

/**
 * course Fragment基类
 */
public abstract class CcmFragment extends Fragment {

    /**
     * 当Activity接收back键时，由Activity转发到Fragment
     */
    public void handleBackPress(){}

}
