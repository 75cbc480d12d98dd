/*
 * Loads withdrawal reasons into the fund apply fragment: each description goes into
 * drewReasonNames, name and code point to each other in drewReasonCodeMap, and entries with code
 * "B" also go into drewReasonNamesAlt.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

class DrewReasonCallback implements CommonActionHelper.ResultCallback {

    DrewReasonCallback(FundApplyFragment fragment) {
        this.fragment = fragment;
    }

    final FundApplyFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            fragment.drewReasonNames.add(lt1.get(i).getValueDesc());
            fragment.drewReasonCodeMap.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
            fragment.drewReasonCodeMap.put(lt1.get(i).getColumnValue(), lt1.get(i).getValueDesc());
            if("B".equals(lt1.get(i).getColumnValue())) {
                fragment.drewReasonNamesAlt.add(lt1.get(i).getValueDesc());
            }
        }
        if(fragment.withdraw!=null){
            // withdraw holds the reason code, so the reverse map entry yields the label to show;
            // with no saved withdrawal the field is left alone.
            fragment.mDrewReason.setText(fragment.drewReasonCodeMap.get(fragment.withdraw.getDrewReason()));
        }
    }
}
