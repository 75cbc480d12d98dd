/*
 * Creates a directory path when it is missing; ensureDirectory returns true if the path already
 * exists, otherwise whether mkdirs created it along with its parents.
 */
package com.valnovo.ccifamily.util;

import java.io.File;

import app.common.UiHelper;

public class DirectoryUtils {

    public static boolean ensureDirectory(String dir) {
        if(exists(dir)){
            return true;
        }

        File file = new File(dir);
        return file.mkdirs();
    }

    public static boolean exists(String dir) {
        return UiHelper.fileExists(dir);
    }
}
