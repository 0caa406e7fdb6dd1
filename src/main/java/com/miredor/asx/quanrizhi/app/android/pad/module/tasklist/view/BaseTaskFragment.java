/*
 * Abstract base for task-list fragments. Subclasses supply the layout and performClick, and may
 * override submitFeedback and uploadAnswer, which do nothing here.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;

public abstract class  BaseTaskFragment<T extends BasePresenter> extends NoRedrawFragment<T> {

    @Override
    protected abstract int getLayout();

    public abstract  void performClick();

    public void submitFeedback(){};

    public void uploadAnswer(){};

    TextView search;

}
