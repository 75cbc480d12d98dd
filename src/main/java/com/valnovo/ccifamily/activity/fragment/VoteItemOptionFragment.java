package com.valnovo.ccifamily.activity.fragment;

/**
 * Shows the detail page of a vote option (the link behind an option's "查看" button in
 * PaperQuestionAdapter). The option URL arrives in the host's intent under the
 * PaperQuestionOptionFragment.option_url key, so this is the same screen as
 * PaperQuestionOptionFragment under the name VoteItemOptionActivity hosts.
 */
public class VoteItemOptionFragment extends PaperQuestionOptionFragment {
}
