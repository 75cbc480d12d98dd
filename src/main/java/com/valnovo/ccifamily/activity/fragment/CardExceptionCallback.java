/*
 * Handles the server reply after a card exception form is saved and copies the saved record back
 * into the owning fragment. On success it reads the "cardExcept" object and converts it with Gson
 * into a CardException. It copies the record's head id, body id, status and actual come and go
 * times into fragment fields. It then marks the form saved, refills it, reports result 1 and
 * refreshes the buttons. On failure it clears the saved flag and shows a failure toast.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class CardExceptionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Gson gson;
    final CardExceptionApplyBFragment fragment;

    CardExceptionCallback(CardExceptionApplyBFragment cardExceptionApplyBFragment, Gson gson) {
        this.fragment = cardExceptionApplyBFragment;
        this.gson = gson;
    }

    @Override
    public void callback(boolean isSuc, String content, HttpJsonAsyncOptions option) {
        if (isSuc) {
            JSONObject jsonObject = JSON.parseObject(content);
            JSONObject jsonCardExceptionBItem = jsonObject.getJSONObject("cardExcept");
            // A successful reply without a cardExcept object returns at once: no field changes, no
            // redraw and no toast.
            if (jsonCardExceptionBItem != null) {
                this.fragment.exception = this.gson.fromJson(jsonCardExceptionBItem.toJSONString(), new TypeToken<CardException>() {
                }.getType());
                // If Gson gives null, the earlier ids, status and times stay in the fragment.
                if (this.fragment.exception != null) {
                    this.fragment.headId = this.fragment.exception.getCardExceptApplyHId();
                    this.fragment.bodyId = this.fragment.exception.getCardExceptApplyBId();
                    this.fragment.status = this.fragment.exception.getCardExceptApplyStatus();
                    this.fragment.comeTime = this.fragment.exception.getActualComeTime();
                    this.fragment.goTime = this.fragment.exception.getActualGoTime();
                }
                // These four steps still run when the record was null, so the form is redrawn from
                // whatever the fragment already held.
                this.fragment.saved = true;
                this.fragment.fillForm();
                this.fragment.sendResult(1);
                this.fragment.updateButtonStates();
                Toast.makeText(this.fragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        // Only a failed request clears saved; a successful reply with no record leaves the flag as
        // it was.
        this.fragment.saved = false;
        Toast.makeText(this.fragment.getActivity(), "保存失败！", Toast.LENGTH_SHORT).show();
    }
}
