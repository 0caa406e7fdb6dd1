/*
 * Gives each row of a raw-typed RecyclerArrayAdapter a QuizwrongInfoHolder, so the adapter places
 * no type on the items it is given.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.QuizwrongInfoHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class QuizwrongInfoAdapter extends RecyclerArrayAdapter {

    public QuizwrongInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share this holder.
        return new QuizwrongInfoHolder(parent);
    }

}
