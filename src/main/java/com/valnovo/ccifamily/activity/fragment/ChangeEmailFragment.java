/*
 * Lets the user submit a new email address. onCreate reads the current address from the fragment
 * arguments. The click handler trims the input, checks its form and checks that it differs from
 * that address; only then does it call submitEmail. submitEmail disables the button and POSTs the
 * address with the stored token, and ChangeEmailCallback handles the response.
 */
package com.valnovo.ccifamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valnovo.ccifamily.R;
import com.valnovo.ccifamily.activity.base.BaseFragment;
import com.valnovo.ccifamily.bean.HttpJsonAsyncOptions;
import com.valnovo.ccifamily.bean.Urls;
import com.valnovo.ccifamily.util.AppUtil;
import com.valnovo.ccifamily.util.HttpRequestHelper;
import com.valnovo.ccifamily.util.RequestType;

import java.util.HashMap;

import app.common.UiHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChangeEmailFragment extends BaseFragment {
    private EditText emailInput;
    View submitButton;
    private String originalEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //菜单栏被点击时调用onCreateOptionsMenu方法
        setHasOptionsMenu(true);
        getActivity().setTitle("修改邮箱");
        // Holds the current address, used only to reject an unchanged entry. getArguments must not
        // return null at this point.
        originalEmail = getArguments().getString("com.valnovo.fujinfamily.activity.ChangeEmailFragment.org_email");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootViiew = inflater.inflate(R.layout.fragment_change_email, container, false);
        emailInput = (EditText) rootViiew.findViewById(R.id.inputTelphone);
        submitButton = rootViiew.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = UiHelper.getTrimmedText(emailInput);
                if (!email.matches("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")) {
                    Toast.makeText(getActivity(), "邮箱输入格式有误", Toast.LENGTH_SHORT).show();
                    return;
                } else if (email.equals(originalEmail)) {
                    Toast.makeText(getActivity(), "新邮箱号与原邮箱一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitEmail(ChangeEmailFragment.this, email);
            }
        });

        return rootViiew;
    }

    static void submitEmail(final ChangeEmailFragment fragment, String email) {
        String authKey = AppUtil.getToken(fragment.getActivity());
        // The button is disabled before sending so a second tap cannot post again. This method
        // does not enable it again.
        fragment.submitButton.setEnabled(false);
        HashMap<String, Object> params = new HashMap<>();
        params.put("email", email);
        HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(RequestType.POST,
                Urls.changeUserEmail.getValue(), params, null,
                authKey, new ChangeEmailCallback(fragment));
        HttpRequestHelper.request(fragment.getActivity(), httpJsonAsyncOptions);
    }

}
