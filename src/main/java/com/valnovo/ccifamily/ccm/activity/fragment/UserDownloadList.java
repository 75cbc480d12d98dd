package com.valnovo.ccifamily.ccm.activity.fragment;

import com.valnovo.ccifamily.ccm.activity.UserDownloadActivity;

/**
 * Target of the download notifications: the same list as UserDownloadActivity.
 */
public class UserDownloadList extends UserDownloadActivity {
}
