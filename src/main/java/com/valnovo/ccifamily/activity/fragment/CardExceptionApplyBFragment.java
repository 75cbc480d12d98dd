/*
 * Runs a form for one card-punch exception application, either a new one or one already stored on
 * the server. onCreate reads a JSON CardException from the fragment arguments and starts two
 * requests: one for the employee record and one for this month's exception count.
 * loadExceptionData polls until both have arrived, then fills the labels and picks read-only mode
 * for a stored application or editable mode for a new one. Saving goes through the Saripaar
 * validator. Its success handler inserts a new record, or re-posts a stored one only when
 * buildException differs from the loaded record or the attachments changed. Submitting needs the
 * saved flag and hands over to the workflow helper; results go back to the calling activity
 * through sendResult.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.UiHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.FragmentWorkflowActivity;
import com.valnovo.ccifamily.activity.base.BaseToolbarFragment;
import com.valnovo.ccifamily.bean.CardException;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.adapter.FileAdapter;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.CommonActionHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.ccifamily.view.wheel.StrericWheelAdapter;
import com.valnovo.ccifamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * Listens for clicks on the buttons, the progress link and the time field, and for validation
 * results, which is how the Save button's check reaches onValidationSucceeded.
 */
public class CardExceptionApplyBFragment extends BaseToolbarFragment implements View.OnClickListener, Validator.ValidationListener {


    /**
     * True when the form is taken to match the last loaded or saved record. It is set by
     * checkModified and by the update callback. Submit is refused while it is false, and the
     * menu's cancel path asks before discarding only when it is false. It starts true, so an
     * untouched form counts as saved.
     */
    public boolean saved = true;

    /** 上班异常 */
    private static final String V_CARDTYPE_ONWORK = "U";

    /** 下班异常 */
    private static final String V_CARDTYPE_OFFWORK = "V";

    /**
     * Type code "Q" is labelled and defaulted like an on-work exception in loadExceptionData.
     * checkSubmitLimit and buildException test only "U" and "V", so this type has no monthly cap
     * and its picked time is never written into the record.
     */
    private static final String V_CARDTYPE_LATE = "Q";

    /**
     * Head id from the arguments; null marks a new, unsaved application. It decides the menu
     * title, edit mode, whether submit can be enabled, and insert versus update in
     * onValidationSucceeded.
     */
    Long headId;

    /**
     * Body id from the arguments; buildException copies the head and body ids into the record only
     * when this is non-null.
     */
    Long bodyId;

    /**
     * The record as parsed from the arguments, replaced by the server's copy after a successful
     * update. It is the baseline for change checks and is what sendResult serializes.
     */
    CardException exception;

    /**
     * Expected to be filled once the personal-info request sent in onCreate returns;
     * loadExceptionData keeps retrying while it is null.
     */
    Employee employee;

    /**
     * Status code of the application. Null or "0" hides the progress link, "X" is shown as
     * rejected and allows edits for users who are not disabled, and "1", "2" or "S" disable
     * submit.
     */
    String status;

    /**
     * Menu kept from onCreateOptionsMenu; handleBack reads the title of item 0 and treats null as
     * no menu shown.
     */
    Menu optionsMenu;

    String lastStatus;

    String exceptionTypeKey;

    /**
     * Actual come and go times from the arguments; buildException copies both first, so the one
     * that the exception type does not override keeps its loaded value.
     */
    Date comeTime;

    Date goTime;

    private CommonActionHelper actionHelper;
    private TextView orderNoText;
    private TextView creatorText;
    /**
     * Reassigned every time the picker dialog opens, so they always refer to the wheels of the
     * latest dialog.
     */
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;

    TextView hintText;
    private TextView dateText;
    private TextView typeText;
    private TextView timesText;
    private TextView classTypeText;

    /**
     * Holds the placeholder prompt, "暂无", or a time in the pattern "yyyy年MM月dd日 HH时mm分".
     * buildException and the picker parse it back with that same pattern, so any text written here
     * must follow it.
     */
    TextView actualWorkTimeText;
    private TextView statusText;
    private EditText reasonEdit;
    private TextView progressText;
    private TextView submitButton;
    private TextView saveButton;
    private Validator validator;
    private TextView actualTimeLabel;
    private LinearLayout affixLayout;
    private RecyclerView uploadList;

    /** "1" once the attachments have changed */
    private String affixChanged;

    /**
     * Static, so every instance of the fragment shares these arrays; onCreateView rebuilds them
     * each time a view is created.
     */
    public static String[] yearItems;

    public static String[] monthItems;

    public static String[] dayItems;

    public static String[] hourItems;

    public static String[] minuteItems;

    int yearIndex;

    int monthIndex;

    int dayIndex;

    int hourIndex;

    int minuteIndex;

    /**
     * This month's application count from the count request; it stays null until that reply
     * arrives, and loadExceptionData waits for it.
     */
    Integer exceptionCount;

    /**
     * The record built for an insert. When exception is null, onValidationSucceeded uses it as the
     * comparison baseline.
     */
    private CardException newException;

