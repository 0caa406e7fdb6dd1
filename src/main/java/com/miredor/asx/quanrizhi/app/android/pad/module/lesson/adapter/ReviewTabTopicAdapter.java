/*
 * Lists PrepareLessonInfo.ReviewLastCourseBean items, the same type ReviewTabKnowledgeAdapter
 * uses, but builds a ReviewTabTopicViewHolder for every row; the selected index and its
 * event-driven reset are inherited from BaseAdapter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.ReviewTabTopicViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ReviewTabTopicAdapter extends BaseAdapter<PrepareLessonInfo.ReviewLastCourseBean> {

    public ReviewTabTopicAdapter(Context context) {
        super(context);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ReviewTabTopicViewHolder(parent);
    }

}
