// Stand-in for the AMap 2D map core's error reporter (obfuscated as cz in the SDK; the name is
// kept because the project's own dead helper UiHelper.wrapRemoteException calls it): it writes the
// error with its class and method names to the log.
package com.amap.api.mapcore2d;

import android.util.Log;

public class cz {

    public static void a(Throwable error, String className, String methodName) {
        Log.e("AMapCore", className + "." + methodName, error);
    }
}
