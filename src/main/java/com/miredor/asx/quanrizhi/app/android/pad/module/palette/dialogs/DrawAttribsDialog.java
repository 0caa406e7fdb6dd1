/*
 * Builds its layout in code: a sample text, one swatch per entry in COLORS, and three seek bars
 * for width (1..50), opacity (0..255) and text size (10..120). The working values live in mColor,
 * mAlpha, mWidth and mTextSize; every swatch click or bar move updates one of them and calls
 * refresh to redraw the sample and the swatch rings. Only the positive button writes the values
 * into the copied paint and passes it to the listener. The colour is kept opaque and the alpha is
 * kept apart, so a translucent pen can still match a swatch.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 画笔属性对话框：颜色、粗细、透明度和字号。setPaint 给出当前画笔（DrawView.getCurrentPaintParams
 * 的副本），确定后把改好的画笔和字号交给 OnCustomViewDialogListener.onRefreshPaint，取消不回调。
 */
public class DrawAttribsDialog extends DialogFragment {

    /** 可选的颜色，按显示顺序。 */
    private static final int[] COLORS = {
            Color.BLACK, Color.RED, Color.parseColor("#FF9800"), Color.YELLOW,
            Color.GREEN, Color.BLUE, Color.parseColor("#9C27B0"), Color.WHITE
    };
    /**
     * The width bar's max is MAX_WIDTH - 1, so bar progress 0..49 maps to widths 1..50.
     */
    private static final int MAX_WIDTH = 50;
    private static final int MIN_TEXT_SIZE = 10;
    private static final int MAX_TEXT_SIZE = 120;

    /**
     * May stay null; confirming then changes only the dialog's own copy.
     */
    private OnCustomViewDialogListener onCustomViewDialogListener;
    /**
     * Null until setPaint gives one or onCreateDialog builds the default pen.
     */
    private Paint mPaint;

    /**
     * Always fully opaque; the alpha part lives only in mAlpha.
     */
    private int mColor;
    private int mWidth;
    private int mAlpha;
    private int mTextSize;
    private TextView mPreview;
    /**
     * Index i holds the swatch for COLORS[i]; refresh relies on that order.
     */
    private View[] mSwatches;

    public static DrawAttribsDialog newInstance() {
        return new DrawAttribsDialog();
    }

    public void setOnCustomViewDialogListener(OnCustomViewDialogListener onCustomViewDialogListener) {
        this.onCustomViewDialogListener = onCustomViewDialogListener;
    }

    /**
     * The dialog works on its own copy; the caller's paint is left as it is.
     */
    public void setPaint(Paint paint) {
        this.mPaint = paint == null ? null : new Paint(paint);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mPaint == null) {
            // Re-created without a paint (or none given): start from a plain black pen.
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(3);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setTextSize(30);
        }
        // A paint colour 0x80FF0000 becomes mColor 0xFFFF0000, equal to Color.RED, with mAlpha
        // 128, so the red swatch is ringed.
        mColor = mPaint.getColor() | 0xFF000000;
        mAlpha = mPaint.getAlpha();
        // The stroke width is truncated and clamped: 0.5 gives 0 and then 1, while 80 gives 50.
        mWidth = Math.max(1, Math.min(MAX_WIDTH, (int) mPaint.getStrokeWidth()));
        // A text size of 8 becomes 10, and 200 becomes 120.
        mTextSize = Math.max(MIN_TEXT_SIZE, Math.min(MAX_TEXT_SIZE, (int) mPaint.getTextSize()));

        Context context = getActivity();
        // dp reads the activity's display metrics, so this needs the fragment to be attached.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, 0);

        mPreview = new TextView(context);
        mPreview.setText("Aa 示例");
        mPreview.setPadding(0, 0, 0, dp(8));
        root.addView(mPreview);

