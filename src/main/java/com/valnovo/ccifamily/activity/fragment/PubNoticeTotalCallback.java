/*
 * Shows a notice's reply count. On a successful reply the "total" field is written to
 * fragment.replyCount as text, and "0" is used when the field is absent. A failed request leaves
 * the label as it was.
 */
package com.valnovo.ccifamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class PubNoticeTotalCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PubNoticeDetailFragment fragment;

    PubNoticeTotalCallback(PubNoticeDetailFragment pubNoticeDetailFragment) {
        this.fragment = pubNoticeDetailFragment;
    }

    @Override
    public void callback(boolean b, String s, com.valnovo.ccifamily.bean.HttpJsonAsyncOptions c) {
        if(b){
            JSONObject ob1 = JSON.parseObject(s);
            // fastjson's getString returns a numeric total in its text form, so a total of 5 is
            // shown as "5".
            String str = ob1.getString("total");
            if(str!=null){
                fragment.replyCount.setText(str);
            }else{
                fragment.replyCount.setText("0");
            }
        }
    }
}
