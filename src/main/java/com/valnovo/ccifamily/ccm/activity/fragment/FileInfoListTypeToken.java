/*
 * Gson type token that captures List<FileInfo>, so JSON can be read into a typed list; the
 * constructor ignores its argument.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.valnovo.ccifamily.ccm.bean.FileInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FileInfoListTypeToken extends TypeToken<List<FileInfo>> {
    FileInfoListTypeToken(DetailFragment detailFragment){

    }
}
