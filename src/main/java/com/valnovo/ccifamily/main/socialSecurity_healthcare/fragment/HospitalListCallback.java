/*
 * Copies each dictionary row's display name into the fragment's list of filing hospitals.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

/**
 * Appends the filing-hospital names for the plain picker.
 */
class HospitalListCallback implements CommonActionHelper.ResultCallback {

    HospitalListCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            // Appends without clearing, so a second call adds every name again.
            fragment.hospitalNames.add(lt1.get(i).getValueDesc());
        }
    }
}
