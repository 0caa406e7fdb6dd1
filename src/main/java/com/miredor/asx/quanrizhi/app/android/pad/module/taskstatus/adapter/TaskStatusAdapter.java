/*
 * Adapter for the task-status lists in which every row, whatever its view type, is built as a
 * TaskViewHolder.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view.viewholder.TaskViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TaskStatusAdapter extends RecyclerArrayAdapter {

    public TaskStatusAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(parent);
    }
}
