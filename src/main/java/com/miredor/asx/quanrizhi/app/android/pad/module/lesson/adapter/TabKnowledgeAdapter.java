/*
 * Lists PrepareLessonInfo.NewKnowledgeBean items with a TabKnowledgeViewHolder per row;
 * TabTopicAdapter handles the QuizsBean entries nested in that type. BaseAdapter supplies the
 * selected index and its reset.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.TabKnowledgeViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TabKnowledgeAdapter extends BaseAdapter<PrepareLessonInfo.NewKnowledgeBean> {

    public TabKnowledgeAdapter(Context context) {
        super(context);


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new TabKnowledgeViewHolder(parent);
    }

}
