/*
 * Lists PrepareLessonInfo.LimitedTrainingBean items on top of BaseAdapter, which supplies the
 * selected index and its reset on the RXBUS_LESSO_INIT event; every row, whatever viewType, gets a
 * LimitedTrainingViewHolder.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.LimitedTrainingViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class LimitedTrainingAdapter extends BaseAdapter<PrepareLessonInfo.LimitedTrainingBean> {

    public LimitedTrainingAdapter(Context context) {
        super(context);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new LimitedTrainingViewHolder(parent);
    }

}
