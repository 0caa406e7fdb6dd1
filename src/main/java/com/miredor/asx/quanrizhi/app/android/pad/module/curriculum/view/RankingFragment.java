/*
 * Shows one centered, black, 18-size text saying there is no ranking yet, built in code without a
 * layout file.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;

/**
 * 首页的“排行”页。应用里没有排行的接口和数据，这里只说明暂无排行。
 */
public class RankingFragment extends BaseFragment {

    public static RankingFragment newInstance() {
        return new RankingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The TextView is the whole fragment view, so it fills whatever container hosts the page.
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setText("暂无排行");
        return text;
    }
}
