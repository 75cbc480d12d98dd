/*
 * Handles the reply for the recommendation form. On success with a "recommend" object, it stores
 * the parsed HrJobRecommend and its experience list, posts the form number to the handler, marks
 * the record as no longer new, clears the upload adapter's dirty flag and sets RESULT_OK. Any
 * successful reply then greys and tags the save button and enables the blue submit button. A
 * failed reply only re-enables the save button.
 */
package com.valnovo.ccifamily.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HrJobRecommend;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class ReApplyRecommendCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;
    final Gson gson;

    ReApplyRecommendCallback(InReApplyJobActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(result);
            com.alibaba.fastjson.JSON rec = jobj.getJSONObject("recommend");

            if (rec != null) {
                // The TypeToken only supplies HrJobRecommend's type; the Gson passed in at
                // construction does the mapping.
                activity.recommend = gson.fromJson(rec.toJSONString(), new TypeToken<HrJobRecommend>() {}.getType());
                // If the upload view is gone, a toast is shown through MainActivity.instance and
                // the method returns before any button is touched, so the buttons keep their
                // current state.
                if (activity.mReiUploadImage == null) {
                    Toast.makeText(MainActivity.instance, "页面数据异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (activity.recommend != null) {
                    activity.experienceList = activity.recommend.getExperienceList();
                    // The form number travels as obj of a message with what 22, so the activity's
                    // handler, not this callback, acts on it.
                    Message message = new Message();
                    message.what = 22;
                    message.obj = activity.recommend.getFormNo();
                    activity.handler.sendMessage(message);
                    // isNewRecord and the adapter's dirty flag are reset only when a
                    // recommendation was actually parsed.
                    activity.isNewRecord = false;
                    ((FileAdapter) activity.mReiUploadImage.getAdapter()).cancelDirty();
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                }
                // A tag of true goes along with the grey colour; the save button's enabled flag is
                // not changed on this path.
                activity.saveButton.setTextColor(Color.GRAY);
                activity.saveButton.setTag(true);
                activity.submitButton.setEnabled(true);
                activity.submitButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            } else {
                activity.saveButton.setTextColor(Color.GRAY);
                activity.saveButton.setTag(true);
                activity.submitButton.setEnabled(true);
                activity.submitButton.setTextColor(ContextCompat.getColor(activity, R.color.blue));
            }
        } else {
            // On failure only setEnabled(true) is applied; the colour, the tag and the submit
            // button are left as they were.
            activity.saveButton.setEnabled(true);
        }
    }
}
