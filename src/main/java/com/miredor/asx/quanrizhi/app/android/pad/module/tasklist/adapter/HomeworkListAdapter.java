/*
 * Binds homework beans to an EasyRecyclerView list through the library's RecyclerArrayAdapter,
 * which holds the items, and gives each row a HomeworkListHolder built on the parent ViewGroup.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.HomeworkListHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class HomeworkListAdapter extends RecyclerArrayAdapter<HomeworkQuery.HomeworksBean> {

    public HomeworkListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType maps to this one holder.
        return new HomeworkListHolder(parent);
    }
}
