/*
 * Runs one exam session on screen: it loads a paper, shows one question per pager page, counts
 * down the time, and saves or submits the answers to the server. onCreate picks the request from
 * the intent: a saved, unsubmitted test when isSubmit is "N" (continue mode), otherwise a fresh
 * paper. The start button builds the question header and pager, then starts a background countdown
 * thread that reports to the main thread through timerHandler. Answers live in the shared
 * BeanStore singleton as one QusAns per question. A submit first goes through saveTest or
 * updateTest, and their success callback sets the submitted flag and calls submitTest again.
 */
package com.valnovo.ccifamily.ccm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.MainActivity;
import com.valnovo.ccifamily.ccm.activity.fragment.TestPageFragment;
import com.valnovo.ccifamily.ccm.bean.BeanStore;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.bean.QsBsHead;
import com.valnovo.ccifamily.ccm.bean.QusAns;
import com.valnovo.ccifamily.ccm.bean.TestBody;
import com.valnovo.ccifamily.ccm.bean.TestHead;
import com.valnovo.ccifamily.ccm.bean.TestPaperHead1;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.util.AppUtil;
import app.common.UiHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the page-switch listener for its TestPageFragment pages, which ask it to move the
 * pager through switchPage.
 */
public class TestPageActivity extends AppCompatActivity implements TestPageFragment.PageSwitchListener {

