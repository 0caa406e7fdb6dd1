/*
 * Gives a RecyclerArrayAdapter with a raw item type a ListViewHolder for each row, so the adapter
 * does not constrain what item objects are added.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.ListViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ListAdapter extends RecyclerArrayAdapter {
    public ListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses this holder.
        return new ListViewHolder(parent);
    }
}
