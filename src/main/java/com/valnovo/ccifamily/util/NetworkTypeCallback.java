/*
 * Maps the server's network-type reply to a ConnectType and reports it to the listener, which may
 * be null. WLAN is the default, and only a successful reply whose nw is 0 gives FOXLAN. A failure,
 * a missing nw or any other value gives WLAN.
 */
package com.valnovo.ccifamily.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.ConnectType;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

final class NetworkTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    private final NetworkTypeListener listener;

    NetworkTypeCallback(NetworkTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void callback(boolean succeed, String content, HttpJsonAsyncOptions options) {
        ConnectType connectType = ConnectType.WLAN;
        if(succeed){
            JSONObject jo = JSON.parseObject(content);
            Integer nw = jo.getInteger("nw");
            if(nw != null && nw.equals(0)){
                connectType = ConnectType.FOXLAN;
            }
        }
        if(listener != null) {
            listener.onConnectTypeResolved(connectType);
        }
    }
}
