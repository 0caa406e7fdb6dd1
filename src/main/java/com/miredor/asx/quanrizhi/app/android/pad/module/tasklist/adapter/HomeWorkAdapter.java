/*
 * Supplies the module's BaseAdapter with homework correction item beans and the caller's Context,
 * and gives each row a HomeWorkHolder built on the parent ViewGroup.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.BaseAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.HomeWorkHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeWorkAdapter extends BaseAdapter<HomeworkQueryCorrect.CorrectItemsBean> {
    public HomeWorkAdapter(Context context) {
        super(context);
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored here, so the list has one row layout.
        return new HomeWorkHolder(parent);
    }
}
