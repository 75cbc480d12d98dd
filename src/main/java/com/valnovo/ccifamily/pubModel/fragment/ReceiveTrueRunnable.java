package com.valnovo.ccifamily.pubModel.fragment;

/**
 * Tells the loaded page a positive result by calling receiveMessageFromApp with 'true'.
 */
class ReceiveTrueRunnable implements Runnable {
    final WebPageFragment fragment;

    ReceiveTrueRunnable(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public void run() {
        fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
    }
}
