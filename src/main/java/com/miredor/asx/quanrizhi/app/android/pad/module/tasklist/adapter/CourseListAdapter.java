/*
 * Supplies the module's BaseAdapter with course item beans and the Context passed in, and gives
 * each row a CourseListHolder built on the parent ViewGroup.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.BaseAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.CourseListHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class CourseListAdapter extends BaseAdapter<CourseListEntity.CourseItemsBean> {
    public CourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked, so every row gets the same holder type.
        return new CourseListHolder(parent);
    }
}
