/*
 * Builds the request form in code inside a ScrollView and loads the signed-in employee to show as
 * sender. The receiver comes back from PersonSearchActivity as JSON, and DateSelectionListener
 * handles the date pick. A worker thread running AudioRecordWriter is started with each recording.
 * submitSong checks receiver, song name and date in that order, stops any recording, then sends
 * the form as a file upload when a voice file exists or as a plain POST otherwise. Both paths end
 * in onSubmitted.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.ccifamily.activity.PersonSearchActivity;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.Employee;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.FileUploadUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.UploadRequest;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import app.common.UiHelper;

/**
 * 点歌 form: the signed-in sender (queryEmpInfo → userInfo), the receiver picked on
 * PersonSearchActivity, the song, a blessing, the play date (two days ahead at the earliest) and
 * an optional recorded voice message; submitRequestSong sends it.
 */
public class SelectionSongFragment extends BaseFragment {

    private static final int REQUEST_RECEIVER = 1;
    /**
     * This is the sample rate in Hz for mono 16-bit recording, and it also sets the floor for the
     * buffer size in startRecording.
     */
    private static final int SAMPLE_RATE = 8000;

    Employee employee;
    /**
     * The receiver stays null until one is picked, and submitSong refuses to send while it is
     * null.
     */
    private Employee receiver;

    TextView dateView;
    private TextView senderView;
    private TextView receiverView;
    private EditText songNameView;
    private EditText blessingView;
    private Button recordButton;

    /**
     * volatile makes each write visible to other threads at once, including the thread that
     * startRecording starts.
     */
    volatile boolean isRecording;
    /**
     * This is null when no recording is running, because stopRecording releases it and then clears
     * it.
     */
    AudioRecord audioRecord;
    short[] audioBuffer;
    /**
     * The same cache path is used every time; the field stays set after stopping, so submitSong
     * sends whatever file sits at that path.
     */
    private File voiceFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle("点歌");
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(root);

        senderView = new TextView(getActivity());
        root.addView(senderView);

