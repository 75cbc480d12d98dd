package com.valnovo.ccifamily.activity;

/**
 * 待处理通知: a notice of type "0" without a process state (NoticeItemClickListener); shown like
 * {@link NoticeProcStatActivity}.
 */
public class NoticeNPApprovalActivity extends NoticeProcStatActivity {
}
