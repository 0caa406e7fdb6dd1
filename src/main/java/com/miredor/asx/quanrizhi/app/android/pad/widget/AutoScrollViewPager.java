package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Image pager used for posters and answer pictures. The app keeps it from paging by itself
 * (stopAutoScroll), so pages change only when swiped; the slide border mode says what a swipe
 * past the first or last page does.
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * A swipe past either end does nothing special.
     */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /**
     * A swipe past the last page goes to the first one, and past the first to the last one.
     */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /**
     * A swipe past either end is left to the parent view.
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean isAutoScroll = false;
    private float downX;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops paging by itself; swiping still works.
     */
    public void stopAutoScroll() {
        isAutoScroll = false;
    }

    /**
     * One of SLIDE_BORDER_MODE_NONE, SLIDE_BORDER_MODE_CYCLE, SLIDE_BORDER_MODE_TO_PARENT.
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBorderMode == SLIDE_BORDER_MODE_NONE) {
            return super.dispatchTouchEvent(ev);
        }
        ViewParent parent = getParent();
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int current = getCurrentItem();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (count > 1) {
            float dx = ev.getX() - downX;
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            boolean pastFirst = current == 0 && dx > touchSlop;
            boolean pastLast = current == count - 1 && dx < -touchSlop;
            if (pastFirst || pastLast) {
                if (slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setCurrentItem(pastFirst ? count - 1 : 0, false);
                    }
                    return true;
                }
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return super.dispatchTouchEvent(ev);
            }
        }
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }
}
