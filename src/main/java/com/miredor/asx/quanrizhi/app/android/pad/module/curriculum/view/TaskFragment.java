/*
 * Shows a short message and a button that switches the hosting CurriculumActivity to its task tab.
 * Both views are built in code inside a vertical LinearLayout whose content is centered, and no
 * layout file is used.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;

/**
 * 首页的“任务”页。任务列表（课堂总结、作业、试卷、错题测试、教学计划、学习目标）是 CurriculumActivity
 * 底部的 TaskTabFragment；它的子页挂在固定的 R.id.realtabcontent 上，同一界面里放第二个会把子页放进
 * 第一个的容器，所以这里只带到那一页。
 */
public class TaskFragment extends BaseFragment {

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setText("作业、课堂总结、试卷等任务在「任务」页");
        root.addView(text);

        TextView button = new TextView(getActivity());
        button.setGravity(Gravity.CENTER);
        button.setBackgroundResource(R.drawable.button_white_bg);
        button.setTextSize(16);
        button.setTextColor(getResources().getColor(R.color.blue_color));
        button.setText("查看任务");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the fragment sits in another activity, or is detached so getActivity
                // returns null, the instanceof check fails and the tap does nothing.
                if (getActivity() instanceof CurriculumActivity) {
                    ((CurriculumActivity) getActivity()).setPage(CurriculumActivity.PAGE_TASK);
                }
            }
        });
        // The 120 by 40 dp size is converted to pixels so the button keeps the same physical size
        // on screens of different density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dip2px(getActivity(), 120), Utils.dip2px(getActivity(), 40));
        // A 20 dp top margin separates the button from the message above it.
        params.topMargin = Utils.dip2px(getActivity(), 20);
        root.addView(button, params);
        return root;
    }
}
