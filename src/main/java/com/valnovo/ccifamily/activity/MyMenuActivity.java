/*
 * Activity with two grids: the user's own menu shortcuts and the full catalogue of available
 * menus. It fills both from the server when created, and lets the user switch into an edit mode
 * where the top grid can be dragged. saveUserMenus posts the current order back to the server.
 * Results that come back with RESULT_OK are dispatched by request code, which doubles as the menu
 * number. Each code either opens a screen directly or first sends the user through the gesture
 * password, an e-salary agreement page, an access check or an attendance-count query.
 */
package com.valnovo.ccifamily.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.adapter.AllMenuAdapter;
import com.valnovo.ccifamily.adapter.MyMenuAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMenu;
import com.valnovo.ccifamily.ccm.activity.CcmMainActivity;
import com.valnovo.ccifamily.main.employeService.activity.ContributeIndexActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.CommunityActivity;
import com.valnovo.ccifamily.main.party_union_committee.activity.ComplainPartyActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalaryReportsActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySignNameActivity;
import com.valnovo.ccifamily.main.salary_subsidy.activity.SalarySpecificationActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.InsuranceActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageLandScapeActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DefaultItemCallback;
import com.valnovo.ccifamily.util.DefaultItemTouchHelper;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.RecycyerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu screen that owns both adapters and the shared menu lists. All follow-up navigation is
 * routed through onActivityResult rather than direct clicks, which is why onClick below has an
 * empty body.
 */
