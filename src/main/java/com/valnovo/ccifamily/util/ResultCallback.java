/*
 * Receives a login outcome as an int code from LoginCallback.
 */
package com.valnovo.ccifamily.util;

public interface ResultCallback {
    	// 0: 未登录或失败;
		// 1: 已登录;
        void onResult(int result);
}
