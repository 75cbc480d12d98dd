/*
 * Fills the fragment's transfer-type picker from dictionary rows. Each display name goes into the
 * list, and that name maps to its code.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

/**
 * Appends the transfer-type names for the picker and maps each name to its code.
 */
class DictionaryCallback implements CommonActionHelper.ResultCallback {

    DictionaryCallback(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    final InsuranceTransferFragment fragment;

    @Override
    public void onResult(Object result) {
        List<TableColumnDesc> lt1 = (List<TableColumnDesc>) result;
        for(int i = 0; i < lt1.size(); i++) {
            // Both structures are written at the same index. A duplicate name appears twice in the
            // list, but the map keeps only the last code for it.
            fragment.transferTypes.add(lt1.get(i).getValueDesc());
            fragment.transferTypeMap.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
        }
    }
}
