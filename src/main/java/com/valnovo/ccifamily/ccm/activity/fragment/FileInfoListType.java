/*
 * Gson TypeToken subclass that records the generic type List<FileInfo> for parsing JSON arrays of
 * FileInfo.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.valnovo.ccifamily.ccm.bean.FileInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FileInfoListType extends TypeToken<List<FileInfo>> {
	FileInfoListType(DetailFragment fragment) {
	}
}
