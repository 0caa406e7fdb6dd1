/*
 * Lists subject score beans for students through the library's RecyclerArrayAdapter, which stores
 * the items, and gives each row a PaperAnalyseListHolder built on the parent ViewGroup.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.PaperAnalyseListHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PaperAnalyseListAdapter extends RecyclerArrayAdapter<QuerySubjectScoreEntity.StudentScoresBean> {
    public PaperAnalyseListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted, so every row gets this holder.
        return new PaperAnalyseListHolder(parent);
    }
}
