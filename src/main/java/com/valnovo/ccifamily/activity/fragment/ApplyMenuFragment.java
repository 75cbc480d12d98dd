/*
 * Shows a four-column grid of transaction menus and reacts to activity results by request code,
 * sending each code to a native screen, a web page, a dialog, a server check or another
 * startActivityForResult whose result comes back into the same switch. onCreateView builds the
 * grid and, when a usable token exists, asks the server for the menu list, passing this fragment
 * to ApplyMenuCallback. canEnter gates entries using two request-code maps and shows a toast when
 * it refuses. Many codes first pass a gesture password screen. Salary loading and manual-sign
 * checks call the server and open their screens from the callbacks.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.ActivityPartyRecordActivity;
import com.valnovo.ccifamily.activity.AffairsAndResActivity;
import com.valnovo.ccifamily.activity.ApplyLeaveActivity;
import com.valnovo.ccifamily.activity.AttendanceActivity;
import com.valnovo.ccifamily.activity.CardApplyActivity;
import com.valnovo.ccifamily.activity.CardExceptionApplyHActivity;
import com.valnovo.ccifamily.activity.ChuqinActivity;
import com.valnovo.ccifamily.activity.CrashGiftApplyActivity;
import com.valnovo.ccifamily.activity.DatingMemberMainActivity;
import com.valnovo.ccifamily.activity.DisReportPubActivity;
import com.valnovo.ccifamily.activity.DormitoryActivity;
import com.valnovo.ccifamily.activity.EducationScoreActivity;
import com.valnovo.ccifamily.activity.ExpressInfoActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.InReMattersActivity;
import com.valnovo.ccifamily.activity.LeaveActivity;
import com.valnovo.ccifamily.activity.LibraryFirstActivity;
import com.valnovo.ccifamily.activity.MemberFundActivity;
import com.valnovo.ccifamily.activity.MovieSignUpActivity;
import com.valnovo.ccifamily.activity.NoticeActivity;
import com.valnovo.ccifamily.activity.PersonInfoActivity;
import com.valnovo.ccifamily.activity.PolicyActivity;
import com.valnovo.ccifamily.activity.ProveOpenActivity;
import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.activity.VoteActivity;
import com.valnovo.ccifamily.activity.WomenRecordActivity;
import com.valnovo.ccifamily.activity.WomenRecordPartyActivity;
import com.valnovo.ccifamily.activity.WorkOvertimeActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.AllMenuAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;
import com.valnovo.ccifamily.bean.Urls;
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
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.RecycyerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyMenuFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    AllMenuAdapter menuAdapter;
    List<Menu> menus;
    /**
     * Request codes limited to users that AppUtil.isDisabledUser does not flag. canEnter only
     * tests whether a key maps to a non-null value, so the stored Integer itself is not read here.
     */
    private Map<Integer, Integer> staffOnlyMenus = new HashMap<>();
    /**
     * Request codes gated on AppUtil.hasTestDept. As with staffOnlyMenus, only whether the key has
     * a non-null value matters.
     */
    private Map<Integer, Integer> promotedMenus = new HashMap<>();
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment. openSalaryDetail posts its response handling through it.
     */
    private Handler handler = new Handler();

    // Checks whether the menu behind the request code may be opened by the current user
    private boolean canEnter(int reqcode) {
        // The promotion rule is checked first, so a user without the department flag is refused
        // before the staff-only rule is looked at. Example: for a code in both maps, a user with
        // hasTestDept true and isDisabledUser true gets the staff-only toast and false.
        if (promotedMenus.get(reqcode) != null) {
            if (AppUtil.hasTestDept(getActivity())) {
                if (staffOnlyMenus.get(reqcode) != null) {
                    if (!AppUtil.isDisabledUser(getActivity())) {
                        return true;
                    }
                    Toast.makeText(getActivity(), "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            } else {
                // The toast says the feature has not yet been rolled out to the user's unit.
                Toast.makeText(getActivity(), "暂未推广至贵单位！", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            // Without a promotion entry, the staff-only rule applies on its own. A code in neither
            // map is always allowed.
            if (staffOnlyMenus.get(reqcode) != null) {
                if (!AppUtil.isDisabledUser(getActivity())) {
                    return true;
                }
                Toast.makeText(getActivity(), "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
    }

    /**
     * Asks the server how many times this month the user has already fallen back to manual
     * signing, and uses exceptCount to decide whether the zxing CaptureActivity opens.
     */
    private void manualSignAbnormal() {
        String url = Urls.queryEmpManualSignAbn.getValue();
        // Unlike the menu query in onCreateView, this request sends no parameters and passes the
        // token as a constructor argument instead of in a header map.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, url,
                null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
                // A failed request shows nothing further and opens no screen.
                if (success) {
                    JSONObject json = JSON.parseObject(response);
                    // getIntValue yields 0 when the key is missing, so a response without
                    // exceptCount goes straight to the scanner, just like a count of zero or a
                    // negative count.
                    int exceptCount = json.getIntValue("exceptCount");
                    // Exactly one earlier manual sign: the dialog warns that one chance remains
                    // and lets the user choose.
                    if (exceptCount == 1) {
                        new CustomDialog.Builder(getActivity())
                                .setMessage("       您本月已有一次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，您还有一次机会，是否继续？")
                                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setNegativeButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                startActivity(intent);
                            }
                        }).create().show();
                    } else if (exceptCount >= 2) {
                        new CustomDialog.Builder(getActivity())
                                .setMessage("       您本月已经有二次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，已经不能再进行手工签卡！")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        // Any count below one opens the scanner without a prompt.
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // The choice above is made only inside the callback, after this call has been issued.
        HttpRequestHelper.request(getActivity(), options);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_apply_menu, container, false);
        // The span lookup reads this field on every layout pass, and the adapter is handed the
        // same list at construction. Change this list in place rather than assigning a new one, or
        // the two would read different lists.
        menus = new ArrayList<>();
        // The grid has four columns. Each item's width comes from the span lookup below.
        layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items with level 2 take the whole row (4 of 4 spans), and every other level
                // takes one cell. Example: a level-2 item followed by six other items lays out as
                // one full row, then a row of four, then a row of two.
                return menus.get(position).getLevel() == 2 ? 4 : 1;
            }
        });

        menuAdapter = new AllMenuAdapter(getActivity(), menus, false, 3);

        recyclerView = view.findViewById(R.id.all_menu_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(menuAdapter);
        // Converts 10 dp to pixels with rounding. At density 3.0 this is 10*3.0+0.5 = 30.5, cast
        // to 30 px. At density 1.5 it is 15.5, cast to 15 px. The 4 matches the grid's column
        // count.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(4, (int) (10 * getActivity().getResources().getDisplayMetrics().density + 0.5f));
        recyclerView.addItemDecoration(spaceItemDecoration);

        String token = AppUtil.getToken(getActivity());
        // The menu query is sent only when a token exists and is not exactly one character long.
        // Otherwise the grid is left with the empty list created above.
        if (token != null && token.length() != 1) {
            String url = Urls.queryAllTransactMenus.getValue();
            RequestType requestType = RequestType.POST;
            HashMap<String, String> headers = new HashMap<>();
            // Here the token travels as a "token" header, and the parameter map is sent empty.
            headers.put("token", token);
            HashMap<String, String> requestParams = new HashMap<>();
            // ApplyMenuCallback is given this fragment and handles the response. This method does
            // nothing further with it.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中...", false, requestType,
                    url, requestParams, null, headers, new ApplyMenuCallback(this));
            HttpRequestHelper.request(getActivity(), options);
        }
        return view;
    }

    /**
     * Shared helper for the cases that open a plain WebPageActivity. The address goes under the
     * "url" extra, the same key used by the WebPageActivity and WebPageLandScapeActivity intents
     * built inline below.
     */
    public Intent buildWebIntent(String url) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK ends here. Backing out of the gesture password or salary
        // specification screen therefore stops the chain that started it.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each case either builds this Intent and breaks to the shared gate at the end, or handles
        // the code itself and returns. A case that breaks with intent still null opens nothing.
        Intent intent = null;
        switch (requestCode) {
            // Code 34 is the result of SalarySpecificationActivity, started from cases 200 and
            // 900. With gestures enabled the password screen runs again, and its result comes back
            // under 200, which checks isAgreeEsalary again before loading the salary.
            case 34:
                if (canEnter(requestCode)) {
                    if (AppUtil.isGestureEnabled(getActivity())) {
                        startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 200);
                    } else {
                        openSalaryDetail();
                    }
                }
                return;
            case 100:
                intent = new Intent(getActivity(), WorkOvertimeActivity.class);
                break;
            case 101:
                intent = new Intent(getActivity(), LeaveActivity.class);
                break;
            case 102:
                intent = new Intent(getActivity(), ApplyLeaveActivity.class);
                break;
            case 103:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/OutApplyList.jsp");
                break;
            // Code 200 comes from the gesture password started in cases 34 and 900. Example with
            // gestures on and terms not yet accepted: 900 → password → 200 → specification → 34 →
            // password → 200 → openSalaryDetail, once isAgreeEsalary reports true.
            case 200:
                if (canEnter(requestCode)) {
                    if (AppUtil.isAgreeEsalary(getActivity())) {
                        openSalaryDetail();
                    } else {
                        startActivityForResult(new Intent(getActivity(), SalarySpecificationActivity.class), 34);
                    }
                }
                return;
            case 201:
                intent = new Intent(getActivity(), SalaryReportsActivity.class);
                break;
            case 202:
                intent = new Intent(getActivity(), RepastActivity.class);
                break;
            case 203:
                intent = new Intent(getActivity(), CardApplyActivity.class);
                break;
            case 204:
                intent = new Intent(getActivity(), CrashGiftApplyActivity.class);
                break;
            case 205:
                // Uses the landscape web screen directly instead of buildWebIntent, which always
                // builds a WebPageActivity intent.
                intent = new Intent(getActivity(), WebPageLandScapeActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "IncomeTax/incometaxfirst.jsp");
                break;
            case 300:
                intent = new Intent(getActivity(), EducationScoreActivity.class);
                break;
            case 301:
                intent = new Intent(getActivity(), CcmMainActivity.class);
                break;
            case 302:
                intent = new Intent(getActivity(), DisReportPubActivity.class);
                break;
            case 400:
                intent = new Intent(getActivity(), MemberFundActivity.class);
                break;
            case 402:
                intent = new Intent(getActivity(), ComplainPartyActivity.class);
                // Sends an empty complain type. The key's prefix differs from this app's package
                // name, so copy it exactly if it is reused.
                intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                break;
            case 403:
                intent = new Intent(getActivity(), ActivityPartyRecordActivity.class);
                break;
            case 404:
                intent = new Intent(getActivity(), CommunityActivity.class);
                break;
            case 405:
                intent = new Intent(getActivity(), WomenRecordPartyActivity.class);
                break;
            case 406:
                intent = new Intent(getActivity(), PolicyActivity.class);
                break;
            case 407:
                // A marital status of "1" only shows a notice that married staff may not enter,
                // and its button adds nothing beyond the dialog's own dismissal. Any other value,
                // including null, starts the dating screen, whose RESULT_OK comes back as code 82.
                if ("1".equals(AppUtil.getMaritalStatus(getActivity()))) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("已婚人员勿入！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                } else {
                    startActivityForResult(new Intent(getActivity(), DatingMemberMainActivity.class), 82);
                    return;
                }
                return;
            case 408:
                intent = new Intent(getActivity(), LibraryFirstActivity.class);
                break;
            case 500:
                intent = new Intent(getActivity(), AttendanceActivity.class);
                break;
            case 501:
                intent = new Intent(getActivity(), ChuqinActivity.class);
                break;
            case 502:
                intent = new Intent(getActivity(), CardExceptionApplyHActivity.class);
                break;
            case 503:
                // Codes 503 and 830 both run the same server check before the scanner can open.
                // The case returns because that decision is made later, in the request callback.
                manualSignAbnormal();
                return;
            case 600:
                intent = new Intent(getActivity(), InsuranceActivity.class);
                break;
            case 601:
                intent = new Intent(getActivity(), HealthCheckResultActivity.class);
                break;
            case 602:
                // Employee sex "1" gets a dialog explaining that the record is for female workers
                // and pointing male workers to the maternity insurance filing. intent stays null,
                // so the break that follows opens nothing.
                if ("1".equals(AppUtil.getEmpSex(getActivity()))) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("只针对女职工三期女工备案哦~")
                            .setMessage("如男职工需备案申请时，只需在生育保险备案中申请。流程是：C之家保险医疗--社保自主服务--生育保险备案，上传未就业生育保险备案表及未就业证明即可。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                } else {
                    intent = new Intent(getActivity(), WomenRecordActivity.class);
                }
                break;
            case 603:
                intent = new Intent(getActivity(), SocialSecurityIndexActivity.class);
                break;
            case 703:
                intent = new Intent(getActivity(), VoteActivity.class);
                break;
            case 800:
                intent = new Intent(getActivity(), AffairsAndResActivity.class);
                break;
            case 801:
                intent = new Intent(getActivity(), DormitoryActivity.class);
                break;
            case 802:
                intent = new Intent(getActivity(), ExpressInfoActivity.class);
                break;
            case 803:
                intent = buildWebIntent(Urls.base.getValue() + "main/employeService/fjzs/musicFirst.jsp");
                break;
            case 804:
                intent = new Intent(getActivity(), ContributeIndexActivity.class);
                break;
            case 805:
                intent = new Intent(getActivity(), ProveOpenActivity.class);
                break;
            case 806:
                intent = new Intent(getActivity(), PersonInfoActivity.class);
                break;
            case 807:
                intent = new Intent(getActivity(), InReMattersActivity.class);
                // Cases 807 and 808 open the same activity and differ only in the MainActivity.pos
                // extra: "招募" (recruitment) versus "推荐" (recommendation).
                intent.putExtra("MainActivity.pos", "招募");
                break;
            case 808:
                intent = new Intent(getActivity(), InReMattersActivity.class);
                intent.putExtra("MainActivity.pos", "推荐");
                break;
            case 812:
                intent = new Intent(getActivity(), MovieSignUpActivity.class);
                break;
            // Main salary entry. The gate is checked first. Then the flow goes to the password
            // when gestures are on (result under 200), straight to the salary when the terms are
            // accepted, or otherwise to the terms screen (result under 34).
            case 900:
                if (canEnter(requestCode)) {
                    if (AppUtil.isGestureEnabled(getActivity())) {
                        startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 200);
                    } else if (AppUtil.isAgreeEsalary(getActivity())) {
                        openSalaryDetail();
                    } else {
                        startActivityForResult(new Intent(getActivity(), SalarySpecificationActivity.class), 34);
                    }
                }
                return;
            case 901:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    // After the password the result arrives under 205, which opens the same
                    // incometaxfirst.jsp as this case does without a password.
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 205);
                } else {
                    intent = new Intent(getActivity(), WebPageLandScapeActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "IncomeTax/incometaxfirst.jsp");
                }
                break;
            // Cases 904 to 916 come in pairs: the even code asks for the gesture password with the
            // odd code just below it as request code, and that odd case builds the real intent.
            // Without gestures the even case builds the same intent itself. Case 902 sends its
            // password result to 201 instead, and case 901 sends its result to 205. On the
            // password path intent stays null, so the final gate waits for the returned code.
            case 902:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 201);
                } else {
                    intent = new Intent(getActivity(), SalaryReportsActivity.class);
                }
                break;
            case 903:
                // Reached directly, or from the password screen started by case 904.
                intent = new Intent(getActivity(), CardApplyActivity.class);
                break;
            case 904:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 903);
                } else {
                    intent = new Intent(getActivity(), CardApplyActivity.class);
                }
                break;
            case 905:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "main/salary_day/index.jsp");
                break;
            case 906:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 905);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "main/salary_day/index.jsp");
                }
                break;
            case 907:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "main/salary_day/chargeSearch.jsp");
                break;
            case 908:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 907);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "main/salary_day/chargeSearch.jsp");
                }
                break;
            case 909:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp");
                break;
            case 910:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 909);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp");
                }
                break;
            case 911:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/personalInfo.jsp");
                break;
            case 912:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 911);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + "main/employeService/taiOutsideCadre/personalInfo.jsp");
                }
                break;
            case 913:
                intent = new Intent(getActivity(), WebPageActivity.class);
                // noPrintScreen "Y" goes along with the URL for the promotion records and annual
                // income pages, cases 913 to 916. The non-password branches repeat it, so both
                // paths send the same extras.
                intent.putExtra("noPrintScreen", "Y");
                intent.putExtra("url", Urls.base.getValue() + "main/employeService/promoteRecords.jsp");
                break;
            case 914:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 913);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("noPrintScreen", "Y");
                    intent.putExtra("url", Urls.base.getValue() + "main/employeService/promoteRecords.jsp");
                }
                break;
            case 915:
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                intent.putExtra("url", Urls.base.getValue() + "main/employeService/annuIncome.jsp");
                break;
            case 916:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 915);
                } else {
                    intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("noPrintScreen", "Y");
                    intent.putExtra("url", Urls.base.getValue() + "main/employeService/annuIncome.jsp");
                }
                break;
            case 830:
                manualSignAbnormal();
                return;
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
            case 81:
                intent = new Intent(getActivity(), NoticeActivity.class);
                break;
            // Code 82 is the result of the dating screen started in case 407. After the gate
            // passes, login validity is checked with an UnreadCountListener bound to this
            // fragment. intent stays null, so nothing else opens here.
            case 82:
                if (canEnter(requestCode)) {
                    AppUtil.checkLoginValid(getActivity(), new UnreadCountListener(this));
                }
                break;
            default:
                break;
        }
        // Shared gate: every case that breaks with an intent is checked by canEnter under its own
        // request code, so adding a code to either map restricts it with no change to its case.
        // Cases that return earlier skip this line, and of those only 34, 200 and 900 call
        // canEnter themselves.
        if (intent == null || !canEnter(requestCode)) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Fetches the salary with the hand password held in AppUtil.serverTag. It opens the salary view
     * when signStatus is "1", and the sign-name screen otherwise. A failed request opens nothing.
     */
    private void openSalaryDetail() {
        RequestType requestType = RequestType.GET;
        String url = Urls.querySalaryDetail.getValue();
        // As in manualSignAbnormal, the token goes in as a constructor argument rather than a
        // header.
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        // handPwd is read from AppUtil.serverTag at the moment of the call. This method does not
        // set it.
        params.put("handPwd", AppUtil.serverTag);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中。。。", true, requestType, url,
                params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(final boolean success, final String response, HttpJsonAsyncOptions options) {
                // Response handling is posted to the fragment's handler, so parsing and
                // startActivity run on that handler's Looper, not on whatever thread delivers the
                // callback.
                ApplyMenuFragment.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            JSONObject json = JSON.parseObject(response);
                            JSONObject salaryObj = json.getJSONObject("salary");
                            // The salary object is serialized back to a JSON string because it
                            // travels to the next screen as a String extra.
                            String baseSalaryInfo = JSON.toJSONString(salaryObj);
                            String startDateStr = json.getString("salaryStartDate");
                            String endDateStr = json.getString("salaryEndDate");
                            // signStatus is read from the nested salary object, not from the top
                            // level. Any value other than "1", including a missing one, leads to
                            // the sign-name screen.
                            if ("1".equals(salaryObj.getString("signStatus"))) {
                                Intent intent = new Intent(getActivity(), SalaryActivity.class);
                                // Only SalaryActivity receives the start and end dates. The
                                // sign-name screen below gets just the salary JSON, under a
                                // different key prefix.
                                intent.putExtra("SalaryFragment.SALARYINFO", baseSalaryInfo);
                                intent.putExtra("SalaryFragment.STARTDATESTR", startDateStr);
                                intent.putExtra("SalaryFragment.ENDDATESTR", endDateStr);
                                getActivity().startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), SalarySignNameActivity.class);
                                intent.putExtra("SignNameActivity.SALARYINFO", baseSalaryInfo);
                                getActivity().startActivity(intent);
                            }
                        }
                    }
                });
            }
        });

        // This only issues the request. The choice of screen happens in the posted Runnable above.
        HttpRequestHelper.request(getActivity(), options);
    }
}
