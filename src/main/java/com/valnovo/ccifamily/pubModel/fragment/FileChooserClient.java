/*
 * Opens the system file chooser when a page in the WebView asks for a file. The page's callback is
 * stored on the fragment, to be completed when the activity result for request code 100 comes
 * back.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class FileChooserClient extends WebChromeClient {
    final WebPageFragment fragment;

    FileChooserClient(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Any earlier request still waiting is answered with null first, so that page does not
        // wait forever.
        if (fragment.fileChooserCallback != null) {
            fragment.fileChooserCallback.onReceiveValue(null);
            fragment.fileChooserCallback = null;
        }
        fragment.fileChooserCallback = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            // Request code 100 ties the chooser's result back to fileChooserCallback.
            fragment.startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            // No app can pick files, so the stored callback is cleared and false is returned.
            fragment.fileChooserCallback = null;
            Toast.makeText(fragment.getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }
}
