/*
 * Applies the date and time picked on five wheels to a leave form, and the tag it was built with
 * chooses the branch. For mKaiShi or mJieShu it writes the text into the start or end field,
 * stores it on the LeaveApplyBB, and recomputes the duration through applyLeaveDuration with
 * "shang" or "xia". For mZTKaiShi it posts the day to queryEmpClsInfo, and the async callback
 * checks the picked time against the returned work class before showing it as the start time. The
 * dialog is cancelled right after the branch, before any reply can arrive.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.LeaveApplyBB;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.WorkClass;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DateUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

class LeaveTimeDialogClickListener implements DialogInterface.OnClickListener{
    final ApplyLeaveDetailFragmentNew fragment;
    final String tag;
    final View view;
    /**
     * This object is changed in place and the same instance is passed on to applyLeaveDuration.
     */
    final LeaveApplyBB leaveApply;

    LeaveTimeDialogClickListener(ApplyLeaveDetailFragmentNew f, String t, View v, LeaveApplyBB l){
        fragment = f;
        tag = t;
        view = v;
        leaveApply = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The text is built as "yyyy-MM-dd HH:mm" from the wheels' current values. Later code
        // takes its first 10 characters as the day, which gives the right day only when month and
        // day come out as two digits.
        String riqi = fragment.yearWheel.getCurrentItemValue() + "-" + fragment.monthWheel.getCurrentItemValue() + "-" +
                fragment.dayWheel.getCurrentItemValue() + " " + fragment.hourWheel.getCurrentItemValue()
                + ":" + fragment.minuteWheel.getCurrentItemValue();
        if ("mKaiShi".equals(tag)) {

            Log.i("qj--ks-----6", "=======下半天小時假======小时");
            ((TextView) view.findViewById(R.id.leave_start_time)).setText(riqi);
            // The start text is set before applyLeaveDuration reads both fields back from the
            // view, so the duration uses the new value.
            leaveApply.setLeaveStartTime(DateUtils.parseDateTime(riqi));

            ApplyLeaveDetailFragmentNew.applyLeaveDuration(fragment,"shang",((TextView) view.findViewById(R.id.leave_start_time))
                    .getText().toString(), ((TextView) view.findViewById(R.id.leave_end_time))
                    .getText().toString(),leaveApply,view);

        } else if ("mJieShu".equals(tag)) {

            ((TextView) view.findViewById(R.id.leave_end_time)).setText(riqi);
            leaveApply.setLeaveEndTime(DateUtils.parseDateTime(riqi));


            Log.i("qj--ks-----7", "========上半天小時假=======小时");
            Log.i("setLeaveEndTime-----1", "------5-----");

            // The end text is set first here too, and this branch passes "xia" where the start
            // branch passes "shang".
            ApplyLeaveDetailFragmentNew.applyLeaveDuration(fragment,"xia",((TextView) view.findViewById(R.id.leave_start_time))
                    .getText().toString(), ((TextView) view.findViewById(R.id.leave_end_time))
                    .getText().toString(),leaveApply,view);


        } else if ("mZTKaiShi".equals(tag)) {


            //我当天的班别信息
            RequestType requestType = RequestType.POST;

            String url = Urls.queryEmpClsInfo.getValue();

            HashMap<String, Object> params = new HashMap<>();
            // The first 10 characters of riqi are the day, and both eclsDate and date get that
            // same value.
            String eclsDate = riqi.substring(0,10);
            String date = riqi.substring(0,10);   //年月日

            params.put("eclsDate",eclsDate);   //生效日期	ECLS_DATE
            params.put("date",date);  //日期

            // The login token goes with the request in the options below.
            String token= AppUtil.getToken(fragment.getActivity());

            Log.i("qj--ks----eclsDate===2", riqi.substring(0,10));
            Log.i("qj--ks----date==2", riqi.substring(0,10));


            // The callback below runs when the server replies, and "加载中" is the text shown while
            // the request is pending.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加载中", true, requestType, url, params,token,
                    new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean successful, String result, HttpJsonAsyncOptions options) {
                            Log.i("qj--ks2---班别--result==2", result);
                            final JSONObject resultJson = JSON.parseObject(result);

                            Log.i("qj--ks2--班别-resultJson",resultJson+"");

                            // The reply is parsed by fastjson first, and the empWorkClass part is
                            // then written back to JSON text for Gson, which reads its date fields
                            // with this pattern.
                            Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            //当天班别数据
                            String amStartTime="";
                            String amEndTime="";
                            String pmStartTime="";
                            String pmEndTime="";

                            // With no empWorkClass in the reply nothing else happens, and the
                            // start field keeps its old text.
                            JSON empWorkClass = resultJson.getJSONObject("empWorkClass");
                            if(empWorkClass != null){

                                WorkClass workClass = gson1.fromJson(empWorkClass.toJSONString(), new TypeToken<WorkClass>(){}.getType());

                                workClass.getWorkClassNo().toString();
                                // These four strings are later parsed with the "yyyy-MM-dd HH:mm"
                                // pattern, so the work class values must print in that form.
                                amStartTime = workClass.getWorkStartTimeAm().toString();    //上班时间
                                amEndTime = workClass.getWorkEndTimeAm().toString();        //吃饭时间
                                pmStartTime = workClass.getWorkStartTimePm().toString();    //吃饭结束时间
                                pmEndTime = workClass.getWorkEndTimePm().toString();        //下班结束
                                String workDate = workClass.getWorkDateDay().toString();    //当天
                                String isECalendar = workClass.getIsExitInCalendar();   //是否为工作日

                                Log.i("qj--ks2----ZTQJ", "==中途請假==班别="+result);
                                Log.i("qj--ks2-amStartTime", amStartTime+"");
                                Log.i("qj--ks2--amEndTime", amEndTime+"");
                                Log.i("qj--ks2--pmStartTime", pmStartTime+"");
                                Log.i("qj--ks2--pmEndTime", pmEndTime+"");
                                Log.i("qj--ks2--workDate", workDate+"");
                                Log.i("qj--ks2--isECalendar", isECalendar+"");


                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                try {
                                    sdf.parse(amStartTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                String afHours = "";
                                Log.i("qj--ks2--riqi", riqi+"");
                                Log.i("qj--ks2-amStartTime", amStartTime+"");
                                try {
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    Date parse = simpleDateFormat.parse(amStartTime.trim());
                                    // afHours holds the AM start plus 4 hours as epoch
                                    // milliseconds in a string, and 4 × 60 × 60 × 1000 gives
                                    // 14,400,000 ms.
                                    afHours = ((parse.getTime() + (1000 * 60 * 60 * 4)) + "");    //4小时后
                                    Log.i("qj--ks2-4小时后_afterFou", simpleDateFormat.format(Long.valueOf(afHours))+"");


                                    // riqi is formatted and parsed again through the minute
                                    // pattern to give dateb.
                                    Date dateb = DateUtils.parseDateTime(simpleDateFormat.format(DateUtils.parseDateTime(riqi)));
                                    Date datea = DateUtils.parseDateTime(amStartTime);
                                    // daycha is the gap from the AM start to the picked time in
                                    // hours. For example, AM 08:00 with a pick of 11:00 gives 3.0,
                                    // and a pick of 10:30 gives 2.5.
                                    float daycha = (float)(dateb.getTime() - datea.getTime())/(60*60*1000);  //时间差
                                    Log.i("qj--ks2-时间差___afHours", afHours+"");
                                    Log.i("qj--ks2-时间差___riqi", riqi+"");
                                    Log.i("qj--ks2-时间差___datea", datea+"");
                                    Log.i("qj--ks2-时间差___datea", datea+"");
                                    Log.i("qj--ks2-时间差__daycha", daycha+"");
                                    Log.i("qj--ks2-时间差__1.0", (daycha/1.0)+"");


                                    //点：所在下标
                                    int indexOf = String.valueOf(daycha).indexOf(".");

                                    //根据下标获取点后数v
                                    String sub = String.valueOf(daycha).substring(indexOf+1, String.valueOf(daycha).length());

                                    //判断点后数是否为一位数且为零
                                    if(sub.length()==1&sub.equals("0")){
                                        // This branch is reached when the float prints with a
                                        // single "0" after the point, which means a whole number
                                        // of hours such as 3.0 or -1.0. A value like 2.5 prints
                                        // "5" and goes to the else branch.
                                        Log.i("qj--ks2-时间差__1.0", "------0------------------------------");
                                        //相隔时间小于4小时
                                        if (daycha < 4) {
                                            // A whole-hour gap of under 4 hours after the AM start
                                            // is accepted as is.
                                            Log.i("qj--ks2-时间差__s", " 小于4");

                                            // A negative whole gap, meaning a time before the AM
                                            // start, sets no text and shows no toast.
                                            if (daycha >= 0) ((TextView) view.findViewById(R.id.leave_start_time)).setText(riqi);

                                        //相隔时间大于等于4小时
                                        } else {
                                            // From 4 hours on, the gap is measured again from the
                                            // PM start. For example, AM 08:00 and PM 13:00 with a
                                            // pick of 15:00 gives daycha 7.0 and daycha2 2.0,
                                            // which is accepted.
                                            Log.i("qj--ks2-时间差__s", "大于4");
                                            Date datePieBe = DateUtils.parseDateTime(pmStartTime);
                                            float daycha2 = (float)(dateb.getTime() - datePieBe.getTime())/(60*60*1000);  //时间差

                                            Log.i("qj--ks2-时间差__下午", "下午————"+daycha2);
                                            // A time at or before the PM start sets nothing and
                                            // shows no toast. For example, 12:00 against PM 13:00
                                            // gives -1.0, and 13:00 itself gives 0.0.
                                            if(daycha2>0) {

                                                Log.i("qj--ks2-时间差__下午222", "daycha2>0====="+daycha2);

                                                int indexOf2 = String.valueOf(daycha2).indexOf(".");

                                                //根据下标获取点后数v
                                                String sub2 = String.valueOf(daycha2).substring(indexOf2 + 1, String.valueOf(daycha2).length());

                                                Log.i("qj--ks2-时间差__sub2", sub2);
                                                //判断点后数是否为一位数且为零
                                                if (sub2.length() == 1 & sub2.equals("0")) {

                                                    ((TextView) view.findViewById(R.id.leave_start_time)).setText(riqi);

                                                    Log.i("qj--ks2-时间差__下午222", "11111111111———");

                                                } else {

                                                    // This toast appears when the PM gap is not whole.
                                                    // For example, AM 08:00 and PM 13:30 with a pick of
                                                    // 16:00 gives daycha 8.0 but daycha2 2.5.
                                                    AppUtil.showToast(fragment.getContext(),"请选择整数小时!");
                                                    Log.i("qj--ks2-时间差__下午222", "222222222222222———");
                                                }
                                            }
                                        }
                                    }else {

                                        Log.i("qj--ks2-时间差__1.0", "----1----else-----------");
                                        // A time that is not a whole hour from the AM start can
                                        // still pass when it is one from the PM start. For
                                        // example, with AM 08:00 and PM 13:30, picking 14:30 gives
                                        // 6.5 and then 1.0. A time before the PM start, such as
                                        // 12:30 giving -1.0, does not pass.
                                        Date datePieBe = DateUtils.parseDateTime(pmStartTime);
                                        float daycha2 = (float)(dateb.getTime() - datePieBe.getTime())/(60*60*1000);  //时间差

                                        Log.i("qj--ks2-时间差_4063", daycha2+"");
                                        int indexOf2 = String.valueOf(daycha2).indexOf(".");

                                        //根据下标获取点后数v
                                        String sub3 = String.valueOf(daycha2).substring(indexOf2 + 1, String.valueOf(daycha2).length());

                                        Log.i("qj--ks2-时间差-----sub3", sub3);
                                        //判断点后数是否为一位数且为零
                                        if (daycha2 >= 0 && sub3.length() == 1 & sub3.equals("0")) {
                                            ((TextView) view.findViewById(R.id.leave_start_time)).setText(riqi);
                                            Log.i("qj--ks2-时间差-----1", "333-----------11111———");
                                        } else {

                                            // This toast covers a negative or fractional PM gap.
                                            // For example, 15:15 against PM 13:00 gives 2.25.
                                            AppUtil.showToast(fragment.getContext(),"请选择整数小时！");
                                            Log.i("qj--ks2-时间差----2", "333---------2222———");

                                        }
                                    }



                                    Log.i("qj--ks2-时间差__sub", sub+"");
                                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    Date begin=dfs.parse(amStartTime);
                                    Date end = dfs.parse(afHours + "");
                                    long between=(end.getTime()-begin.getTime())%86400000 / 3600000;
                                    Integer kaiShiJian=Integer.parseInt(between+"");

                                    Log.i("qj--ks2-sTime", begin+"");
                                    Log.i("qj--ks2-QjTime", end+"");
                                    Log.i("qj--ks2-時間差", kaiShiJian+"");

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        }

                    });
            // The request runs asynchronously, so the callback edits the view only after the
            // reply, and by then the dialog has already been cancelled below.
            HttpRequestHelper.request(fragment.getActivity(), options);

        }
        //关闭弹窗
        dialog.cancel();
    }


}
