package com.valnovo.ccifamily.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the chat input: the send button is enabled only while there is text to send.
 */
class NegativeClickListener implements TextWatcher {
    final ChatActivity activity;

    NegativeClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
