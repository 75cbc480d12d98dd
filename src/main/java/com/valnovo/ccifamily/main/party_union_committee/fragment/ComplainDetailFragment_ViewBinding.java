/*
 * Wires a ComplainDetailFragment to its inflated layout. Each view is found by id and stored in
 * the fragment's field. The target text view gets a debounced click that opens the choice dialogs,
 * and the content box gets a text watcher that rechecks the submit state. The submit button gets a
 * debounced click that builds and posts the complaint. ButterKnife.bind finds this class by the
 * target's class name plus the _ViewBinding suffix. unbind reverses all of this and may run only
 * once.
 */
package com.valnovo.ccifamily.main.party_union_committee.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import app.common.UiHelper;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.AsyncRequest;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.google.gson.Gson;

public class ComplainDetailFragment_ViewBinding implements Unbinder {
  private ComplainDetailFragment target;

  /**
   * Views that received listeners are kept so that unbind can detach exactly those listeners.
   */
  private View view2131297052;

  private View viewSubmitBtn;

  private View view2131298803;

  private TextWatcher view2131298803TextWatcher;

  @UiThread
  public ComplainDetailFragment_ViewBinding(final ComplainDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.detail_danhao, "field 'mOrderNo'", EditText.class);
    target.mApplyer = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mApplyer'", TextView.class);
    target.mTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", TextView.class);
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.detail_object, "field 'mComplainObject' and method 'onObjectSelectedClick'");
    target.mComplainObject = Utils.castView(view, R.id.detail_object, "field 'mComplainObject'", TextView.class);
    view2131297052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectSelectedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shensu_content, "field 'mComplainContent' and method 'onTextChanged'");
    target.mComplainContent = Utils.castView(view, R.id.shensu_content, "field 'mComplainContent'", EditText.class);
    view2131298803 = view;
    // Only onTextChanged forwards to the fragment, firing on every character change so the content
    // flag follows each edit.
    view2131298803TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131298803TextWatcher);
    target.mResultDetail = Utils.findRequiredViewAsType(source, R.id.detail_result, "field 'mResultDetail'", TextView.class);
    target.mResultLinear = Utils.findRequiredViewAsType(source, R.id.result_linear, "field 'mResultLinear'", LinearLayout.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.shensu_status, "field 'mStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mTiJiao' and method 'onSubmitClick'");
    target.mTiJiao = Utils.castView(view, R.id.submit_btn, "field 'mTiJiao'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        FileAdapter adapter;
        // Clicks arrive after the constructor has finished, so mUploadImage is already set even
        // though it is found last. The complaint is built and posted only when the adapter's
        // isValid returns false; otherwise a dialog asks for photos.
        if ((adapter = (FileAdapter) target.mUploadImage.getAdapter()).isValid() == false) {
          String url = Urls.submitComplaint.getValue();
          String userInfo = AppUtil.getToken(target.getActivity());
          // Dates are written in the pattern yyyy-MM-dd'T'HH:mm:ss, the same pattern
          // ComplainFragment uses to read them.
          Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
          ComplaintRec complainRec = new ComplaintRec();
          if (target.mComplainObject.getText().toString() != null) {
            // Only non-empty target text is split on '-'. The first piece becomes the scope and
            // the second the target, so "A - B" gives "A " and " B".
            if (!UiHelper.textViewEquals(target.mComplainObject, "")) {
              String[] split = target.mComplainObject.getText().toString().split("-");
              complainRec.setTargetScope(split[0]);
              complainRec.setTarget(split[1]);
            }
          }
          // Complaints sent from this form always carry type "A".
          complainRec.setComplainType("A");
          complainRec.setComplainContent(target.mComplainContent.getText().toString().trim());
          complainRec.setAffixGroupNo(adapter.getAffixNo());
          JSONObject body = new JSONObject();
          // The Gson tree is turned into a string and reparsed by fastjson, so the body becomes
          // {"complaint": {...}} with Gson's field names and date format.
          body.put("complaint", JSON.parse(gson.toJsonTree(complainRec).getAsJsonObject().toString()));
          AsyncRequest.execute(target.getActivity(),
              new HttpJsonAsyncOptions(true, "保存中...", true, RequestType.POST, url, null, body, userInfo, new SaveComplaintCallback(target)));
        } else {
          //提示选择照片再提交
          new CustomDialog.Builder(target.getActivity())
              .setTitle("提示").setMessage("    请您上传相关照片！")
              .setNegativeButton("确定", new DismissListener(target))
              .create().show();
        }
      }
    });
    target.mTiJiaoLinear = Utils.findRequiredViewAsType(source, R.id.tijiao_linear, "field 'mTiJiaoLinear'", LinearLayout.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplainDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNo = null;
    target.mApplyer = null;
    target.mTelephone = null;
    target.mComplainObject = null;
    target.mComplainContent = null;
    target.mResultDetail = null;
    target.mResultLinear = null;
    target.mStatus = null;
    target.mTiJiao = null;
    target.mTiJiaoLinear = null;
    target.mUploadImage = null;

    // Listeners are detached so the views stop calling into the released fragment.
    view2131297052.setOnClickListener(null);
    view2131297052 = null;
    ((TextView) view2131298803).removeTextChangedListener(view2131298803TextWatcher);
    view2131298803TextWatcher = null;
    view2131298803 = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
