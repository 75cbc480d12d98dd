/*
 * After a browse is recorded successfully, adds one to the article's scan count, shows the new
 * number and calls returnResult; a failed response changes nothing and shows nothing.
 */
package com.valnovo.ccifamily.main.employeService.fragment;

import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;

class ArticleScanCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ContributeMainTextFragment fragment;

    ArticleScanCallback(ContributeMainTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            // The count is raised locally, e.g. 12 becomes 13.
            fragment.contributeUserInfo.setScanNum(fragment.contributeUserInfo.getScanNum() + 1);
            fragment.mArticleBrowseCount.setText(fragment.contributeUserInfo.getScanNum() + "");
            fragment.returnResult();
        }
    }
}