    /**
     * For a stored application, refills time, reason, attachments and status from exception, which
     * drops unsaved edits. For a new one, it restores the placeholder, clears the reason, and
     * removes all files only when the adapter reports isValid as false.
     */
    static void resetForm(CardExceptionApplyBFragment cardExceptionApplyBFragment) {
        if (cardExceptionApplyBFragment.headId != null) {
            cardExceptionApplyBFragment.fillForm();
        } else {
            cardExceptionApplyBFragment.actualWorkTimeText.setText("点击选择日期时间");
            cardExceptionApplyBFragment.reasonEdit.setText("");
            if (!((FileAdapter)cardExceptionApplyBFragment.uploadList.getAdapter()).isValid()) {
                ((FileAdapter)cardExceptionApplyBFragment.uploadList.getAdapter()).removeAllFile();
            }
        }
    }

    /**
     * Locks the time field so clicks no longer open the picker, and takes the file adapter out of
     * edit mode; the reason field is left untouched.
     */
    private void disableEditing() {
        this.actualWorkTimeText.setEnabled(false);
        ((FileAdapter)this.uploadList.getAdapter()).cancelEdit();
    }

    /**
     * The progress link shows only for a non-null status other than "0".
     */
    final void updateButtonStates() {
        if (this.status == null || "0".equals(this.status)) {
            this.progressText.setVisibility(View.GONE);
        }else {
            this.progressText.setVisibility(View.VISIBLE);
        }
        // Submit can only be enabled once a head id exists, so a record must be stored before it
        // is submitted. For example, status "X" with headId set and a user who is not disabled
        // enables it. Status "X" for a disabled user, or any code not listed, matches no branch
        // and leaves the button as it was.
        if ((this.status == null || "0".equals(this.status)) || ("X".equals(this.status) && !AppUtil.isDisabledUser(this.getActivity())))
            if (this.headId != null) {
                this.submitButton.setEnabled(true);
            } else {
                this.submitButton.setEnabled(false);
            }
        else if ("1".equals(this.status) || "2".equals(this.status) || "S".equals(this.status)) {
            this.submitButton.setEnabled(false);
        }
    }

