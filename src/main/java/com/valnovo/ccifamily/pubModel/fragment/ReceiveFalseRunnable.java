package com.valnovo.ccifamily.pubModel.fragment;

/**
 * Tells the loaded page a negative result by calling receiveMessageFromApp with 'false'.
 */
class ReceiveFalseRunnable implements Runnable {
    final WebPageFragment fragment;

    ReceiveFalseRunnable(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public void run() {
        fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
    }
}
