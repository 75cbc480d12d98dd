/*
 * Receiver of the connection type resolved by NetworkTypeCallback.
 */
package com.valnovo.ccifamily.util;

import com.valnovo.ccifamily.bean.ConnectType;

public interface NetworkTypeListener {

    /**
     * 网络类型解析后的回调
     */
    void onConnectTypeResolved(ConnectType connectType);
}
