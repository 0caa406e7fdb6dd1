/*
 * Replacement of the unserved com.flyco.dialog library: only the members this app calls.
 * Own code, written from the app's dialogs (module/.../dialog) and their callers.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A Dialog whose content comes from onCreateView (called when the dialog is first created) and
 * whose setUiBeforShow runs on every show. Its width and height can be given as fractions of the
 * screen (widthScale / heightScale; no height scale means wrap content), and showAnim plays an
 * animation on the content each time it is shown. The window itself is transparent: the content
 * view draws its own background.
 *
 * @param <T> the concrete dialog, returned by the chained setters
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;

    private float mWidthScale = 1f;
    private float mHeightScale = 0f;
    private BaseAnimatorSet mShowAnim;
    private View mContentView;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Returns the content of the dialog. */
    public abstract View onCreateView();

    /** Fills the content before each show. */
    public abstract void setUiBeforShow();

    /** Width as a fraction of the screen width. */
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    /** Height as a fraction of the screen height. */
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return self();
    }

    /** Animation played on the content when the dialog shows. */
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        Window window = getWindow();
        if (window != null) {
            int width = mWidthScale > 0 ? (int) (mDisplayMetrics.widthPixels * mWidthScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = mHeightScale > 0 ? (int) (mDisplayMetrics.heightPixels * mHeightScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
        }
        if (mShowAnim != null && mContentView != null) {
            mShowAnim.playOn(mContentView);
        }
    }
}