        receiverView = new TextView(getActivity());
        receiverView.setHint("請選擇點歌對象");
        receiverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonSearchActivity.class);
                // The search screen is opened with this extra, and the picked employee is read
                // back under SelectionSongFragment.Employee.
                intent.putExtra("PersonSerchFragment.target_type", "1");
                startActivityForResult(intent, REQUEST_RECEIVER);
            }
        });
        root.addView(receiverView);

        songNameView = new EditText(getActivity());
        songNameView.setHint("歌曲名稱");
        root.addView(songNameView);

        blessingView = new EditText(getActivity());
        blessingView.setHint("祝福語");
        root.addView(blessingView);

        dateView = new TextView(getActivity());
        dateView.setHint("播放日期");
        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today, and DateSelectionListener receives this fragment and
                // the same calendar.
                new DatePickerDialog(getActivity(), new DateSelectionListener(SelectionSongFragment.this, calendar),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)).show();
            }
        });
        root.addView(dateView);

        recordButton = new Button(getActivity());
        recordButton.setText("錄製語音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles recording, and its label always names the next action.
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
        root.addView(recordButton);

        Button submit = new Button(getActivity());
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSong();
            }
        });
        root.addView(submit);

        // The employee lookup starts while the form is already shown, so the sender line stays
        // empty until it answers.
        loadUserInfo();
        return scrollView;
    }

    void loadUserInfo() {
        HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.queryEmpInfo.getValue());
        builder.token(AppUtil.getToken(getActivity()));
        // The lookup uses the signed-in user's number, so the sender shown is the current user.
        builder.param("empNo", AppUtil.getUserNo(getActivity()));
        builder.callback(new UserInfoCallback(this));
        builder.execute();
    }

    /** Shows the sender once UserInfoCallback has set employee. */
    void onEmployeeLoaded() {
        senderView.setText(UiHelper.concatStrings(employee.getEmpNo(), employee.getEmpName()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is taken only when the search succeeds and returns data, so a cancelled search
        // keeps the previous receiver.
        if (requestCode == REQUEST_RECEIVER && resultCode == Activity.RESULT_OK && data != null) {
            String json = data.getStringExtra("SelectionSongFragment.Employee");
            if (json != null) {
                receiver = JSON.parseObject(json, Employee.class);
                receiverView.setText(UiHelper.concatStrings(receiver.getEmpNo(), receiver.getEmpName()));
            }
        }
    }

    void startRecording() {
        // getMinBufferSize returns a size in bytes or a negative error code; Math.max on the next
        // line turns any value below 8000, errors included, into 8000.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // The byte size is halved to count 16-bit samples; for example, a minimum of 640 bytes
        // becomes 8000 bytes, which gives 4000 shorts, or half a second of audio.
        audioBuffer = new short[Math.max(bufferSize, SAMPLE_RATE) / 2];
        // AudioRecord takes its buffer size in bytes, so twice the short count makes it match
        // audioBuffer exactly.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, audioBuffer.length * 2);
        voiceFile = new File(getActivity().getCacheDir(), "song_voice.pcm");
        audioRecord.startRecording();
        // The flag is set before the writer thread starts, so the thread never starts while
        // isRecording is still false.
        isRecording = true;
        recordButton.setText("停止錄製");
        // The writer gets this fragment and the target file, and the fragment keeps no reference
        // to the thread itself.
        new Thread(new AudioRecordWriter(this, voiceFile)).start();
    }

    void stopRecording() {
        // The flag is cleared before the recorder is stopped and released.
        isRecording = false;
        // The null check makes a second call harmless, since audioRecord is set to null after
        // release.
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        recordButton.setText("重新錄製");
    }

    void submitSong() {
        if (receiver == null) {
            Toast.makeText(getActivity(), "請選擇點歌對象", Toast.LENGTH_SHORT).show();
            return;
        }
        String songName = UiHelper.getTrimmedText(songNameView);
        // The text is trimmed first, so a song name made only of spaces counts as empty.
        if ("".equals(songName)) {
            Toast.makeText(getActivity(), "請輸入歌曲名稱", Toast.LENGTH_SHORT).show();
            return;
        }
        // The date is read from the TextView's text, and getText never returns the hint, so an
        // unpicked date is an empty string.
        String playDate = dateView.getText().toString();
        if ("".equals(playDate)) {
            Toast.makeText(getActivity(), "請選擇播放日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any recording is stopped before the file is sent.
        if (isRecording) {
            stopRecording();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("receiverEmpNo", receiver.getEmpNo());
        params.put("receiverName", receiver.getEmpName());
        params.put("songName", songName);
        params.put("blessing", UiHelper.getTrimmedText(blessingView));
        params.put("playDate", playDate);
        String url = Urls.submitRequestSong.getValue();
        String token = AppUtil.getToken(getActivity());
        // voiceFile is set only once startRecording has run in this fragment. With a file present,
        // the same fields go out as an upload with the file under voiceFile; otherwise they are
        // sent as a plain POST.
        if (voiceFile != null && voiceFile.exists()) {
            FileUploadUtil.upload(getActivity(), new UploadRequest(url, voiceFile, params, "voiceFile", token,
                    new UploadRequest.UploadCallback() {
                        @Override
                        public void onComplete(boolean success, String result, UploadRequest request) {
                            onSubmitted(success);
                        }
                    }));
        } else {
            HttpRequestHelper.HttpRequestBuilder builder = new HttpRequestHelper.HttpRequestBuilder(getActivity());
            builder.post();
            builder.url(url);
            builder.token(token);
            // Every form field is copied into the builder, so both paths send the same parameters.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.param(entry.getKey(), entry.getValue());
            }
            // Only this path asks the builder to show a loading indicator.
            builder.showLoading();
            builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                    onSubmitted(success);
                }
            });
            builder.execute();
        }
    }

    /**
     * Success finishes the whole hosting activity, while failure leaves the form filled for
     * another try.
     */
    void onSubmitted(boolean success) {
        if (success) {
            Toast.makeText(getActivity(), "點歌成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "點歌失敗", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // If the fragment is destroyed mid-recording, the recorder is stopped and released here.
        if (isRecording) {
            stopRecording();
        }
        super.onDestroy();
    }
}
