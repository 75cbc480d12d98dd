/*
 * Single-method callback interface whose onClicked takes no arguments and returns nothing.
 */
package com.valnovo.ccifamily.view;

public interface ImagePreviewCallback {
    void onClicked();
}
