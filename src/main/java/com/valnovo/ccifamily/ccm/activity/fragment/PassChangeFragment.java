/*
 * Lets a user change their password through old, new and repeated fields, a hint beside the repeat
 * field, and a submit button. The same strength rule, at least six characters and not made only of
 * lowercase letters, only uppercase letters or only digits, is checked when the repeat field loses
 * focus and again in submitPasswordChange before anything is sent. A passing submit shows a
 * loading dialog and posts the old and new passwords with the user token, leaving the response to
 * PasswordChangeCallback.
 */
package com.valnovo.ccifamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.ccm.activity.base.CcmFragment;
import com.valnovo.ccifamily.ccm.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.ccm.http.HttpJsonTask;
import com.valnovo.ccifamily.ccm.http.LoadingDialog;
import com.valnovo.ccifamily.util.AppUtil;
import app.common.UiHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

public class PassChangeFragment extends CcmFragment {
    private EditText oldPassInput;
    private EditText newPassInput;
    private EditText repeatPassInput;
    private TextView validHint;
    private Button submitButton;
    /**
     * Shown beside the hint when the repeat matches; held as a field so the focus listener reuses
     * one drawable.
     */
    private Drawable checkIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity().setTitle("密码修改");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass_change, container, false);
        this.checkIcon = getResources().getDrawable(R.drawable.checkmark);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here; without
        // them the check mark would have zero size.
        this.checkIcon.setBounds(0, 0, checkIcon.getMinimumWidth(), checkIcon.getMinimumHeight());
        this.oldPassInput = view.findViewById(R.id.userPassOldInput);
        this.newPassInput = view.findViewById(R.id.userPassInput);
        this.repeatPassInput = view.findViewById(R.id.passRepeatInput);
        this.validHint = view.findViewById(R.id.passValid);
        this.submitButton = view.findViewById(R.id.submitBtn);
        this.repeatPassInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only losing focus triggers the check, so the hint updates after the user leaves
                // the repeat field.
                if (!hasFocus && !hasFocus) {
                    EditText et = (EditText)v;
                    String repeatPass = et.getText().toString();
                    String password = PassChangeFragment.this.newPassInput.getText().toString();
                    // Pattern.matches needs the whole string to fit one alternative, so "abcdef"
                    // and "123456" are too simple while "abc123" passes; anything under six
                    // characters fails before the pattern is tried.
                    if(password.length() >= 6 && !Pattern.matches("^([a-z]+)|([A-Z]+)|(\\d+)$", password)){
                        if(!password.equals(repeatPass)){
                            PassChangeFragment.this.validHint.setCompoundDrawables(null, null, null, null);
                            PassChangeFragment.this.validHint.setText("密码不一致");
                        }else{
                            // On a match the hint text is cleared and only the check mark stays.
                            PassChangeFragment.this.validHint.setCompoundDrawables(PassChangeFragment.this.checkIcon, null, null, null);
                            PassChangeFragment.this.validHint.setText(null);
                        }
                    }else{
                        // Strength is checked before equality, so a weak password shows the
                        // too-simple hint even when both fields match.
                        PassChangeFragment.this.validHint.setCompoundDrawables(null, null, null, null);
                        PassChangeFragment.this.validHint.setText("密码太过简单(建议:包含数字、字母等)");
                    }
                }
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassChangeFragment.submitPasswordChange(PassChangeFragment.this);
                return;
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                // Returning true consumes the Home press here instead of passing it to the
                // superclass.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    static void submitPasswordChange(final PassChangeFragment fragment) {
        String oldPass = fragment.oldPassInput.getText().toString();
        final String newPass = fragment.newPassInput.getText().toString();
        String repeatPass = fragment.repeatPassInput.getText().toString();
        // Checks run in order: empty old password, empty new password, mismatch, then strength;
        // only the first failure is shown, in a message dialog.
        if (oldPass.length() == 0) {
            UiHelper.showMessageDialog(new AlertDialog.Builder(fragment.getActivity()), "请输入旧密码");
        } else if (newPass.length() == 0) {
            UiHelper.showMessageDialog(new AlertDialog.Builder(fragment.getActivity()), "请输入密码");
        } else if (!newPass.equals(repeatPass)) {
            UiHelper.showMessageDialog(new AlertDialog.Builder(fragment.getActivity()), "密码不一致");
        } else if (newPass.length() >= 6 && !(Pattern.matches("^([a-z]+)|([A-Z]+)|(\\d+)$", newPass))) {
            // Only the old and new passwords are sent; the repeat value serves only the local
            // comparison.
            HashMap params = UiHelper.pairMap("oldPass", oldPass, "newPass", newPass);
            // The dialog is shown before the request and passed, with the new password, to
            // PasswordChangeCallback.
            final LoadingDialog loading = LoadingDialog.show(fragment.getActivity(), "提交中...");
            HttpJsonTask.startFragmentRequest(false, fragment.getActivity(),
                    new HttpJsonAsyncOptions(HttpJsonAsyncOptions.RequestType.POST, fragment.getString(R.string.changeUserPassUrl),
                            params, null, AppUtil.getToken(fragment.getActivity()), new PasswordChangeCallback(fragment, loading, newPass)));
        }else{
            UiHelper.showMessageDialog(new AlertDialog.Builder(fragment.getActivity()), "密码太过简单(建议:包含数字、字母等)");
        }
    }

}
