/*
 * Lets the user switch five kinds of sign-off notices on or off, for either mail (type "A") or
 * in-app messages. onCreate binds the views with ButterKnife, sets the title and, for "A", the
 * description texts, switches all five on, attaches one listener per switch and then posts the
 * type to load the saved filters into NoticeSettingLoadCallback. saveNotice sends one
 * SignNoticeFilter back to the server; NoticeFilterSaveCallback receives the activity and that
 * filter.
 */
package com.valnovo.ccifamily.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.RecycleBaseToolbarActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SignNoticeFilter;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.SwitchButton;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeSettingActivity extends RecycleBaseToolbarActivity {

    /**
     * Read from the Intent in onCreate; "A" selects the mail variant and any other value, null
     * included, the message variant.
     */
    String noticeType;
    /**
     * Holds the filters used by this screen; initData creates it empty.
     */
    List<SignNoticeFilter> filters;

    @BindView(R.id.notice_checknoss_switch)
    SwitchButton mChecknossSwitch;
    @BindView(R.id.checktask_switch)
    SwitchButton mTaskSwitch;
    @BindView(R.id.notice_checkno_switch)
    SwitchButton mChecknoSwitch;
    @BindView(R.id.notice_checkcomplete_switch)
    SwitchButton mCompleteSwitch;
    @BindView(R.id.notice_checksupport_switch)
    SwitchButton mSupportSwitch;

    //filter
    SignNoticeFilter checkTaskFilter;
    /**
     * One filter per switch, matching the five switches bound above by name.
     */
    SignNoticeFilter checkNoFilter;
    SignNoticeFilter checkCompleteFilter;
    SignNoticeFilter checkSupportFilter;
    SignNoticeFilter checkNossFilter;

    @BindView(R.id.taskcontent)
    TextView mTaskCotent;
    @BindView(R.id.checknocontent)
    TextView mCheckContent;
    @BindView(R.id.completecontent)
    TextView mCompleteCotent;
    @BindView(R.id.support_content)
    TextView mSupportContent;
    @BindView(R.id.noss_content)
    TextView mNossCotent;


    @Override
    protected void initData() {
        filters = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_noticeset);
        noticeType = getIntent().getStringExtra("NoticeSettingActivity_TYPE");
        ButterKnife.bind(this);

        // Only the "A" variant replaces the description texts with string resources; the other
        // variant keeps the layout's texts.
        if ("A".equals(noticeType)) {
            setTitle("签核邮件设置");
            mTaskCotent.setText(this.getResources().getString(R.string.note_checktask_content));
            mCheckContent.setText(this.getResources().getString(R.string.note_checkno_content));
            mCompleteCotent.setText(this.getResources().getString(R.string.note_checkcomplete_content));
            mSupportContent.setText(this.getResources().getString(R.string.note_checksupport_content));
            mNossCotent.setText(this.getResources().getString(R.string.note_checknoss_content));
        } else {
            setTitle("签核消息设置");
        }
        // Every switch starts on and is set before its listener is attached, so these defaults are
        // not delivered to the listeners.
        mTaskSwitch.setChecked(true);
        mChecknoSwitch.setChecked(true);
        mCompleteSwitch.setChecked(true);
        mSupportSwitch.setChecked(true);
        mChecknossSwitch.setChecked(true);

        // Each switch has its own listener class, and each gets this activity.
        this.mTaskSwitch.setOnCheckedChangeListener(new NoticeSettingSwitchListener(this));
        this.mChecknoSwitch.setOnCheckedChangeListener(new CheckNoticeSwitchListener(this));
        this.mCompleteSwitch.setOnCheckedChangeListener(new CompleteNoticeSwitchListener(this));
        this.mSupportSwitch.setOnCheckedChangeListener(new SupportNoticeSwitchListener(this));
        this.mChecknossSwitch.setOnCheckedChangeListener(new ChecknossNoticeSwitchListener(this));

        RequestType method = RequestType.POST;
        String Tokey = AppUtil.getToken(this);
        HashMap<String, Object> param = new HashMap<>();
        String url = Urls.querySignNoticeFilterByUserNoAndNoticeWay.getValue();
        param.put("type", noticeType);
        // The request carries noticeType as "type" and the user's token; the response goes to
        // NoticeSettingLoadCallback with this activity.
        HttpRequestHelper.request(this, new HttpJsonAsyncOptions(true, "查詢中", true,
                method, url, param, Tokey, new NoticeSettingLoadCallback(this)));

    }

    public void saveNotice(SignNoticeFilter signNoticeFilter) {

        RequestType method = RequestType.POST;
        String url = Urls.saveSignNotice.getValue();
        String Tokey = AppUtil.getToken(this);
        JSONObject param = new JSONObject();
        // Gson turns the filter into JSON with dates written as yyyy-MM-dd'T'HH:mm:ss, and
        // fastjson parses that text back into an object nested under "filter", so the server
        // receives the filter as an object rather than a string.
        param.put("filter", JSON.parse(
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().toJsonTree(signNoticeFilter).getAsJsonObject().toString()));
        // Parameters go as a JSONObject in the fourth argument while the third is null; the
        // callback receives the filter that was sent.
        HttpRequestHelper.request(this, new HttpJsonAsyncOptions(method, url, null, param,
                Tokey, new NoticeFilterSaveCallback(NoticeSettingActivity.this,signNoticeFilter)));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
