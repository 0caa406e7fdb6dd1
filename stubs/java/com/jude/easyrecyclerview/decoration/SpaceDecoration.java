/*
 * Replacement of the unserved com.jude.easyrecyclerview library: only the members this app calls.
 * Own code, written from the app's list set-up code.
 */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Even spacing between the cells of a list or grid. Every cell gets {@code space} after it (below
 * in a vertical list); the gap between columns is shared so that all cells stay the same width.
 * paddingEdgeSide also puts the space on the outer side edges, paddingStart above the first row,
 * and paddingHeaderFooter around the adapter's footer (which otherwise gets none).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private boolean paddingEdgeSide = true;
    private boolean paddingStart = true;
    private boolean paddingHeaderFooter = false;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    public void setPaddingStart(boolean paddingStart) {
        this.paddingStart = paddingStart;
    }

    public void setPaddingHeaderFooter(boolean paddingHeaderFooter) {
        this.paddingHeaderFooter = paddingHeaderFooter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int dataCount = adapter instanceof RecyclerArrayAdapter
                ? ((RecyclerArrayAdapter) adapter).getCount() : adapter.getItemCount();

        int spanCount = 1;
        int spanIndex = 0;
        boolean firstLine = position == 0;
        boolean vertical = true;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            firstLine = lookup.getSpanGroupIndex(position, spanCount) == 0;
            vertical = grid.getOrientation() == GridLayoutManager.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.isFullSpan() ? 0 : lp.getSpanIndex();
            firstLine = position < spanCount;
            vertical = staggered.getOrientation() == StaggeredGridLayoutManager.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }

        int sideBefore;
        int sideAfter;
        int lineBefore;
        int lineAfter;
        if (position >= dataCount) {
            // the footer spans the whole line
            if (!paddingHeaderFooter) {
                return;
            }
            sideBefore = paddingEdgeSide ? space : 0;
            sideAfter = sideBefore;
            lineBefore = position == 0 && paddingStart ? space : 0;
            lineAfter = space;
        } else {
            if (paddingEdgeSide) {
                sideBefore = space - spanIndex * space / spanCount;
                sideAfter = (spanIndex + 1) * space / spanCount;
            } else {
                sideBefore = spanIndex * space / spanCount;
                sideAfter = space - (spanIndex + 1) * space / spanCount;
            }
            lineBefore = firstLine && paddingStart ? space : 0;
            lineAfter = space;
        }
        if (vertical) {
            outRect.set(sideBefore, lineBefore, sideAfter, lineAfter);
        } else {
            outRect.set(lineBefore, sideBefore, lineAfter, sideAfter);
        }
    }
}
