/*
 * Draws one horizontal bar split into red, yellow and green segments whose widths follow layout
 * weights, each labelled with its own weight as a percentage. init builds the three segments with
 * a 0.2/0.2/0.6 split. setProportion later replaces the weights and refreshes the labels from the
 * same values.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;

import java.text.NumberFormat;

public class HorizontalBarView extends LinearLayout {

    /**
     * Created once in init; setProportion edits their existing layout params instead of replacing
     * the views.
     */
    TextView bar_red;
    TextView bar_yellow;
    TextView bar_greem;

    public HorizontalBarView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HorizontalBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {

        // Horizontal orientation lets the zero widths and weights below divide the bar's width.
        setOrientation(LinearLayout.HORIZONTAL);
        bar_red = new TextView(context);
        bar_red.setGravity(Gravity.CENTER);
        bar_red.setSingleLine(true);
        bar_red.setEllipsize(TextUtils.TruncateAt.END);
        bar_red.setMaxLines(1);
        // All three segments get the same text size, single-line ellipsized style and a color
        // background.
        bar_red.setTextSize(getResources().getDimension(R.dimen.text_size_min));
        bar_red.setBackgroundResource(R.color.lesson_bar_red);
        bar_yellow = new TextView(context);
        bar_yellow.setGravity(Gravity.CENTER);
        bar_yellow.setSingleLine(true);
        bar_yellow.setEllipsize(TextUtils.TruncateAt.END);
        bar_yellow.setMaxLines(1);
        bar_yellow.setTextSize(getResources().getDimension(R.dimen.text_size_min));
        bar_yellow.setBackgroundResource(R.color.lesson_bar_yellow);
        bar_greem = new TextView(context);
        bar_greem.setGravity(Gravity.CENTER);
        bar_greem.setSingleLine(true);
        bar_greem.setEllipsize(TextUtils.TruncateAt.END);
        bar_greem.setMaxLines(1);
        bar_greem.setTextSize(getResources().getDimension(R.dimen.text_size_min));
        bar_greem.setBackgroundResource(R.color.lesson_bar_greem);

        // Width 0 with a weight makes each segment's width proportional to its weight; for
        // example, 0.2, 0.2 and 0.6 on a 500 px bar give 100, 100 and 300 px.
        LayoutParams params1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params1.weight = 0.2f;
        params1.gravity = Gravity.CENTER;
        LayoutParams params2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params2.weight = 0.2f;
        params2.gravity = Gravity.CENTER;
        LayoutParams params3 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params3.weight = 0.6f;
        params3.gravity = Gravity.CENTER;
        // A percent formatter multiplies by 100 and follows the default locale, so a weight of 0.2
        // shows as 20%.
        NumberFormat nt = NumberFormat.getPercentInstance();

//设置百分数精确度2即保留两位小数
        nt.setMaximumFractionDigits(2);
        bar_red.setText(nt.format(params1.weight));
        bar_yellow.setText(nt.format(params2.weight));
        bar_greem.setText(nt.format(params3.weight));

        addView(bar_red, params1);
        addView(bar_yellow, params2);
        addView(bar_greem, params3);
    }

    public void setProportion(float proportion1, float proportion2, float proportion3) {
        // The cast holds because init added each segment with LinearLayout params.
        LayoutParams layoutParams1 = (LayoutParams) bar_red.getLayoutParams();
        // Weights are relative: 1, 1 and 2 split the width 25/25/50, yet the labels show 100%,
        // 100% and 200%. Labels match the shares only when the three values sum to 1.
        layoutParams1.weight = proportion1;
        bar_red.setLayoutParams(layoutParams1);
        LayoutParams layoutParams2 = (LayoutParams) bar_yellow.getLayoutParams();
        layoutParams2.weight = proportion2;
        bar_yellow.setLayoutParams(layoutParams2);
        LayoutParams layoutParams3 = (LayoutParams) bar_greem.getLayoutParams();
        layoutParams3.weight = proportion3;
        bar_greem.setLayoutParams(layoutParams3);
        // Each call builds a new formatter with the same two-decimal limit as init, so a weight of
        // 0.3333 shows as 33.33%.
        NumberFormat nt = NumberFormat.getPercentInstance();
        //设置百分数精确度2即保留两位小数
        nt.setMaximumFractionDigits(2);
        bar_red.setText(nt.format(layoutParams1.weight));
        bar_yellow.setText(nt.format(layoutParams2.weight));
        bar_greem.setText(nt.format(layoutParams3.weight));
    }
}
