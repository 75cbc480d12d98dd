/*
 * Shows eight kinds of hardship and care applications as pages of a ViewPager, with two rows of
 * four tabs that select them. loadData sends two POST requests whose replies go to
 * GroupLeaderCallback and DifficultHelpListCallback. createPage builds one page from a list of
 * SuccourApply records and stores it in pages, and PageAdapter serves that array to the pager. Tab
 * taps and swipes call updateTabs, which highlights the current tab and shows or hides the request
 * button. The button and record rows open WebPageActivity with a per-page JSP path, and an OK
 * result under HELPREQUEST triggers loadData again.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.DifficultHelpAllActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.SuccourApplyAdapter;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.SuccourApply;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class DifficultHelpNewFragment extends BaseFragment {

    /**
     * The current item of this pager, 0 to 7, picks the JSP path used by the request button and by
     * record clicks.
     */
    ViewPager pager;

    /**
     * firstTabs selects pages 0 to 3 and secondTabs selects pages 4 to 7, one tab per page in each
     * row.
     */
    private LinearLayout firstTabs, secondTabs;
    private TextView requestButton;

    /**
     * Indexed by page position 0 to 7 and filled only by createPage; a slot stays null until its
     * page has been built.
     */
    View[] pages;
    /**
     * Holds the page position after a swipe, or the tapped tab's child index (0, 2, 4 or 6) after
     * a tab tap; lastSource records which of the two it was.
     */
    int lastTab = -1;
    String lastSource;

    /**
     * Set to "N" in onCreate; while it is "N", updateTabs hides the request button on pages 2 to
     * 7.
     */
    String showAllFlag;

    /**
     * A single request code is shared by the request button, record clicks and openHelpList, so
     * any of those screens returning OK leads to a reload.
     */
    private static final int HELPREQUEST = 18416;

    /**
     * Any result other than RESULT_OK returns at once, before super is called; an OK result under
     * HELPREQUEST re-sends both queries so the pages can reflect the new application.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case HELPREQUEST:
                loadData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * showAllFlag is set here, before onCreateView runs, so the first call to updateTabs already
     * sees "N".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTitle("困難幫扶");
        super.onCreate(savedInstanceState);

        showAllFlag = "N";
    }

    /**
     * Wires the view references and listeners first, then calls loadData last, so the requests
     * start only after every field they might touch has been assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diffhelp_new,
                container, false);

        firstTabs = (LinearLayout) rootView
                .findViewById(R.id.tab_ins);
        secondTabs = (LinearLayout) rootView
                .findViewById(R.id.tab_ins_second);
        pager = rootView.findViewById(R.id.ins_viewPager);
        requestButton = rootView.findViewById(R.id.requestBtn);

        // Eight slots, one per application type; PageAdapter.getCount returns this array's length,
        // so the pager has eight pages.
        pages = new View[8];

        // Maps the current page to a JSP path. Pages 5 and 6 share a path and are told apart only
        // by the param extra; page 6, for example, sends "succourApplyType=6", while every other
        // page sends an empty param.
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                int index = pager.getCurrentItem();
                switch (index) {
                    case 0:
                        url = "main/employeService/helping/dilemmaEmpApply.jsp";
                        break;
                    case 1:
                        url = "main/employeService/helping/linealKinApply.jsp";
                        break;
                    case 2:
                        url = "main/employeService/helping/visitPatientApply.jsp";
                        break;
                    case 3:
                        url = "main/employeService/helping/visitBearing.jsp";
                        break;
                    case 4:
                        url = "main/employeService/helping/linealKinDeathApply.jsp";
                        break;
                    case 5:
                        url = "main/employeService/helping/visitDilemma.jsp";
                        break;
                    case 6:
                        url = "main/employeService/helping/visitDilemma.jsp";
                        break;
                    case 7:
                        url = "main/employeService/helping/marriageWish.jsp";
                        break;
                }

                // The path stays empty only when the current item is outside 0 to 7, and in that
                // case a toast asks the user to choose a type.
                if (!"".equals(url)) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + url);
                    intent.putExtra("param",
                            (pager.getCurrentItem() == 5 || pager.getCurrentItem() == 6) ?
                                    new StringBuilder("succourApplyType=").append(pager.getCurrentItem()).toString() : "");
                    // The launch goes through the hosting activity rather than the fragment, with
                    // HELPREQUEST as the request code.
                    getActivity().startActivityForResult(intent, HELPREQUEST);
                } else {
                    Toast.makeText(getActivity(), "請選擇申請類型", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only onPageSelected acts: a swipe recolors the tabs, updates the button, and records the
        // new page as lastTab.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
                lastSource = "scrolltab";
                lastTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // i runs 0 to 3 and tabIndex takes the child positions 0, 2, 4 and 6. tabIndex / 2 gives
        // page 0 to 3 for the first row, plus 4 for the second; for i = 2, child 4 selects page 2
        // or page 6.
        for (int i = 0; i < 4; i++) {
            final int tabIndex = i * 2;
            firstTabs.getChildAt(tabIndex).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem is called with smooth scrolling, and updateTabs is then
                    // called directly with the same page.
                    pager.setCurrentItem(tabIndex / 2, true);
                    updateTabs(tabIndex / 2);
                    lastSource = "onetab";
                    lastTab = tabIndex;
                }
            });

            secondTabs.getChildAt(tabIndex).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(tabIndex / 2 + 4, true);
                    updateTabs(tabIndex / 2 + 4);
                    lastSource = "twotab";
                    lastTab = tabIndex;
                }
            });
        }

        loadData();
        return rootView;
    }

    /**
     * Appends a centered grey "no data" line across the full width to the parent; createPage uses
     * it when a page has no records.
     */
    public void addEmptyView(LinearLayout parent) {
        TextView empty = new TextView(getActivity());
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        empty.setTextColor(getResources().getColor(R.color.grey_6));
        empty.setGravity(Gravity.CENTER);
        empty.setTextSize(17);
        empty.setText("暫無數據");

        parent.addView(empty);
    }

    /**
     * pageIndex must be 0 to 7 for the view to be stored in pages, and result may be null or
     * empty, in which case a placeholder is shown instead of the record list. The page is inflated
     * with pager as parent only to resolve its layout params; it is not attached here.
     */
    public void createPage(final int pageIndex, final List<SuccourApply> result) {
        View pageView = LayoutInflater.from(getActivity())
                .inflate(R.layout.view_page_difhelp_item, pager, false);

        LinearLayout datalayout = pageView.findViewById(R.id.mybangfu);
        ListViewForScrollView difhelp_listview = pageView.findViewById(R.id.difhelp_listview);
        ListViewForScrollView difhelppolicy_listview = pageView.findViewById(R.id.difhelppolicy_listview);
        TextView apply_condition = pageView.findViewById(R.id.apply_condition);
        TextView apply_price = pageView.findViewById(R.id.apply_price);
        TextView shuoming = pageView.findViewById(R.id.shuoming);
        TextView shuomingtwo = pageView.findViewById(R.id.shuomingtwo);
        TextView look_all = pageView.findViewById(R.id.look_all);
        // Maps the page to a type string for DifficultHelpAllActivity. Pages 0 to 2 send index +
        // 1, page 3 sends "8", and pages 4 to 7 send their own index; page 3, for example, passes
        // "8".
        look_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageIndex == 0) {
                    openHelpList(DifficultHelpNewFragment.this, "1");
                } else if (pageIndex == 1) {
                    openHelpList(DifficultHelpNewFragment.this, "2");
                } else if (pageIndex == 2) {
                    openHelpList(DifficultHelpNewFragment.this, "3");
                } else if (pageIndex == 3) {
                    openHelpList(DifficultHelpNewFragment.this, "8");
                } else if (pageIndex == 4) {
                    openHelpList(DifficultHelpNewFragment.this, "4");
                } else if (pageIndex == 5) {
                    openHelpList(DifficultHelpNewFragment.this, "5");
                } else if (pageIndex == 6) {
                    openHelpList(DifficultHelpNewFragment.this, "6");
                } else if (pageIndex == 7) {
                    openHelpList(DifficultHelpNewFragment.this, "7");
                }
            }
        });
        // The second note is hidden for all eight pages, and nothing in this class shows it again.
        shuomingtwo.setVisibility(View.GONE);

        // Every branch has the same shape: a record list or the placeholder, three fixed texts, a
        // fixed list of required documents through ConditionAdapter, and finally storing the view
        // in its slot.
        if (pageIndex == 0) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，只可申請一次(往年已獲救助者原則上不再申請)");
            apply_condition.setText("員工因患重大疾病導致家庭困難，近一年內自費醫療金額超過1萬元");
            apply_price.setText("5000-30000元（具體救助金額按自付費用及疾病嚴重程度為標準）");

            List<ApplyCondition> difficultHelp_policy = new ArrayList<>();
            difficultHelp_policy.add(new ApplyCondition("1.病歷(如在治療中可提供影本影本並蓋章有效)；"));
            difficultHelp_policy.add(new ApplyCondition("2.醫院診斷證明(原件)；"));
            difficultHelp_policy.add(new ApplyCondition("3.自費醫療費用發票(原件，如是影本需加蓋醫院公章)及醫療費用清單（影本）；"));
            difficultHelp_policy.add(new ApplyCondition("4.員工本人身份證。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), difficultHelp_policy));
            pages[0] = pageView;
        } else if (pageIndex == 1) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，只可申請一次(往年已獲救助者原則上不再申請)");
            apply_condition.setText("員工直系親屬(父母、子女、配偶)因重大疾病導致家庭困難，近1年內自費醫療費用超過1萬元");
            apply_price.setText("3000-15000元（具體救助金額按付費用及疾病嚴重程為標準）");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.病歷(如在治療中可提供影本並蓋章有效) ；"));
            conditions.add(new ApplyCondition("2.醫院診斷證明(原件) ；"));
            conditions.add(new ApplyCondition("3.自費醫療費用發票(原件，如是影本需加蓋醫院公章)及醫療費用清單（影本）；"));
            conditions.add(new ApplyCondition("4.親屬關係證明（家庭戶口本影本或村/居委出具的親屬關係證明）；"));
            conditions.add(new ApplyCondition("5.員工本人身份證；"));

            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[1] = pageView;
        } else if (pageIndex == 2) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，只可申請一次(工傷除外，可申請兩次)");
            apply_condition.setText("員工因生病及傷害等原因住院治療");
            apply_price.setText("300元");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.員工住院證或醫院確診證明影本；"));
            conditions.add(new ApplyCondition("2.禮品發票（發票抬頭：示例企業職工聯誼會\n納稅人識別號：000000000000000000\n 位址、電話   ：示例省示例市示例區   000-0000000\n  開戶行及帳號：  示例銀行示例支行 00000000000000000000\n）；"));
            conditions.add(new ApplyCondition("3.探視照片（含禮品）（並回傳對應郵箱（union-office@mail.example 張三）"));
            conditions.add(new ApplyCondition("4.依照集團要求，請在探視後三天內提交申請，過期不予進行結報。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[2] = pageView;
        } else if (pageIndex == 3) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，一年內只可申請一次");
            apply_condition.setText("員工生育住院");
            apply_price.setText("300元");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.員工住院證或醫院確診證明影本 ； "));
            conditions.add(new ApplyCondition("2.禮品發票（發票抬頭：示例企業職工聯誼會\n納稅人識別號：000000000000000000\n 位址、電話   ：示例省示例市示例區   000-0000000\n  開戶行及帳號：  示例銀行示例支行 00000000000000000000\n）；"));
            conditions.add(new ApplyCondition("3.探視照片（含禮品）（並回傳對應郵箱（union-office@mail.example 張三）；"));
            conditions.add(new ApplyCondition("4.依照集團要求，請在探視後三天內提交申請，過期不予進行結報。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[3] = pageView;
        } else if (pageIndex == 4) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，一年內只可申請一次");
            apply_condition.setText("直系親屬（父母、配偶、子女）去世慰問");
            apply_price.setText("300元");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.直系親屬去世證明及與員工關係證明； "));
            conditions.add(new ApplyCondition("2.禮品發票（禮品必須是花藍且票據為增值稅發票）\n（發票抬頭：示例企業職工聯誼會\n納稅人識別號：000000000000000000\n 位址、電話   ：示例省示例市示例區   000-0000000\n  開戶行及帳號：  示例銀行示例支行 00000000000000000000\n）；"));
            conditions.add(new ApplyCondition("3.依照集團要求，請在慰問後三天內提交申請，過期不予進行結報。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[4] = pageView;
        } else if (pageIndex == 5) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，一年內只可申請一次");
            apply_condition.setText("員工因患重大疾病已申請特困救助者，工會篩選適合走訪家庭者");
            apply_price.setText("300元");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.已結案的特困員工救助申請簽核檔； "));
            conditions.add(new ApplyCondition("2.走訪禮品發票（發票抬頭：示例企業職工聯誼會\n納稅人識別號：000000000000000000\n 位址、電話   ：示例省示例市示例區   000-0000000\n  開戶行及帳號：  示例銀行示例支行 00000000000000000000\n）；"));
            conditions.add(new ApplyCondition("3.員工親屬簽收表、走訪現場照片；"));
            conditions.add(new ApplyCondition("4.依照集團要求，請在走訪後三天內提交申請，過期不予進行結報。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[5] = pageView;
        } else if (pageIndex == 6) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，一年內只可申請一次");
            apply_condition.setText("員工直系親屬因患重大疾病已申請救助者，工會篩選適合走訪家庭者");
            apply_price.setText("300元");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.已結案的員工直系親屬救助申請簽核檔； "));
            conditions.add(new ApplyCondition("2.走訪禮品發票（發票抬頭：示例企業職工聯誼會\n納稅人識別號：000000000000000000\n 位址、電話   ：示例省示例市示例區   000-0000000\n  開戶行及帳號：  示例銀行示例支行 00000000000000000000\n）；"));
            conditions.add(new ApplyCondition("3.員工親屬簽收表、走訪現場照片；"));
            conditions.add(new ApplyCondition("4.依照集團要求，請在走訪後三天內提交申請，過期不予進行結報。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[6] = pageView;
        } else if (pageIndex == 7) {
            if (result != null && result.size() > 0) {
                difhelp_listview.setAdapter(new SuccourApplyAdapter(getActivity(), result));
            } else {
                addEmptyView(datalayout);
            }

            shuoming.setText("凡符合以上條件者，夫妻雙方都為公司員工者只可申請一份祝福禮品");
            apply_condition.setText("年資滿3年並領證兩月內新婚員工");
            apply_price.setText("領取特定禮品");

            List<ApplyCondition> conditions = new ArrayList<>();
            conditions.add(new ApplyCondition("1.結婚證影本；"));
            conditions.add(new ApplyCondition("2.員工廠牌影本；"));
            conditions.add(new ApplyCondition("3.朋友圈截圖（並回傳對應郵箱（union-office@mail.example 張三）；"));
            conditions.add(new ApplyCondition("4.小組長至園區工會領取禮品後，必須二天內提交申請，逾期收回禮品。"));
            difhelppolicy_listview.setAdapter(new ConditionAdapter(getActivity(), conditions));
            pages[7] = pageView;
        }

        // This listener is attached even when no adapter was set, but rows exist to click only
        // when result was non-empty, so result.get(pos) always has a record.
        difhelp_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                String url = "";
                // The JSP path comes from the pager's current item, while the record id comes from
                // the result list of this page, captured when the page was built.
                int index = pager.getCurrentItem();
                switch (index) {
                    case 0:
                        url = "main/employeService/helping/dilemmaEmpApply.jsp";
                        break;
                    case 1:
                        url = "main/employeService/helping/linealKinApply.jsp";
                        break;
                    case 2:
                        url = "main/employeService/helping/visitPatientApply.jsp";
                        break;
                    case 3:
                        url = "main/employeService/helping/visitBearing.jsp";
                        break;
                    case 4:
                        url = "main/employeService/helping/linealKinDeathApply.jsp";
                        break;
                    case 5:
                        url = "main/employeService/helping/visitDilemma.jsp";
                        break;
                    case 6:
                        url = "main/employeService/helping/visitDilemma.jsp";
                        break;
                    case 7:
                        url = "main/employeService/helping/marriageWish.jsp";
                        break;
                }

                if (!"".equals(url)) {
                    Intent intent = new Intent(getActivity(), WebPageActivity.class);
                    intent.putExtra("url", Urls.base.getValue() + url);
                    // Pages 5 and 6 append the type to the record id, giving for example
                    // "succourApplyId=<id>&succourApplyType=5"; other pages send only the id.
                    intent.putExtra("param",
                            (pager.getCurrentItem() == 5 || pager.getCurrentItem() == 6) ?
                                    new StringBuilder("succourApplyId=").append(result.get(pos).getSuccourApplyId()).append("&succourApplyType=")
                                            .append(pager.getCurrentItem()).toString() :
                                    new StringBuilder("succourApplyId=").append(result.get(pos).getSuccourApplyId()).toString());
                    getActivity().startActivityForResult(intent, HELPREQUEST);
                }
            }
        });
    }

    /**
     * The launch is made through the fragment's own startActivityForResult, so the result comes
     * back to this fragment's onActivityResult with HELPREQUEST.
     */
    static void openHelpList(DifficultHelpNewFragment diffhelpfragment, String type) {
        Intent intent = new Intent(diffhelpfragment.getActivity(), DifficultHelpAllActivity.class);
        intent.putExtra("com.valnovo.ccifamily.activity.fragment.DifficultHelpAllFragment.Type", type);
        diffhelpfragment.startActivityForResult(intent, HELPREQUEST);
    }

    /**
     * Sends two POST requests, each passing the token from AppUtil.getToken. The first has an
     * empty message string and the second passes a loading message; each reply goes to a callback
     * that holds this fragment.
     */
    public void loadData() {
        String url = AppUtil.getToken(getActivity());
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(
                true, "", true, RequestType.POST, Urls.queryLoginUserActor
                .getValue(), url, new GroupLeaderCallback(this)));

        String url2 = AppUtil.getToken(getActivity());
        HttpRequestHelper.sendRequest(getActivity(), new HttpJsonAsyncOptions(
                true, "信息加載中", true, RequestType.POST, Urls.querySucApplyByEmp
                .getValue(), url2, new DifficultHelpListCallback(this)));
    }

    /**
     * For tabIndex 0 or 1 the button is always visible. For 2 to 7 it is hidden while showAllFlag
     * is "N"; for example, tabIndex 3 with "N" gives GONE. One tab is colored with the theme color
     * and the rest black, and an index outside 0 to 7 leaves every tab black.
     */
    public void updateTabs(int tabIndex) {
        int tabCount = firstTabs.getChildCount();
        if (tabIndex > 1 && "N".equals(showAllFlag)) {
            requestButton.setVisibility(View.GONE);
        } else {
            requestButton.setVisibility(View.VISIBLE);
        }

        // Tab text views sit at even child positions of each row
        for (int i = 0; i < 8; i++) {
            TextView tab;
            if (i < 4) {
                // Each row must have children at positions 0, 2, 4 and 6 that are TextViews, or
                // the cast or the setTextColor call fails.
                tab = (TextView) firstTabs.getChildAt(i * 2);
            } else {
                tab = (TextView) secondTabs.getChildAt((i - 4) * 2);
            }

            if (i == tabIndex) {
                tab.setTextColor(getResources().getColor(R.color.normal_theme));
            } else {
                tab.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Serves pre-built views rather than creating them: instantiateItem adds the stored view back
     * into the pager and destroyItem removes it, so a page keeps its state across visits. Every
     * slot must hold a view before the pager asks for that position.
     */
    class PageAdapter extends PagerAdapter {
        private View[] views;

        public PageAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views[position]);
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views[position]);
            return views[position];
        }

        /**
         * The key object returned by instantiateItem is the page view itself, so identity
         * comparison is enough.
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Renders each ApplyCondition as one row of list_apply_condition. Resource id 0 is passed to
     * super because getView inflates its own layout. A recycled row reuses its tagged ViewHolder
     * instead of calling findViewById again.
     */
    public class ConditionAdapter extends ArrayAdapter<ApplyCondition> {

        private ViewHolder holder;

        public ConditionAdapter(Context context, List<ApplyCondition> conditions) {
            super(context, 0, conditions);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.list_apply_condition, null);
                holder.conditionText = (TextView) convertView
                        .findViewById(R.id.apply_condition);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ApplyCondition item = getItem(position);
            // A null text is shown as an empty string so the row still renders.
            holder.conditionText.setText(item.getText() == null ? "" : item
                    .getText());
            return convertView;
        }

        class ViewHolder {
            public TextView conditionText;
        }
    }

    /**
     * Holds one line of a required-documents list; toString returns the same text, which is what
     * ArrayAdapter's default rendering would display.
     */
    public class ApplyCondition {
        private String text;

        ApplyCondition(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
