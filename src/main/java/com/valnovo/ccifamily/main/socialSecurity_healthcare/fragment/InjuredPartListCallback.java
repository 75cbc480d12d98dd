/*
 * Loads injured-part names for the archive fragment and pre-ticks those found in the report's
 * saved injured-part text, so the choice dialog opens with them selected.
 */
package com.valnovo.ccifamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.ccifamily.bean.TableColumnDesc;
import com.valnovo.ccifamily.util.CommonActionHelper;

import java.util.List;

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
        // A new array sized to the reply; its indexes match injuredPartNames as this loop fills
        // it.
        fragment.injuredPartChecked = new boolean[lt1.size()];
        for(int i = 0; i < lt1.size(); i++) {
            fragment.injuredPartNames.add(lt1.get(i).getValueDesc());
            fragment.reportTypeCodes.put(lt1.get(i).getValueDesc(), lt1.get(i).getColumnValue());
            // A name counts only where it stands whole in the saved text, not inside a longer name.
            // Each pre-check adds to archiveIndex.
            if(containsPart(b, lt1.get(i).getValueDesc())) {
                fragment.injuredPartChecked[i] = true;
                fragment.archiveIndex++;
            }
        }
    }

    /**
     * Finds name as a whole token: a hit counts only where each neighbouring character is not a
     * letter or digit, or the hit touches an end. Example: in "arm,forearm", "arm" matches at 0,
     * while "rm" fails at 1 and 9 and gives false. An empty name always counts.
     */
    private static boolean containsPart(String saved, String name) {
        if (name.isEmpty()) {
            return true;
        }
        int from = saved.indexOf(name);
        while (from > -1) {
            int end = from + name.length();
            boolean startOk = from == 0 || !Character.isLetterOrDigit(saved.charAt(from - 1));
            boolean endOk = end == saved.length() || !Character.isLetterOrDigit(saved.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Searching on from from + 1 also checks overlapping hits.
            from = saved.indexOf(name, from + 1);
        }
        return false;
    }
}
