/*
 * Lists a student's paper analysis detail beans in an EasyRecyclerView through
 * RecyclerArrayAdapter, which holds the items, and builds a PaperAnalyseHolder on the parent
 * ViewGroup for each row.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.PaperAnalyseHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class PaperAnalyseAdapter extends RecyclerArrayAdapter<InfoStuPaperAnalyseEntity.StuPaperAnalyseDetailsBean> {
    public PaperAnalyseAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder is returned for every viewType, so all rows share one layout.
        return new PaperAnalyseHolder(parent);
    }
}
