/*
 * Fragment base with its own hook order. initData runs in onCreate, before any view exists;
 * initListeners runs in onCreateView right after createView; initViews runs in onActivityCreated.
 */
package com.valnovo.ccifamily.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseToolbarFragment extends Fragment {

    private View contentView;

    /**
     * getContentView and getAppContext return null until onCreateView runs. The context is the
     * host's, captured when the view is created.
     */
    public View getContentView() {
        return contentView;
    }

    private Context context;

    public Context getAppContext() {
        return context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createView(inflater, container);
        context = getContext();
        new ProgressDialog(context);
        // getView() is still null at this point, so listeners have to be bound through
        // getContentView().
        initListeners();
        return contentView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void initData() {

    }


    protected void initViews() {

    }


    protected void initListeners() {

    }
}
