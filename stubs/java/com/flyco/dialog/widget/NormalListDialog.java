/*
 * Replacement of the unserved com.flyco.dialog library: only the members this app calls.
 * Own code, written from the app's callers (HomeFragment, QuizwrongInfoFragment).
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A dialog with a title bar over a list of strings. A tap on an item calls the OnOperItemClickL
 * (the dialog stays open: the listener decides).
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private static final int COLOR_TITLE_BG = 0xFF2196F3;

    private final String[] mItems;
    private String mTitle = "提示";
    /**
     * This stays null until layoutAnimation is called, so rows appear without animation; the
     * library's dialog starts with a default slide-in animation for its rows.
     */
    private LayoutAnimationController mLayoutAnimation;
    private OnOperItemClickL mItemClickListener;
    private TextView mTitleText;
    private ListView mList;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        mItems = items == null ? new String[0] : items.clone();
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    /** Animation of the list rows as they appear; null for none. */
    public NormalListDialog layoutAnimation(LayoutAnimationController animation) {
        mLayoutAnimation = animation;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(4));
        root.setBackground(bg);

        TextView title = new TextView(mContext);
        mTitleText = title;
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(COLOR_TITLE_BG);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(dp(16), dp(12), dp(16), dp(12));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(mContext);
        mList = list;
        list.setCacheColorHint(Color.TRANSPARENT);
        list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, android.R.id.text1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setTextColor(0xDE000000);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemClickListener != null) {
                    mItemClickListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void setUiBeforShow() {
        if (mTitleText != null) {
            mTitleText.setText(mTitle);
            mTitleText.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        }
        if (mList != null) {
            mList.setLayoutAnimation(mLayoutAnimation);
        }
    }

    private int dp(float value) {
        return (int) (value * mDisplayMetrics.density + 0.5f);
    }
}
