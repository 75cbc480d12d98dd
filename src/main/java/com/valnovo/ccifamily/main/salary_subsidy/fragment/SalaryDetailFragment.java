/*
 * Shows one category of monthly pay detail in a single list. onCreate reads year, month, a
 * condition code and an optional title from the fragment arguments. When there is no title but
 * there is a condition, it queries a column description whose reply goes to
 * ColumnDescTitleCallback. onCreateView inflates the list, adds an empty-state label, then maps
 * the condition to one endpoint and body: overtime, attendance, leave, dormitory, meal card, or
 * the default pay-plus query. Each request gets a callback holding this fragment, and the inner
 * adapters read the fragment's list fields, so callbacks and adapters share that state.
 */
package com.valnovo.ccifamily.main.salary_subsidy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Atteemployment;
import com.valnovo.ccifamily.bean.Dormitory;
import com.valnovo.ccifamily.bean.EcardPosRecord;
import com.valnovo.ccifamily.bean.EcardPosXfdataByDay;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LavDetail;
import com.valnovo.ccifamily.bean.OmsList90Days;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WagesPlus;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.view.ListViewForScrollView;
import app.common.UiHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import com.valnovo.ccifamily.util.CommonUtil;

public class SalaryDetailFragment extends BaseFragment {
    /**
     * Year and month arrive as strings and most branches of onCreateView parse them with
     * Integer.parseInt, so there they must be numeric or a NumberFormatException is thrown.
     */
    private String year;
    private String month;
    private String titleName;
    /**
     * Condition code from the arguments. It chooses the request in onCreateView and the row format
     * in CardAdapter. When it is null or empty, no request is sent at all.
     */
    String condition;
    ListView listView;
    /**
     * Each adapter reads its paired list field on every call, so whatever is in the field at that
     * moment is what the list shows.
     */
    WagesPlusAdapter wagesPlusAdapter;
    List<WagesPlus> wagesPlusList;

    CardAdapter cardAdapter;
    List<Atteemployment> attendanceList;

    DormitoryAdapter dormitoryAdapter;
    List<Dormitory> dormitoryList;

    /**
     * Day-grouped meal-card records. Unlike the other lists it has no adapter field, because
     * EcardPosDayAdapter takes its list in the constructor.
     */
    List<EcardPosXfdataByDay> ecardPosDayList;

    LavAdapter lavAdapter;
    List<LavDetail> lavDetailList;

    OmsAdapter omsAdapter;
    List<OmsList90Days> omsList;

    /**
     * These are looked up in onCreateView, so both are null before the view exists.
     */
    LinearLayout totalMoneyLayout;
    TextView totalAmountView;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adapters and lists are created here, ahead of onCreateView, where the requests are sent.
        super.onCreate(savedInstanceState);
        wagesPlusAdapter = new WagesPlusAdapter();
        omsAdapter = new OmsAdapter();
        cardAdapter = new CardAdapter();
        dormitoryAdapter = new DormitoryAdapter();
        lavAdapter = new LavAdapter();
        wagesPlusList = new ArrayList<>();
        omsList = new ArrayList<>();
        dormitoryList = new ArrayList<>();
        attendanceList = new ArrayList<>();
        ecardPosDayList = new ArrayList<>();
        new ArrayList<>();
        // getArguments() must return a Bundle; a fragment created without arguments fails here
        // with a NullPointerException.
        year = getArguments().getString("SalaryDetailFragment.Year");
        month = getArguments().getString("SalaryDetailFragment.Month");
        condition = getArguments().getString("SalaryDetailFragment.Condition");

