/*
 * Lets the user answer a questionnaire, keeps unsubmitted answers in a JSON file on external
 * storage and submits checked answers to the server. onCreate reads the intent extras and, when
 * isKeep is "Y", reloads ansEmpInfos and paperAnsBodies from /qss/<paperNo>.txt. onCreateView
 * builds a question list with a personal-info header and a submit footer, then starts
 * PaperQuestionLoader behind a login check. onDestroyView writes the adapters' current answers
 * back to that file. submitAnswers takes the answers from the same adapters, checks them against
 * paperBodies and targetEmpProps, and posts them.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.adapter.EmpPropAdapter;
import com.valnovo.ccifamily.adapter.PaperBodyAdapter;
import com.valnovo.ccifamily.bean.AnsEmpInfo;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.PaperAnsBody;
import com.valnovo.ccifamily.bean.PaperBody;
import com.valnovo.ccifamily.bean.TargetEmpProp;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.DeviceIdHelper;
import com.valnovo.ccifamily.util.DirectoryUtils;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;
import com.valnovo.ccifamily.util.ResultListener;
import com.valnovo.ccifamily.view.ListViewForScrollView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaperQuestionFragment extends BaseFragment {
        ListViewForScrollView empInfoListView;
        ListView questionListView;
        TextView empPropView;
        /**
         * paperNo names the saved-answer file and is sent as a request parameter; isJoined equal
         * to "Y" hides the submit button.
         */
        String paperNo, isJoined;
        String saveUrl;        //提交调查问卷
        /**
         * paperBodies and targetEmpProps are what must be answered, and paperAnsBodies and
         * ansEmpInfos are what was answered; submitAnswers matches them by id.
         */
        List<PaperBody> paperBodies;    //for save;
        List<PaperAnsBody> paperAnsBodies;  //for save;
        List<AnsEmpInfo> ansEmpInfos;   //for save;
        List<TargetEmpProp> targetEmpProps; //for save;
        /**
         * onCreate overwrites this default with the extra, which may be null; in the submit
         * handler null counts as not "Y" and picks the terminal-number URL.
         */
        String isRealName = "Y";

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setHasOptionsMenu(true);
                getActivity().setTitle("调查问卷");

                Bundle bundle = getActivity().getIntent().getExtras();
                paperNo = bundle.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.paperNo");
                isJoined = bundle.getString("com.valnovo.ccifamily.activity.PaperDetailFragment.isJoined");
                String isKeep = bundle.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isKeep");
                isRealName = bundle.getString("com.valnovo.fujinfamily.activity.PaperQuestionFragment.isRealName");
            //取问卷内容
                if ("Y".equals(isKeep)) {
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/" + paperNo + ".txt";
                        if (DirectoryUtils.exists(filePath)) {
                                String res = null;
                                FileInputStream fileInputStream = null;
                                try {
                                        fileInputStream = new FileInputStream(filePath);
                                        // readLine drops line breaks and the lines are joined with
                                        // no separator, so the JSON text is rebuilt as one string.
                                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                                        StringBuilder stringBuilder = new StringBuilder("");
                                        String line = "";
                                        while ((line = bufferedReader.readLine()) != null) {
                                                stringBuilder.append(line);
                                        }
                                        res = stringBuilder.toString();
                                } catch (Exception e) {
                                        e.printStackTrace();
                                } finally {
                                        try {
                                                if (fileInputStream != null) {
                                                        fileInputStream.close();
                                                }
                                        } catch (IOException e) {
                                                e.printStackTrace();
                                        }
                                }
                                try {
                                        // A failed parse is only printed, so the lists keep
                                        // whatever value they had before this call.
                                        JSONObject data = JSON.parseObject(res);
                                        // Each array is optional because onDestroyView leaves out
                                        // paperAnsBodies when there are no question answers.
                                        if (null != data.getJSONArray("ansEmpInfos")) {
                                                ansEmpInfos = JSON.parseArray(data.getJSONArray("ansEmpInfos").toJSONString(), AnsEmpInfo.class);
                                        }
                                        if (null != data.getJSONArray("paperAnsBodies")) {
                                                paperAnsBodies = JSON.parseArray(data.getJSONArray("paperAnsBodies").toJSONString(), PaperAnsBody.class);
                                        }
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }
                }
            //取问卷内容结束
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                View rootView = inflater.inflate(R.layout.fragment_paper_question, container, false);
                // Header and footer are inflated without a parent because addHeaderView and
                // addFooterView attach them to the list, so they scroll with the questions.
                View headView = inflater.inflate(R.layout.fragment_paper_question_head, null);
                View footView = inflater.inflate(R.layout.fragment_paper_question_foot, null);
                empInfoListView = (ListViewForScrollView) headView.findViewById(R.id.paperEmpInfo);
                empPropView = (TextView) headView.findViewById(R.id.empProp);
                questionListView = (ListView) rootView.findViewById(R.id.paperQuestion);
              final Button submitAnswerBtn = (Button) footView.findViewById(R.id.btnPostAnswers);
                // Adding a header makes ListView wrap the adapter it is later given in a
                // HeaderViewListAdapter, which is why onDestroyView and submitAnswers unwrap it.
                questionListView.addHeaderView(headView);
                questionListView.addFooterView(footView);
            //查询问题内容
                AppUtil.checkLoginValid(getActivity(), new PaperQuestionLoader(this));
                if ("Y".equals(isJoined)) {
                        submitAnswerBtn.setVisibility(View.GONE);
                }
                submitAnswerBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // A result of 1 means the login is valid. Only a valid login with
                                // real-name answering uses the user-number endpoint; every other
                                // case uses the terminal-number endpoint, and submission goes
                                // ahead either way.
                                AppUtil.checkLoginValid(getActivity(), new ResultListener() {
                                        @Override
                                        public void onResult(int res) {
                                                boolean isValid = res == 1;
                                                if (isValid) {
                                                        if ("Y".equals(isRealName)) {
                                                                saveUrl = Urls.saveAnswersByUserNo.getValue();
                                                        } else {
                                                                saveUrl = Urls.saveAnswersByTerminalNo.getValue();
                                                        }
                                                } else {
                                                        saveUrl = Urls.saveAnswersByTerminalNo.getValue();
                                                }
                                                submitAnswers();
                                        }
                                });
                        }
                });
                return rootView;
        }

    @Override
    public void onDestroyView() {
        PaperBodyAdapter paperBodyAdapter;
        // 保存未提交的问卷答案
        EmpPropAdapter empPropAdapter = (EmpPropAdapter) empInfoListView.getAdapter();
        HeaderViewListAdapter hadapter = (HeaderViewListAdapter) questionListView.getAdapter();
        if (hadapter != null) {
            paperBodyAdapter = (PaperBodyAdapter) hadapter.getWrappedAdapter();
        } else {
            paperBodyAdapter = null;
        }
        // Empty defaults mean that with no adapters nothing is written and any earlier file is
        // kept.
        JSONArray paperAnsBodies = new JSONArray();
        JSONArray ansEmpInfos = new JSONArray();
        if (null != paperBodyAdapter) {
            // A round trip through a JSON string turns the adapter's bean list into a JSONArray
            // that can go into the saved object.
            paperAnsBodies = JSON.parseArray(JSON.toJSONString(paperBodyAdapter.getPaperAnsBodies()));
        }
        if (null != empPropAdapter) {
            ansEmpInfos = JSON.parseArray(JSON.toJSONString(empPropAdapter.getAnswers()));
        }
        // The file is written only when at least one list has entries, so an empty form never
        // overwrites saved answers.
        if ((paperAnsBodies != null && paperAnsBodies.size() > 0) ||
                (ansEmpInfos != null && ansEmpInfos.size() > 0)) {
            JSONObject obj = new JSONObject();
            // The question answers go into the file only when there are any. The personal-info
            // answers are always written.
            if (paperAnsBodies != null && paperAnsBodies.size() > 0) {
                obj.put("paperAnsBodies", paperAnsBodies);
            }
            obj.put("ansEmpInfos", ansEmpInfos);
            //将JSON写入文件
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qss/";
            String fileName = paperNo + ".txt";
            if (!DirectoryUtils.exists(dirPath)) {
                DirectoryUtils.ensureDirectory(dirPath);
            }
            File file = new File(dirPath + fileName);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String fileCon = obj.toJSONString();
            OutputStream os = null;
            try {
                // If the directory still cannot be made, the write is skipped silently.
                if (!DirectoryUtils.ensureDirectory(dirPath)) {
                } else {
                    try {
                        File filetemp = new File(dirPath + fileName);
                        // With false the stream overwrites, so each save replaces the whole file.
                        os = new FileOutputStream(filetemp, false);// true表示在文件结尾续写.
                        // getBytes uses the platform default charset, the same one the
                        // InputStreamReader in onCreate uses to read it back.
                        os.write(fileCon.getBytes());
                        os.flush();
                    } catch (IOException e) {
                        Log.e("FileUtil", "writeToSDCardFile:" + e.getMessage());
                    }
                }
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // The superclass call comes last so the views are still usable while the adapters are
        // read.
        super.onDestroyView();
    }

    /**
     * Runs from the submit click after saveUrl has been chosen, because the request below is built
     * with whatever saveUrl holds.
     */
    public void submitAnswers() {
                final HashMap hashMap = new HashMap<>();
                hashMap.put("paperNo", paperNo);
                hashMap.put("siteNo", AppUtil.loadLoginUser(getActivity()).getSiteNo());
                hashMap.put("terminalNo", DeviceIdHelper.getDeviceId(getActivity()));
                Log.i("wj_save_paperNo", String.valueOf(paperNo));
                Log.i("wj_save_siteNo", AppUtil.loadLoginUser(getActivity()).getSiteNo());
                Log.i("wj_save_terminalNo", DeviceIdHelper.getDeviceId(getActivity()));
                EmpPropAdapter empPropAdapter = (EmpPropAdapter) empInfoListView.getAdapter();
                HeaderViewListAdapter hadapter = (HeaderViewListAdapter) questionListView.getAdapter();
                PaperBodyAdapter paperBodyAdapter = null;
                if (hadapter != null) {
                        paperBodyAdapter = (PaperBodyAdapter) hadapter.getWrappedAdapter();
                }
                if (paperBodyAdapter != null) {
                        // Adapter answers replace the restored ones only when the adapter exists,
                        // so restored lists are used as a fallback.
                        paperAnsBodies = paperBodyAdapter.getPaperAnsBodies();
                }
                if (empPropAdapter != null) {
                        ansEmpInfos = empPropAdapter.getAnswers();
                }
                // Null lists become empty so the size and id checks below need no null handling.
                // With empty paperBodies and targetEmpProps, only the 'other' check can block
                // submission.
                if (paperBodies == null) {
                        paperBodies = new ArrayList<>();
                }
                if (paperAnsBodies == null) {
                        paperAnsBodies = new ArrayList<>();
                }
                if (ansEmpInfos == null) {
                        ansEmpInfos = new ArrayList<>();
                }
                if (targetEmpProps == null) {
                        targetEmpProps = new ArrayList<>();
                }
                String msg = "";

                //对是否填写完整进行验证
                String retCode = "";
                // retCode becomes "2" if any answer marks an 'other' option whose text was not
                // filled in.
                for (PaperAnsBody paperAnsBody : paperAnsBodies) {
                        if ("Y".equals(paperAnsBody.getIsOther()) && !"Y".equals(paperAnsBody.getIsOtherEdit())) {
                                retCode = "2";
                        }
                }
                List<Object> ansEmpInfoIds = new ArrayList<>();
                List<Object> paperBodyIds = new ArrayList<>();
                for (AnsEmpInfo empInfo : ansEmpInfos) {
                        ansEmpInfoIds.add(empInfo.getTargetEmpPropId());
                }
                for (PaperAnsBody body : paperAnsBodies) {
                        paperBodyIds.add(body.getPaperBodyId());
                }
                // The labeled block reports only the first gap. Example: with 3 properties and 2
                // answers, the first property whose id is missing gives retCode "1" and the
                // question check is skipped. The question check runs only when the property counts
                // are equal.
                out: {
                        if ((targetEmpProps.size() != ansEmpInfos.size())) {
                                for (TargetEmpProp targetEmpProp : targetEmpProps) {
                                        if (!ansEmpInfoIds.contains(targetEmpProp.getTargetEmpPropId())) {
                                                msg = targetEmpProp.getPropName() + "还未填写！";
                                                retCode = "1";
                                                break out;
                                        }
                                }
                        } else if (paperBodies.size() != paperAnsBodies.size()) {
                                for (PaperBody body : paperBodies) {
                                        if (!paperBodyIds.contains(body.getPaperBodyId())) {
                                                retCode = "1";
                                                msg = "第" + body.getItemNo() + "题还未填写！";
                                                break out;
                                        }
                                }
                        }
                }

                // A "1" from the completeness check overwrites an earlier "2", so a missing answer
                // is reported before an unfinished 'other' text.
                if ("1".equals(retCode)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        return;
                } else if ("2".equals(retCode)) {
                        Toast.makeText(getActivity(), "请将'其它^'对应的内容填写完整!", Toast.LENGTH_SHORT).show();
                        return;
                }
            //封装json内容
                final JSONObject obj = new JSONObject();
                // The bean lists are re-parsed into JSONArrays so the request body holds plain
                // JSON values.
                obj.put("paperAnsBodies", JSON.parseArray(JSON.toJSONString(paperAnsBodies)));
                obj.put("ansEmpInfos", JSON.parseArray(JSON.toJSONString(ansEmpInfos)));
                Log.i("wj_saveA_paperAnsBodies", JSON.parseArray(JSON.toJSONString(paperAnsBodies)) + "");
                Log.i("wj_saveA_ansEmpInfos", JSON.parseArray(JSON.toJSONString(ansEmpInfos)) + "");

                // The hashMap fields go out as request parameters, obj as the JSON body, with the
                // login token and a progress dialog.
                HttpJsonAsyncOptions rmqao = new HttpJsonAsyncOptions(
                        true, "正在提交。。。", true, RequestType.POST, saveUrl, hashMap, obj, AppUtil
                        .getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                                Log.i("wj_save_queryUrl", saveUrl);
                                Log.i("wj_save_hashMap", hashMap.toString());
                                Log.i("wj_save_obj", obj + "");
                                Log.i("wj_save_getToken", AppUtil.getToken(getActivity()) != null ? "***" : "null");

                                // On success the activity is finished with RESULT_OK; a failed
                                // request does nothing here.
                                if (success) {
                                        Toast.makeText(getActivity(), "您的问卷已提交，感谢您的参与！", Toast.LENGTH_SHORT)
                                                .show();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                }
                        }
                });
                HttpRequestHelper.request(getActivity(), rmqao);
        }

}
