/*
 * Gives fragments a fixed setup sequence around an abstract createView and keeps the created view
 * for getContentView. The three init hooks default to empty, so subclasses override only the ones
 * they need.
 */
package com.valnovo.ccifamily.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Hook order: initViews runs after createView, with the content view already set, and initData
 * right after it (the subclasses load into the bound views). initListeners runs last, in
 * onActivityCreated.
 */
public abstract class BaseForDatingFragment extends Fragment {

    private View contentView;

    /**
     * Null until onCreateView has run, and replaced each time the view is recreated.
     */
    protected View getContentView() {
        return contentView;
    }

    private Context context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root that createView returns becomes the fragment's view, and initViews and initData
        // reach it through getContentView, because getView() is still null until onCreateView
        // returns.
        contentView = createView(inflater, container);
        context = getContext();
        new ProgressDialog(context);
        initViews();
        initData();
        return contentView;
    }

    /**
     * Receives the inflater and parent container; its return value is what onCreateView hands back
     * to the framework.
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    protected void initData() {

    }


    protected void initViews() {

    }


    protected void initListeners() {

    }
}
