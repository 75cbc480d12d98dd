// Stand-in for AMap 2D map RuntimeRemoteException: an unchecked wrapper around a RemoteException.
package com.amap.api.maps2d.model;

import android.os.RemoteException;

public class RuntimeRemoteException extends RuntimeException {

    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
