/*
 * A ScrollView whose onTouchEvent returns false for a move that would carry the content past an
 * edge it has already reached, instead of passing the move to ScrollView. The direction is judged
 * against the y of the down event, so it reflects where the finger is relative to the start of the
 * gesture.
 */
package com.miredor.asx.quanrizhi.app.android.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 纵向ScrollView控件，滚动到顶部或底部后不再消费继续同向滑动的触摸事件
 */
public class VerticalScrollView extends ScrollView {
	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set only on ACTION_DOWN, so every move in a gesture is compared with its starting point.
	 */
	private int downY = 0;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View view = getChildAt(0);

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = (int) ev.getY();

				break;
			case MotionEvent.ACTION_MOVE:
				// 判断是上滚还是下滚，已到底或到顶则返回false
				if (downY > ev.getY() && null != view && getScrollY() + getMeasuredHeight() >= view.getMeasuredHeight()) {// 表示要上滚
					return false;
				} else if (downY < ev.getY() && getScrollY() <= 0) {// 表示要下滚
					return false;
				}

				break;
		}

		// Other actions, and moves with room left to scroll, get ScrollView's normal handling.
		return super.onTouchEvent(ev);
	}

}
