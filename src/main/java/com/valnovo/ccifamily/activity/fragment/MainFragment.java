/*
 * Home screen fragment that shows an advert banner, a grid of menu shortcuts and a pull-to-refresh
 * list of the latest public notices, and routes menu taps to feature screens. A menu key is mapped
 * to a numeric code in menuKeyCodes. openItemByKey checks the login, then the hundreds digit of
 * the code picks a static dispatch method and the last two digits pick the screen inside it. When
 * the user is not logged in, the code becomes the request code for the login screen, and
 * onActivityResult reopens the same feature under that code once the login returns OK. Menus,
 * notices and adverts arrive through HttpRequestHelper callbacks, which fill the shared lists in
 * place and notify their adapters.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.activity.MemberFundActivity;
import com.valnovo.ccifamily.activity.MovieSignUpActivity;
import com.valnovo.ccifamily.activity.NoticeActivity;
import com.valnovo.ccifamily.activity.PaperResearchActivity;
import com.valnovo.ccifamily.activity.PersonInfoActivity;
import com.valnovo.ccifamily.activity.PolicyActivity;
import com.valnovo.ccifamily.activity.ProveOpenActivity;
import com.valnovo.ccifamily.activity.PubNoticeActivity;
import com.valnovo.ccifamily.activity.PubNoticeDetailActivity;
import com.valnovo.ccifamily.activity.RepastActivity;
import com.valnovo.ccifamily.activity.RoadConditionActivity;
import com.valnovo.ccifamily.activity.UserLoginActivity;
import com.valnovo.ccifamily.activity.VoteActivity;
import com.valnovo.ccifamily.activity.WeatherActivity;
import com.valnovo.ccifamily.activity.WomenRecordActivity;
import com.valnovo.ccifamily.activity.WomenRecordPartyActivity;
import com.valnovo.ccifamily.activity.WorkOvertimeActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.MyMenuAdapter;
import com.valnovo.ccifamily.adapter.PubNoticeAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Menu;
import com.valnovo.ccifamily.bean.PubNotice;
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
import com.valnovo.ccifamily.pubModel.bean.Advert;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.util.SystemUtil;
import com.valnovo.ccifamily.util.zxing.activity.CaptureActivity;
import com.valnovo.ccifamily.view.CustomDialog;
import com.valnovo.ccifamily.view.ImageFlow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import app.common.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import com.valnovo.ccifamily.util.CommonUtil;

/**
 * View fields stay null until onCreateView runs. setCityName checks for that, but the other
 * methods assume the view already exists.
 */
public class MainFragment extends BaseFragment {

    /**
     * Four-column grid inside the list header. It is backed by menus through menuAdapter.
     */
    private RecyclerView menuRecyclerView;
    private MyMenuAdapter menuAdapter;

    /**
     * Headers, footer and the notice adapter are attached to the inner noticeListView. That is why
     * its adapter is a HeaderViewListAdapter when showPubNotices unwraps it.
     */
    private PullToRefreshListView pullToRefreshList;
    private ListView noticeListView;

    private TextView moreInfoView;

    /**
     * Both lists are created once and only cleared and refilled afterwards. The adapters hold
     * these same instances, so assigning a new list would leave the adapters showing the old one.
     */
    private List<PubNotice> pubNotices;
    private List<Menu> menus;

    /**
     * Banner at the top of the list header. showTopAdverts fills it and its click callback routes
     * each advert.
     */
    private ImageFlow advertFlow;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment.
     * openSalaryDetail posts its UI work here.
     */
    private Handler handler = new Handler();

    /**
     * Empty marker type. refreshPubNotices only checks whether one was passed, and ends the pull
     * animation only when it was.
     */
    private interface RefreshCallback{

    }

    /**
     * Maps a menu's app path key to its feature code. openItemByKey unboxes the value to int, so a
     * key must be present here before it can be opened.
     */
    Map<String, Integer> menuKeyCodes = new HashMap<String, Integer>();

    // codes only open to employees currently on the job
    private int [] staffCodes = new int[]{834, 833, 832, 831, 830, 812, 811, 808, 807, 806, 804, 803, 602, 502, 407,
            408, 406, 405, 404, 403, 402, 401, 301, 204, 103, 102};
    // codes only open to units where the feature has been rolled out
    private int []promotedCodes = new int[]{602, 502, 204, 102};
    /**
     * Used as sets: each value equals its key and only null checks are made in checkAccess. They
     * are filled from the arrays in onCreateView, and until then every code passes checkAccess.
     */
    private Map<Integer, Integer> staffCodeMap = new HashMap<Integer, Integer>();
    private Map<Integer, Integer> promotedCodeMap = new HashMap<Integer, Integer>();

    /**
     * Top bar controls. topBar's background is retinted by the list touch listener and made
     * visible again on a pull reset.
     */
    private View weatherButton;
    private View scanButton;
    private View searchButton;
    private TextView cityView;
    private RelativeLayout topBar;

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     * Both swipe positions start at zero.
     */
    public MainFragment() {
        getActivity();
        touchDownY = 0.0F;
        touchUpY = 0.0F;
    }


