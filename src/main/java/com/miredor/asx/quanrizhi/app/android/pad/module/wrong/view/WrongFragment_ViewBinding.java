/*
 * Connects a WrongFragment to its layout: the constructor finds each required view in source by
 * id, casts it and stores it in the fragment's fields, and wires the upload button and the vMore
 * image to the fragment's click methods. The two clicked views are also kept here so unbind can
 * detach their listeners. The constructor must run on the UI thread once the layout exists, and
 * unbind may run only once.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class WrongFragment_ViewBinding<T extends WrongFragment> implements Unbinder {
    protected T target;

    /**
     * Kept beside target.upload because unbind nulls the fragment field first and still needs this
     * view to remove its listener.
     */
    private View uploadViewRef;

    private View vMoreViewRef;

    @UiThread
    public WrongFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView
                .class);
        View view;
        // Throws with this description if the layout has no view with this id, so a layout change
        // fails at bind time rather than at first use.
        view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'onViewClicked'");
        target.upload = Utils.castView(view, R.id.upload, "field 'upload'", Button.class);
        uploadViewRef = view;
        // The debouncing listener ignores clicks arriving in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mFabActions = Utils.findRequiredViewAsType(source, R.id.fab_actions, "field 'mFabActions'", FloatingActionButton.class);
        target.mFabSeachDraw = Utils.findRequiredViewAsType(source, R.id.fab_draw_search, "field 'mFabSeachDraw'", FloatingActionButton.class);
        target.mCardViewSeachDraw = Utils.findRequiredViewAsType(source, R.id.cv_draw_search, "field " + "'mCardViewSeachDraw'", CardView.class);
        target.mFabUploadDraw = Utils.findRequiredViewAsType(source, R.id.fab_draw_upload, "field 'mFabUploadDraw'", FloatingActionButton.class);
        target.mCardViewUploadDraw = Utils.findRequiredViewAsType(source, R.id.cv_draw_upload, "field 'mCardViewUploadDraw'", CardView.class);
        view = Utils.findRequiredView(source, R.id.vMore, "field 'vMore' and method 'vMore'");
        target.vMore = Utils.castView(view, R.id.vMore, "field 'vMore'", ImageView.class);
        vMoreViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.vMore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: it is null only after an earlier unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.upload = null;
        target.mFabActions = null;
        target.mFabSeachDraw = null;
        target.mCardViewSeachDraw = null;
        target.mFabUploadDraw = null;
        target.mCardViewUploadDraw = null;
        target.vMore = null;

        // Removing the listeners releases the anonymous classes, which hold target; otherwise the
        // views would keep the fragment reachable.
        uploadViewRef.setOnClickListener(null);
        uploadViewRef = null;
        vMoreViewRef.setOnClickListener(null);
        vMoreViewRef = null;

        this.target = null;
    }
}
