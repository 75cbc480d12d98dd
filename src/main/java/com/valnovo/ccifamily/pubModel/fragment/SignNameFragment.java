/*
 * Provides a signature-capture screen. After the first layout pass, the drawing view is sized to
 * twice the left panel's height in width and once in height. onClick handles clear, undo and save.
 * Save writes a JPEG into SAVE_DIR and returns the File to the calling activity as its result,
 * then finishes it.
 */
package com.valnovo.ccifamily.pubModel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.common.UiHelper;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.view.LinePathView;

import java.io.File;
import java.io.IOException;

public class SignNameFragment extends BaseFragment {

    /**
     * Computed once, when the class loads. The path ends in "/DCIM/SignName/", and the saved file
     * name is appended to it.
     */
    private static final String SAVE_DIR = UiHelper.appendStoragePath(new StringBuilder(), "/DCIM/SignName/");
    private LinePathView signView;
    private View rootView;
    private View leftView;
    /**
     * Global layout fires many times, and setting layout params starts another pass. This flag
     * makes the resize happen only once.
     */
    private boolean firstLayout = true;
    private int viewHeight;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_sign_name, container, false);
        signView = rootView.findViewById(R.id.view);
        leftView = rootView.findViewById(R.id.left);
        leftView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHeight = leftView.getHeight();
                if (firstLayout) {
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) signView.getLayoutParams();
                    // Example: a left panel 600 px high gives a signature area of 1200 x 600 px.
                    param.width = (viewHeight) * 2;
                    param.height = (viewHeight);
                    signView.setLayoutParams(param);
                    firstLayout = false;
                }
            }
        });

        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The hint overlay hides itself on the first finger-down. Returning false passes the touch
        // on instead of consuming it.
        rootView.findViewById(R.id.addtext).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                    v.setVisibility(View.GONE);
                return false;
            }
        });
        return rootView;
    }

    /**
     * This method is not registered as a listener here, so clicks must be routed to it from
     * outside.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear: {
                signView.clear(false);
                break;
            }
            case R.id.retore: {
                // Undo runs only while history holds more than one entry. Otherwise a toast says
                // there is nothing to undo.
                if(signView.historyCount > 1)
                    signView.restore();
                else
                    Toast.makeText(getContext(), "沒有可以撤销的內容", Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.save: {
                try {
                    // Nothing is saved until the user has drawn. Otherwise a toast asks for a
                    // signature.
                    if (signView.getTouched()) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File dirFile = new File(SAVE_DIR);
                            if (!dirFile.exists()) {
                                dirFile.mkdirs();
                            }
                            // A fixed file name is used, so each save replaces the previous
                            // signature.
                            File file = signView.save(SAVE_DIR + "signName.jpg", false, 10);
                            Intent intent = getActivity().getIntent();
                            // Reuses the launching intent as the result. A File is Serializable,
                            // so it travels as a Serializable extra.
                            intent.putExtra("SignNameFile", file);
                            getActivity().setResult(getActivity().RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            Toast.makeText(getContext(), "存储空间不足！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "您没有签名~", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "签名保存失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