    /**
     * requestCode is a feature code passed to startLoginForResult, or a follow-up code requested
     * after the gesture or salary specification screens. Any result other than RESULT_OK, for
     * example the user backing out, ends the method without opening anything.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //返回不成功
        if (resultCode != Activity.RESULT_OK)
            return;

        // Stays null in cases that start their own screen, show a dialog or make a request. Only a
        // non-null intent reaches the shared checkAccess and startActivity at the end.
        Intent intent = null;
        Log.i("bf---1", "" + requestCode);
        switch (requestCode) {
            case 81:
                intent = new Intent(getActivity(), NoticeActivity.class);
                break;
            // Returned from DatingMemberMainActivity, which cases 407 here and in
            // dispatchPartyItem start under 82. Only checkAccess runs, so a toast may appear but
            // nothing opens.
            case 82:
                checkAccess(requestCode);
                break;
            // Reached after SalarySpecificationActivity returns OK. With gestures enabled the
            // gesture screen is shown under 200. The break inside the inner if keeps
            // openSalaryDetail from also running, because case 200 fetches the detail itself.
            case 34:
                if (checkAccess(requestCode)) {
                    if (AppUtil.isGestureEnabled(getActivity())) {
                        startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 200);
                        break;
                    }
                    openSalaryDetail();
                }
                break;
            // Codes 100 to 808 below match the codes built by the dispatch methods. They arrive
            // after the login screen returns OK and open the same screen the dispatcher would have
            // opened.
            case 400:
                intent = new Intent(getActivity(), MemberFundActivity.class);
                break;
            case 703:
                intent = new Intent(getActivity(), VoteActivity.class);
                break;
            case 812:
                intent = new Intent(getActivity(), MovieSignUpActivity.class);
                break;
            // Same flow as the salary slip. 900 is in neither access list, so checkAccess passes.
            // Gesture enabled leads to 200; otherwise a confirmed specification opens the detail
            // at once, and an unconfirmed one is shown under 34.
            case 900:
                if (checkAccess(requestCode)) {
                    if (AppUtil.isGestureEnabled(getActivity())) {
                        startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 200);
                        break;
                    }
                    if (AppUtil.isAgreeEsalary(getActivity())) {
                        openSalaryDetail();
                    } else {
                        startActivityForResult(new Intent(getActivity(), SalarySpecificationActivity.class), 34);
                    }
                }
                break;
            // With gestures enabled the income tax page is deferred to 205 and opens after the
            // gesture passes. Otherwise it opens now in the landscape web page activity.
            case 901: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 205);
                    break;
                }
                intent = new Intent(getActivity(), WebPageLandScapeActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "IncomeTax/incometaxfirst.jsp", intent, "url");
                break;
            }
            // Gesture enabled: the reports screen is deferred to 201. Otherwise it opens at once.
            case 902:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 201);
                    break;
                }
                intent = new Intent(getActivity(), SalaryReportsActivity.class);
                break;
            case 903:
                intent = new Intent(getActivity(), CardApplyActivity.class);
                break;
            // Gesture enabled: the card application is deferred to 903, which opens it after the
            // gesture.
            case 904:
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 903);
                    break;
                }
                intent = new Intent(getActivity(), CardApplyActivity.class);
                break;
            // Codes 905 to 916 come in pairs. The odd code opens the page directly. The even code
            // one above first shows the gesture screen when enabled, requesting the odd code, so
            // the page opens only after the gesture passes. Example: 906 with gestures on requests
            // 905, and an OK result opens main/salary_day/index.jsp.
            case 905: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/salary_day/index.jsp", intent, "url");
                break;
            }
            case 906: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 905);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/salary_day/index.jsp", intent, "url");
                break;
            }
            case 907: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/salary_day/chargeSearch.jsp", intent, "url");
                break;
            }
            case 908: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 907);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/salary_day/chargeSearch.jsp", intent, "url");
                break;
            }
            case 909: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp", intent, "url");
                break;
            }
            case 910: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 909);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/taiOutsideCadre/subsidyTaxDetail.jsp", intent, "url");
                break;
            }
            case 911: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/taiOutsideCadre/personalInfo.jsp", intent, "url");
                break;
            }
            case 912: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 911);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/taiOutsideCadre/personalInfo.jsp", intent, "url");
                break;
            }
            // 913 to 916 also pass noPrintScreen "Y" to WebPageActivity for the promotion records
            // and annual income pages.
            case 913: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/promoteRecords.jsp", intent, "url");
                break;
            }
            case 914: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 913);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/promoteRecords.jsp", intent, "url");
                break;
            }
            case 915: {
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/annuIncome.jsp", intent, "url");
                break;
            }
            case 916: {
                if (AppUtil.isGestureEnabled(getActivity())) {
                    startActivityForResult(new Intent(getActivity(), GesturePointPasswordActivity.class), 915);
                    break;
                }
                intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("noPrintScreen", "Y");
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "main/employeService/annuIncome.jsp", intent, "url");
                break;
            }
            case 100:
                intent = new Intent(getActivity(), WorkOvertimeActivity.class);
                break;
            case 101:
                intent = new Intent(getActivity(), LeaveActivity.class);
                break;
            case 102:
                intent = new Intent(getActivity(), ApplyLeaveActivity.class);
                break;
            case 103:{
                StringBuilder sb = new StringBuilder();
                // Unlike the putUrlExtra cases, this builder receives the fragment itself and
                // returns the intent.
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/OutApplyList.jsp", this);
                Log.i("url__1",Urls.base.getValue()+"main/employeService/OutApplyList.jsp");
                break;
            }
            // Reached after the gesture screen returns OK. If the
            // specification is still unconfirmed it is shown again under 34, and 34 returns here
            // through the gesture screen when that is enabled. The cycle ends only once the
            // specification is confirmed.
            case 200:
                // 200 is in neither access list, so this checkAccess passes. The branch only
                // decides between fetching the detail and showing the specification.
                if (checkAccess(requestCode)) {
                    if (AppUtil.isAgreeEsalary(getActivity())) {
                        openSalaryDetail();
                    } else {
                        startActivityForResult(new Intent(getActivity(), SalarySpecificationActivity.class), 34);
                    }
                }
                break;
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
            // Reached after the gesture screen requested from 901 or from dispatchSalaryItem case
            // 5, or after a login for 205.
            case 205: {
                intent = new Intent(getActivity(), WebPageLandScapeActivity.class);
                StringBuilder sb = new StringBuilder();
                UiHelper.putUrlExtra(Urls.base, sb, "IncomeTax/incometaxfirst.jsp", intent, "url");
                break;
            }
            case 300:
                intent = new Intent(getActivity(), EducationScoreActivity.class);
                break;
            case 301:
                intent = new Intent(getActivity(), CcmMainActivity.class);
                break;
            case 302:
                intent = new Intent(getActivity(), DisReportPubActivity.class);
                break;
            case 303: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/training_rewardsPunishes/todayCoursewareList.jsp", this);
                break;
            }
            case 402:
                intent = new Intent(getActivity(), ComplainPartyActivity.class);
                // The complaint type extra is passed as an empty string.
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
                // 407 comes back here after a login. A marital status of "1" shows a dialog and
                // opens nothing.
                String marriageStatus = AppUtil.getMaritalStatus(getActivity());
                if ("1".equals(marriageStatus)) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("温馨提示")
                            .setMessage("已婚人员勿入！")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                // Empty listener: pressing the button only closes the dialog.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                    break;
                }
                // Returns at once, so the shared checkAccess at the end does not run for 407. The
                // OK result comes back as 82.
                startActivityForResult(new Intent(getActivity(), DatingMemberMainActivity.class), 82);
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
                // Makes a server request. Its callback decides whether the scanner opens, so
                // intent stays null.
                checkManualSign();
                break;
            case 600:
                intent = new Intent(getActivity(), InsuranceActivity.class);
                break;
            case 601:
                intent = new Intent(getActivity(), HealthCheckResultActivity.class);
                break;
            case 602:
                // A sex value of "1" shows an explanatory dialog instead of the filing screen. Any
                // other value, including null, opens WomenRecordActivity.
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
            case 800:
                intent = new Intent(getActivity(), AffairsAndResActivity.class);
                break;
            case 801:
                intent = new Intent(getActivity(), DormitoryActivity.class);
                break;
            case 802:
                intent = new Intent(getActivity(), ExpressInfoActivity.class);
                break;
            case 803: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/fjzs/musicFirst.jsp", this);
                break;
            }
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
                // 807 and 808 open the same activity and differ only in the MainActivity.pos
                // label.
                intent.putExtra("MainActivity.pos", "招募");
                break;
            case 808:
                intent = new Intent(getActivity(), InReMattersActivity.class);
                intent.putExtra("MainActivity.pos", "推荐");
                break;
            case 830: {
                // Asks the server for the user's verification status. DegreeCheckCallback, given
                // this fragment, handles the reply, so nothing opens here.
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, Urls.queryVerifyStatusByEmpNo.getValue(),
                        null, AppUtil.getToken(getActivity()), new DegreeCheckCallback(this));
                HttpRequestHelper.execute(getActivity(), options);
                break;
            }
            case 831: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/chinaTrustGroupList.jsp", this);
                break;
            }
            case 832: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/leaveOffice/inform.jsp", this);
                break;
            }
            case 833: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/leaveOffice/selfInform.jsp", this);
                break;
            }
            case 834: {
                StringBuilder sb = new StringBuilder();
                intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/confAgree/confAgreeInfoList.jsp", this);
                break;
            }
            // Codes with no case here, such as 401, 504, 505, 702, 704 and 835, open nothing even
            // after a successful login.
            default:
                break;
        }

        // Runs the access rules against the request code. For a code in the staff or promoted
        // lists a refusal shows a toast and the screen stays closed.
        if (intent != null && checkAccess(requestCode)) {
            startActivity(intent);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Sets up the key-to-code table before any view exists, so openItemByKey can resolve keys as
     * soon as menus load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // menus must exist before onCreateView passes it to MyMenuAdapter. In the table below the
        // hundreds digit of a code selects the dispatch method and the last two digits the case
        // inside it, so a new key needs an entry here, a matching dispatch case and usually a
        // matching onActivityResult case.
        menus = new ArrayList<Menu>();
        getActivity();
        //请假
        menuKeyCodes.put("jiaban", 100);
        menuKeyCodes.put("qingjia_banbie", 101);
        menuKeyCodes.put("qingjiashenqing", 102);
        menuKeyCodes.put("waichu", 103);
        //工资
        menuKeyCodes.put("xinzidan", 200);
        menuKeyCodes.put("xinzibaobiao", 201);
        menuKeyCodes.put("cankaxiaofei", 202);
        menuKeyCodes.put("yinhangka", 203);
        menuKeyCodes.put("lijin", 204);
        menuKeyCodes.put("12w_geshui", 205);
        //教育
        menuKeyCodes.put("xuefen", 300);
        menuKeyCodes.put("yunxuetang", 301);
        menuKeyCodes.put("qiandao_baoming", 303);
        // Listed with education but coded 803, so it goes to dispatchAffairsItem case 3 and opens
        // the musicFirst page.
        menuKeyCodes.put("fujinzhisheng", 803);
        menuKeyCodes.put("weixuanshequ", 804);
        //党委
        menuKeyCodes.put("dangfei", 400);
        // 401 gives index 1, which dispatchPartyItem has no case for, so after login nothing
        // opens.
        menuKeyCodes.put("kunnanbangfu", 401);
        menuKeyCodes.put("toushu_jubao", 402);
        menuKeyCodes.put("huodongqianye", 403);
        menuKeyCodes.put("shetuanlianmeng", 404);
        menuKeyCodes.put("sanqi_nvgong", 405);
        menuKeyCodes.put("zhengcexuandao", 406);
        // 407 reaches dispatchPartyItem case 7, which applies the marital status check.
        menuKeyCodes.put("yujian", 407);
        menuKeyCodes.put("tushuguan", 408);
        //考勤
        menuKeyCodes.put("kaoqinbanbie", 500);
        menuKeyCodes.put("chuqingtongji", 501);
        menuKeyCodes.put("signException", 502);
        menuKeyCodes.put("manualSign", 503);
        // 504 and 505 give indexes 4 and 5, which dispatchAttendanceItem does not handle.
        menuKeyCodes.put("mengangchuru", 504);
        menuKeyCodes.put("face", 505);
        //社保
        menuKeyCodes.put("wuxianyijing", 600);
        menuKeyCodes.put("jiankangtijian", 601);
        menuKeyCodes.put("sanqi_beian", 602);
        menuKeyCodes.put("shebaozizhushenqing", 603);
        //服务
        menuKeyCodes.put("diaochawenjuan", 702);
        menuKeyCodes.put("toupiao", 703);
        menuKeyCodes.put("fazhandiaocha", 704);
        //总务
        menuKeyCodes.put("meirimeishi", 800);
        menuKeyCodes.put("zhusu", 801);
        menuKeyCodes.put("kuaidi", 802);

        // 302 opens DisReportPubActivity through dispatchEducationItem case 2.
        menuKeyCodes.put("jiangcheng", 302);
        menuKeyCodes.put("zhengmingkaili", 805);

        menuKeyCodes.put("gerenxinxi", 806);
        menuKeyCodes.put("neibuzhaomu", 807);
        menuKeyCodes.put("neibutuijian", 808);

        menuKeyCodes.put("zilibanli", 833);
        // 830 gives index 30 in dispatchAffairsItem, which makes a verification request instead of
        // opening a screen.
        menuKeyCodes.put("xuelijiaoyan", 830);
        menuKeyCodes.put("xintuofuwu", 831);
        menuKeyCodes.put("cizhishenqing", 832);
        menuKeyCodes.put("baomixieyi", 834);
        // 835 gives index 35, which has no case, so this key opens nothing.
        menuKeyCodes.put("dianzihetong", 835);
    }

    /**
     * Showing or hiding the fragment triggers no reload. Menus are refreshed in onResume instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Builds the screen and then starts the loads: menus, the first page of notices, and adverts
     * from the cache or the server. It also asks MainActivity for the unread count and fills the
     * access maps. The host must be a MainActivity because of the casts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        weatherButton = view.findViewById(R.id.userWeatherBtn);
        cityView = (TextView) view.findViewById(R.id.user_city);
        scanButton = view.findViewById(R.id.scanBtn);
        searchButton = view.findViewById(R.id.searchBtn);
        topBar = (RelativeLayout)view.findViewById(R.id.topbar);

        // The city name comes from shared preferences. With nothing stored the default is an empty
        // string, so the label stays blank until setCityName is called.
        SharedPreferences ndSP = getContext().getSharedPreferences("AppConfig.preference_name",
                Context.MODE_MULTI_PROCESS);
        String userCity = ndSP.getString("com.valnovo.ccifamily.util.AppConfig.user_city", "");
        cityView.setText(userCity);

        // ui事件绑定
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WeatherActivity.class);
                startActivity(intent);
            }
        });

        // Both the city label and the weather button open WeatherActivity.
        weatherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WeatherActivity.class);
                startActivity(intent);
            }
        });

        // Opens the scanner with no request code, so nothing comes back to onActivityResult.
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivity(intent);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search page opens in WebPageActivity through buildWebPageIntent with a fixed
                // absolute address.
                Intent intent = buildWebPageIntent("https://portal.example/cczj/main/personalInfo/searchPerson.jsp");
                startActivity(intent);
            }
        });

        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.topPubnoticeList);

        // Inner ListView of the pull-to-refresh wrapper. Everything list-related below is attached
        // to it.
        noticeListView = pullToRefreshList.getRefreshableView();

        // Each row plays the list_item_bottom_in animation in normal order when the list lays out
        // its children.
        Animation anim = AnimationUtils.loadAnimation(MainFragment.this.getActivity(), R.anim.list_item_bottom_in);
        LayoutAnimationController lac = new LayoutAnimationController(anim);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        noticeListView.setLayoutAnimation(lac);

        pullToRefreshList.setGifView(R.drawable.pulltorefresh_gif);
        pullToRefreshList.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.pulltorefresh_gif));

        // tints the top bar by how far the list was swiped
        noticeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the press and release positions are kept, and the colour is chosen on
                // release.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownY = motionEvent.getY();
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    touchUpY = motionEvent.getY();
                    // The distance is touchDownY - touchUpY in pixels, positive when the finger
                    // moved up. Example: down at 500 and up at 440 gives 60, the first colour. Up
                    // at 350 gives 150, the second. Up at 520 gives -20, and a move of exactly 0
                    // also takes the third branch.
                    if(touchDownY - touchUpY >0 && touchDownY - touchUpY <= 100) {
                        topBar.setBackgroundColor(ContextCompat.getColor(MainFragment.this.getActivity(), R.color.quan_nomal_theme));
                    }else if(touchDownY - touchUpY > 100) {
                        topBar.setBackgroundColor(ContextCompat.getColor(MainFragment.this.getActivity(), R.color.half_normal_theme));
                    }else if(touchUpY - touchDownY >= 0) {
                        topBar.setBackgroundColor(ContextCompat.getColor(MainFragment.this.getActivity(), R.color.tou_ming));
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles item taps.
                return false;
            }
        });

        pullToRefreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                System.out.println("onPullEvent=--------" + state);
                // State names are compared as strings. Only RESET acts, making the top bar visible
                // again; other states just log.
                if (state.toString().equals("PULL_TO_REFRESH")) {
                    System.out.println("隐藏");
                } else if (state.toString().equals("RESET")) {
                    System.out.println("显示");
                    topBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // 加载顶部视图
        View mainHeader = inflater.inflate(R.layout.main_header, noticeListView, false);
        // Added as not selectable so it takes no item clicks. Its row still counts in
        // getHeaderViewsCount, which onItemClick subtracts.
        noticeListView.addHeaderView(mainHeader, null, false);

        // 加载底部视图
        View mainFooter = inflater.inflate(R.layout.main_footer, noticeListView, false);

        // The banner, the menu grid and the "more" link all live inside the list header, not the
        // fragment root.
        advertFlow = (ImageFlow) mainHeader.findViewById(R.id.topAdvView);
        advertFlow.setContext(getActivity().getApplicationContext());
        //设置是否显示标题栏
        advertFlow.isShowTitleBar(true);
        // Header and footer are both added before setAdapter below, which older Android versions
        // require for a ListView.
        noticeListView.addFooterView(mainFooter, null, false);

        moreInfoView = (TextView) mainHeader.findViewById(R.id.moreInfoTxt);
        moreInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainFragment.this.getActivity(), PubNoticeActivity.class);
                // Opens the full notice list with showTitle set to "Y".
                intent.putExtra("showTitle", "Y");
                startActivity(intent);
            }
        });

        // Shares the menus list, so loadWelcomeMenus can refill it and call notifyDataSetChanged
        // to update the grid.
        menuAdapter = new MyMenuAdapter(getActivity(), menus, false, 1);

        menuRecyclerView = (RecyclerView) mainHeader.findViewById(R.id.menu_recycler_view);
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        menuRecyclerView.setAdapter(menuAdapter);

        // onPullDownToRefresh reloads the notices on a pull and passes a callback so the animation
        // is ended. onPullUpToRefresh does nothing.
        pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshPubNotices(new RefreshCallback() {
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // Banner height is three quarters of the smaller screen dimension. Example: 1080 x 1920
        // gives advertWidth 540.0 and advertHeight 960. 540.0 is not greater, so 1080 is chosen,
        // and 1080 / 4 * 3 = 810. Landscape 1920 x 1080 gives 960.0 > 540, so 1080 again and 810.
        int[] xy = CommonUtil.getScreenSize(getActivity());
        float advertWidth = xy[0] / 2.0F;
        int advertHeight = xy[1] / 2;

        ViewGroup.LayoutParams params = advertFlow.getLayoutParams();

        int flowItemHeight = advertWidth > advertHeight ? xy[1] : xy[0];
        // Divides before multiplying, so the remainder is dropped. Example: 1081 / 4 = 270, times
        // 3 is 810.
        flowItemHeight = flowItemHeight / 4 * 3;
        params.height = flowItemHeight;
        advertFlow.setLayoutParams(params);

        pubNotices = new ArrayList<PubNotice>();

        // pubNotices is created just before this adapter takes it. showPubNotices later refills
        // the same list.
        noticeListView.setAdapter(new PubNoticeAdapter(getActivity(), pubNotices));

        advertFlow.setOnItemClickListeners(new ImageFlow.OnItemClickCallback() {
            @Override
            public void click(Context context, int clickIndex, ImageFlow.ImageFlowItem flowItem) {
                String sourceType = flowItem.getSourceType();
                String sourceId = flowItem.getSourceId();
                String linkPath = flowItem.getLinkPath();

                // An advert with a source type is handed to MainActivity.handleAdvertClick along
                // with its id and link path. Only adverts without one fall back to the path field.
                if (sourceType != null) {
                    ((MainActivity) MainFragment.this.getActivity()).handleAdvertClick(sourceType, sourceId, linkPath);
                } else {
                    String path = flowItem.getPath();
                    if (path == null || path.trim().length() <= 0)
                        return;
                    // The path must be "kind|id" with exactly two parts. Example: "pub|123" opens
                    // kind 1 with id "123". "pub|1|2" gives three parts and is ignored. "pub|"
                    // loses its trailing empty string and gives one part, so it is ignored too. An
                    // unknown kind such as "news|5" matches no branch.
                    String paths[] = path.split("\\|");
                    if (paths == null || paths.length != 2)
                        return;
                    if ("pub".equals(paths[0])) {
                        openPubDetail(MainFragment.this, 1, paths[1]);
                    } else if ("shop".equals(paths[0])) {
                        openPubDetail(MainFragment.this, 2, paths[1]);
                    } else if ("wares".equals(paths[0])) {
                        openPubDetail(MainFragment.this, 3, paths[1]);
                    }
                }
            }
        });

        noticeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                Intent intent = new Intent(MainFragment.this.getActivity(), PubNoticeDetailActivity.class);

                // position counts header rows. With one header, tapping the first notice gives
                // position 1 and index 0.
                int headSize = noticeListView.getHeaderViewsCount();
                PubNotice pubNotice = pubNotices.get(position - headSize);

                String formatCreateDate = null;

                // The date is sent as a formatted string. It stays null when the notice has no
                // date or formatting fails.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);

                if (pubNotice.getCreateDate() != null) {
                    try {
                        formatCreateDate = sdf.format(pubNotice.getCreateDate());
                    } catch (Exception e) {
                        // A formatting failure is reported and the detail still opens, with a null
                        // date extra.
                        SystemUtil.reportException(MainFragment.this.getActivity(), e);
                    }
                }

                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.id", pubNotice.getHtmlDocId());
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.title", pubNotice.getHtmlTitle());
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.source", pubNotice.getPublisherDept());
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.date", formatCreateDate);
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.url", pubNotice.getHtmlContentUrl());
                intent.putExtra("com.valnovo.fujinfamily.acitivity.PubNoticeDetailFragment.img_url", pubNotice.getImgUrl());
                startActivity(intent);
            }
        });

        // Menus load here and again in every onResume.
        loadWelcomeMenus();

        // A null callback means this first load ends no pull animation; only a user pull passes
        // one.
        refreshPubNotices(null);

        final String siteNo = AppUtil.getSiteNo(getActivity());

        // Cached banner JSON is used only when it is non-empty and contains "{}" after its first
        // character. Otherwise the server is asked for position "D" adverts for the user's site,
        // and MainFragmentCallback handles the reply.
        final String cachedAdvert = AppUtil.getConfigString(MainActivity.instance, "MainFlowImages");

        if (cachedAdvert != null && !"".equals(cachedAdvert) && cachedAdvert.indexOf("{}") > 0) {
            showTopAdverts(cachedAdvert);
        } else {
            Urls url = Urls.queryAdvertByPosition;
            HashMap query = UiHelper.pairMap("position", "D", "siteNo", siteNo);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url.getValue(),
                    query, new MainFragmentCallback(MainFragment.this));
            HttpRequestHelper.execute(getActivity(), options);
        }
        ((MainActivity) getActivity()).loadUnreadMessageCount();

        // Refilled each time the view is created. A repeated put of the same key just overwrites,
        // so the maps stay the same.
        for(int code: staffCodes) {
            staffCodeMap.put(code, code);
        }
        for(int code: promotedCodes) {
            promotedCodeMap.put(code, code);
        }
        return view;
    }

    @Override
    public void onResume() {
        loadWelcomeMenus();
        super.onResume();
    }

    /**
     * Returns whether code may be opened. A code in promotedCodeMap needs AppUtil.hasTestDept;
     * otherwise a "not rolled out" toast is shown and false is returned. A code in staffCodeMap
     * needs the user not to be resigned; otherwise a toast is shown and false is returned. Any
     * other code is allowed. Example: 204 is in both lists, so a promoted but resigned user is
     * refused. 801 is in neither list and always passes.
     */
    private boolean checkAccess(int code) {
        if (promotedCodeMap.get(code) != null) {
            if (AppUtil.hasTestDept(getActivity())) {
                if (staffCodeMap.get(code) != null) {
                    if (AppUtil.isDisabledUser(getActivity())) {
                        Toast.makeText(getActivity(), "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                Toast.makeText(getActivity(), "暂未推广至贵单位！", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (staffCodeMap.get(code) != null) {
                if (AppUtil.isDisabledUser(getActivity())) {
                    Toast.makeText(getActivity(), "在职员工方可进入哦~", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        // Reached only when a promoted code's unit check fails. Every other path returns earlier.
        return false;
    }

    /**
     * Once AppUtil.checkLoginValid reports back, itemCode / 100 picks the dispatch method and itemCode
     * % 100 the item within it. Example: "tushuguan" is 408, so dispatchPartyItem gets index 8 and
     * opens LibraryFirstActivity. "baomixieyi" is 834 and reaches dispatchAffairsItem with index
     * 34.
     */
    public void openItemByKey(String key) {
        Log.i("getToken----1",""+key);
        // Unboxes the mapped code, so the key must exist in menuKeyCodes.
        final int itemCode = menuKeyCodes.get(key);
            AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                @Override
                public void onResult(int code) {
                    Log.i("getToken----2",""+code);
                    switch (itemCode/100) {
                        case 1:
                            dispatchLeaveItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 2:
                            dispatchSalaryItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 3:
                            dispatchEducationItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 4:
                            dispatchPartyItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 5:
                            dispatchAttendanceItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 6:
                            dispatchInsuranceItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 7:
                            dispatchServiceItem(MainFragment.this, itemCode%100, code);
                            break;
                        case 8:
                            dispatchAffairsItem(MainFragment.this, itemCode%100, code);
                            break;
                        // Codes below 100 or from 900 up are not dispatched from a menu key.
                        default:
                            break;
                    }
                }
            });

    }

    /**
     * Opens WebPageActivity with the given address under the "url" extra.
     */
    public Intent buildWebPageIntent(String url) {
        Intent intent = new Intent(getActivity(), WebPageActivity.class);
        intent.putExtra("url", url);
        return intent;
    }

    /**
     * Fetches page 1 with a page size of 10 using the stored token. On success the list is
     * replaced through showPubNotices. On failure the current notices stay.
     */
    public void refreshPubNotices(final RefreshCallback callback) {

        RequestType type = RequestType.GET;
        String url = Urls.queryGongLatestPubs.getValue();
        String token = AppUtil.getToken(getActivity());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page", 1);
        params.put("pageSize", 10);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, type, url,
                params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {

                // Ends the pull animation before parsing, whether or not the request succeeded.
                if (callback != null) {
                    pullToRefreshList.onRefreshComplete();
                }

                if (success) {
                    showPubNotices(data);
                }
            }
        });

        HttpRequestHelper.execute(getActivity(), options);


    }

    /**
     * May run before onCreateView, hence the null check. The value is then not shown until the
     * view reads preferences.
     */
    public void setCityName(String cityName) {
        if (cityView != null)
            cityView.setText(cityName);
    }

    /**
     * Press and release positions, shared with the list touch listener across events.
     */
    float touchDownY;
    float touchUpY;

    /**
     * Stamps the pull-to-refresh label with the current time in yyyy-MM-dd HH:mm:ss, then replaces
     * the notices from the data field of the response.
     */
    public void showPubNotices(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        ILoadingLayout endLabels = pullToRefreshList.getLoadingLayoutProxy(true, false);

        UiHelper.setLastUpdatedNow(sdf, UiHelper.newBuilderFromString("上次更新:"), endLabels);

        // Cleared before parsing, so a response whose data field is not a JSON array leaves the
        // list empty.
        pubNotices.clear();

        JSONObject jsonObject = JSON
                .parseObject(data);
        Gson gson = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
        String dataStr = jsonObject.getString("data");
        // Only an array-shaped string is parsed. Gson reads its dates in the yyyy-MM-dd'T'HH:mm:ss
        // form.
        if (dataStr != null && dataStr.startsWith("[") && dataStr.endsWith("]")) {
            List<PubNotice> tlist = gson.fromJson(dataStr,
                    new TypeToken<List<PubNotice>>() {
                    }.getType());
            if (tlist != null && !tlist.isEmpty())
                pubNotices.addAll(tlist);
        }

        ((BaseAdapter) ((HeaderViewListAdapter) noticeListView.getAdapter()).getWrappedAdapter())
                .notifyDataSetChanged();
    }

    /**
     * Reads the result array and turns each advert into a banner item. Any parse failure,
     * including a missing result array, is swallowed by the outer catch, and the banner stays as
     * it was.
     */
    public void showTopAdverts(String data) {
        try {
            JSONObject jsonObject = JSON.parseObject(data);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            String advdata = jsonObject.getJSONArray("result").toJSONString();
            List<Advert> tlist = gson.fromJson(advdata,
                    new TypeToken<List<Advert>>() {
                    }.getType());
            ArrayList<ImageFlow.ImageFlowItem> itemList = new ArrayList<ImageFlow.ImageFlowItem>();
            if (tlist != null && tlist.size() > 0) {
                for (Advert t : tlist) {
                    ImageFlow.ImageFlowItem i = new ImageFlow.ImageFlowItem();
                    // The image URL is relative and is prefixed with Urls.baseLoad. A null or
                    // empty URL uses the placeholder drawable.
                    if (t.getImgUrl() != null && !t.getImgUrl().equals(""))
                        i.setUri(Uri.parse(Urls.baseLoad.getValue().concat(t.getImgUrl())));
                    else
                        i.setResourceId(R.drawable.emptyimage_m);
                    i.setImgUrl(t.getImgUrl());
                    i.setSourceType(t.getSourceType());
                    i.setSourceId(t.getSourceId());
                    i.setStaySeconds(t.getStaySeconds());
                    i.setTitle(t.getAdvertTitle());
                    i.setPath(t.getAdvertAndroidPath());
                    i.setLinkPath(t.getLinkPath());
                    itemList.add(i);
                }
            } else {
                // With no adverts the banner shows a single placeholder item with a welcome title,
                // never an empty strip.
                ImageFlow.ImageFlowItem i = new ImageFlow.ImageFlowItem();
                i.setResourceId(R.drawable.emptyimage_m);
                i.setTitle("欢迎来到C之家");
                itemList.add(i);
            }
            try{
                System.out.println("query1");
                advertFlow.setImages(itemList);
                System.out.println("query2");
            }catch (Exception e){
                // A failure inside setImages only shows a toast through MainActivity.instance.
                Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ignore) {
        }
    }

    /**
     * Posts the token to the menu endpoint and, on success, replaces the grid's items with the
     * server list plus a trailing "more" entry.
     */
    private void loadWelcomeMenus() {
        final String token = AppUtil.getToken(getActivity());
        // No request is made without a token or when the token is empty. The grid then keeps
        // whatever it held.
        if (token == null || token.length() == 0)
            return;
        Urls url = Urls.queryWelcomeUserMenus;
        HashMap<String, String> headers = new HashMap<String, String>();
        // headers and params both come from UiHelper.putIntoEmptyMap with the token.
        HashMap params = UiHelper.putIntoEmptyMap(headers, "token", token);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.POST, url.getValue(),
                params, null, headers, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jsonObject = JSON
                            .parseObject(data);
                    List<Menu> tlist = JSON
                            .parseArray(JSON.toJSONString(jsonObject.getJSONArray("menus")),
                                    Menu.class);
                    // Cleared only after a successful reply, so a failed request keeps the
                    // previous grid.
                    if (menus != null && menus.size() > 0)
                        menus.clear();
                    menus.addAll(tlist);
                    // Added last after each successful load, so the grid always ends with the
                    // MoreMenu entry.
                    Menu more = new Menu();
                    more.setImgUrl("jcsc/ccf/menuIcon/link_more.png");
                    more.setMenuName("更多");
                    more.setAppPathKey("MoreMenu");
                    menus.add(more);
                    menuAdapter.notifyDataSetChanged();
                }
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * Asks how many manual sign exceptions the user has this month, then picks a path. A count of
     * 1 shows a confirmation and opens the scanner only on agreement. A count of 2 or more shows a
     * notice and stops. Any other count opens the scanner at once.
     */
    private void checkManualSign() {
        final Urls url = Urls.queryEmpManualSignAbn;
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, url.getValue(),
                null, AppUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String data, HttpJsonAsyncOptions options) {
                if (success) {
                    // getIntValue gives 0 when the field is missing, which takes the final branch.
                    int count = JSON.parseObject(data).getIntValue("exceptCount");
                    if (count == 1) {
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
                    } else if (count >= 2) {
                        new CustomDialog.Builder(getActivity())
                                .setMessage("       您本月已经有二次携带厂牌应刷卡考勤，但仍至一站式手工签卡情形，已经不能再进行手工签卡！")
                                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * Fetches the current salary with the stored token and gesture data. With no salary a toast is
     * shown. A signStatus of "1" opens SalaryActivity with the salary JSON and the period dates.
     * Anything else opens SalarySignNameActivity with only the salary JSON.
     */
    private void openSalaryDetail() {
        RequestType type = RequestType.GET;
        String url = Urls.querySalaryDetail.getValue();
        String token = AppUtil.getToken(getActivity());

        HashMap<String, Object> data = new HashMap<String, Object>();
        // The gesture password held in AppUtil.serverTag is sent along with the request.
        data.put("handPwd", AppUtil.serverTag);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中。。。", true, type, url, data, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(final boolean success, final String data, HttpJsonAsyncOptions options) {
                // The result is handled through handler, so the toast and activity starts run on
                // the thread that owns it, whatever thread delivers the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(data);
                            JSONObject newSalary = jsonObject.getJSONObject("salary");
                            String salaryStartDateStr = jsonObject.getString("salaryStartDate");
                            String salaryEndDateStr = jsonObject.getString("salaryEndDate");

                            if (newSalary == null || "".equals(newSalary)) {
                                Toast.makeText(MainFragment.this.getActivity(), "暂无薪资信息！", Toast.LENGTH_SHORT).show();
                            } else {
                                String salaryInfo = JSON.toJSONString(newSalary);

                                String signStatus = newSalary.getString("signStatus");

                                if ("1".equals(signStatus)) {
                                    Intent intent = new Intent(MainFragment.this.getActivity(), SalaryActivity.class);
                                    intent.putExtra("SalaryFragment.SALARYINFO", salaryInfo);
                                    intent.putExtra("SalaryFragment.STARTDATESTR", salaryStartDateStr);
                                    intent.putExtra("SalaryFragment.ENDDATESTR", salaryEndDateStr);
                                    MainFragment.this.getActivity().startActivity(intent);
                                } else {
                                    Intent intent = new Intent(MainFragment.this.getActivity(), SalarySignNameActivity.class);
                                    intent.putExtra("SignNameActivity.SALARYINFO", salaryInfo);
                                    MainFragment.this.getActivity().startActivity(intent);
                                }
                            }
                        }
                    }
                });
            }
        });
        HttpRequestHelper.execute(getActivity(), options);
    }

