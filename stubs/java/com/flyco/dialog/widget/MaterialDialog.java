/*
 * Replacement of the unserved com.flyco.dialog library: only the members this app calls.
 * Own code, written from the app's callers (HomeWorkFragment, InclassTestFragment).
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A confirmation dialog in the material style: a title, a message and a row of text buttons
 * (btnText) at the bottom right. Button i calls the i-th OnBtnClickL given to setOnBtnClickL;
 * a button without a listener just closes the dialog.
 */
public class MaterialDialog extends BaseDialog<MaterialDialog> {

    private static final int COLOR_BUTTON = 0xFF2196F3;

    private String mTitle = "温馨提示";
    private String mContent = "";
    private String[] mBtnTexts = {"取消", "确定"};
    private OnBtnClickL[] mBtnListeners = new OnBtnClickL[0];
    private TextView mTitleText;
    private TextView mContentText;
    private LinearLayout mButtonBar;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog title(String title) {
        mTitle = title;
        return this;
    }

    public MaterialDialog content(String content) {
        mContent = content;
        return this;
    }

    /** Button texts, left to right (at most three are shown). */
    public MaterialDialog btnText(String... btnTexts) {
        // Null or empty input keeps the previous texts, and more than three are cut to the first
        // three; the library's btnText throws IllegalStateException for any count outside one to
        // three instead.
        if (btnTexts != null && btnTexts.length > 0) {
            mBtnTexts = btnTexts.length > 3 ? java.util.Arrays.copyOf(btnTexts, 3) : btnTexts.clone();
        }
        return this;
    }

    /** Listeners of the buttons, in the order of btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mBtnListeners = listeners == null ? new OnBtnClickL[0] : listeners.clone();
    }

    @Override
    public View onCreateView() {
        int pad = dp(20);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        root.setBackground(bg);
        root.setPadding(pad, pad, pad, dp(8));

        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(0xDE000000);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleText = title;
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(mContext);
        mContentText = content;
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setTextColor(0x8A000000);
        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLp.topMargin = dp(12);
        root.addView(content, contentLp);

        LinearLayout buttons = new LinearLayout(mContext);
        mButtonBar = buttons;
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonsLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsLp.topMargin = dp(16);
        root.addView(buttons, buttonsLp);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        if (mTitleText == null) {
            return;
        }
        mTitleText.setText(mTitle);
        mTitleText.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        mContentText.setText(mContent);
        LinearLayout buttons = mButtonBar;
        buttons.removeAllViews();
        // One button is built for each text, so the button count follows btnText alone; the
        // library sets the count separately with btnNum, which defaults to two.
        for (int i = 0; i < mBtnTexts.length; i++) {
            TextView button = new TextView(mContext);
            button.setText(mBtnTexts[i]);
            button.setTextColor(COLOR_BUTTON);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setMinWidth(dp(64));
            button.setPadding(dp(8), dp(10), dp(8), dp(10));
            button.setClickable(true);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnBtnClickL listener = index < mBtnListeners.length ? mBtnListeners[index] : null;
                    if (listener != null) {
                        listener.onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(float value) {
        return (int) (value * mDisplayMetrics.density + 0.5f);
    }
}
