/*
 * Row holder for UserInfo items in an easyrecyclerview list. The constructor inflates the
 * item_task_status layout into the given parent, then looks up the title and content text views
 * once so the row keeps references to them.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class TaskViewHolder extends BaseViewHolder<UserInfo> {

    private TextView task_title;
    private TextView task_content;

    public TaskViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_task_status);
        task_title = $(R.id.task_title);
        task_content = $(R.id.task_content);

    }

    @Override
    public void setData(UserInfo data) {

    }
}
