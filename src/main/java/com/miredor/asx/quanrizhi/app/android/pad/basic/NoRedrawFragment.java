/*
 * Fragment base that keeps one inflated view for the fragment's whole life instead of rebuilding
 * it on each onCreateView. The first call inflates getLayout(), binds the views and calls init.
 * Every call then detaches the view from any old parent, binds again and calls initView. One-time
 * setup belongs in init, and setup needed on every display belongs in initView.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.socks.library.KLog;

public abstract class NoRedrawFragment<T extends BasePresenter> extends BaseFragment<T> {

    protected View rootView;
    protected Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.d(getName() + "------>onCreateView----" + getName());
        if (rootView == null){
            rootView = inflater.inflate(getLayout(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            init(inflater);
        }

        //判断rootview是否已经有母布局,如果有则清除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // A view that still has a parent cannot be added to another container, so reusing it
            // requires removing it first.
            parent.removeView(rootView);
        }

        unbinder = ButterKnife.bind(this, rootView);
        initView(inflater);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d(getName() + "------>onDestroy");
        // Unbinding waits until onDestroy because rootView outlives each view cycle of the
        // fragment.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 设置布局xml
     *
     * @return View
     */
    protected abstract int getLayout();

    /**
     * 早于View之前初始化
     * @param inflater
     */
    protected void init(LayoutInflater inflater) {
    }

    /**
     * View之后初始化
     * @param inflater
     */
    protected void initView(LayoutInflater inflater) {
    }
}