    /**
     * Dispatchers are static and act through that. code rebuilds the full feature code from index,
     * for example index 3 gives 103. Without a login the same code is sent to the login screen so
     * onActivityResult can reopen the item.
     */
    static void dispatchLeaveItem(MainFragment that, int index, int login) {
        int code = index + 100;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), WorkOvertimeActivity.class);
                    break;
                case 1:
                    intent = new Intent(that.getActivity(), LeaveActivity.class);
                    break;
                case 2:
                    intent = new Intent(that.getActivity(), ApplyLeaveActivity.class);
                    break;
                case 3:
                    StringBuilder sb = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/employeService/OutApplyList.jsp", that);
                    break;
                default:
                    break;
            }
            // 102 and 103 are staff codes and 102 is also promoted, so those items can be refused
            // here with a toast.
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    /**
     * 200 and 201 go through the specification or gesture screens, 205 through the gesture screen.
     * 202 to 204 open directly, 204 subject to the promoted and staff checks.
     */
    static void dispatchSalaryItem(MainFragment that, int index, int login) {
        int code = index + 200;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    if (that.checkAccess(code)) {
                        // For the salary slip, an unconfirmed specification comes first and
                        // returns as 34. Then the gesture screen is shown if enabled,
                        // returning as 200, where onActivityResult fetches the detail.
                        if (AppUtil.isAgreeEsalary(that.getActivity())) {
                            if (AppUtil.isGestureEnabled(that.getActivity())) {
                                that.startActivityForResult(new Intent(that.getActivity(), GesturePointPasswordActivity.class), 200);
                            } else {
                                that.openSalaryDetail();
                            }
                        } else {
                            that.startActivityForResult(new Intent(that.getActivity(), SalarySpecificationActivity.class),
                                    34);
                        }
                    } break;
                // With gestures enabled the reports screen is started from case 201 in
                // onActivityResult. Only the non-gesture path builds the intent here.
                case 1:
                    if (that.checkAccess(code)) {
                        if (AppUtil.isGestureEnabled(that.getActivity())) {
                            that.startActivityForResult(new Intent(that.getActivity(), GesturePointPasswordActivity.class), 201);
                        } else {
                            intent = new Intent(that.getActivity(), SalaryReportsActivity.class);
                        }
                    } break;
                case 2:
                    intent = new Intent(that.getActivity(), RepastActivity.class);
                    break;
                case 3:
                    intent = new Intent(that.getActivity(), CardApplyActivity.class);
                    break;
                case 4:
                    intent = new Intent(that.getActivity(), CrashGiftApplyActivity.class);
                    break;
                // The income tax page follows the same gesture split and returns as 205.
                case 5:
                    if (that.checkAccess(code)) {
                        if (AppUtil.isGestureEnabled(that.getActivity())) {
                            that.startActivityForResult(new Intent(that.getActivity(), GesturePointPasswordActivity.class), 205);
                        } else {
                            intent = new Intent(that.getActivity(), WebPageLandScapeActivity.class);
                            StringBuilder sb = new StringBuilder();
                            UiHelper.putUrlExtra(Urls.base, sb, "IncomeTax/incometaxfirst.jsp", intent, "url");
                        }
                    } break;
                default:
                    break;
            }
            // Cases that started an activity for result leave intent null and skip this.
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    /**
     * 301 is a staff code, so CcmMainActivity is refused for a resigned user. The other education
     * items always pass.
     */
    static void dispatchEducationItem(MainFragment that, int index, int login) {
        int code = index + 300;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), EducationScoreActivity.class);
                    break;
                case 1:
                    intent = new Intent(that.getActivity(), CcmMainActivity.class);
                    break;
                case 2:
                    intent = new Intent(that.getActivity(), DisReportPubActivity.class);
                    break;
                case 3:
                    StringBuilder sb = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb, "main/training_rewardsPunishes/todayCoursewareList.jsp",that);
                    break;
                default:
                    break;
            }
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    /**
     * Index 1 has no case, so 401 opens nothing. Most party items are staff codes and pass only
     * for a user still on the job.
     */
    static void dispatchPartyItem(MainFragment that, int index, int login) {
        int code = index + 400;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), MemberFundActivity.class);
                    break;
                case 2:
                    intent = new Intent(that.getActivity(), ComplainPartyActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.ComplainPartyActivity.complain_type", "");
                    break;
                case 3:
                    intent = new Intent(that.getActivity(), ActivityPartyRecordActivity.class);
                    break;
                case 4:
                    intent = new Intent(that.getActivity(), CommunityActivity.class);
                    break;
                case 5:
                    intent = new Intent(that.getActivity(), WomenRecordPartyActivity.class);
                    break;
                case 6:
                    intent = new Intent(that.getActivity(), PolicyActivity.class);
                    break;
                case 7:
                    if (login == 1) {
                        // A marital status of "1" shows the dialog and opens nothing. Otherwise
                        // DatingMemberMainActivity is started under 82 and intent stays null.
                        if ("1".equals(AppUtil.getMaritalStatus(that.getActivity()))) {
                            new AlertDialog.Builder(that.getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("已婚人员勿入！")
                                    .setPositiveButton("确定", null).show();
                            break;
                        }
                        that.startActivityForResult(new Intent(that.getActivity(), DatingMemberMainActivity.class),
                                82);
                        break;
                    }
                    intent = new Intent(that.getActivity(), UserLoginActivity.class);
                    that.startActivityForResult(intent, 407);
                    break;
                case 8:
                    intent = new Intent(that.getActivity(), LibraryFirstActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    static void dispatchAttendanceItem(MainFragment that, int index, int login) {
        int code = index + 500;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), AttendanceActivity.class);
                    break;
                case 1:
                    intent = new Intent(that.getActivity(), ChuqinActivity.class);
                    break;
                case 2:
                    intent = new Intent(that.getActivity(), CardExceptionApplyHActivity.class);
                    break;
                case 3:
                    // Requests the exception count. The scanner may open from its callback, and
                    // intent stays null.
                    that.checkManualSign();
                    break;
                default:
                    break;
            }
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    static void dispatchInsuranceItem(MainFragment that, int index, int login) {
        int code = index + 600;
        if (login == 1) {
            Intent intent = null;
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), InsuranceActivity.class);
                    break;
                case 1:
                    intent = new Intent(that.getActivity(), HealthCheckResultActivity.class);
                    break;
                case 2:
                    // A sex value of "1" shows the dialog and WomenRecordTipListener handles its
                    // button. 602 is also a promoted and staff code, so other users can still be
                    // refused at the final check.
                    if ("1".equals(AppUtil.getEmpSex(that.getActivity()))) {
                        new AlertDialog.Builder(that.getActivity())
                                .setTitle("只针对女职工三期女工备案哦~")
                                .setMessage("如男职工需备案申请时，只需在生育保险备案中申请。流程是：C之家保险医疗--社保自主服务--生育保险备案，上传未就业生育保险备案表及未就业证明即可。")
                                .setPositiveButton("确定", new WomenRecordTipListener(that)).show();
                    } else {
                        intent = new Intent(that.getActivity(), WomenRecordActivity.class);
                    }
                    break;
                case 3:
                    intent = new Intent(that.getActivity(), SocialSecurityIndexActivity.class);
                    break;
                default:
                    break;
            }
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }

    /**
     * Codes 800 to 808 map to indexes 0 to 8. Codes 830 to 834 map to indexes 30 to 34; all of
     * those are staff codes except 805.
     */
    static void dispatchAffairsItem(final MainFragment that, int index, int login) {
        int code = index + 800;
        if (login == 1) {
            Intent intent = null;
            Log.i("bf---3", "" + index);
            switch (index) {
                case 0:
                    intent = new Intent(that.getActivity(), AffairsAndResActivity.class);
                    break;
                case 1:
                    intent = new Intent(that.getActivity(), DormitoryActivity.class);
                    break;
                case 2:
                    intent = new Intent(that.getActivity(), ExpressInfoActivity.class);
                    break;
                case 3:
                    StringBuilder sb8 = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb8, "main/employeService/fjzs/musicFirst.jsp", that);
                    break;
                case 4:
                    intent = new Intent(that.getActivity(), ContributeIndexActivity.class);
                    break;
                case 5:
                    intent = new Intent(that.getActivity(), ProveOpenActivity.class);
                    break;
                case 6:
                    intent = new Intent(that.getActivity(), PersonInfoActivity.class);
                    break;
                case 7:
                    intent = new Intent(that.getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos", "招募");
                    break;
                case 8:
                    intent = new Intent(that.getActivity(), InReMattersActivity.class);
                    intent.putExtra("MainActivity.pos", "推荐");
                    break;
                // Sends a verification status request. DegreeCheckCallback decides what follows,
                // so intent stays null.
                case 30: {
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "请稍后", true, RequestType.POST, Urls.queryVerifyStatusByEmpNo.getValue(),
                            null, AppUtil.getToken(that.getActivity()), new DegreeCheckCallback(that));
                    HttpRequestHelper.execute(that.getActivity(), options);
                    break;
                }
                case 31: {
                    StringBuilder sb10 = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb10, "main/employeService/chinaTrustGroupList.jsp", that);
                    break;
                }
                case 32: {
                    StringBuilder sb11 = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb11, "main/employeService/leaveOffice/inform.jsp", that);
                    break;
                }
                case 33: {
                    StringBuilder sb12 = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb12, "main/employeService/leaveOffice/selfInform.jsp", that);
                    break;
                }
                case 34: {
                    StringBuilder sb13 = new StringBuilder();
                    intent = UiHelper.createFragmentIntent(Urls.base, sb13, "main/employeService/confAgree/confAgreeInfoList.jsp", that);
                    break;
                }
                default:
                    break;
            }
            if (intent != null && that.checkAccess(code)) {
                that.startActivity(intent);
            }
        } else {
            that.startLoginForResult(code);
        }
    }


    /**
     * Only voting depends on login, so weather, road conditions and the research page open for
     * anyone. Codes 700 to 703 are in neither access list, so the final checkAccess always passes.
     */
    static void dispatchServiceItem(MainFragment that, int index, int login) {
        int code = index + 700;
        Intent intent;
        switch (index) {
            case 0:
                intent = new Intent(that.getActivity(), WeatherActivity.class);
                break;
            case 1:
                intent = new Intent(that.getActivity(), RoadConditionActivity.class);
                break;
            case 2:
                intent = new Intent(that.getActivity(), PaperResearchActivity.class);
                break;
            case 3:
                // only voting requires a logged-in user
                if (login == 1) {
                    intent = new Intent(that.getActivity(), VoteActivity.class);
                } else {
                    that.startLoginForResult(code);
                    intent = null;
                }
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null && that.checkAccess(code)) {
            that.startActivity(intent);
        }
    }

    /**
     * The feature code is used as the request code, so a successful login returns to
     * onActivityResult under that same code.
     */
    private void startLoginForResult(int resultCode) {
        startActivityForResult(new Intent(getActivity(), UserLoginActivity.class), resultCode);
    }

    /**
     * sourceKind 1, 2 or 3 comes from the advert path prefix pub, shop or wares and selects the
     * lookup endpoint. The id is sent as the only query value, and MainFragmentJumpCallback
     * handles the reply with the same kind.
     */
    static void openPubDetail(final MainFragment activity, final int sourceKind, final String id) {
        String token = AppUtil.getToken(activity.getActivity());
        String url = null;
        if (sourceKind == 1)
            url = Urls.queryPubById.getValue();
        else if (sourceKind == 2)
            url = Urls.queryShopById.getValue();
        else if (sourceKind == 3)
            url = Urls.queryWaresById.getValue();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                url, UiHelper.singletonMap("id", id), null, token,
                new MainFragmentJumpCallback(activity, sourceKind));
        HttpRequestHelper.execute(activity.getActivity(), options);
    }
}