public class MyMenuActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Top grid of the user's chosen menus; in onCreate it gets drag support through itemCallback.
     */
    private RecyclerView menuRecyclerView;
    /**
     * Bottom grid of every menu; in onCreate it gets the span-size lookup and spacing decoration.
     */
    private RecyclerView allMenuRecyclerView;
    /**
     * Toggles between the "编辑" and "完成" labels in setEditMode, and carries the click listener
     * attached at the end of onCreate.
     */
    private TextView editButton;
    private TextView changeText;
    private ImageView backImage;
    private TextView cancelButton;
    /**
     * Layout manager with MyMenuSpanSizeLookup attached; onCreate gives it to allMenuRecyclerView,
     * while the top grid gets its own plain four-column manager.
     */
    private GridLayoutManager gridLayoutManager;
    MyMenuAdapter myMenuAdapter;
    /**
     * The same list instance is handed to MyMenuAdapter in onCreate and is walked in order by
     * saveUserMenus to number the saved items.
     */
    List<Menu> menus;
    AllMenuAdapter allMenuAdapter;
    /**
     * Backing list for AllMenuAdapter, created empty in onCreate before any server data arrives.
     */
    List<Menu> allMenus;

    /**
     * Drag callback bound to myMenuAdapter; setEditMode switches dragging on and off through it,
     * and it starts disabled.
     */
    private DefaultItemCallback itemCallback;
    /**
     * Menu numbers that a disabled user may not open; checkMenuAccess only tests whether a key is
     * present, so the mapped value is never read.
     */
    private Map<Integer, Integer> employeeOnlyMenuIds = new HashMap<>();
    /**
     * Menu numbers limited to units for which AppUtil.hasTestDept is true; as with
     * employeeOnlyMenuIds, only key presence matters.
     */
    private Map<Integer, Integer> companyRestrictedMenuIds = new HashMap<>();
    /**
     * Decides whether a menu may open and shows a toast when it may not. A company-restricted menu
     * fails with "not yet rolled out to your unit" unless hasTestDept is true. An employee-only
     * menu then fails for a disabled user. Example: with menu 34 in both maps, a test department
     * and a disabled user, the result is false with the in-service-staff toast. A number absent
     * from both maps always passes. Callers may run this more than once per navigation, and each
     * failing run shows its toast again.
     */
    private boolean checkMenuAccess(int menuNo){
        if (companyRestrictedMenuIds.get(menuNo) != null) {
            if (AppUtil.hasTestDept(this)) {
                if (employeeOnlyMenuIds.get(menuNo) != null) {
                    if (AppUtil.isDisabledUser(this)) {
                        Toast.makeText(this, "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                        return false;
                    } else
                        return true;
                } else {
                    return true;
                }
            } else {
                Toast.makeText(this, "暂未推广至贵单位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (employeeOnlyMenuIds.get(menuNo) != null) {
                if (AppUtil.isDisabledUser(this)) {
                    Toast.makeText(this, "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                    return false;
                } else
                    return true;
            } else {
                return true;
            }
        }
    }

    /**
     * Queries this month's count of manual sign-ins before opening the QR scanner. The count
     * decides the branch: 1 shows a warning whose "是" button still opens CaptureActivity and whose
     * "否" button only dismisses. Any count of 2 or more shows a refusal dialog with no way
     * forward. 0, or a missing field, which fastjson's getIntValue reads as 0, opens the scanner
     * at once. A failed request does nothing.
     */
    private void checkAbnormalSignCount() {
        // POST with a progress message and the token, but without request parameters.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST,
                Urls.queryEmpManualSignAbn.getValue(), null, AppUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    int exceptCount = jsonObject.getIntValue("exceptCount");
                    if (exceptCount == 1) {
                        new CustomDialog.Builder(MyMenuActivity.this).setMessage("       您本月已有一次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，您还有一次机会，是否继续？")
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent newIntent = new Intent(MyMenuActivity.this, CaptureActivity.class);
                                        startActivity(newIntent);
                                    }
                                })
                                .create()
                                .show();
                    } else if (exceptCount >= 2) {
                        new CustomDialog.Builder(MyMenuActivity.this).setMessage("       您本月已经有二次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，已经不能再进行手工签卡！")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    } else {
                        Intent newIntent = new Intent(MyMenuActivity.this, CaptureActivity.class);
                        startActivity(newIntent);
                    }
                }
            }
        });
        HttpRequestHelper.request(this, options);
    }

    /**
     * Loads the salary record and picks the screen from its signStatus: "1" opens SalaryActivity
     * with the record and its start and end dates, and any other value opens
     * SalarySignNameActivity with the record alone. The handPwd parameter carries
     * AppUtil.serverTag.
     */
    private void loadSalaryDetail() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("handPwd", AppUtil.serverTag);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中。。。", true, RequestType.GET,
                Urls.querySalaryDetail.getValue(), params, null, AppUtil.getToken(MyMenuActivity.this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                // The callback's work is posted to the handler, so the JSON parsing and
                // startActivity calls run on the thread that created the handler, which is this
                // activity's main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            JSONObject salary = jsonObject.getJSONObject("salary");

                            String startDate = jsonObject.getString("salaryStartDate");
                            String endDate = jsonObject.getString("salaryEndDate");
                            // The salary object is serialised back to a string so that it can
                            // travel as a String intent extra.
                            String salaryInfo = JSON.toJSONString(salary);
                            if ("1".equals(salary.getString("signStatus"))) {
                                Intent intent = new Intent(MyMenuActivity.this, SalaryActivity.class);
                                intent.putExtra("SalaryFragment.SALARYINFO", salaryInfo);
                                intent.putExtra("SalaryFragment.STARTDATESTR", startDate);
                                intent.putExtra("SalaryFragment.ENDDATESTR", endDate);
                                MyMenuActivity.this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyMenuActivity.this, SalarySignNameActivity.class);
                                intent.putExtra("SignNameActivity.SALARYINFO", salaryInfo);
                                MyMenuActivity.this.startActivity(intent);
                            }
                        }
                    }
                });
            }
        });
        HttpRequestHelper.request(this, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen, such as an aborted gesture check, ends the flow
        // here, so the menu never opens.
        if(resultCode != RESULT_OK)return;
        Intent intent = null;
        Log.i("bf---5", requestCode+"");
        // Guarded menus first ask for the gesture password; the check reports back under the plain menu code.
        switch (requestCode) {
            // Code 34 comes back from SalarySpecificationActivity. With the gesture turned on, the
            // flow loops through the gesture check again under 200; with it off, salary loads
            // straight away.
            case 34:
                if (checkMenuAccess(requestCode)) {
                    if (AppUtil.isGestureEnabled(this)) {
                        startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 200);
                    } else {
                        loadSalaryDetail();
                    }
                }
                break;
            case 81:
                intent = new Intent(this, NoticeActivity.class);
                break;
            // Most cases only build the intent; the shared check after the switch then decides
            // whether it is started, using the same code.
            case 400:
                intent = new Intent(this, MemberFundActivity.class);
                break;
            case 703:
                intent = new Intent(this, VoteActivity.class);
                break;
            case 812:
                intent = new Intent(this, MovieSignUpActivity.class);
                break;
            case 100:
                intent = new Intent(this, WorkOvertimeActivity.class);
                break;
            case 101:
                intent = new Intent(this, LeaveActivity.class);
                break;
            case 102:
                intent = new Intent(this, ApplyLeaveActivity.class);
                break;
            case 103:
                // Web pages go through buildWebIntent, which opens WebPageActivity with only a
                // "url" extra.
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/OutApplyList.jsp");
                break;
            // Code 200 is the return of a successful gesture check for salary. If isAgreeEsalary
            // reads true, salary loads; otherwise the specification page opens under 34, whose own
            // case then goes back through the gesture check. Trace with gesture on and terms
            // unagreed: 900 → gesture (200) → specification (34) → gesture (200) → salary loads
            // once isAgreeEsalary reads true.
            case 200:
                if (checkMenuAccess(requestCode)) {
                    if (AppUtil.isAgreeEsalary(this)) {
                        loadSalaryDetail();
                    } else {
                        Intent intent2 = new Intent(this, SalarySpecificationActivity.class);
                        startActivityForResult(intent2, 34);
                    }
                }
                break;
            case 201:
                intent = new Intent(this, SalaryReportsActivity.class);
                break;
            case 202:
                intent = new Intent(this, RepastActivity.class);
                break;
            case 203:
                intent = new Intent(this, CardApplyActivity.class);
                break;
            case 204:
                intent = new Intent(this, CrashGiftApplyActivity.class);
                break;
            // Landscape page variant, used both directly and as the return of a guarded 901.
            case 205: {
                intent = new Intent(this, WebPageLandScapeActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("IncomeTax/incometaxfirst.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 300:
                intent = new Intent(this, EducationScoreActivity.class);
                break;
            case 301:
                intent = new Intent(this, CcmMainActivity.class);
                break;
            case 302:
                intent = new Intent(this, DisReportPubActivity.class);
                break;
            case 402:
                intent = new Intent(this, ComplainPartyActivity.class);
                // The complaint type extra is sent as an empty string.
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                break;
            case 403:
                intent = new Intent(this, ActivityPartyRecordActivity.class);
                break;
            case 404:
                intent = new Intent(this, CommunityActivity.class);
                break;
            case 405:
                intent = new Intent(this, WomenRecordPartyActivity.class);
                break;
            case 406:
                intent = new Intent(this, PolicyActivity.class);
                break;
            case 407:
                // A stored marital status of "1" shows a notice dialog and opens nothing. Any
                // other value starts DatingMemberMainActivity under 82, and since no case handles
                // 82, its return leaves intent null and does nothing.
                if ("1".equals(AppUtil.getMaritalStatus(this))) {
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setMessage("已婚人员勿入！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {
                    Intent newIntent = new Intent(this, DatingMemberMainActivity.class);
                    startActivityForResult(newIntent, 82);
                }
                break;
            case 408:
                intent = new Intent(this, LibraryFirstActivity.class);
                break;
            case 500:
                intent = new Intent(this, AttendanceActivity.class);
                break;
            case 501:
                intent = new Intent(this, ChuqinActivity.class);
                break;
            case 502:
                intent = new Intent(this, CardExceptionApplyHActivity.class);
                break;
            case 503:
                // Codes 503 and 830 both go to the abnormal sign-in count check and leave intent
                // null, so the final access check is skipped for them.
                checkAbnormalSignCount();
                break;
            case 600:
                intent = new Intent(this, InsuranceActivity.class);
                break;
            case 601:
                intent = new Intent(this, HealthCheckResultActivity.class);
                break;
            case 602:
                // A stored sex code of "1" only shows a dialog saying the filing is for female
                // staff, with directions to the maternity-insurance filing instead; any other
                // value opens WomenRecordActivity.
                if ("1".equals(AppUtil.getEmpSex(this))) {
                    new AlertDialog.Builder(this)
                            .setTitle("只针对女职工三期女工备案哦~")
                            .setMessage("如男职工需备案申请时，只需在生育保险备案中申请。流程是：C之家保险医疗--社保自主服务--生育保险备案，上传未就业生育保险备案表及未就业证明即可。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {
                    intent = new Intent(this, WomenRecordActivity.class);
                }
                break;
            case 603:
                intent = new Intent(this,SocialSecurityIndexActivity.class);
                break;
            case 800:
                intent = new Intent(this, AffairsAndResActivity.class);
                break;
            case 801:
                intent = new Intent(this, DormitoryActivity.class);
                break;
            case 802:
                intent = new Intent(this, ExpressInfoActivity.class);
                break;
            case 803:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/fjzs/musicFirst.jsp");
                break;
            case 804:
                intent = new Intent(this, ContributeIndexActivity.class);
                break;
            case 805:
                intent = new Intent(this, ProveOpenActivity.class);
                break;
            case 806:
                intent = new Intent(this, PersonInfoActivity.class);
                break;
            case 807:
                // Codes 807 and 808 open the same activity and differ only in the
                // "MainActivity.pos" tab label they pass.
                intent = new Intent(this, InReMattersActivity.class);
                intent.putExtra("MainActivity.pos", "招募");
                break;
            case 808:
                intent = new Intent(this, InReMattersActivity.class);
                intent.putExtra("MainActivity.pos", "推荐");
                break;
            case 830:
                checkAbnormalSignCount();
                break;
            case 831:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/chinaTrustGroupList.jsp");
                break;
            case 832:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/inform.jsp");
                break;
            case 833:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/leaveOffice/selfInform.jsp");
                break;
            case 834:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/confAgree/confAgreeInfoList.jsp");
                break;
            case 900:
                // The gesture check returns as 200. With the gesture off, salary loads here only
                // once the e-salary terms are agreed; otherwise the specification page opens under 34.
                if (checkMenuAccess(requestCode)) {
                    if (AppUtil.isGestureEnabled(this)) {
                        startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 200);
                    } else if (AppUtil.isAgreeEsalary(this)) {
                        loadSalaryDetail();
                    } else {
                        startActivityForResult(new Intent(this, SalarySpecificationActivity.class), 34);
                    }
                }
                break;
            case 901:
                // Guarded 901 returns as 205, whose case opens the same IncomeTax/incometaxfirst.jsp
                // as the else branch.
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 205);
                } else {
                    intent = new Intent(this, WebPageLandScapeActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("IncomeTax/incometaxfirst.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            // From 902 to 916 a pattern holds: an even guarded code sends the user through the
            // gesture check and asks for the result under the odd code one below. That odd case
            // builds the same intent as the even code's no-gesture branch. Example: 906 with the
            // gesture on returns as 905, which opens main/salary_day/index.jsp, just as 906 does
            // with the gesture off.
            case 902:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 201);
                } else {
                    intent = new Intent(this, SalaryReportsActivity.class);
                }
                break;
            case 903:
                intent = new Intent(this, CardApplyActivity.class);
                break;
            case 904:
                // 904 does not fit the pattern: it returns as 903, which opens CardApplyActivity
                // like the no-gesture branch.
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 903);
                } else {
                    intent = new Intent(this, CardApplyActivity.class);
                }
                break;
            case 905: {
                intent = new Intent(this, WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/salary_day/index.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 906:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 905);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/salary_day/index.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            case 907: {
                intent = new Intent(this, WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/salary_day/chargeSearch.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 908:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 907);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/salary_day/chargeSearch.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            case 909: {
                intent = new Intent(this, WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 910:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 909);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            case 911: {
                intent = new Intent(this, WebPageActivity.class);
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/employeService/taiOutsideCadre/personalInfo.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 912:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 911);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/employeService/taiOutsideCadre/personalInfo.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            case 913: {
                intent = new Intent(this, WebPageActivity.class);
                // The "noPrintScreen" flag set to "Y" is passed to WebPageActivity for the
                // promotion records and annual income pages.
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/employeService/promoteRecords.jsp");
                intent.putExtra("url", builder.toString());
                break;
            }
            case 914:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 913);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("noPrintScreen", "Y");
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/employeService/promoteRecords.jsp");
                    intent.putExtra("url", builder.toString());
                }
                break;
            case 915: {
                intent = new Intent(this, WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder builder = new StringBuilder();
                builder.append(Urls.base.getValue()).append("main/employeService/annuIncome.jsp");
                intent.putExtra("url", builder.toString());
                // The annual income page also receives a form-style "param" string of handPwd set
                // to AppUtil.serverTag, the same value loadSalaryDetail sends.
                intent.putExtra("param", new StringBuilder().append("handPwd=").append(AppUtil.serverTag).toString());
                break;
            }
            case 916:
                if (AppUtil.isGestureEnabled(this)) {
                    startActivityForResult(new Intent(this, GesturePointPasswordActivity.class), 915);
                } else {
                    intent = new Intent(this, WebPageActivity.class);
                    intent.putExtra("noPrintScreen", "Y");
                    StringBuilder builder = new StringBuilder();
                    builder.append(Urls.base.getValue()).append("main/employeService/annuIncome.jsp");
                    intent.putExtra("url", builder.toString());
                    intent.putExtra("param", new StringBuilder().append("handPwd=").append(AppUtil.serverTag).toString());
                }
                break;
        }
        // The access check runs against the code that came back, not the one first tapped. For a
        // guarded 906 that means 905, so both codes need the same map entries if they are to
        // behave alike.
        if (intent != null && checkMenuAccess(requestCode)) {
            startActivity(intent);
        }
    }

    /**
     * Public helper that returns a WebPageActivity intent with only the given url as an extra.
     */
    public Intent buildWebIntent(String url) {
        Intent intent = new Intent(this, WebPageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * The argument names the state being left. true sets editMode to false, relabels the button
     * "编辑", disables dragging, and shows back instead of cancel and the hint. false does the
     * reverse and relabels the button "完成". Both adapters receive the new editMode, so a caller
     * passes the current editMode to toggle it.
     */
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            editMode = false;
            editButton.setText("编辑");
            itemCallback.setDragEnabled(false);
            changeText.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
        } else {
            editMode = true;
            editButton.setText("完成");
            itemCallback.setDragEnabled(true);
            changeText.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.GONE);
        }
        myMenuAdapter.setEdit(editMode);
        allMenuAdapter.setEdit(editMode);
    }

    /**
     * Read in onCreate when both adapters are built, so each one starts out of edit mode.
     */
    boolean editMode = false;
    /**
     * Created with the activity, which ties it to the main looper; loadSalaryDetail posts its
     * callback work through it.
     */
    private Handler handler = new Handler();

    /**
     * Saves the top grid's current order. Each entry becomes a UserMenu with the user number and a
     * 1-based position in list order, so three menus are saved as items 1, 2 and 3. The list goes
     * in the JSON body under "userMenus", while params stays empty, and the only response handling
     * is a success or failure toast. An empty menus list sends an empty array.
     */
    public void saveUserMenus() {
        String token = AppUtil.getToken(this);
        String url = Urls.updateWelcomeUserMenus.getValue();
        HashMap<String, Object> params = new HashMap<>();
        String empNo = AppUtil.getUserNo(this);

        List<UserMenu> userMenus = new ArrayList<>();
        int itemNo = 1;
        for (Menu menu : menus) {
            UserMenu userMenu = new UserMenu();
            userMenu.setMenuNo(menu.getMenuNo());
            userMenu.setItemNo(itemNo++);
            userMenu.setUserNo(empNo);
            userMenus.add(userMenu);
        }
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("userMenus", userMenus);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交。。。", true, RequestType.POST, url, params, jsonParams, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    Toast.makeText(MyMenuActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MyMenuActivity.this, "保存失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpRequestHelper.request(this, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_menu);
        Log.i("result---01", "setContentView");
        // Assumes the theme supplies an action bar; it is hidden because the layout draws its own
        // header with back, edit and cancel controls.
        getSupportActionBar().hide();
        menus = new ArrayList<>();
        allMenus = new ArrayList<>();

        // Both grids use four columns, but only the all-menu grid gets the custom span-size
        // lookup.
        int spanCount = 4;
        gridLayoutManager = new GridLayoutManager(this, spanCount);
        gridLayoutManager.setSpanSizeLookup(new MyMenuSpanSizeLookup(this));
        myMenuAdapter = new MyMenuAdapter(this, menus, editMode, 2);
        menuRecyclerView = findViewById(R.id.menu_recycler_view);
        menuRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        menuRecyclerView.setAdapter(myMenuAdapter);
        Log.i("result---4", allMenus.toString());

        allMenuAdapter = new AllMenuAdapter(this, allMenus, editMode, 2);
        allMenuRecyclerView = findViewById(R.id.all_menu_recycler_view);
        allMenuRecyclerView.setLayoutManager(gridLayoutManager);
        allMenuRecyclerView.setAdapter(allMenuAdapter);

        // Converts 10dp to whole pixels, rounding to nearest: a density of 2.0 gives 20.5, cast to
        // 20 px, and 3.0 gives 30 px.
        SpaceItemDecoration decoration = new SpaceItemDecoration(4, (int) (getResources().getDisplayMetrics().density * 10 + 0.5f));
        allMenuRecyclerView.addItemDecoration(decoration);
        // Picks in the catalogue, cancel taps, back taps, edit taps and deselects in the top grid
        // are all handled by separate listener classes that receive this activity.
        allMenuAdapter.setSelectCallback(new MyMenuSelectListener(MyMenuActivity.this));

        editButton = findViewById(R.id.edit_btn);
        changeText = findViewById(R.id.change_txt);
        backImage = findViewById(R.id.back_image);
        cancelButton = findViewById(R.id.cancle_btn);

        backImage.setOnClickListener(new MyMenuFinishClickListener(MyMenuActivity.this));
        cancelButton.setOnClickListener(new MyMenuConfirmClickListener(MyMenuActivity.this));
        itemCallback = new DefaultItemCallback(myMenuAdapter);
        // Dragging is attached to the top grid only and starts disabled; setEditMode is the only
        // code here that enables it.
        DefaultItemTouchHelper helper = new DefaultItemTouchHelper(itemCallback);
        helper.attachToRecyclerView(menuRecyclerView);
        itemCallback.setDragEnabled(false);

        String token = AppUtil.getToken(this);
        // Runs only for a non-null token whose length is not exactly 1; otherwise neither grid is
        // loaded.
        if (token != null && token.length() != 1) {
            // the token travels as a header; the request parameters stay empty
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token);
            // The user's own menus load without a progress dialog, and MyMenuLoadCallback handles
            // the reply.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                    Urls.queryWelcomeUserMenus.getValue(), new HashMap<>(), null, headers, new MyMenuLoadCallback(this));
            HttpRequestHelper.request(this, options);
        }
        // The token is read a second time for the catalogue request, which uses the same length
        // rule and header form.
        String token2 = AppUtil.getToken(this);
        if (token2 != null && token2.length() != 1) {
            String url = Urls.queryAllWelcomeMenus.getValue();
            Log.i("result---02", url);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("token", token2);
            // The catalogue request shows "查询中..." while it runs, and MyMenuTreeCallback fills the
            // catalogue from its reply. Nothing orders the two requests, so either reply can
            // arrive first.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中...", false, RequestType.POST, url,
                    new HashMap<>(), null, headers, new MyMenuTreeCallback(this));
            HttpRequestHelper.request(this, options);
        }

        // The listener is attached after both requests are sent, so it is in place before any
        // reply is handled.
        findViewById(R.id.edit_btn).setOnClickListener(new MyMenuSaveClickListener(this));
        myMenuAdapter.setMenuClickListener(new MyMenuDeselectListener(this));
    }

    @Override
    public void onClick(View view) {

    }

}
