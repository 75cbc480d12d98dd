/*
 * Handles the server reply to saving a debit card application. On success it copies the current
 * form inputs into the fragment's debitCardApply and refreshes the form. On failure it leaves
 * saving possible but blocks receiving.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;

/**
 * Result of saving the card application in CardApplyDetailFragment.
 */
class CardApplySaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplySaveCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions opts) {
        if (success) {
            // Only the presence of debitB is checked and its content is never read, so a success
            // reply without it changes nothing on screen.
            JSON debitB = JSON.parseObject(result).getJSONObject("debitB");
            if (debitB != null) {
                fragment.debitCardApply.setCurrentBankCardNo(fragment.currentBankNoInput.getText().toString().trim());
                fragment.debitCardApply.setCurrentBankName(fragment.currentBankNameInput.getText().toString().trim());
                // The affix group number comes from the FileAdapter attached to imageRecycler, so
                // that adapter must already be set when a save reply arrives.
                fragment.debitCardApply.setAffixGroupNo(((FileAdapter)fragment.imageRecycler.getAdapter()).getAffixNo());
                fragment.debitCardApply.setSalaryBankCode(fragment.subbranchCodeInput.getText().toString());
                fragment.debitCardApply.setSalaryBankName(fragment.subbranchNameInput.getText().toString());
                fragment.debitCardApply.setProvince(fragment.provinceText.getText().toString());
                fragment.debitCardApply.setCity(fragment.cityText.getText().toString());
                fragment.fillForm();
                fragment.saveButton.setEnabled(true);
                fragment.receiveButton.setEnabled(true);
                Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the hosting activity pass a changed result back to whoever
                // started it. formUnchanged then marks the shown form as matching what was saved.
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.formUnchanged = true;
            }
        } else {
            Toast.makeText(fragment.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
            fragment.formUnchanged = false;
            fragment.saveButton.setEnabled(true);
            fragment.receiveButton.setEnabled(false);
        }
    }
}
