package com.valnovo.ccifamily.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Permission helpers under the names MainActivity uses: PermissionManager is the one in
 * util.permission; PermissionUtil checks whether permissions are granted.
 */
public class Permissions {

    public static class PermissionManager {
        public static com.valnovo.ccifamily.util.permission.PermissionManager getInstance() {
            return com.valnovo.ccifamily.util.permission.PermissionManager.getInstance();
        }
    }

    public static class PermissionUtil {
        /** True when every one of permissions is granted. */
        public static boolean hasPermissions(Context context, String... permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
    }
}
