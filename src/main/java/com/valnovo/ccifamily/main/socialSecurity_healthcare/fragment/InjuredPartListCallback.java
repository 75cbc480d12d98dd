package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

/**
 * Builds the injured-part choices and pre-checks the parts already named in the saved report.
 */
class InjuredPartListCallback implements CommonActionHelper.ResultCallback {

    InjuredPartListCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    final ReimburseArchiveFragment fragment;

    @Override
    public void onResult(Object result) {
        String b = "";
        if(fragment.reimburseReport != null && fragment.reimburseReport.getInjuredPart() != null) {
            b = fragment.reimburseReport.getInjuredPart();
        }
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        // The array is sized to this result, so its indices match injuredPartNames only if that
        // list starts empty.
        fragment.injuredPartChecked = new boolean[lt1.size()];
        for(int i = 0; i < lt1.size(); i++) {
            fragment.injuredPartNames.add(lt1.get(i).getValueDesc());
            fragment.reportTypeCodes.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
            // This is a substring test, so a name contained in a longer saved name also counts.
            // Each pre-check adds to archiveIndex.
            if(b.indexOf(lt1.get(i).getValueDesc())>-1) {
                fragment.injuredPartChecked[i] = true;
                fragment.archiveIndex++;
            }
        }
    }
}
