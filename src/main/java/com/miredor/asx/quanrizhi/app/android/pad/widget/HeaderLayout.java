/*
 * A reusable title bar. Construction inflates one header layout and caches its left, middle and
 * right containers and its title text view. init(HeaderStyle) then fills the side containers with
 * clickable image buttons built from a shared button layout. Side-button clicks are forwarded
 * through the left or right listener field, which is read at click time, so a listener can be set
 * before or after the buttons exist. Call init(HeaderStyle) before using the button getters and
 * setters, because the button fields stay null until a matching style is applied.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;

public class HeaderLayout extends LinearLayout {

    /**
     * Kept from construction so every later inflation (side buttons, extra views) uses the same
     * context.
     */
    private LayoutInflater mInflater;
    // 头部view
    private View mHeader;
    // header左边view容器
    private LinearLayout mLayoutLeftContainer;
    //header中间view布局
    private LinearLayout mLayoutMiddleContainer;
    //header右边view布局
    private LinearLayout mLayoutRightContainer;
    // 默认标题
    private TextView mHtvSubTitle;
    // 左边button
    private LinearLayout mLayoutLeftImageButtonLayout;
    /**
     * These left-button views, like the right-button ones below, stay null until init(HeaderStyle)
     * applies a style with that side's button.
     */
    private ImageButton mLeftImageButton;
    private TextView mLeftTextView;
    // 右边button
    private LinearLayout mLayoutRightImageButtonLayout;
    private ImageButton mRightImageButton;
    private TextView mRighTextView;

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 初始化融合view，但是此时其中的内容还未填充
     */
    public void init(Context context) {
        mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so the XML layout attributes of the header's root are not
        // applied, and addView gives it this LinearLayout's default parameters.
        mHeader = mInflater.inflate(R.layout.common_header, null);
        addView(mHeader);
        // Runs only after mHeader is set, since every lookup in initViews goes through it.
        initViews();
    }


    /**
     * 初始化view控件
     */
    public void initViews() {
        mLayoutLeftContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_leftview_container);
        mLayoutMiddleContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_middleview_container);
        mLayoutRightContainer = (LinearLayout) findViewByHeaderId(R.id.header_layout_rightview_container);
        mHtvSubTitle = (TextView) findViewByHeaderId(R.id.header_htv_subtitle);
    }

    // 查找子view控件
    public View findViewByHeaderId(int id) {
        // Searches only inside the inflated header, not other children later added to this layout.
        return mHeader.findViewById(id);
    }

    /**
     * 初始化标题style，是什么样式的标题或者标题内容是什么样的，进行初始化其风格和显示内容等
     */
    public void init(HeaderStyle headerStyle) {
        // Every case first clears both side containers, so calling this again replaces the buttons
        // instead of stacking them.
        switch (headerStyle) {
            // 默认标题
            case DEFAULT_TITLE:
                defaultTitle();
                // With no left button, the title gets a 15-pixel left inset; the other styles
                // leave its padding as it was.
                mHtvSubTitle.setPadding(15, 0, 0, 0);
                break;
            // 标题+左图片按钮
            case TITLE_LIFT_IMAGEBUTTON:
                defaultTitle();
                titleLeftImageButton();
                break;
            // 标题+右图片按钮
            case TITLE_RIGHT_IMAGEBUTTON:
                defaultTitle();
                titleRightImageButton();
                break;
            case TITLE_DOUBLE_IMAGEBUTTON:
                defaultTitle();
                titleLeftImageButton();
                titleRightImageButton();
                break;
            default:
                break;
        }

    }

    /**
     * 每一次header布局变化都要调用该方法清空左右两侧的按钮
     */
    private void defaultTitle() {
        // This also drops any views added through addTopRightViewToTopAndReturnIns or
        // getmLayoutRightContainer.
        mLayoutLeftContainer.removeAllViews();
        mLayoutRightContainer.removeAllViews();
    }


    /**
     * 初始化左侧图片按钮，有点击效果，并根据xml更改其样式
     */
    private void titleLeftImageButton() {
        // Both sides inflate the same button layout; they differ only in the container they go
        // into and which text view id they read.
        View view = mInflater.inflate(R.layout.common_header_button, null);
        mLayoutLeftContainer.addView(view);

        mLayoutLeftImageButtonLayout = view.findViewById(R.id.header_layout_imagebuttonlayout);
        mLeftImageButton = view.findViewById(R.id.header_ib_imagebutton);
        mLeftTextView = view.findViewById(R.id.header_ib_lefttextview);

        // The listener sits on the wrapping layout, so a tap anywhere on the button area counts; a
        // null listener makes the tap do nothing.
        mLayoutLeftImageButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftImageButtonClickListener != null) {
                    mLeftImageButtonClickListener.onClick();
                }
            }
        });
    }

    /**
     * 初始化右侧图片按钮，有点击效果，并根据xml更改其样式
     */
    private void titleRightImageButton() {
        View view = mInflater.inflate(R.layout.common_header_button, null);
        mLayoutRightContainer.addView(view);

        mLayoutRightImageButtonLayout = view.findViewById(R.id.header_layout_imagebuttonlayout);
        mRightImageButton = view.findViewById(R.id.header_ib_imagebutton);
        mRighTextView = view.findViewById(R.id.header_ib_righttextview);

        mLayoutRightImageButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightImageButtonClickListener != null) {
                    mRightImageButtonClickListener.onClick();
                }
            }
        });
    }

    /**
     * 往header右view容器中添加子view，并返回该view对象
     */
    public View addTopRightViewToTopAndReturnIns(int layoutResId) {
        // The view is appended after any right button already there, and the next
        // init(HeaderStyle) removes it, so call this after choosing the style.
        View view = mInflater.inflate(layoutResId, null);
        mLayoutRightContainer.addView(view);
        return view;
    }

    /**
     * 往header中间view容器中添加子view，并返回该view对象
     */
    public View addTopMidViewToMidContainer(int layoutResId) {
        View view = mInflater.inflate(layoutResId, null);
        // The inflated view is returned even when there is no middle container to attach it to.
        if (mLayoutMiddleContainer != null)
            mLayoutMiddleContainer.addView(view);
        return view;
    }

    /**
     * 设置标题，标题为空时隐藏标题
     */
    public void setDefaultTitle(CharSequence title) {
        // Only null hides the title; any non-null value, even an empty one, is set as text without
        // changing visibility.
        if (title != null)
            mHtvSubTitle.setText(title);
        else
            mHtvSubTitle.setVisibility(View.GONE);
    }


    /**
     * 设置标题内容和右侧按钮的内容
     *
     * @param title               标题
     * @param imageButtonResId    右侧按钮图片，为1时保留原图片
     * @param clickListener 点击事件
     */
    public void setTitleAndRightImageButton(CharSequence title, int imageButtonResId, onRightImageButtonClickListener clickListener) {
        setDefaultTitle(title);
        // Image and listener change only if a right button exists and the id is positive; an id of
        // 0 keeps both the old image and the old listener.
        if (mRightImageButton != null && imageButtonResId > 0) {
            // The value 1 keeps the current image but still installs the listener.
            if (imageButtonResId != 1) {
                mRightImageButton.setImageResource(imageButtonResId);
            }
            setOnRightImageButtonClickListener(clickListener);
        }
    }

    /**
     * 设置标题内容和左侧按钮的内容
     *
     * @param title               标题
     * @param imageButtonResId    左侧按钮图片
     * @param clickListener 点击事件
     */
    public void setTitleAndLeftImageButton(CharSequence title, int imageButtonResId, onLeftImageButtonClickListener clickListener) {
        setDefaultTitle(title);
        // There is no keep-image value here; any positive id replaces the image and installs the
        // listener.
        if (mLeftImageButton != null && imageButtonResId > 0) {
            mLeftImageButton.setImageResource(imageButtonResId);
            setOnLeftImageButtonClickListener(clickListener);
        }
    }

    /**
     * 头部自定义样式类型
     */
    public enum HeaderStyle {
        /**
         * TITLE_LIFT_IMAGEBUTTON adds only the left button, TITLE_RIGHT_IMAGEBUTTON only the right
         * one, and TITLE_DOUBLE_IMAGEBUTTON both; DEFAULT_TITLE leaves both sides empty.
         */
        DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON
    }

    //点击监听事件
    private onLeftImageButtonClickListener mLeftImageButtonClickListener;
    private onRightImageButtonClickListener mRightImageButtonClickListener;

    /**
     * 设置右侧按钮点击事件
     */
    public void setOnRightImageButtonClickListener(onRightImageButtonClickListener clickListener) {
        this.mRightImageButtonClickListener = clickListener;
    }


    /**
     * Needs a style with a right button applied first, since mRightImageButton is null before
     * that.
     */
    public void setRighImageButton(int menu) {
        mRightImageButton.setImageResource(menu);
    }

    public ImageButton getRighImageButton() {
        return mRightImageButton;
    }

    public void setRighTextView(String menu) {
        mRighTextView.setText(menu);
    }

    public TextView getRighTextView() {
        return mRighTextView;
    }

    public LinearLayout getRightImageButtonLayout() {
        return mLayoutRightImageButtonLayout;
    }

    /**
     * 设置左侧按钮点击事件
     */
    public void setOnLeftImageButtonClickListener(onLeftImageButtonClickListener clickListener) {
        this.mLeftImageButtonClickListener = clickListener;
    }

    public void setLeftTextView(String menu) {
        mLeftTextView.setText(menu);
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    /**
     * 右侧按钮点击事件接口
     */
    public interface onRightImageButtonClickListener {
        void onClick();
    }

    /**
     * 左侧按钮点击事件接口
     */
    public interface onLeftImageButtonClickListener {
        void onClick();
    }

    /**
     * Returns the live right container, so views added to it are also cleared by the next
     * init(HeaderStyle).
     */
    public LinearLayout getmLayoutRightContainer(){
        return mLayoutRightContainer;
    }
}
