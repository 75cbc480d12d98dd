/*
 * Gson TypeToken subclass that records List<CoursewareGradeLog> for parsing JSON arrays of grade
 * log entries.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import com.valnovo.ccifamily.ccm.bean.CoursewareGradeLog;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GradeLogListType extends TypeToken<List<CoursewareGradeLog>> {
	GradeLogListType(DetailFragment fragment) {
	}
}
