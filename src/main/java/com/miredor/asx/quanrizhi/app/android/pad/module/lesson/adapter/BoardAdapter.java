/*
 * Lists BoardEntity items, building a BoardViewHolder for every row whatever the viewType, with
 * the selected index and its event-driven reset inherited from BaseAdapter; the constructor adds
 * nothing of its own.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.BoardEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.BoardViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BoardAdapter extends BaseAdapter<BoardEntity> {

    public BoardAdapter(Context context) {
        super(context);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new BoardViewHolder(parent);
    }

}
