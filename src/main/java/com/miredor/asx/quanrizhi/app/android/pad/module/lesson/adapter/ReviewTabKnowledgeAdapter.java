/*
 * Lists PrepareLessonInfo.ReviewLastCourseBean items with a ReviewTabKnowledgeViewHolder per row;
 * ReviewTabTopicAdapter takes the same item type and differs only in its holder. Selection state
 * and its reset come from BaseAdapter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.ReviewTabKnowledgeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ReviewTabKnowledgeAdapter extends BaseAdapter<PrepareLessonInfo.ReviewLastCourseBean> {

    public ReviewTabKnowledgeAdapter(Context context) {
        super(context);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ReviewTabKnowledgeViewHolder(parent);
    }

}
