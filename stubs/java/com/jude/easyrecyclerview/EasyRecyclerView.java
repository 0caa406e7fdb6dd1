/*
 * Replacement of the unserved com.jude.easyrecyclerview library: only the members this app calls.
 * Own code, written from the app's fragments that hold one (module/.../view).
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * A FrameLayout holding a SwipeRefreshLayout around a RecyclerView, plus a progress spinner that
 * setAdapterWithProgress shows until the adapter first reports data. Pull-to-refresh is off until
 * a refresh listener is set, and the spinner of the pull stops whenever the adapter's data change.
 * With a GridLayoutManager the footer of a RecyclerArrayAdapter spans the whole row.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout mSwipeRefresh;
    private final RecyclerView mRecycler;
    private final ProgressBar mProgress;
    private RecyclerView.Adapter mObservedAdapter;

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            dataChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet goes only to the FrameLayout, so no custom XML attribute is read. The
        // library's EasyRecyclerView takes its progress, empty and error layouts from attributes
        // such as layout_progress and layout_empty; this stub always uses a plain indeterminate
        // ProgressBar and has no empty or error view.
        super(context, attrs, defStyleAttr);
        mSwipeRefresh = new WrappingSwipeRefreshLayout(context);
        mSwipeRefresh.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mRecycler.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        super.setPadding(0, 0, 0, 0);
        mSwipeRefresh.addView(mRecycler, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mSwipeRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
        spanFooter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    /** Shows the list at once. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        showRecycler();
    }

    /** Shows the progress spinner until the adapter first reports a change. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (adapter != null && dataCount(adapter) == 0) {
            mProgress.setVisibility(VISIBLE);
            mSwipeRefresh.setVisibility(INVISIBLE);
        } else {
            showRecycler();
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefresh.setEnabled(listener != null);
        mSwipeRefresh.setOnRefreshListener(listener);
    }

    private void attach(RecyclerView.Adapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mObservedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        mRecycler.setAdapter(adapter);
        spanFooter();
    }

    /**
     * Any data change shows the list, even when the adapter is left with no data. The library's
     * EasyRecyclerView shows its empty view in that case when one is set.
     */
    private void dataChanged() {
        mSwipeRefresh.setRefreshing(false);
        showRecycler();
    }

    private void showRecycler() {
        mProgress.setVisibility(GONE);
        mSwipeRefresh.setVisibility(VISIBLE);
    }

    private static int dataCount(RecyclerView.Adapter adapter) {
        if (adapter instanceof RecyclerArrayAdapter) {
            return ((RecyclerArrayAdapter) adapter).getCount();
        }
        return adapter.getItemCount();
    }

    /** In a grid, rows past the adapter's data (its footer) take the full width. */
    private void spanFooter() {
        RecyclerView.LayoutManager manager = mRecycler.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                RecyclerView.Adapter adapter = mRecycler.getAdapter();
                if (adapter instanceof RecyclerArrayAdapter
                        && position >= ((RecyclerArrayAdapter) adapter).getCount()) {
                    return grid.getSpanCount();
                }
                return 1;
            }
        });
    }

    /**
     * A SwipeRefreshLayout that, when it is not given an exact size (e.g. wrap_content inside a
     * list row), takes the size of its list instead of collapsing to nothing.
     */
    private static final class WrappingSwipeRefreshLayout extends SwipeRefreshLayout {

        WrappingSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            RecyclerView list = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    list = (RecyclerView) getChildAt(i);
                }
            }
            if (list == null || (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                    && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            int horizontal = getPaddingLeft() + getPaddingRight();
            int vertical = getPaddingTop() + getPaddingBottom();
            list.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, ViewGroup.LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, vertical, ViewGroup.LayoutParams.WRAP_CONTENT));
            int width = resolveSize(list.getMeasuredWidth() + horizontal, widthMeasureSpec);
            int height = resolveSize(list.getMeasuredHeight() + vertical, heightMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }
}
