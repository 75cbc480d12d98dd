/*
 * Turns a payment result into UI on the fragment's handler. A non-null result counts as success
 * ("9000"), and null counts as failure ("4000"). The status is stored on the fragment, and the
 * page's receiveMessageFromApp function is told 'true' or 'false'. One dialog is kept on the
 * fragment and reused for later results.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import app.common.UiHelper;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.CommonActionHelper;

class PayResultCallback implements CommonActionHelper.ResultCallback {
    final WebPageFragment fragment;

    PayResultCallback(WebPageFragment webPageFragment) {
        this.fragment = webPageFragment;
    }

    @Override
    public void onResult(Object result) {
        // All dialog and WebView work below runs through the fragment's handler rather than on the
        // thread that delivered the result.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                String text;
                if (result != null) {
                    fragment.payResultStatus = "9000";
                    text = "订单支付成功！";
                } else {
                    fragment.payResultStatus = "4000";
                    text = "订单支付失败！";
                }
                // The dialog is built only once. Later results only change its message, and its
                // buttons read payResultStatus when clicked, so they follow the latest result.
                if (fragment.alertDialog == null) {
                    if ("orderList".equals(fragment.pageType)) {
                        // On an order list page, success needs no dialog: the page is told 'true'
                        // at once and alertDialog stays null.
                        if ("9000".equals(fragment.payResultStatus)) {
                            fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                        } else {
                            // Not cancelable, so the only way out is the 'End' button, which tells
                            // the page 'false'.
                            fragment.alertDialog = new AlertDialog.Builder(fragment.getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(text).setNegativeButton("结束",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                        }
                                    }).create();
                        }
                    } else {
                        // On any other page the dialog offers 'View orders' and 'End'. Both step
                        // the WebView back when it can, then report the status to the page.
                        fragment.alertDialog = new AlertDialog.Builder(fragment.getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(text).setPositiveButton("查看订单",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(fragment.getActivity(), WebPageActivity.class);
                                        if (fragment.mWebView.canGoBack()) {
                                            fragment.mWebView.goBack();
                                        }
                                        // Only the 'bonus' and 'group' page types open an order
                                        // list screen, with request code 102. For any other type,
                                        // this button just goes back and reports the status.
                                        if ("bonus".equals(fragment.pageType)) {
                                            StringBuilder builder = new StringBuilder();
                                            UiHelper.putUrlExtra(Urls.base, builder,
                                                    "zlw/bonus/myOrderRecord.jsp", intent, "url");
                                            intent.putExtra("pageType", "orderList");
                                            fragment.startActivityForResult(intent, 102);
                                        } else if ("group".equals(fragment.pageType)) {
                                            StringBuilder builder = new StringBuilder();
                                            UiHelper.putUrlExtra(Urls.base, builder,
                                                    "grouponAu/myGroupPurchaseWelcome.action", intent, "url");
                                            intent.putExtra("pageType", "orderList");
                                            fragment.startActivityForResult(intent, 102);
                                        }
                                        if ("9000".equals(fragment.payResultStatus)) {
                                            fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                        } else {
                                            fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                        }
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (fragment.mWebView.canGoBack()) {
                                    fragment.mWebView.goBack();
                                }
                                if ("9000".equals(fragment.payResultStatus)) {
                                    fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','true')");
                                } else {
                                    fragment.mWebView.loadUrl("javascript:receiveMessageFromApp('','false')");
                                }
                            }
                        }).create();
                    }
                } else {
                    // Reuses the existing dialog, so only its text changes.
                    fragment.alertDialog.setMessage(text);
                }
                // Null only for a success on an order list page, where no dialog was created.
                if (fragment.alertDialog != null) fragment.alertDialog.show();
            }
        });
    }
}
