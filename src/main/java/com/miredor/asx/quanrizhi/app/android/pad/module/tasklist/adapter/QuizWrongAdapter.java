/*
 * Lists wrong quiz item beans through the EasyRecyclerView RecyclerArrayAdapter, which keeps the
 * item list, and creates a QuizWrongHolder on the parent ViewGroup for each row.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.QuizWrongHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class QuizWrongAdapter extends RecyclerArrayAdapter<QuizWrongQuery.QuizWrongItemsBean> {
    public QuizWrongAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets this holder.
        return new QuizWrongHolder(parent);
    }
}
