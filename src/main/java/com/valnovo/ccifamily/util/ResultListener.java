package com.valnovo.ccifamily.util;

/**
 * The login-check listener under the name AppUtil and its callers use; same contract as ResultCallback.
 */
public interface ResultListener extends ResultCallback {
}