    Context context;
    private String courseName;
    private String courseNo;
    private String isSubmit;
    private List<QsBsHead> qsBsHeads; // 组装了试题和答案
    private TextView headTitleView, totalScoreView, passScoreView, testLengthView;
    private TextView stepView; // 试题进度
    private ProgressBar progressBar;
    private ViewPager viewPager;
    private BeanStore beanStore;
    private TestPaperHead1 testPaperHead;
    private int allowTime;//补考次数
    private int remainingAttempts;// 剩余考试机会
    private View dividerView;
    private Button saveButton, submitButton;
    private TextView restTimeView;
    /**
     * Minutes left on the countdown. The timer thread changes it and timerHandler reads it on the
     * main thread, so the displayed minute is the one the thread last decremented to.
     */
    private Long remainingMinutes;
    /**
     * Seconds left over for the first, partial minute. The timer thread sets it to 0 once it has
     * used those seconds.
     */
    private int remainingSeconds;
    /**
     * Created by the start button and interrupted in onDestroy.
     */
    private Thread timerThread;
    /**
     * Time of the last back press that showed the "press again" toast. A second press within 3000
     * ms of it exits.
     */
    private long lastBackTime = 0;
    /**
     * Created on the main thread without a looper, so it binds to the main looper, and the timer
     * thread's messages run here where views may be touched.
     */
    private Handler timerHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Code 291 is one tick from the timer thread. msg.obj holds the seconds, already
            // zero-padded below 10, so 4 minutes and aux 7 shows "4:07".
            if (msg.what == 291) {
                restTimeView.setText(String.valueOf(remainingMinutes) + ":" + msg.obj);
            } else if (msg.what == 292) {
                // Code 292 is sent when the countdown reaches zero, or at once when it starts at
                // 0:00.
                showPrompt("时间到");
            } else {
                // Any other code is the reminder the timer thread sends with code 0 when 10
                // minutes remain.
                TestPageActivity.showAttentionTip(TestPageActivity.this);
            }
        }

    };

    /**
     * Builds a small popup next to the countdown text: a white notice and an underlined text that
     * acts as the button. Static but fed the activity, so it reads the activity's restTimeView
     * directly.
     */
    static void showAttentionTip(TestPageActivity testPageActivity) {
        LinearLayout layout = new LinearLayout(testPageActivity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundResource(R.drawable.chat_recive);

        // create the text view
        TextView textView = new TextView(testPageActivity);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        textView.setText("注意时间");
        textView.setTextColor(Color.WHITE);

        // create the button
        TextView button = new TextView(testPageActivity);
        button.setText(Html.fromHtml("<u>我知道了</u>"));

        layout.setPadding(50, 20, 50, 0);// 设置内容显示的边距
        layout.addView(textView);
        layout.addView(button);

        // The popup is WRAP_CONTENT wide and a fixed 70 px tall.
        final PopupWindow window = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, 70);
        // The underlined text gets a NegativeClickListener bound to this window and activity.
        View.OnClickListener dismiss = new NegativeClickListener(testPageActivity, window);
        button.setOnClickListener(dismiss);

        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        int[] location = new int[2];
        // Anchors the popup to the countdown view's position on screen.
        testPageActivity.restTimeView.getLocationOnScreen(location);
        int wz = testPageActivity.restTimeView.getWidth();
        try {
            // x starts at the right edge of restTimeView and adds the popup's configured width
            // plus 12. y sits 10 px above the view's top. A failure to show is caught and reported
            // with a toast rather than crashing the timer reminder.
            window.showAtLocation(testPageActivity.restTimeView, Gravity.NO_GRAVITY, location[0] + wz + window.getWidth() + 12, location[1] - 10);
        } catch (Exception e) {
            Toast.makeText(testPageActivity, "弹出提醒时间异常", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Set once the start button has shown a non-empty paper. Back and home handling only guard the
     * exam after this.
     */
    private boolean started;
    /**
     * True after a save or update has succeeded. submitTest sends the paper only when it is set
     * and otherwise saves first. setSaved is the only writer in this class.
     */
    private boolean submitted;

    /**
     * Two modes chosen by the title. "温馨提示" is the leave-or-submit prompt used by back and home
     * navigation. Any other title, as sent by the time-up message, shows a dialog whose only
     * button submits.
     */
    public void showPrompt(String msg) {
        DialogHelper.DialogBuilder builder;
        if (msg.equals("温馨提示")) {
            // Stops at the first answer that is null or empty and offers save-and-leave or cancel.
            // An empty answer list skips the loop and goes straight to the "all answered" dialog.
            for (QusAns qusAns : BeanStore.getBeanStore().getsQusAns()) {
                if (qusAns.getValue() == null || qusAns.getValue().equals("")) {
                    builder = DialogHelper.build(context, msg, "  没有保存，请选择保存后暂时退出,取消返回继续考试");
                    builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (continueMode) {
                                updateTest(null);
                            } else {
                                saveTest(null);
                            }
                        }
                    });
                    // A null listener on the negative button just closes the dialog, so the exam
                    // continues.
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                    return;
                }
            }
            // Every answer is filled. Both buttons go to the server: "提交" saves, then submits;
            // "不提交" saves only, and the save callback closes the screen.
            String str = "  试卷已作答完毕，是否提交试卷?";
            builder = DialogHelper.build(context, msg, str);
            builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (continueMode) {
                        updateTest("提交");
                    } else {
                        saveTest("提交");
                    }
                }
            });
            // Continue mode updates the stored test, while a fresh test is saved new. Every save
            // path in this class makes that same choice.
            builder.setNegativeButton("不提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (continueMode) {
                        updateTest(null);
                    } else {
                        saveTest(null);
                    }
                }
            });
            builder.create().show();
        } else {
            // Exceptions from building or showing the time-up dialog are ignored.
            try {
                builder = DialogHelper.build(context, "时间到", "  请选择保存后暂时退出,提交完成考试");
                builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        submitTest();
                    }
                });
                builder.create().show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns 0 until questions have been loaded, so the progress bar and step text never read a
     * null list.
     */
    public int getQsCount() {
        return qsBsHeads == null ? 0 : qsBsHeads.size();
    }

    /**
     * 保存答题情况到服务器
     */
    public void saveTest(String msg) {
        System.out.println("-----" + BeanStore.getBeanStore().getsQusAns() + "长度" + BeanStore.getBeanStore().getsQusAns().size());
        // Gson writes the beans with this date pattern. The JSON text is then parsed again into
        // fastjson arrays so it can be nested in the fastjson request body.
        Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        com.alibaba.fastjson.JSONObject jsonBodys = new com.alibaba.fastjson.JSONObject();
        jsonBodys.put("qsbs", JSON.parseArray(g.toJsonTree(BeanStore.getBeanStore().getBshead()).getAsJsonArray().toString()));
        jsonBodys.put("qusAns", JSON.parseArray(g.toJsonTree(BeanStore.getBeanStore().getsQusAns()).getAsJsonArray().toString()));

        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(this);
        builder.usePost();
        builder.setUrlFromResource(R.string.saveTest);
        builder.addParam("coursewareNo", courseNo);
        // Sends the countdown as displayed, such as "12:05". loadQuestions splits it at ':' when
        // the test is resumed.
        builder.addParam("restTime", restTimeView.getText().toString());
        builder.setJsonData(jsonBodys.toJSONString());
        builder.setToken(AppUtil.getToken(this));
        builder.showMask("保存中");

        // Runs after the server responds. A failure only logs, leaves submitted unchanged and
        // keeps the screen open.
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {

            @Override
            public void failed(String msg, com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options) {
                System.out.println("----保存失败---------" + result);
            }

            @Override
            public void success(com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options) {
                // Marks the paper as stored, so the submitTest call below sends it directly
                // instead of saving again.
                setSaved(true);
                Gson g = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                // Takes the first entry of testHeads and its bodys list as testHead and testBodys,
                // the two values submitTest sends.
                JSONArray jsonArray = result.getJSONArray("testHeads");
                JSONObject jsonObject;
                if (jsonArray != null) {
                    jsonObject = (JSONObject) jsonArray.get(0);
                    if (jsonObject != null) {
                        JSONArray bodys = jsonObject.getJSONArray("bodys");
                        testHead = JSON.parseObject(JSON.toJSONString(jsonObject), TestHead.class);
                        if (bodys != null) {
                            testBodys = JSON.parseArray(JSON.toJSONString(bodys), TestBody.class);
                        }
                    }
                }
                // msg here is saveTest's argument, since success has no parameter of that name.
                // "提交" chains into the submit, and anything else, null included, ends the screen.
                if (msg != null && msg.equals("提交")) {
                    submitTest();

                } else {
                    finish();
                }
            }

        });

        builder.execute();
    }

    /**
     * Sets the submitted flag that submitTest checks. The name says saved, and that is what the
     * flag tracks.
     */
    public void setSaved(boolean isSaved) {
        this.submitted = isSaved;
    }

    /**
     * 加载数据和试题
     */
    public void loadQuestions(String msg) {
        // Reads questions and paper head from BeanStore, so the query callbacks must have filled
        // it first. viewPager must already exist, and it is created in onCreate.
        beanStore = BeanStore.getBeanStore();
        qsBsHeads = beanStore.getBshead();
        testPaperHead = beanStore.getsTestPagerHead();

        // A non-null msg means resuming a saved test, and testHead must then hold the saved head.
        if (msg != null) {
            // 获取剩余时间
            String restTime = testHead.getRestTime();
            if (restTime != null) {
                // Splits "mm:ss": "12:05" gives 12 minutes and 5 seconds. A saved time with no ':'
                // or a non-numeric part throws here.
                String[] resr = restTime.split(":");
                remainingMinutes = Long.parseLong(resr[0]);// 分钟
                remainingSeconds = Integer.parseInt(resr[1].trim());
            } else {
                remainingMinutes = 30L;
                remainingSeconds = 0;
                Toast.makeText(this, "时间有误", Toast.LENGTH_SHORT).show();// 之前保存的时间有误，变成30分钟
            }

        } else {
            // A fresh test uses the paper's full length in minutes, and remainingSeconds keeps its
            // current value, 0 unless set earlier.
            remainingMinutes = testPaperHead.getTestLength();
        }

        // Rebuilds the shared answer list from scratch, one QusAns per question in the same order
        // as qsBsHeads, keyed by the question id.
        BeanStore.getBeanStore().getsQusAns().clear();
        List<QusAns> qusAnses = BeanStore.getBeanStore().getsQusAns();
        for (QsBsHead bshead : qsBsHeads) {
            QusAns qusAns = new QusAns();
            qusAns.setId(bshead.getQsBsHeadId());

            // 如果是继续考试
            if (msg != null && BeanStore.getBeanStore().getTbodys() != null && BeanStore.getBeanStore().getTbodys().size() > 0) {
                // When resuming, an answer stored on the matching TestBody is copied in. Null or
                // empty stored answers leave the value unset, which counts as unanswered.
                TestBody _testBody = BeanStore.getBeanStore().getTestBodyByid(bshead.getQsBsHeadId());
                if (_testBody.getTestAns() != null && !"".equals(_testBody.getTestAns())) {
                    qusAns.setValue(_testBody.getTestAns());
                }
            }
            qusAnses.add(qusAns);
            // Question type "1" and "2" take their own item score. Every other type, null
            // included, uses the score for "3".
            String qsType = bshead.getQsType();
            if ("1".equals(qsType)) {
                qusAns.setScore(BeanStore.getBeanStore().getItemscore("1"));
            } else if ("2".equals(qsType)) {
                qusAns.setScore(BeanStore.getBeanStore().getItemscore("2"));
            } else {
                qusAns.setScore(BeanStore.getBeanStore().getItemscore("3"));
            }
        }
        // The state adapter creates each page on demand from the question id and position. The
        // continue flag is passed along so the page can behave differently for a resumed test.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return qsBsHeads.size();
            }

            @Override
            public Fragment getItem(int i) {
                Long id = qsBsHeads.get(i).getQsBsHeadId();
                System.out.println("id: " + id);
                Fragment fragment = new TestPageFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("CCM_QS_BS_HEAD", id);
                bundle.putInt("TestPageFragment.position", i);
                bundle.putBoolean("continue", continueMode);
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        // Keeps the progress bar and "n/total" text in step with the page. Both views are created
        // by the start button, which also puts the pager on screen.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages are 0-based and the display is 1-based: page 2 shows progress 3 and "3/10"
                // for ten questions.
                progressBar.setProgress(i + 1);
                stepView.setText(UiHelper.newBuilderIntString(i + 1, "/").append(getQsCount()).toString());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Fills the paper header from paperInfo, which must be set before this runs.
     */
    public void refreshHeader(String msg) {
        headTitleView.setText(paperInfo.getPaperName());
        totalScoreView.setText(UiHelper.newBuilderFromString("总分：").append(paperInfo.getTotalScore()).toString());
        passScoreView.setText(UiHelper.newBuilderFromString("合格分： ").append(paperInfo.getPassScore()).toString());
        // Non-null msg means resuming, so the remaining time is shown instead of the paper's full
        // length.
        if (msg != null) {
            // Zero-pads seconds below 10: 12 minutes and 5 seconds gives "12:05", and 12 and 30
            // gives "12:30".
            if (remainingSeconds / 10 == 0) {
                testLengthView.setText(UiHelper.newBuilderFromString("剩余时长： ").append(remainingMinutes).append(":0").append(remainingSeconds).toString());
            } else {
                testLengthView.setText(UiHelper.newBuilderFromString("剩余时长： ").append(remainingMinutes).append(":").append(remainingSeconds).toString());
            }

        } else {
            // A fresh paper shows its full length with ":00", for example 45 minutes gives
            // "45:00".
            testLengthView.setText(UiHelper.newBuilderFromString("剩余时间： ").append(paperInfo.getTestLength()).append(":00").toString());
        }
    }

    /**
     * 提交考试
     */

    public void submitTest() {
        // 已保存过则直接提交，否则先保存到服务器
        if (submitted) {
            // Submitting sends questions, head and bodies from the last successful save or update.
            // The else branch saves first, and that save's success calls this method again with
            // submitted set.
            Gson g = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");
            com.alibaba.fastjson.JSONObject paramJson = new com.alibaba.fastjson.JSONObject();
            paramJson.put("qsbs", JSON.parseArray(g.toJsonTree(BeanStore.getBeanStore().getBshead()).getAsJsonArray().toString()));
            // testHead is written as a JSON object and testBodys as an array, matching the shapes
            // the save and update callbacks produced.
            paramJson.put("testHead", JSON.parse(g.toJsonTree(testHead).getAsJsonObject().toString()));
            paramJson.put("testBodys", JSON.parseArray(g.toJsonTree(testBodys).getAsJsonArray().toString()));
            String url = context.getString(R.string.submitTest);
            String token = AppUtil.getToken(context);
            HashMap<String, Object> params = new HashMap<>();
            params.put("coursewareNo", courseNo);
            // Uses the options-object request form, with only coursewareNo as a URL parameter and
            // the paper as the JSON body.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST,
                    url, params, paramJson.toJSONString(), token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean isSuccess, String msg, HttpJsonAsyncOptions options) {
                    if (isSuccess) {
                        TestPageActivity.this.finish();
                    } else {
                        // The failure toast is shown through MainActivity.instance rather than
                        // this activity, and the exam screen stays open so the user can submit
                        // again.
                        Toast.makeText(MainActivity.instance, "提交失败，请重新提交！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            HttpJsonTask.startRequest(context, options);

        } else {
            // A submit requested before any save goes through save or update with "提交", whose
            // callback returns here.
            if (continueMode) {
                updateTest("提交");
            } else {
                saveTest("提交");
            }
        }

    }

    /**
     * Paper head used by refreshHeader for title, scores and length.
     */
    TestPaperHead1 paperInfo;
    /**
     * Test head from the last save or update. It is sent on submit and, when resuming, supplies
     * the saved remaining time.
     */
    TestHead testHead;
    /**
     * Answer rows sent on submit, one per question as built by the server or copied from
     * BeanStore.
     */
    List<TestBody> testBodys;

    //请求后台修改
    public void updateTest(String msg) {
        // Resume-mode save: takes the stored head and bodies from BeanStore, writes the current
        // countdown and each answer into them, and posts both.
        Gson g = UiHelper.buildGson("yyyy-MM-dd'T'HH:mm:ss");

        com.alibaba.fastjson.JSONObject paramJson = new com.alibaba.fastjson.JSONObject();
        testHead = BeanStore.getBeanStore().getThead();
        // The countdown text as shown, such as "08:30", becomes the time a later resume starts
        // from.
        testHead.setRestTime(restTimeView.getText().toString());
        // Each answer is copied onto the TestBody with the same id, including null values, so
        // cleared answers are stored as cleared.
        for (QusAns qusAns : BeanStore.getBeanStore().getsQusAns()) {
            BeanStore.getBeanStore().getTestBodyByid(qusAns.getId()).setTestAns(qusAns.getValue());
        }
        testBodys = BeanStore.getBeanStore().getTbodys();
        paramJson.put("testHead", JSON.parse(g.toJsonTree(testHead).getAsJsonObject().toString()));
        paramJson.put("testBodys", JSON.parseArray(g.toJsonTree(testBodys).getAsJsonArray().toString()));

        HttpJsonTask.Builder builder = new HttpJsonTask.Builder(this);
        builder.usePost();
        builder.setUrlFromResource(R.string.updateTest);
        builder.setJsonData(paramJson.toJSONString());
        builder.setToken(AppUtil.getToken(this));
        builder.showMask("更新中");
        // A failure only logs. The flag stays unset and the screen stays open.
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback2() {

            @Override
            public void failed(String msg, com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options) {
                System.out.println("----更新失败---------" + result);
            }

            @Override
            public void success(com.alibaba.fastjson.JSONObject result, HttpJsonAsyncOptions options) {
                // Marks the data stored so submitTest sends instead of updating again.
                setSaved(true);
                if (msg != null) {
                    submitTest();
                }
                // The screen is finished whether or not a submit was started above. submitTest
                // only starts its request and does not wait for the reply.
                TestPageActivity.this.finish();
            }

        });

        builder.execute();
    }

    /**
     * "up" moves one page back and any other value moves forward. The ViewPager clamps indexes
     * past either end to the first or last page.
     */
    @Override
    public void switchPage(String msg) {
        int currentItem = viewPager.getCurrentItem();
        if (msg.equals("up")) {
            viewPager.setCurrentItem(--currentItem);
        } else {
            viewPager.setCurrentItem(++currentItem);
        }
    }

    /**
     * True when the intent marked the test as not yet submitted ("N"). It decides between
     * updateTest and saveTest everywhere and is passed to each page.
     */
    private boolean continueMode;

    /**
     * Reads the course and attempt data, starts the paper query, wires the back, save, submit and
     * start controls, and fills the intro text. The question views are only built when start is
     * pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.test_page_fragment);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle("试卷考试");
        // Two intent forms: a JSON string under "jsonStr", or separate extras set by the course
        // report screen.
        String ids = getIntent().getStringExtra("jsonStr");
        if (ids != null) {
            JSONObject idJSON = JSON.parseObject(ids);
            courseName = idJSON.getString("coursewareName");
            courseNo = idJSON.getString("coursewareNo");
            isSubmit = idJSON.getString("isSubmit");
            // Remaining attempts: with allowRepeatTime 3 and testTime 1, a submitted test ("Y")
            // leaves 3-1=2, while an unsubmitted one leaves 3-1+1=3, because the open attempt
            // still counts.
            allowTime = idJSON.getIntValue("allowRepeatTime");
            int shenTime = idJSON.getIntValue("testTime");
            if ("Y".equals(isSubmit)) {
                remainingAttempts = allowTime - shenTime;
            } else {
                remainingAttempts = allowTime - shenTime + 1;
            }
        } else {
            // The separate-extras form reads remainingAttempts straight from "shentime", and both
            // counts default to 1.
            courseName = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareName");
            courseNo = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.fragment.CourseReportFragment.coursewareNo");
            isSubmit = getIntent().getStringExtra("isSubmit");
            allowTime = getIntent().getIntExtra("allowtime", 1);
            remainingAttempts = getIntent().getIntExtra("shentime", 1);
        }
        Button startButton = (Button) findViewById(R.id.test_startbtn);

        // "N" means an earlier attempt was saved without submitting, so the saved test is queried
        // and the start button reads "continue". Any other value, null included, fetches a fresh
        // paper.
        if ("N".equals(isSubmit)) {
            startButton.setText("继续考试");
            continueMode = true;
            HttpJsonTask.Builder builder = new HttpJsonTask.Builder(this);
            builder.usePost();
            builder.setUrlFromResource(R.string.queryTest);
            builder.addParam("coursewareNo", courseNo);
            builder.setToken(AppUtil.getToken(this));

            // The saved-test response is handled by CancelEnterCallback, which gets this activity.
            builder.setCallback(new CancelEnterCallback(this));

            builder.execute();

        } else {
            // Fresh papers come from the queryTestPaper URL, and PaperQueryCallback handles the
            // response.
            String url = getApplicationContext().getString(R.string.queryTestPaper);
            String token = AppUtil.getToken(this);
            HttpJsonTask.Builder builder = new HttpJsonTask.Builder(this);
            builder.usePost();
            builder.setUrl(url);
            builder.addParam("coursewareNo", courseNo);
            builder.setToken(token);

            builder.setCallback(new PaperQueryCallback(this));

            builder.execute();

        }

        saveButton = (Button) findViewById(R.id.test_save);
        // Before the exam starts, back just cancels. After it starts, it goes through the
        // leave-or-submit prompt.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    showPrompt("温馨提示");
                } else {
                    TestPageActivity.this.setResult(RESULT_CANCELED);
                    TestPageActivity.this.finish();
                }

            }
        });
        dividerView = findViewById(R.id.shu);

        // 题目结束的提交按钮
        submitButton = (Button) findViewById(R.id.test_submit);

        // 暂存
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving always closes the screen on success, as the dialog text warns.
                DialogHelper.DialogBuilder builder = DialogHelper.build(TestPageActivity.this, "温馨提示", " 保存之后会暂时退出考试");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (continueMode) {// 走保存
                            updateTest(null);
                        } else {
                            saveTest(null);
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });

        // 提交试卷
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 做一个校验
                // Checks that questions were answered before submitting. A null or empty list
                // means nothing was loaded or started, and submitting is refused.
                List<QusAns> qusAnses = BeanStore.getBeanStore().getsQusAns();
                if (qusAnses != null && qusAnses.size() > 0) {
                    boolean flag = true;
                    for (QusAns qusAns : qusAnses) {
                        // One empty or null answer is enough to ask for confirmation, and the loop
                        // stops there.
                        if (qusAns.getValue() == null || qusAns.getValue().equals("")) {
                            flag = false;
                            break;
                        }
                    }
                    if (!flag) {
                        DialogHelper.DialogBuilder builder = DialogHelper.build(TestPageActivity.this, "温馨提示", "您还有未做的题目，确定要提交吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (continueMode) {
                                    updateTest("提交");
                                } else {
                                    saveTest("提交");
                                }
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    } else {
                        // All answered: the same submit-or-save-only choice as the back prompt.
                        String str = "  试卷已作答完毕，是否提交试卷?";
                        DialogHelper.DialogBuilder builder = DialogHelper.build(context, "温馨提示", str);
                        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (continueMode) {
                                    updateTest("提交");
                                } else {
                                    saveTest("提交");
                                }
                            }
                        });
                        builder.setNegativeButton("不提交", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (continueMode) {
                                    updateTest(null);
                                } else {
                                    saveTest(null);
                                }
                            }
                        });
                        builder.create().show();
                    }
                } else {
                    // Only a dismiss button, so nothing is sent.
                    DialogHelper.DialogBuilder builder = DialogHelper.build(TestPageActivity.this, "温馨提示", "您还未作答，不能提交！");
                    builder.setNegativeButton("確定", null);
                    builder.create().show();
                }
            }
        });


        // The intro text puts allowTime and remainingAttempts into the exam rules shown before the
        // start.
        String str = "1.一旦提交试卷，考试完毕，不可更改答案；\n" +
                "2.本门考试有" + allowTime + "次补考机会，您还剩" + UiHelper.appendIntAndString(new StringBuilder(), remainingAttempts, "次，" +
                "考生提交试卷以后，合格则会给与相应的学分，不合格则没有学分，您可以选择补考或放弃本次考试；\n" +
                "3.请在规定时间内完成考试，若考试时间用尽，系统会自动提交试卷，请相关考生知悉。");
        ((TextView) findViewById(R.id.test_body_tv)).setText(str);

        ((TextView) findViewById(R.id.testtime)).setText(new SimpleDateFormat("yyyy年MM月dd日  ")
                .format(new Date(System.currentTimeMillis())));
        // Header views filled later by refreshHeader.
        headTitleView = (TextView) findViewById(R.id.test_head_title);
        totalScoreView = (TextView) findViewById(R.id.test_pager_TotalScore);
        passScoreView = (TextView) findViewById(R.id.test_paper_passScore);
        testLengthView = (TextView) findViewById(R.id.test_paper_TestLength);

        final FrameLayout frame = (FrameLayout) findViewById(R.id.frame);

        // The pager is built in code and reused each time start is pressed. loadQuestions sets its
        // adapter.
        viewPager = new ViewPager(TestPageActivity.this);
        // A FragmentStatePagerAdapter adds its pages into a container by id, so the pager needs an
        // id.
        viewPager.setId(R.id.viewPager);

        // Builds the exam view only when questions are ready, then starts the countdown.
        startButton.setOnClickListener(new View.OnClickListener() { // 开始考试的按钮事件
            @Override
            public void onClick(View v) {
                // The frame is cleared first, so it stays empty when questions are still loading.
                frame.removeAllViews();
                // Null means the paper query has not filled qsBsHeads yet, so the user is asked to
                // wait.
                if (qsBsHeads == null) {
                    Toast.makeText(TestPageActivity.this, "正在获取题目,稍候几秒再开始", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An empty paper gets a centred message instead of the pager and never sets
                // started.
                if (qsBsHeads.size() == 0) {
                    TextView textView = new TextView(TestPageActivity.this);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(params);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(20);
                    textView.setText("该考试还未录入题目");
                    frame.addView(textView);
                } else {
                    // From here on, back and home use the leave-or-submit prompt and the save and
                    // submit buttons are shown.
                    started = true;
                    saveButton.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    LinearLayout layout = new LinearLayout(TestPageActivity.this);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    View head = getLayoutInflater().inflate(R.layout.test_page_head, null, false);
                    layout.addView(head);
                    // 设置布局参数
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 30, 0, 0); // 上边距30像素
                    // A 30 px top margin separates the pager from the header.
                    viewPager.setLayoutParams(params);
                    layout.addView(viewPager);
                    frame.addView(layout);
                    ((TextView) head.findViewById(R.id.test_head_title)).setText(courseName);
                    // The progress bar's maximum is the question count and it starts on question
                    // 1.
                    progressBar = (ProgressBar) head.findViewById(R.id.test_head_bar);
                    progressBar.setMax(getQsCount());
                    progressBar.setProgress(1);
                    stepView = (TextView) head.findViewById(R.id.test_head_step);
                    stepView.setText(UiHelper.newBuilderFromString("1/").append(getQsCount()).toString());
                    // Countdown text. The timer thread updates it and the save calls read it back
                    // as the remaining time.
                    restTimeView = (TextView) head.findViewById(R.id.test_head_data);
                    // Zero-pads seconds below 10, so 20 minutes and 5 seconds starts as "20:05".
                    if (remainingSeconds / 10 == 0) {
                        restTimeView.setText(String.valueOf(remainingMinutes) + ":0" + remainingSeconds);
                    } else {
                        restTimeView.setText(String.valueOf(remainingMinutes) + ":" + remainingSeconds);
                    }

                    // 开启另一个线程模拟每秒中的计时
                    timerThread = new Thread(new Runnable() {
                        // The countdown runs on its own thread and sleeps one second per tick,
                        // posting each new value to timerHandler.
                        @Override
                        public void run() {
                            int aux;
                            // Counts down from remainingMinutes:remainingSeconds. For example,
                            // 5:30 first ticks 5:29 down to 5:00 using the leftover seconds. Each
                            // later pass takes one minute and ticks 60 seconds, so 4:59 down to
                            // 4:00, and so on. A start with 0 minutes and some seconds, such as
                            // 0:05, ticks those seconds down to 0:00. A start at 0:00 has no time
                            // left: it skips the loop and only raises the time-up prompt.
                            if (remainingMinutes == 0 && remainingSeconds == 0) {
                                // A start at 0:00 asks for the time-up prompt right away.
                                timerHandler.sendEmptyMessage(292);
                            }
                            // Runs while any time is left. The first pass spends the leftover
                            // seconds and each later pass spends one whole minute.
                            while (remainingMinutes > 0 || remainingSeconds > 0) {
                                // No leftover seconds means borrowing a minute: 5:00 turns into 4
                                // minutes with 60 ticks, shown 4:59 down to 4:00.
                                if (remainingSeconds == 0) { //设置第一分钟的秒数
                                    aux = 60;
                                    remainingMinutes--;
                                } else {
                                    aux = remainingSeconds;
                                    remainingSeconds = 0;
                                }
                                // Each tick waits a second before sending, so the first update
                                // appears one second after start.
                                while (aux > 0 && remainingMinutes >= 0) {
                                    aux--;
                                    try {
                                        Thread.sleep(1000);// 休眠一秒
                                    } catch (InterruptedException e) {
                                        // onDestroy interrupts the countdown: it ends with the screen.
                                        return;
                                    }
                                    // Message code 291 carries the seconds, with single digits
                                    // sent as a "0"-prefixed string and larger values as an int.
                                    Message message = new Message();
                                    message.what = 291;
                                    // aux/10 is 0 for 0 to 9, so 7 is sent as "07" and 12 as 12.
                                    if (aux / 10 == 0) {
                                        message.obj = UiHelper.concatStringAndInt("0", aux);
                                    } else {
                                        message.obj = aux;
                                    }
                                    timerHandler.sendMessage(message);

                                }
                                // Checked after each minute's ticks, so the reminder fires when
                                // the display reaches 10:00.
                                if (remainingMinutes == 10) {
                                    timerHandler.sendEmptyMessage(0);
                                }
                                // Reaching 0 minutes after the ticks means the display shows 0:00,
                                // and the time-up prompt is requested.
                                if (remainingMinutes == 0) {
                                    Message message1 = new Message();
                                    message1.what = 292;
                                    timerHandler.sendMessage(message1);
                                }
                            }
                        }
                    });
                    // The thread keeps running while the activity is in the background until
                    // onDestroy interrupts it.
                    timerThread.start();
                }
            }
        });
    }

    /**
     * Interrupting the timer wakes its sleep, and the thread returns instead of posting to a
     * destroyed screen.
     */
    @Override
    protected void onDestroy() {
        if (timerThread != null) {
            timerThread.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    /**
     * Back is only handled here once the exam has started. Before that the default behaviour
     * applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unsaved work goes to the leave-or-submit prompt instead of leaving.
        if (started && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!submitted) {
                //返回答题提示
                showPrompt("温馨提示");
                return true;
            } else {
                // After a save, leaving needs two presses within 3000 ms: a press at 1000 ms and
                // again at 3500 ms exits, and a second press at 5000 ms only shows the toast
                // again.
                if (System.currentTimeMillis() - lastBackTime > 3000) {
                    Toast.makeText(this, "再按一次退出考试", Toast.LENGTH_SHORT).show();
                    lastBackTime = System.currentTimeMillis();
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home on the action bar mirrors the back button. Before the exam starts it cancels, and after
     * that it shows the leave-or-submit prompt.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Once started, only home is handled here, and other items go to the default handler.
        if (started) {
            final int id = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id == android.R.id.home) {// 标题栏的返回按钮
                showPrompt("温馨提示");
                return true;
            }
        } else {
            // Before the start, the save and submit menu items only show toasts, and all items are
            // reported as handled.
            final int id1 = item.getItemId();

            //noinspection SimplifiableIfStatement
            if (id1 == R.id.save) {
                Toast.makeText(this, "Refresh selected", Toast.LENGTH_SHORT).show();
                return true;
            }
            if (id1 == android.R.id.home) {
                setResult(RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);
            }

            if (id1 == R.id.submit) {
                Toast.makeText(this, "Settings selected", Toast.LENGTH_SHORT).show();
            }
            // Reached for the submit item and for any other unmatched item.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
