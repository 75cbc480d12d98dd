/*
 * Lets the user draw a signature on a pad that is sized from the left panel. On save it writes the
 * drawing to an image file, Base64-encodes the file's bytes and returns them to the caller with
 * RESULT_OK. The clear, undo and save buttons come through onClick, which acts on the pad's
 * drawing state.
 */
package com.valnovo.ccifamily.pubModel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.view.LinePathView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Signature pad for the e-signature. Saving returns the drawing, Base64-encoded, as the result
 * extra "sinName"; the caller uploads it as chomeSign.
 */
public class UploadSignNameActivity extends AppCompatActivity {
    private LinePathView signView;
    private View leftView;
    /**
     * The layout listener is never removed, and setLayoutParams starts a new layout pass. This
     * flag makes the listener size the pad once only, instead of on every pass.
     */
    private boolean firstLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_name);
        signView = findViewById(R.id.view);
        leftView = findViewById(R.id.left);
        // The pad is twice as wide as the left panel is high, sized on the first layout pass.
        leftView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    int height = leftView.getHeight();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signView.getLayoutParams();
                    // For a left panel 300 px high, the pad becomes 600 px wide and 300 px high.
                    params.width = height * 2;
                    params.height = height;
                    signView.setLayoutParams(params);
                    firstLayout = false;
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.addtext).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The hint view hides itself on the first press. Returning false leaves the event
                // unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setVisibility(View.GONE);
                return false;
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                signView.clear(false);
                break;
            case R.id.retore:
                // Undo runs only while more than one history entry exists; otherwise a toast is
                // shown instead.
                if (signView.historyCount > 1)
                    signView.restore();
                else
                    Toast.makeText(this, "沒有可以撤销的內容", Toast.LENGTH_SHORT).show();
                break;
            case R.id.save:
                // If nothing has been drawn yet, a toast is shown and no file is written.
                if (!signView.getTouched()) {
                    Toast.makeText(this, "您没有签名~", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    File dir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SignName");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Each save writes to the same path in the app's external Pictures folder.
                    File file = signView.save(new File(dir, "uploadSignName.jpg").getPath(), false, 10);
                    // NO_WRAP keeps the Base64 text on one line, without line breaks.
                    String base64 = Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
                    // The launching intent is reused as the result, so any extras the caller put
                    // in come back alongside sinName.
                    Intent intent = getIntent();
                    intent.putExtra("sinName", base64);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (IOException e) {
                    Toast.makeText(this, "签名文件异常，请重新签名！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