    /**
     * Returns true, after a toast, when this month's count blocks the type. On-work applications
     * are blocked at 2 or more and off-work ones at 3 or more; an off-work count of 2 passes and 3
     * blocks. Other types are never blocked. It unboxes exceptionCount, so the count must have
     * arrived first.
     */
    private boolean checkSubmitLimit() {
        if (V_CARDTYPE_ONWORK.equals(this.exception.getExceptionTypeNo())) {
            if (this.exceptionCount >= 2) {
                Toast.makeText(getActivity(), "本月上班异常申请次数已超过两次，不能提交！", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        else if (V_CARDTYPE_OFFWORK.equals(this.exception.getExceptionTypeNo())) {
            if (this.exceptionCount >= 3) {
                Toast.makeText(getActivity(), "本月下班异常申请次数已超过三次，不能提交！", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Reverses disableEditing by reopening the time picker and putting the file adapter back in
     * edit mode.
     */
    final void enableEditing() {
        this.actualWorkTimeText.setEnabled(true);
        ((FileAdapter)this.uploadList.getAdapter()).setEdit();
    }

    /**
     * Re-renders from exception after a save or a reset, and only for a stored application. The
     * time is taken from the come time for "U" and from the go time for "V"; other types leave the
     * time text as it is.
     */
    final void fillForm() {
        if (this.headId != null) {
            if (V_CARDTYPE_OFFWORK.equals(this.exception.getExceptionTypeNo())) {
                this.actualWorkTimeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINA).format(this.exception.getActualGoTime()));
            }
            else if (V_CARDTYPE_ONWORK.equals(this.exception.getExceptionTypeNo())) {
                this.actualWorkTimeText.setText(new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINA).format(this.exception.getActualComeTime()));
            }
            this.orderNoText.setText(this.exception.getCardExceptApplyNo());
            this.reasonEdit.setText(this.exception.getExceptionReason()!=null?this.exception.getExceptionReason():"");
            String affixNo = this.exception.getAffixGroupNo();
            if (affixNo != null) {
                ((FileAdapter)this.uploadList.getAdapter()).setAffixNo(affixNo);
                this.affixLayout.setVisibility(View.VISIBLE);
            }
            // Rejected applications ("X") show the rejection reason in parentheses when one
            // exists; other codes are mapped to a name by CommonUtil.applyStatusName.
            if (!"X".equals(this.exception.getCardExceptApplyStatus())) {
                this.statusText.setText(CommonUtil.applyStatusName(this.exception.getCardExceptApplyStatus()));
            }
            else if (this.exception.getRejectReason() != null) {
                this.statusText.setText(UiHelper.newBuilderFromString("驳回 (").append(this.exception.getRejectReason()).append(")").toString());
            }
            else {
                this.statusText.setText("驳回");
            }
        }
    }

    /**
     * Posts an update of a stored application for the current employee, wrapped under
     * "cardExceptApplyB". On success the server's copy becomes the new baseline, the status is
     * refreshed, the form is refilled, saved is set, and result code 2 is reported. On failure
     * saved is cleared and a toast is shown.
     */
    private void saveException(final CardException exception) {
        // The type code is captured before the call so it can be put back on the record returned
        // by the server.
        final String exceptionTypeNo = exception.getExceptionTypeNo();
        JSONObject params = new JSONObject();

        final Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        // The record goes through Gson first, so its dates use the pattern given to buildGson, and
        // is then embedded in the fastjson body.
        params.put("cardExceptApplyB", JSON.parse(gson.toJsonTree(exception).getAsJsonObject().toString()));

        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(this.getActivity());
        builder.post();
        builder.addParam("empNo", this.employee.getEmpNo());
        builder.url(Urls.updateCardExcept.getValue());
        builder.jsonBody(params.toJSONString());
        builder.waitMessage("保存中");
        builder.showWaitDialog();
        builder.token(AppUtil.getToken(getActivity()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean res, String resJson, HttpJsonAsyncOptions options) {
                if (res) {
                    JSONObject parse = JSON.parseObject(resJson);
                    JSONObject returnObj = parse.getJSONObject("cardExceptApplyB");
                    if (returnObj != null) {
                        CardExceptionApplyBFragment.this.exception = gson.fromJson(returnObj.toJSONString(), new TypeToken<CardException>() {}.getType());
                        // Keeps the type code that was sent, because fillForm and the later type
                        // checks rely on it.
                        CardExceptionApplyBFragment.this.exception.setExceptionTypeNo(exceptionTypeNo);
                    }
                    if (CardExceptionApplyBFragment.this.exception != null) {
                        CardExceptionApplyBFragment.this.status = CardExceptionApplyBFragment.this.exception.getCardExceptApplyStatus();
                    }
                    CardExceptionApplyBFragment.this.fillForm();
                    CardExceptionApplyBFragment.this.saved = true;
                    // Code 2 tells the caller that the stored application was updated.
                    CardExceptionApplyBFragment.this.sendResult(2);
                    Toast.makeText(CardExceptionApplyBFragment.this.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                    CardExceptionApplyBFragment.this.updateButtonStates();
                }
                else {
                    CardExceptionApplyBFragment.this.saved = false;
                    Toast.makeText(CardExceptionApplyBFragment.this.getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.send();
    }

    /**
     * Only stored applications are checked; a new one keeps its current flag. CardException.equals
     * decides which fields count. When the time text does not parse, buildException returns null,
     * equals(null) is false, and the form counts as unsaved.
     */
    public void checkModified() {
        if (this.headId != null) {
            CardException newException = buildException();
            if (this.exception.equals(newException)) {
                this.saved = true;
            } else {
                this.saved = false;
            }
        }
    }

    /**
     * Assembles a record from three sources. The current employee is both applicant and subject;
     * status, date, shift and type description come from the loaded record; the affix group number
     * comes from the file adapter and the actual time from the text field. It returns null after a
     * toast when the time text does not parse, for example while it still shows the placeholder.
     */
    public CardException buildException() {
        CardException headException = new CardException();
        headException.setApplyEmpNo(this.employee.getEmpNo());
        headException.setEmpNo(this.employee.getEmpNo());
        headException.setEmpName(this.employee.getEmpName());
        headException.setApplyEmpName(this.employee.getEmpName());
        headException.setApplyDeptNo(this.employee.getDeptNo());
        headException.setCardExceptApplyStatus(this.exception.getCardExceptApplyStatus());
        headException.setExceptionDate(this.exception.getExceptionDate());
        headException.setWorkid(this.exception.getWorkid());
        headException.setWorkidDesc(this.exception.getWorkidDesc());
        headException.setExceptionTypeDesc(this.exception.getExceptionTypeDesc());
        if (this.exception.getCardExceptApplyNo() != null) {
            headException.setCardExceptApplyNo(this.exception.getCardExceptApplyNo());
        }
        // An adapter with no group number leaves the field unset, so equals compares it as absent.
        if (((FileAdapter)this.uploadList.getAdapter()).getAffixNo() != null) {
            headException.setAffixGroupNo(((FileAdapter)this.uploadList.getAdapter()).getAffixNo());
        }
        if (this.bodyId != null) {
            headException.setCardExceptApplyHId(this.headId);
            headException.setCardExceptApplyBId(this.bodyId);
        }
        String exceptionTypeNo = this.exception.getExceptionTypeNo();
        headException.setExceptionTypeNo(exceptionTypeNo);
        // Parsed with the same pattern that the picker and fillForm write, so a displayed time
        // turns back into the same minute.
        String actualTime = this.actualWorkTimeText.getText().toString().trim();
        final SimpleDateFormat inSdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINESE);
        Date realTime = null;
        try {
            realTime = inSdf.parse(actualTime);
        } catch (ParseException e) {
            Toast.makeText(this.getActivity(), "实际时间不能为空", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
        // Original times are copied first so the time the type does not override keeps its loaded
        // value.
        if (this.comeTime != null) {
            headException.setActualComeTime(this.comeTime);
        }
        if (this.goTime != null) {
            headException.setActualGoTime(this.goTime);
        }
        // For "U" and "V", the typed reason is overwritten below with a fixed text; only other
        // types keep what the user entered.
        headException.setExceptionReason(this.reasonEdit.getText().toString());
        // The parsed time replaces the come time for on-work and the go time for off-work; the
        // other time stays as copied above.
        if (realTime != null && V_CARDTYPE_ONWORK.equals(exceptionTypeNo)) {
            headException.setActualComeTime(realTime);
            headException.setExceptionReason("上班未刷卡");
        } else if (realTime != null && V_CARDTYPE_OFFWORK.equals(exceptionTypeNo)) {
            headException.setActualGoTime(realTime);
            headException.setExceptionReason("下班未刷卡");
        }
        return headException;
    }

    public Menu getOptionsMenu() {
        return this.optionsMenu;
    }

    /**
     * Requests the page hint, then re-posts itself every 100 ms on the main thread while the
     * employee or the count is missing. Once both are present it fills the labels and sets the
     * mode: read-only for a stored application and editable for a new one.
     */
    public void loadExceptionData() {
        HttpRequestHelper.request(this.getActivity(), new HttpJsonAsyncOptions(true, "加载中", false, RequestType.GET, Urls.queryPageHintByAppKeyPath.getValue(), UiHelper.singletonMap("appKeyPath", "M0009"), new CardExceptionApplyHintCallback(this)));
        // retry until the employee info and the exception count have arrived
        if (this.employee == null || this.exceptionCount == null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    CardExceptionApplyBFragment.this.loadExceptionData();
                }
            }, 100L);
            return;
        }
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINESE);
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);

        Date exceptionDate = this.exception.getExceptionDate();
        String exceptionTypeNo = this.exception.getExceptionTypeNo();
        String exceptionTypeDesc = this.exception.getExceptionTypeDesc();
        String workidDesc = this.exception.getWorkidDesc();
        Date actualComeTime = this.exception.getActualComeTime();
        Date actualGoTime = this.exception.getActualGoTime();

        this.exception.getCardExceptApplyStatus();
        String exceptionDateStr = outSdf.format(exceptionDate);

        workidDesc.split("~");
        // The type sets the label of the time field and a default reason text; a stored
        // application's own reason replaces it below when non-empty.
        if (V_CARDTYPE_ONWORK.equals(exceptionTypeNo)) {
            this.exceptionTypeKey = "shangYi";
            this.actualTimeLabel.setText("实际上班时间:");
            this.reasonEdit.setText("上班未刷卡");
        } else if (V_CARDTYPE_OFFWORK.equals(exceptionTypeNo)) {
            this.exceptionTypeKey = "xiaYi";
            this.actualTimeLabel.setText("实际下班时间:");
            this.reasonEdit.setText("下班未刷卡");
        } else if (V_CARDTYPE_LATE.equals(exceptionTypeNo)) {
            this.actualTimeLabel.setText("实际上班时间:");
            this.reasonEdit.setText("上班未刷卡");
        }

        // The count is shown as plain text, for example 2 becomes "2".
        this.timesText.setText(UiHelper.newBuilderFromString("").append(this.exceptionCount).toString());
        this.dateText.setText(exceptionDateStr);
        this.typeText.setText(exceptionTypeDesc == null ? "暂无" : exceptionTypeDesc);
        this.classTypeText.setText(workidDesc);

        // Done here because status and headId are final by now and the submit button exists.
        updateButtonStates();

        // A stored application shows its own creator, number, time and status. Missing values
        // appear as "暂无", which onValidationSucceeded refuses to save.
        if (headId != null) {
            this.creatorText.setText(this.exception.getApplyEmpNo() + "-" + this.exception.getApplyEmpName());

            this.orderNoText.setText(this.exception.getCardExceptApplyNo() != null ? this.exception.getCardExceptApplyNo() : "暂无");
            if (V_CARDTYPE_ONWORK.equals(this.exception.getExceptionTypeNo())) {
                this.actualWorkTimeText.setText(actualComeTime != null?inSdf.format(actualComeTime):"暂无");
                this.actualTimeLabel.setText("实际上班时间:");
            }else if (V_CARDTYPE_OFFWORK.equals(this.exception.getExceptionTypeNo())) {
                this.actualWorkTimeText.setText(actualGoTime != null?inSdf.format(actualGoTime):"暂无");
                this.actualTimeLabel.setText("实际下班时间:");
            }else if (V_CARDTYPE_LATE.equals(this.exception.getExceptionTypeNo())) {
                this.actualWorkTimeText.setText(actualComeTime != null?inSdf.format(actualComeTime):"暂无");
                this.actualTimeLabel.setText("实际上班时间:");
            }else {
                this.actualWorkTimeText.setText("暂无");
            }
            if (!"X".equals(this.exception.getCardExceptApplyStatus())) {
                this.statusText.setText(CommonUtil.applyStatusName(this.exception.getCardExceptApplyStatus()));
            }
            else if (this.exception.getRejectReason() != null) {
                this.statusText.setText(UiHelper.newBuilderFromString("驳回 (").append(this.exception.getRejectReason()).append(")").toString());
            }
            else {
                this.statusText.setText("驳回");
            }

            String affixNo = this.exception.getAffixGroupNo();
            if (affixNo != null) {
                ((FileAdapter)this.uploadList.getAdapter()).setAffixNo(affixNo);
                this.affixLayout.setVisibility(View.VISIBLE);
            }

            if (this.exception.getExceptionReason() != null && !"".equals(this.exception.getExceptionReason())) {
                this.reasonEdit.setText(this.exception.getExceptionReason());
            }

            // A stored application opens read-only; the menu's edit item unlocks it.
            this.disableEditing();
        }
        else {
            // A new application is created by the current employee and is editable at once.
            this.creatorText.setText(this.employee.getEmpNo() + "-" + this.employee.getEmpName());

            this.enableEditing();
        }
    }

    /**
     * Returns "2" when the time still shows the placeholder and the reason is empty, and "1" when
     * either has content.
     */
    public String getSaveState() {
        boolean isEmpty = UiHelper.textViewEquals(this.actualWorkTimeText, "点击选择日期时间") && (UiHelper.textEquals(this.reasonEdit, "") | this.reasonEdit.getText().toString() == null);
        return isEmpty? "2" : "1";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views, builds the attachment adapter, registers the two validation rules, sets
        // the starting button states and rebuilds the wheel item arrays. It runs after onCreate,
        // so the validator and status already exist.
        View view = inflater.inflate(R.layout.fragment_card_exception_apply_b, container, false);
        this.orderNoText = (TextView) view.findViewById(R.id.apply_order_no);
        this.creatorText = (TextView) view.findViewById(R.id.apply_creater);
        this.hintText = (TextView) view.findViewById(R.id.hint_message);
        this.timesText = (TextView) view.findViewById(R.id.card_excption_times);
        this.dateText = (TextView) view.findViewById(R.id.card_exception_date);
        this.typeText = (TextView) view.findViewById(R.id.card_exception_type);
        this.classTypeText = (TextView) view.findViewById(R.id.card_exception_class_type);
        this.actualWorkTimeText = (TextView) view.findViewById(R.id.card_exception_actual_work_time);
        this.statusText = (TextView) view.findViewById(R.id.card_exception_status);
        this.reasonEdit = (EditText) view.findViewById(R.id.card_exception_reason);
        this.progressText = (TextView) view.findViewById(R.id.detail_jindu);
        this.saveButton = (TextView) view.findViewById(R.id.apply_save_btn);
        this.submitButton = (TextView) view.findViewById(R.id.apply_submit_btn);
        view.findViewById(R.id.save_layout);
        this.actualTimeLabel = (TextView) view.findViewById(R.id.card_exception_actual_work_time_label);
        this.affixLayout = (LinearLayout) view.findViewById(R.id.fujian);
        this.uploadList = (RecyclerView) view.findViewById(R.id.upload_image);

        // Horizontal with reverseLayout set, so attachment items are laid out from the end of the
        // row.
        this.uploadList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, true));
        this.uploadList.setHasFixedSize(false);
        ArrayList imgUrlList = new ArrayList();
        FileAdapter imgAdapter = new FileAdapter(this, this.getActivity(), imgUrlList);
        imgAdapter.setUploadImgUrl(Urls.uploadFilesDefault.getValue());
        imgAdapter.setQueryImgUrl(Urls.queryAffix.getValue());
        UiHelper.configureFileAdapter(Urls.removeFileByGroupIdDefault, imgAdapter, "cardexception", "Y", "N");
        imgAdapter.setIsHaveMSImg("N");
        imgAdapter.setPickMode("photo");
        imgAdapter.setEdit();
        // Any change to the attachment group marks affixChanged, so an update whose fields equal
        // the baseline is still saved.
        imgAdapter.setOnAffixNoChanged(new BaseDefaultFileAdapter.OnAffixNoChanged() {
            @Override
            public void onAffixNoChanged() {
                CardExceptionApplyBFragment.this.affixChanged = "1";
            }
        });
        this.uploadList.setAdapter(imgAdapter);

        this.progressText.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.actualWorkTimeText.setOnClickListener(this);

        // Both rules receive the fragment; the validator was created at the end of onCreate.
        validator.put(this.actualWorkTimeText, new CardExceptionTimeRule(this));
        validator.put(this.reasonEdit, new ReasonNotEmptyRule(this));

        // For a stored application, Save follows the same status and user rule as the options
        // menu. For a new one it keeps the layout's default.
        if (headId != null) {
            if ("0".equals(this.status) || ("X".equals(this.status) && !AppUtil.isDisabledUser(this.getActivity())))
                this.saveButton.setEnabled(true);
            else
                this.saveButton.setEnabled(false);
        }
        // Submit always starts disabled; updateButtonStates in loadExceptionData may enable it
        // later.
        this.submitButton.setEnabled(false);

        // The picker derives the year index as the year minus the first entry, so the three
        // entries must be consecutive ascending years around the current one.
        Calendar c = Calendar.getInstance();
        yearItems = new String[3];
        yearItems[0] = UiHelper.appendSum(c.get(Calendar.YEAR), -1, new StringBuilder(), "");
        yearItems[1] = UiHelper.concatIntString(c.get(Calendar.YEAR), "");
        yearItems[2] = UiHelper.appendSum(c.get(Calendar.YEAR), 1, new StringBuilder(), "");
        // Month and day entries are 1-based and zero-padded (month 3 becomes "03"), and the day
        // list always has 31 entries. Hours and minutes below are 0-based, so 7 becomes "07".
        monthItems = new String[12];
        for (int i = 0; i < monthItems.length; i++) {
            monthItems[i] = String.valueOf(i + 1);
            if (monthItems[i].length() < 2) {
                monthItems[i] = UiHelper.newBuilderFromString("0").append(monthItems[i]).toString();
            }
        }
        dayItems = new String[31];
        for (int i = 0; i < dayItems.length; i++) {
            dayItems[i] = String.valueOf(i + 1);
            if (dayItems[i].length() < 2) {
                dayItems[i] = UiHelper.newBuilderFromString("0").append(dayItems[i]).toString();
            }
        }
        hourItems = new String[24];
        for (int i = 0; i < hourItems.length; i++) {
            hourItems[i] = String.valueOf(i);
            if (hourItems[i].length() < 2) {
                hourItems[i] = UiHelper.newBuilderFromString("0").append(hourItems[i]).toString();
            }
        }
        minuteItems = new String[60];
        for (int i = 0; i < minuteItems.length; i++) {
            minuteItems[i] = String.valueOf(i);
            if (minuteItems[i].length() < 2) {
                minuteItems[i] = UiHelper.newBuilderFromString("0").append(minuteItems[i]).toString();
            }
        }

        return view;
    }

    /**
     * The title of the edit item is the mode flag. "编辑" switches to editing and retitles the item
     * "取消". "取消" with unsaved changes goes back to read-only and asks whether to discard. A null
     * title finishes the activity, and any other case simply returns to read-only. saved changes
     * only through checkModified and the update callback.
     */
    public void onMenuItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bianji) {
            if ("编辑".equals(item.getTitle())) {
                item.setTitle("取消");
                this.enableEditing();
            }
            else if ("取消".equals(item.getTitle()) && !this.saved) {
                item.setTitle("编辑");
                this.disableEditing();

                final CustomDialog.Builder builder = new CustomDialog.Builder(this.getActivity());
                builder.setTitle("提示").setMessage("       是否放弃编辑内容？").setNegativeButton("放弃",
                        new CardExceptionConfirmListener(this)).setPositiveButton("继续编辑",
                        new CardExceptionCancelListener(this));
                builder.create().show();

            } else if (item.getTitle() == null) {
                getActivity().finish();
            } else {
                item.setTitle(R.string.bianji);
                this.disableEditing();
            }
        }
    }

    /**
     * Reports RESULT_OK with the result code and the JSON form of exception. The caller must read
     * the same two fixed extra keys. Code 2 is sent after an update and code 3 after the workflow
     * screen returns OK.
     */
    public void sendResult(int resultCode) {
        Intent intent = new Intent();
        String exceptionStr = JSON.toJSONString(this.exception);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.CardExceptionApplyHFragment.type", resultCode);
        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.CardExceptionApplyHFragment.exception", exceptionStr);
        getActivity().setResult(Activity.RESULT_OK, intent);
    }

    /**
     * With no menu, or in read-only mode, back closes at once. In edit mode it asks first, and
     * discarding resets the form before finishing.
     */
    public void handleBack() {
        if (this.optionsMenu == null) {
            this.getActivity().finish();
        }else if (this.optionsMenu.getItem(0).getTitle().equals("编辑")) {
            getActivity().finish();
        } else if (this.optionsMenu.getItem(0).getTitle().equals("取消")) {

            final CustomDialog.Builder builder = new CustomDialog.Builder(this.getActivity());
            builder.setTitle("提示").setMessage("           是否放弃编辑内容？").setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CardExceptionApplyBFragment.resetForm(CardExceptionApplyBFragment.this);
                    dialog.dismiss();
                    CardExceptionApplyBFragment.this.getActivity().finish();
                }
            }).setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled. Request code 2 reports code 3 and finishes after 100 ms.
     * Code 233 uploads the picked photo paths when the list is non-empty. Code 19 uploads
     * "temp.jpg" from external storage. Request code 1 from the progress link matches no case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                this.sendResult(3);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        CardExceptionApplyBFragment.this.getActivity().finish();
                    }
                }, 100L);
            } else {
                List<String> photos;
                File[] files;
                switch (requestCode) {
                    case 233:
                        if (data != null) {
                            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                            data.getStringExtra("tag");
                            // Each path from "SELECTED_PHOTOS" becomes one File, in the same
                            // order.
                            files = new File[photos.size()];
                            for (int i = 0; i < photos.size(); i++) {
                                String imgStr = photos.get(i);
                                File file = new File(imgStr);
                                files[i] = file;
                            }
                            if (files.length > 0) {
                                ((FileAdapter) this.uploadList.getAdapter()).upload(files);
                            }
                        }
                        break;
                    case 19:
                        File picture = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                        ((FileAdapter)this.uploadList.getAdapter()).upload(new File[]{picture});
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the workflow progress screen with the order number, the employee as JSON, the
            // head id as text, a fixed form number and the status.
            case R.id.detail_jindu:
                String empJsonStr = JSON.toJSONString(this.employee);
                Intent intent = new Intent(this.getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", this.exception.getCardExceptApplyNo());
                intent.putExtra("EmployeeStr", empJsonStr);
                intent.putExtra("HId", this.exception.getCardExceptApplyHId().toString());
                intent.putExtra("FormNo", "HRM002-FJZJ-NEW");
                intent.putExtra("status", this.exception.getCardExceptApplyStatus());
                startActivityForResult(intent, 1);
                break;
            // The count limit is checked before validation; a blocked type never reaches the
            // validator.
            case R.id.apply_save_btn:
                if (!this.checkSubmitLimit()) {
                    validator.validate();
                }
                break;
            // checkModified refreshes saved first, so a form edited since the last save is refused
            // with a prompt instead of being submitted.
            case R.id.apply_submit_btn:
                if (!this.checkSubmitLimit()) {
                    this.checkModified();
                    if (this.saved) {
                        this.actionHelper.queryHeadSignDeptMap(this.getActivity(), new WorkflowLaunchListener(this));
                    }
                    else {
                        new CustomDialog.Builder(this.getActivity()).setTitle("提示").setMessage(
                                "           请先保存再提交!").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
                break;
            case R.id.card_exception_actual_work_time:
                final LayoutInflater inflater = (LayoutInflater) this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View timepickerview = inflater.inflate(R.layout.day_timepicker, null);
                Calendar calendar = Calendar.getInstance();
                // Any displayed time presets the wheels. If the text fails to parse, for example
                // "暂无", date stays as the current time.
                if (!UiHelper.textViewEquals(this.actualWorkTimeText, "点击选择日期时间")) {
                    String timeStr = this.actualWorkTimeText.getText().toString();
                    calendar = Calendar.getInstance();
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分", Locale.CHINA);
                    Date date = new Date();
                    try {
                        date = simpleDateFormat.parse(timeStr);
                    }catch (ParseException e) {
                        e.printStackTrace();
                    }
                    calendar.setTime(date);
                }
                int cMonth = calendar.get(Calendar.MONTH) + 1;
                int cDay = calendar.get(Calendar.DAY_OF_MONTH);
                int cHour = calendar.get(Calendar.HOUR_OF_DAY);
                this.yearWheel = (WheelView) timepickerview.findViewById(R.id.yearwheel);
                this.monthWheel = (WheelView) timepickerview.findViewById(R.id.monthwheel);
                this.dayWheel = (WheelView) timepickerview.findViewById(R.id.daywheel);
                this.hourWheel = (WheelView) timepickerview.findViewById(R.id.hourwheel);
                this.minuteWheel = (WheelView) timepickerview.findViewById(R.id.minutewheel);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                builder.setView(timepickerview);
                this.yearWheel.setAdapter(new StrericWheelAdapter(yearItems));
                // Year is preset to the calendar's year (yearItems starts one year back) and minute
                // to 0; month and day are stored 1-based, so one is subtracted for the wheel index.
                this.yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - Integer.parseInt(yearItems[0]));
                this.yearWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(this.yearWheel);
                this.monthWheel.setAdapter(new StrericWheelAdapter(monthItems));
                // Month and day lists start at "01", so one is subtracted to get the wheel index;
                // the hour list starts at "00", so the hour is used directly.
                this.monthWheel.setCurrentItem(cMonth - 1);
                this.monthWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(this.monthWheel);
                this.dayWheel.setAdapter(new StrericWheelAdapter(dayItems));
                this.dayWheel.setCurrentItem(cDay - 1);
                this.dayWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(this.dayWheel);
                this.hourWheel.setAdapter(new StrericWheelAdapter(hourItems));
                this.hourWheel.setCurrentItem(cHour);
                this.hourWheel.setCyclic(true);
                UiHelper.setOvershootInterpolator(this.hourWheel);
                this.minuteWheel.setAdapter(new StrericWheelAdapter(minuteItems));
                this.minuteWheel.setCurrentItem(0);
                this.minuteWheel.setCyclic(true);
                this.minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
                builder.setTitle("时间选择器");
                // Only a confirm button is offered; closing the dialog any other way leaves the
                // time text unchanged.
                builder.setPositiveButton("确定", new ExceptionDateConfirmListener(this));
                builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * A stored application starts read-only, so item 0 reads "编辑". A new one starts editable, so
     * it reads "取消". This matches the mode that loadExceptionData chooses.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater inflater1 = new MenuInflater(this.getActivity());
        inflater1.inflate(R.menu.bianji_menu, menu);
        this.optionsMenu = menu;

        if (this.headId != null) {
            optionsMenu.getItem(0).setTitle("编辑");
        } else {
            optionsMenu.getItem(0).setTitle("取消");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The fragment arguments must carry the record, because exception is dereferenced below even
     * when the JSON is absent. The two requests run alongside each other, and loadExceptionData
     * waits for both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("刷卡异常申请");
        actionHelper = new CommonActionHelper(this.getActivity());
        comeTime = null;
        goTime = null;
        String json = this.getArguments().getString("CardExceptionApplyBFragment");
        if (json != null) {
            exception = JSON.parseObject(json, CardException.class);
            if (exception != null) {
                comeTime = exception.getActualComeTime();
                goTime = exception.getActualGoTime();
                headId = exception.getCardExceptApplyHId();
                bodyId = exception.getCardExceptApplyBId();
                status = exception.getCardExceptApplyStatus();
            }
        }
        // The menu is shown for any new application. For a stored one, it is shown only with
        // status "0", or "X" for a user who is not disabled, which is the same rule that enables
        // Save.
        if (headId != null) {
            if ("0".equals(this.status) || ("X".equals(this.status) && !AppUtil.isDisabledUser(this.getActivity())))
                this.setHasOptionsMenu(true);
            else
                this.setHasOptionsMenu(false);
        } else {
            this.setHasOptionsMenu(true);
        }

        HttpRequestHelper.HttpRequestBuilder employeeInfoBuilder = new HttpRequestHelper.HttpRequestBuilder(this.getActivity());
        employeeInfoBuilder.get();
        employeeInfoBuilder.url(Urls.queryPersonalInfo.getValue());
        employeeInfoBuilder.token(AppUtil.getToken(this.getActivity()));
        employeeInfoBuilder.waitMessage("个人信息加载中");
        employeeInfoBuilder.showWaitDialog();
        employeeInfoBuilder.callback(new EmployeeInfoCallback(this));
        employeeInfoBuilder.send();

        // Without an exception date no count request is sent, and exceptionCount stays null.
        if (exception.getExceptionDate() != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            HttpRequestHelper.HttpRequestBuilder exceptionBuilder = new HttpRequestHelper.HttpRequestBuilder(this.getActivity());
            exceptionBuilder.url(Urls.queryCardExceptCount.getValue());
            exceptionBuilder.post();
            exceptionBuilder.addParam("exceptDate", simpleDateFormat.format(exception.getExceptionDate()));
            exceptionBuilder.token(AppUtil.getToken(this.getActivity()));
            exceptionBuilder.waitMessage("查询中");
            exceptionBuilder.showWaitDialog();
            exceptionBuilder.callback(new CardExceptionCountCallback(this));
            exceptionBuilder.send();
        }

        loadExceptionData();

        // Created after loadExceptionData has only queued its work, and before onCreateView
        // registers rules on it.
        validator = new Validator(this.getActivity());
        validator.setValidationListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each failed rule shows its own collated message as a separate toast.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            error.getView();
            String message = error.getCollatedErrorMessage(this.getActivity());
            Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new application is inserted with the department and employee numbers, wrapped under
     * "cardExcept". CardExceptionCallback receives the same Gson so the reply is read with the
     * same date pattern. A stored application is saved only when its time is not "暂无" and it
     * differs from the baseline or has changed attachments; otherwise a prompt is shown.
     */
    @Override
    public void onValidationSucceeded() {
        if (headId == null) {
            final Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            this.newException = buildException();
            JSONObject params = new JSONObject();
            params.put("cardExcept", JSON.parse(gson.toJsonTree(this.newException).getAsJsonObject().toString()));
            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(this.getActivity());
            builder.post();
            builder.addParam("deptNo", this.employee.getDeptNo());
            builder.addParam("empNo", this.employee.getEmpNo());
            builder.url(Urls.insertCardExcept.getValue());
            builder.jsonBody(params.toJSONString());
            builder.token(AppUtil.getToken(this.getActivity()));
            builder.waitMessage("保存中");
            builder.showWaitDialog();
            builder.callback(new CardExceptionCallback(this, gson));
            builder.send();
        }
        else {
            if (!UiHelper.textViewEquals(this.actualWorkTimeText, "暂无") && !UiHelper.textViewEquals(this.actualWorkTimeText, "暂无")) {
                // The loaded record is preferred as baseline; newException is used only when
                // exception is null.
                CardException compareException = this.exception == null ? this.newException : this.exception;
                CardException input = buildException();
                if (input.equals(compareException)) {
                    if ("1".equals(this.affixChanged)) {
                        saveException(input);
                    }else {
                        final CustomDialog.Builder builder = new CustomDialog.Builder(this.getActivity());
                        builder.setTitle("提示").setMessage("      请修改信息后再做保存！").setNegativeButton("确定", new CardExceptionDismissListener(this));
                        builder.create().show();
                    }
                } else {
                    saveException(input);
                }
            }
            else {
                final CustomDialog.Builder builder = new CustomDialog.Builder(this.getActivity());
                builder.setTitle("提示").setMessage("   请先选择实际上下班时间！").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * The base class hooks are left empty; the layout is inflated in onCreateView, so createView
     * returns null.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