        titleName = getArguments().getString("SalaryDetailFragment.TitleName");
        // Title precedence: an explicit title wins. Otherwise a non-empty condition triggers a
        // server lookup. The fixed default title applies only when both are missing.
        if (titleName != null && !"".equals(titleName)) {
            getActivity().setTitle(titleName);
        }else{
            if( condition !=null && !"".equals(condition) ){
                Log.i("ly-3--condition--if","if");
                // Body for the column-description query: the HR_WAGES_PLUS_CATEGORY table and its
                // MAIN_CATEGORY_NO column. The reply goes to ColumnDescTitleCallback together with
                // this fragment.
                HashMap<String,Object> map_t = new HashMap<>();
                map_t.put("tableName","HR_WAGES_PLUS_CATEGORY");
                map_t.put("columnName","MAIN_CATEGORY_NO");
                HttpRequestHelper.executeRequest(getActivity(), new HttpJsonAsyncOptions(true, "查询中", true, RequestType.POST,
                        Urls.queryColumnDesc.getValue(), map_t, AppUtil.getToken(getActivity()),
                        new ColumnDescTitleCallback(SalaryDetailFragment.this)));
            }else{
                getActivity().setTitle("薪资细项");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.salary_detail_fragment, container, false);
        listView = (ListView)view.findViewById(R.id.listview);
        totalMoneyLayout = (LinearLayout)view.findViewById(R.id.total_money);
        totalAmountView = (TextView)view.findViewById(R.id.jin_e_total);


        // The empty-state label is built in code and added to the list's parent, because
        // setEmptyView only shows a view that is already in the hierarchy.
        TextView emptyTextView = new TextView(getActivity());
        emptyTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyTextView.setTextColor(getResources().getColor(R.color.grey_8));
        emptyTextView.setTextSize(18f);
        emptyTextView.setText("暂无薪资细项");
        emptyTextView.setBackgroundColor(getResources().getColor(R.color.white));
        emptyTextView.setGravity(Gravity.CENTER);
        ((ViewGroup)listView.getParent()).addView(emptyTextView);
        // AdapterView shows this label while the adapter is missing or empty. That covers both a
        // reply with no rows and the time before any reply arrives.
        listView.setEmptyView(emptyTextView);

        //这里用httpasync任务
        //总加班费，考勤次数，出入卡次数
        Log.i("yl-3---queryW__ct_aa",""+condition);
        // No condition means no request, which leaves the list empty under the label.
        if( condition != null && !"".equals(condition)  ) {
            Log.i("yl-3---queryW__ct",""+condition);
            // Codes 1, 2 and 3 are the overtime types. The code itself is sent as typeNo, and the
            // reply goes to OmsListCallback.
            if ("1".equals(condition) || "2".equals(condition) || "3".equals(condition)) {
                String save0 = Urls.queryOverWorks.getValue();
                String token0 = AppUtil.getToken(getActivity());
                JSONObject j0 = new JSONObject();
                j0.put("year", Integer.parseInt(year));
                j0.put("month", Integer.parseInt(month));
                j0.put("typeNo", condition);
                // This overload is given a null map and a JSONObject body, while the attendance,
                // leave and dormitory branches pass a HashMap. Here and in those branches, year
                // and month go out as integers.
                HttpJsonAsyncOptions options0 = new HttpJsonAsyncOptions
                        (true, "查询中", false, RequestType.POST, save0, null, j0, token0, new OmsListCallback(SalaryDetailFragment.this));
                HttpRequestHelper.executeRequest(getActivity(), options0);
            } else if ("Q".equals(condition) || "TS".equals(condition) || "CARD".equals(condition)) {
                // Q, TS and CARD share one callback and one body and differ only in URL. The empty
                // string is always replaced, because one of the three inner tests matches.
                String save = "";
                if ("Q".equals(condition)) {
                    save = Urls.queryNoWorks.getValue();
                } else if ("TS".equals(condition)) {
                    save = Urls.queryDelayAndLeave.getValue();
                } else if ("CARD".equals(condition)) {
                    save = Urls.queryCardException.getValue();
                }
                String token3 = AppUtil.getToken(getActivity());

                HashMap<String,Object> j = new HashMap<>();
                j.put("year",Integer.parseInt(year));
                j.put("month",Integer.parseInt(month));
                HttpJsonAsyncOptions options3 = new HttpJsonAsyncOptions
                        (true, "查询中", false, RequestType.POST, save, j, token3,
                                new AtteemploymentCallback(SalaryDetailFragment.this));

                HttpRequestHelper.executeRequest(getActivity(), options3);
            } else if ("Y".equals(condition) || "X".equals(condition) || "O".equals(condition)) {
                String save0 = Urls.queryLeaves.getValue();
                String token0 = AppUtil.getToken(getActivity());
                HashMap<String,Object> j = new HashMap<>();
                j.put("year",Integer.parseInt(year));
                j.put("month",Integer.parseInt(month));
                j.put("typeNo",condition);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中",
                                                      false, RequestType.POST, save0,
                                                j, token0, new LavDetailCallback(SalaryDetailFragment.this));
                HttpRequestHelper.executeRequest(getActivity(), options);
            }else if("ACCOM".equals(condition)){//住宿
                String sArr0 =	Urls.queryDormitoryByEmpNoAndMonth.getValue();
                String token = AppUtil.getToken(getActivity());


                HashMap<String,Object> j = new HashMap<>();
                j.put("year",Integer.parseInt(year));
                j.put("month",Integer.parseInt(month));

                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST,sArr0,j,token,new DormitoryCallback(SalaryDetailFragment.this));
                HttpRequestHelper.executeRequest(getActivity(), options);
            }else if("FOOD".equals(condition)){//饭卡
                Log.i("yl-3--endDate-1_queryP","queryPosXfdataBy");
                // The meal-card query sends a date range instead of year and month. startDate is
                // built from year, month and "/01" through UiHelper.appendTwo, and the end of the
                // range is derived below from the first day of the next month.
                String sArr1 =	Urls.queryPosXfdataByEmpNoAndDStartDateAndEndDateForDetail.getValue();
                String token = AppUtil.getToken(getActivity());
                String startDate = UiHelper.appendTwo(new StringBuilder().append(year).append("/"),month,"/01");

                String endDate = "";
                // The next month is zero-padded below 10. Month "03" gives 4 and "year/04/01";
                // month "11" gives 12 and "year/12/01". Month "12" gives 13 and "year/13/01",
                // which the lenient SimpleDateFormat parses as January of the following year.
                Integer mon_e = Integer.parseInt(month) + 1;
                if( mon_e < 10 ){
                    endDate = year + "/0"+mon_e+"/01";
                }else{
                    endDate = year + "/"+mon_e+"/01";
                }
                SimpleDateFormat sf1 = new SimpleDateFormat("yyyy/MM/dd");
                Date date = new Date();
                Log.i("yl-3--endDate-1a",date.toString());
                Log.i("yl-3--endDate-1b",endDate.toString());
                try {
                    Log.i("yl-3--endDate",endDate);
                    date = sf1.parse(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Log.i("yl-3--endDate-2","----------2-----------");
                // Setting DAY_OF_MONTH to 1 - 1 = 0 on the lenient Calendar rolls back one day.
                // The first of April becomes the last of March, and the first of the month after
                // December becomes the last of December.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // last day of the requested month
                cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DATE))-1);
                String strendDate = sf1.format(cal.getTime());
                //下面需要注意java的hashMap key中是对大小写敏感的
                HashMap j = UiHelper.pairMap("startDateStr",startDate,"endDateStr",strendDate);
                HttpJsonAsyncOptions options0 = new HttpJsonAsyncOptions(true, "查询中", false, RequestType.POST,sArr1,j,token,new SalaryDetailDaysCallback(SalaryDetailFragment.this));
                HttpRequestHelper.executeRequest(getActivity(), options0);
            }else{
                //加项明细queryWagesPlus
                Log.i("yl-3---queryW","queryWagesPlus");
                // Every condition not matched above falls through to the pay-plus query, so an
                // unknown code still sends a request.
                String sArr =	Urls.queryWagesPlus.getValue();
                String token = AppUtil.getToken(getActivity());


                JSONObject j = new JSONObject();
                Log.i("yl-3---queryW__mm__111",""+month);
                // The month key is yyyyMM: the pay-item buttons pass it whole as Month, the others
                // pass Year and a two-digit Month, which are joined with no separator.
                j.put("month", month.length() == 6 ? month : year + month );
                // Besides the yyyyMM month, the body carries the raw condition and carries
                // AppUtil.serverTag under handPwd. It uses the JSONObject overload, like the
                // overtime branch.
                j.put("condition", condition);
                j.put("handPwd", AppUtil.serverTag);

                Log.i("yl-3---queryW__cd__2",year + month+"__"+condition);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions
                        (true, "查询中", false, RequestType.POST, sArr, null, j, token, new WagesPlusCallback(SalaryDetailFragment.this));
                HttpRequestHelper.executeRequest(getActivity(), options);
            }
        }


        return view;
    }


    /**
     * One row per WagesPlus: the amount through CommonUtil.formatNumber with 3 followed by 元, the
     * detail name or a fixed fallback, and an optional remark.
     */
    class WagesPlusAdapter extends BaseAdapter {
        @Override
        public int getCount(){
            return wagesPlusList.size();
        }
        @Override
        public Object getItem(int position){
            return wagesPlusList.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field is set on each call; only the inflate is skipped
            // when a view is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_detail, parent, false);
            }
            TextView jin_eTextView = (TextView) convertView.findViewById(R.id.jin_e);
            TextView xiangmu_detailTextView = (TextView) convertView.findViewById(R.id.xiangmu_detail);
            TextView remarkTextView = (TextView) convertView.findViewById(R.id.remark);

            WagesPlus wagesPlus = wagesPlusList.get(position);

            jin_eTextView.setText(CommonUtil.formatNumber(wagesPlus.getPlusAmount(), 3)+"元");
            // A null or empty detail name falls back to the generic bonus-item label.
            if(wagesPlus.getDetailName()!= null && !"".equals(wagesPlus.getDetailName())){
                xiangmu_detailTextView.setText(wagesPlus.getDetailName());
            }else{
                xiangmu_detailTextView.setText("奖金加项明细");
            }

            String remark = wagesPlus.getRemark();
            // Visibility is set in both branches, so a recycled row that showed a remark hides it
            // again when the new item has none.
            if(remark!= null && !"".equals(remark)){
                remarkTextView.setVisibility(View.VISIBLE);
                remarkTextView.setText("备注:"+remark);
            }else{
                remarkTextView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Overtime rows backed by omsList, using the list_salary_oms_layout row that LavAdapter also
     * inflates.
     */
    class OmsAdapter extends BaseAdapter {
        @Override
        public int getCount(){
            return omsList.size();
        }
        @Override
        public Object getItem(int position){
            return omsList.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Row view for overtime entries: work date plus hours with an "H" suffix. The branch
            // on CommonUtil.hasFraction decides whether the hours are appended as an int or through
            // CommonUtil.formatNumber with 2.
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_oms_layout, parent, false);
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            TextView salaryNameT = (TextView)convertView.findViewById(R.id.salary_detail_name);
            TextView salaryNumT = (TextView)convertView.findViewById(R.id.salary_detail_num);
            OmsList90Days oms = omsList.get(position);
            if(oms != null){
                salaryNameT.setText(formatter.format(oms.getWkDate()));
                StringBuffer str = new StringBuffer();
                if(!CommonUtil.hasFraction(oms.getWkTimeNum2())){
                    str.append(oms.getWkTimeNum2().intValue());
                }else{
                    str.append(CommonUtil.formatNumber(oms.getWkTimeNum2(), 2));
                }
                salaryNumT.setText(str.toString()+"H");
            }

            return convertView;
        }
    }

    /**
     * Attendance rows for the Q, TS and CARD codes. All three share one layout and the date
     * column, and condition picks what goes in the number column.
     */
    class CardAdapter extends BaseAdapter {
        @Override
        public int getCount(){
            return attendanceList.size();
        }
        @Override
        public Object getItem(int position){
            return attendanceList.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_card_layout, parent, false);
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            TextView salaryNameT = (TextView)convertView.findViewById(R.id.salary_detail_name);
            TextView salaryNumT = (TextView)convertView.findViewById(R.id.salary_detail_num);
            Atteemployment atte = attendanceList.get(position);
            if(atte != null){
                if("Q".equals(condition)){
                    salaryNameT.setText(formatter.format(atte.getWhatDate()));
                    // Q rows: getSumQq is parsed as an int and multiplied by 60, so "2" shows as
                    // "120分钟". A non-integer string throws NumberFormatException.
                    salaryNumT.setText(Integer.parseInt(atte.getSumQq())*60+"分钟");

                }else if("TS".equals(condition)){
                    salaryNameT.setText(formatter.format(atte.getWhatDate()));
                    String remk ="";
                    // TS rows: the remark code "T," maps to the late label and "S," to the
                    // early-leave label, trailing comma included. Any other code leaves the label
                    // empty before the minutes.
                    if("T,".equals(atte.getRemk())){
                        remk ="迟到";
                    }else if("S,".equals(atte.getRemk())){
                        remk ="早退";
                    }
                    salaryNumT.setText(UiHelper.concatPair(remk,": ").append(atte.getTimeLeave()).append("分钟").toString());
                }else if("CARD".equals(condition)){
                    salaryNameT.setText(formatter.format(atte.getWhatDate()));
                    // CARD rows show the exception count followed by 次.
                    salaryNumT.setText(atte.getExceptionCount()+"次");
                }

            }

            return convertView;
        }
    }

    /**
     * Dormitory rows show water, electricity, management and stay charges, each as its value with
     * 元 appended and no number formatting.
     */
    class DormitoryAdapter extends BaseAdapter {
        @Override
        public int getCount(){
            return dormitoryList.size();
        }
        @Override
        public Object getItem(int position){
            return dormitoryList.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_dormitory_layout, parent, false);
            }
            TextView waterTextView = (TextView)convertView.findViewById(R.id.salary_water_price);
            TextView electriTextView = (TextView)convertView.findViewById(R.id.salary_electri_price);
            TextView manageTextView = (TextView)convertView.findViewById(R.id.salary_manage_num);
            TextView stayTextView = (TextView)convertView.findViewById(R.id.salary_stay_num);
            Dormitory dorm = dormitoryList.get(position);
            if(dorm != null){

                waterTextView.setText(dorm.getWaterPrice()+"元");
                electriTextView.setText(dorm.getElectriPrice()+"元");
                manageTextView.setText(dorm.getManagePrice()+"元");
                stayTextView.setText(dorm.getStayPrice()+"元");
            }

            return convertView;
        }
    }

    /**
     * Meal-card days: each row shows the day and hosts a nested ListViewForScrollView that lists
     * that day's records.
     */
    class EcardPosDayAdapter extends ArrayAdapter<EcardPosXfdataByDay>{
        public EcardPosDayAdapter(Context context, List<EcardPosXfdataByDay> aList){
            // Resource id 0 is passed because getView is overridden and inflates its own layout,
            // so the adapter never uses that id.
            super(context, 0, aList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_ecard_pos_layout, parent, false);
            }
            EcardPosXfdataByDay ecard = getItem(position);

            TextView posView = (TextView)convertView.findViewById(R.id.salary_posxf);
            ListView listView = (ListViewForScrollView)convertView.findViewById(R.id.pos_listview);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            List<EcardPosRecord> list = ecard.getChild();

            posView.setText(formatter.format(ecard.getDay()));
            // A fresh EcardPosRecordAdapter is set on every bind, so a recycled day row always
            // shows the current day's child records.
            listView.setAdapter(new EcardPosRecordAdapter(getActivity(), list));
            return convertView;
        }
    }

    /**
     * One meal-card record per row, reusing the attendance row layout: the purchase time goes in
     * the name column, and the device name and amount go in the number column.
     */
    class EcardPosRecordAdapter extends ArrayAdapter<EcardPosRecord>{
        public EcardPosRecordAdapter(Context context, List<EcardPosRecord> aList){
            super(context, 0, aList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_card_layout, parent, false);
            }
            EcardPosRecord ecardRecord = getItem(position);
            SimpleDateFormat formatter = new SimpleDateFormat("H时m分");
            TextView salaryNameT = (TextView)convertView.findViewById(R.id.salary_detail_name);
            TextView salaryNumT = (TextView)convertView.findViewById(R.id.salary_detail_num);
            if(ecardRecord != null){
                salaryNameT.setText(formatter.format(ecardRecord.getXfposday()));
                String isE = "元";
                // Only an isExempt value of exactly "Y" adds the exemption marker after 元.
                if("Y".equals(ecardRecord.getIsExempt())){
                    isE = "元(减免)";
                }
                // The device name and the amount are joined with no separator, and the amount goes
                // through CommonUtil.formatNumber with 1.
                salaryNumT.setText(ecardRecord.getDevName()+CommonUtil.formatNumber(ecardRecord.getXfusemoney(), 1)+isE);//元

            }

            return convertView;
        }
    }

    /**
     * Leave rows from lavDetailList in the overtime row layout: the date, and the hours with a 小时
     * suffix.
     */
    class LavAdapter extends BaseAdapter {
        @Override
        public int getCount(){
            return lavDetailList.size();
        }
        @Override
        public Object getItem(int position){
            return lavDetailList.get(position);
        }
        @Override
        public long getItemId(int position){
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_salary_oms_layout, parent, false);
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            TextView salaryNameT = (TextView)convertView.findViewById(R.id.salary_detail_name);
            TextView salaryNumT = (TextView)convertView.findViewById(R.id.salary_detail_num);
            LavDetail lav = lavDetailList.get(position);
            if(lav != null){
                // A null leave date shows as an empty string instead of reaching the formatter.
                salaryNameT.setText(lav.getEclsDate()!=null?formatter.format(lav.getEclsDate()):"");
                salaryNumT.setText(lav.getLavHour()+"小时");

            }

            return convertView;
        }
    }

}
