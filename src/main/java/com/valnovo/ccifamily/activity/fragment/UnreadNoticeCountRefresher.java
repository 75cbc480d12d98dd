/*
 * Refreshes the unread notice count when result code 1 arrives. It sends a GET with the user's
 * token to the order-count URL, then updates the fragment's badge and broadcasts the count under
 * action "cczjnoticecount" with the extra "totalCountNotice". Any other result code does nothing.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;

class UnreadNoticeCountRefresher implements ResultListener {

        final PersonFragment fragment;

        UnreadNoticeCountRefresher(PersonFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(int resultCode) {
            if (resultCode == 1) {
                HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, Urls.queryTypeOrderCount.getValue(), null, null, AppUtil.getToken(fragment.context), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean result, String info, HttpJsonAsyncOptions options) {
                        if (result) {
                            JSONObject jsonObject = JSON.parseObject(info);
                            // getInteger returns an Integer that is unboxed here, so the response
                            // must contain "unreadedMsgNum" or this line throws.
                            int unreadCount = jsonObject.getInteger("unreadedMsgNum");
                            if (unreadCount >= 0) {
                                PersonFragment.updateBadge(fragment, unreadCount, true);
                            }

                            // The broadcast goes out even for a negative count, which skips the
                            // badge: a count of 3 updates the badge and broadcasts 3, while -1 is
                            // only broadcast.
                            Intent intent = new Intent();
                            intent.putExtra("totalCountNotice", unreadCount);
                            intent.setAction("cczjnoticecount");
                            fragment.context.sendBroadcast(intent);
                        }
                    }
                });
                HttpRequestHelper.requestJson(fragment.context, httpJsonAsyncOptions);
            }
        }
    }
