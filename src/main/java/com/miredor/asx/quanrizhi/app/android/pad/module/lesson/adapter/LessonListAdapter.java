/*
 * Lists LessonListEntity rows with a LessonListViewHolder each; unlike the BaseAdapter subclasses
 * it extends RecyclerArrayAdapter directly, so it keeps no selected index and subscribes to no
 * RxBus event.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.LessonListViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class LessonListAdapter extends RecyclerArrayAdapter<LessonListEntity> {


    public LessonListAdapter(Context context) {
        super(context);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {

        // Binding is left entirely to the superclass.
        super.OnBindViewHolder(holder, position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new LessonListViewHolder(parent);
    }

}