        // 颜色
        LinearLayout colors = new LinearLayout(context);
        colors.setOrientation(LinearLayout.HORIZONTAL);
        mSwatches = new View[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            // A final copy per iteration, so each listener sets its own colour.
            final int color = COLORS[i];
            View swatch = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(32), dp(32));
            lp.rightMargin = dp(8);
            swatch.setLayoutParams(lp);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mColor = color;
                    refresh();
                }
            });
            mSwatches[i] = swatch;
            colors.addView(swatch);
        }
        root.addView(colors);

        final TextView widthLabel = new TextView(context);
        final TextView alphaLabel = new TextView(context);
        final TextView sizeLabel = new TextView(context);

        // 粗细 1..MAX_WIDTH
        root.addView(widthLabel);
        // Shifted by one: width 3 is shown at progress 2, and onValue adds the one back.
        root.addView(seekBar(context, MAX_WIDTH - 1, mWidth - 1, new OnValue() {
            @Override
            public void onValue(int value) {
                mWidth = value + 1;
                widthLabel.setText("粗细：" + mWidth);
            }
        }));
        // 透明度 0..255
        root.addView(alphaLabel);
        // The label uses integer maths: alpha 128 shows 128*100/255 = 50%.
        root.addView(seekBar(context, 255, mAlpha, new OnValue() {
            @Override
            public void onValue(int value) {
                mAlpha = value;
                alphaLabel.setText("不透明度：" + (mAlpha * 100 / 255) + "%");
            }
        }));
        // 字号 MIN_TEXT_SIZE..MAX_TEXT_SIZE
        root.addView(sizeLabel);
        // Shifted by MIN_TEXT_SIZE: size 30 sits at progress 20 on a bar of max 110.
        root.addView(seekBar(context, MAX_TEXT_SIZE - MIN_TEXT_SIZE, mTextSize - MIN_TEXT_SIZE, new OnValue() {
            @Override
            public void onValue(int value) {
                mTextSize = value + MIN_TEXT_SIZE;
                sizeLabel.setText("字号：" + mTextSize);
            }
        }));
        // Runs once after all views exist; the bars filled their labels but did not refresh, since
        // their listeners were attached after the first value.
        refresh();

        return new AlertDialog.Builder(context)
                .setTitle("画笔属性")
                .setView(root)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setColor resets the alpha, so the alpha is set after it.
                        mPaint.setColor(mColor);
                        mPaint.setAlpha(mAlpha);
                        mPaint.setStrokeWidth(mWidth);
                        mPaint.setTextSize(mTextSize);
                        // The listener gets the dialog's own copy together with the same size,
                        // already written into it.
                        if (onCustomViewDialogListener != null) {
                            onCustomViewDialogListener.onRefreshPaint(mPaint, mTextSize);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    /**
     * Receives the bar's raw progress; each caller maps it into its own range.
     */
    private interface OnValue {
        void onValue(int value);
    }

    /**
     * Clamps the start value into 0..max and reports it once before the listener is attached, so
     * setProgress fires no change event. Each later change calls onValue before refresh, so the
     * redraw sees the new value.
     */
    private SeekBar seekBar(Context context, int max, int progress, final OnValue onValue) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(Math.max(0, Math.min(max, progress)));
        onValue.onValue(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onValue.onValue(progress);
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    /** Shows the chosen colour on the sample text and rings the chosen swatch. */
    private void refresh() {
        // Returns until onCreateDialog has built both the sample and the swatches.
        if (mPreview == null || mSwatches == null) {
            return;
        }
        // Puts the alpha back into the opaque colour: 0xFFFF0000 with alpha 128 gives 0x80FF0000.
        mPreview.setTextColor((mColor & 0x00FFFFFF) | (mAlpha << 24));
        // Pixels, the same unit Paint uses for text size, so the sample matches the pen rather
        // than scaling as sp.
        mPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        for (int i = 0; i < mSwatches.length; i++) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(COLORS[i]);
            // The chosen swatch gets a 3dp dark ring and the others a 1dp light one; a colour not
            // in COLORS rings none.
            bg.setStroke(COLORS[i] == mColor ? dp(3) : dp(1), COLORS[i] == mColor ? Color.DKGRAY : Color.LTGRAY);
            mSwatches[i].setBackgroundDrawable(bg);
        }
    }

    /**
     * Truncates to whole pixels: on a density of 2.0, dp(16) is 32.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getActivity().getResources().getDisplayMetrics());
    }

    public interface OnCustomViewDialogListener {
        /**
         * textSize carries the same integer value as mTextSize, widened to float.
         */
        void onRefreshPaint(Paint paint, float textSize);
    }
}
