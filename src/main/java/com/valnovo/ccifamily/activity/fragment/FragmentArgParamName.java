package com.valnovo.ccifamily.activity.fragment;

/**
 * Extra/argument keys under which a notice opened from the message list (NoticeItemClickListener,
 * task types K and E) is passed on: its type, its status and the notice itself as JSON.
 */
public final class FragmentArgParamName {
    public static final String noticeType = "FragmentArgParamName.noticeType";
    public static final String noticeStatus = "FragmentArgParamName.noticeStatus";
    public static final String listJson = "FragmentArgParamName.listJson";

    private FragmentArgParamName() {
    }
}
