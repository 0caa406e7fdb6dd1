/*
 * Gives each row of a raw-typed RecyclerArrayAdapter a DayHolder built on the parent ViewGroup, so
 * the adapter places no type on its items.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.DayHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TabDayAdapter extends RecyclerArrayAdapter {

    public TabDayAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this holder.
        return new DayHolder(parent);
    }

}
