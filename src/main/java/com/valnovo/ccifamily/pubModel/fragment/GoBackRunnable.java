/*
 * Tells the loaded page to go back by calling its receiveMessageFromApp JavaScript function with
 * 'goBack'.
 */
package com.valnovo.ccifamily.pubModel.fragment;

class GoBackRunnable implements Runnable {
    final WebPageFragment fragment;

    GoBackRunnable(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public void run() {
        fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','goBack')");
    }
}
