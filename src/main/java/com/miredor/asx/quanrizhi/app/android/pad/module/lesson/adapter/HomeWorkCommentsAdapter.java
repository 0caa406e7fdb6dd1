/*
 * Lists PrepareLessonInfo.HomeWorkCommentsBean items with BaseAdapter's selected index and its
 * reset on the shared event, creating a HomeWorkCommentsViewHolder for every row regardless of
 * viewType.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.HomeWorkCommentsViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeWorkCommentsAdapter extends BaseAdapter<PrepareLessonInfo.HomeWorkCommentsBean> {

    public HomeWorkCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new HomeWorkCommentsViewHolder(parent);
    }
}
