/*
 * Routes a tap on a message row to the screen for that message and asks the server to mark it
 * read. The tapped position minus the header count indexes both outer.userMessages and
 * outer.noticeList, and the message's task type picks the branch: most codes go to handleNotice,
 * which opens a screen directly or after one more request, K and E fetch the notice by id and
 * choose a notice activity from the reply, and H and G open fixed screens. Separately from
 * routing, a message not yet marked "Y" is posted to updateUserMessage with a
 * NoticeMarkReadCallback that later updates both records.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valnovo.ccifamily.activity.AnnounceDetailActivity;
import com.valnovo.ccifamily.activity.AttendanceActivity;
import com.valnovo.ccifamily.activity.DatingMsgActivity;
import com.valnovo.ccifamily.activity.ExpressDetailActivity;
import com.valnovo.ccifamily.activity.GesturePointPasswordActivity;
import com.valnovo.ccifamily.activity.NoticeDetailActivity;
import com.valnovo.ccifamily.activity.NoticeNPApprovalActivity;
import com.valnovo.ccifamily.activity.NoticeProcStatActivity;
import com.valnovo.ccifamily.activity.RequestSongActivity;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Notice;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.bean.UserMessage;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.HealthCheckResultActivity;
import com.valnovo.ccifamily.main.socialSecurity_healthcare.activity.SocialSecurityIndexActivity;
import com.valnovo.ccifamily.pubModel.activity.WebPageActivity;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.GsonUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment whose fields are read directly; this class must stay in the fragment's package
     * to see them.
     */
    final NoticeDetailFragments outer;

    NoticeItemClickListener(NoticeDetailFragments outer) {
        this.outer = outer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count as positions, so they are subtracted: with one header, tapping
        // position 3 reads index 2 of both lists.
        int hc = outer.listView.getHeaderViewsCount();
        final UserMessage msg = outer.userMessages.get(position - hc);
        Notice n = outer.noticeList.get(position - hc);

        // The route comes from the task type; a null type skips routing, but the read marking
        // below still runs.
        String messageType = msg.getTaskType();
        String isRead = msg.getIsReaded();

        if(messageType != null) {
            switch (messageType) {
                case "Y":
                case "I":
                case "N":
                case "B":
                case "A":
                case "J":
                case "C":
                case "M":
                case "D":
                    handleNotice(msg);
                    break;
                case "K":
                case "E":
                    String url = Urls.queryNoticeByBId.getValue();
                    String bid = msg.getMsgId();
                    String token = AppUtil.getToken(outer.activity);
                    // A missing subTaskType sends "0" as the notice type.
                    String noticeType = "0";
                    if (msg.getSubTaskType() != null) {
                        noticeType = msg.getSubTaskType();
                    }
                    // E with subtask 008 leaves the switch before any request; the read marking
                    // after the switch still runs for it.
                    if ("E".equals(msg.getTaskType()) && "008".equals(msg.getSubTaskType())){
                        break;
                    }
                    HashMap<String, Object> msgparam = new HashMap<>();
                    msgparam.put("bid", bid);
                    msgparam.put("noticeType", noticeType);
                    final String finalNoticeType = noticeType;
                    HttpJsonAsyncOptions option = new HttpJsonAsyncOptions(true, "正在更新", true, RequestType.POST, url, msgparam,
                            token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String noticeJsonStr, HttpJsonAsyncOptions options) {
                            if(success){
                                JsonObject noticeJson = new JsonParser().parse(noticeJsonStr).getAsJsonObject();
                                Intent intent = new Intent(outer.activity, NoticeDetailActivity.class);
                                // The target follows from flag: notice type "0" gives 2, changed
                                // to 0 when procState is present and not "N"; every other type
                                // keeps 1. For type "0" with procState "Y" that opens
                                // NoticeProcStatActivity, with procState "N" or missing
                                // NoticeNPApprovalActivity, and for type "3" NoticeDetailActivity.
                                int flag = 1;
                                if(finalNoticeType.equals("0")){
                                    flag = 2;
                                    String statStr = GsonUtil.getStringFromJson(noticeJson, "procState");
                                    if(statStr != null && !statStr.equals("N")){
                                        flag = 0;
                                    }
                                }
                                if (flag == 0){
                                    intent.setClass(outer.activity, NoticeProcStatActivity.class);
                                }else if (flag == 2){
                                    intent.setClass(outer.activity, NoticeNPApprovalActivity.class);
                                }else{
                                    intent.setClass(outer.activity, NoticeDetailActivity.class);
                                }
                                intent.putExtra(FragmentArgParamName.noticeType, finalNoticeType);
                                // Status is always "-1" on this path, and the whole reply JSON
                                // goes to the detail screen as listJson.
                                intent.putExtra(FragmentArgParamName.noticeStatus, "-1");
                                intent.putExtra(FragmentArgParamName.listJson, noticeJson.toString());
                                outer.startActivity(intent);
                            }
                        }
                    });
                    HttpRequestHelper.execute(outer.activity, option);
                    break;
                case "H": {
                    Intent intent = new Intent(outer.activity, DatingMsgActivity.class);
                    outer.startActivity(intent);
                    break;
                }
                case "G": {
                    Intent intent = new Intent(outer.activity, RequestSongActivity.class);
                    outer.startActivity(intent);
                    break;
                }
            }
        }

        // Placed after the switch so it runs for every tapped unread message, whatever branch ran
        // or broke early.
        if (!"Y".equals(isRead)) {

            HashMap<String,Object> params = new HashMap<>();
            // The server identifies the message by userMessageId, not by row position.
            params.put("userMessageId", msg.getUserMessageId());
            HttpRequestHelper.execute(outer.activity, new HttpJsonAsyncOptions(true, "信息正在加载中", true, RequestType.POST,
                    Urls.updateUserMessage.getValue(), params, null, AppUtil.getToken(outer.activity), null,
                    new NoticeMarkReadCallback(this, msg, n, view)));
        }
    }

    private void handleNotice(UserMessage msg) {
        switch (msg.getTaskType()) {
            case "A"://考勤
                String msgId = msg.getMsgId();
                // msgId must be exactly two dash-separated parts with the date first in yyyy/MM/dd
                // form; any other shape opens nothing.
                String[] group = msgId.split("-");
                if (group != null && group.length == 2) {
                    String strOfDate = group[0];//考勤日期
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                    Date attendanceDate = null;
                    try {
                        attendanceDate = sdf.parse(strOfDate);
                    } catch (ParseException e) {
                        Log.e("NoticeDetailFragment", "考勤日期转换错误", e);
                    }
                    // An unparsable date is logged and 0 is passed as the initial date, but the
                    // attendance screen still opens.
                    long attendanceDateL = attendanceDate != null ? attendanceDate.getTime() : 0;
                    Intent intent = new Intent(outer.activity, AttendanceActivity.class);
                    intent.putExtra("com.valnovo.fujinfamily.activity.fragment.AttendanceByDayFragment.init_Date", attendanceDateL);
                    outer.startActivity(intent);

                }
                break;
            case "N":
                Intent intent = new Intent(outer.getActivity(), WebPageActivity.class);
                intent.putExtra("url", Urls.base.getValue() + "/manSupport/manSupportConsent.jsp");
                intent.putExtra("param", "isMessage=Y&supportBId=" + msg.getMsgId());
                outer.startActivity(intent);
                break;
            case "B"://快递信息
                Intent inte = new Intent(outer.activity, ExpressDetailActivity.class);
                inte.putExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", msg.getMsgId());
                outer.startActivity(inte);
                break;
            case "C"://需先验证手势密码，结果在 onActivityResult 中处理
                // Only a two-part msgId opens the gesture screen; it is started for result with
                // code 1, and the fragment's onActivityResult reacts to that code.
                String[] msgId2 = msg.getMsgId().split("-");
                if (msgId2 != null && msgId2.length == 2) {
                    String pinkey = msgId2[1];
                    Intent intent2 = new Intent(outer.activity, GesturePointPasswordActivity.class);
                    outer.startActivityForResult(intent2,1);
                }
                break;
            case "D"://体检结果
                String[] msgId3 = msg.getMsgId().split("-");
                // At least two dash-separated parts are needed; the second part is passed as the
                // year to the health check screen.
                if (msgId3.length > 1) {
                    String fiscalYear = msgId3[1];

                    Intent intent3 = new Intent(outer.activity, HealthCheckResultActivity.class); //社保体检
                    intent3.putExtra(".main.socialSecurity_healthcare.fragment.UserHealthCheckResultFragment.noticeyear", fiscalYear);
                    outer.startActivity(intent3);
                }
                break;
            case "J"://五险一金
                Intent intent4 = new Intent(outer.activity, SocialSecurityIndexActivity.class);
                outer.startActivity(intent4);
                break;
            case "Y":
            case "M":
                if ("Y".equals(msg.getIsHasDetail())) {//如果有详细内容
                    Long sourceId = msg.getSourceId();
                    String sourceType = msg.getSourceType();
                    if ("B".equals(sourceType)) {
                        Intent intent5 = new Intent(outer.getActivity(), WebPageActivity.class);
                        intent5.putExtra("url", Urls.base.getValue() + "grouponNau/groupDetailWelcome.action");
                        intent5.putExtra("param", "isMessage=Y&titleColor=456da9&groupGoodsId=" + sourceId);
                        outer.startActivity(intent5);
                    } else if ("C".equals(sourceType)) {
                        Intent intent5 = new Intent(outer.getActivity(), WebPageActivity.class);
                        intent5.putExtra("url", Urls.base.getValue() + "zlw/bonus/bonusDetail.jsp");
                        intent5.putExtra("param", "isMessage=Y&titleColor=456da9&bonusId=" + sourceId);
                        outer.startActivity(intent5);
                    } else if ("E".equals(sourceType)) {
                        // E needs one more request: the announcement is fetched by sourceId and
                        // its JSON is handed to AnnounceDetailActivity.
                        String url = Urls.queryAnnounceById.getValue();
                        HashMap<String,Object> params = new HashMap<>();
                        params.put("id",sourceId.toString());
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在加载未读消息", true, RequestType.POST, url, params, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                            @Override
                            public void callback(boolean isOK, String result, HttpJsonAsyncOptions options) {
                                if(isOK){
                                    JsonObject obj = new Gson().fromJson(result,JsonElement.class).getAsJsonObject();
                                    Intent intent = new Intent(outer.activity, AnnounceDetailActivity.class);
                                    intent.putExtra("json",obj.toString());
                                    outer.startActivity(intent);
                                }
                            }
                        });
                        HttpRequestHelper.execute(outer.activity, options);

                    } else if ("G".equals(sourceType)) {
                        Intent intent5 = new Intent(outer.getActivity(), WebPageActivity.class);
                        intent5.putExtra("url", Urls.base.getValue() + "grouponNau/queryHallByIdForward.action");
                        intent5.putExtra("param", "isMessage=Y&hallId=" + sourceId);
                        outer.startActivity(intent5);
                    } else if ("H".equals(sourceType)) {
                        Intent intent5 = new Intent(outer.getActivity(), WebPageActivity.class);
                        intent5.putExtra("url", Urls.base.getValue() + "grouponNau/queryHallByIdForward.action");
                        intent5.putExtra("param", "isMessage=Y&hallId=" + sourceId);
                        outer.startActivity(intent5);
                    } else if ("I".equals(sourceType)) {
                        Intent intent5 = new Intent(outer.getActivity(), WebPageActivity.class);
                        intent5.putExtra("url", msg.getLinkPath());
                        outer.startActivity(intent5);
                    }
                }
                break;
        }

    }
}
