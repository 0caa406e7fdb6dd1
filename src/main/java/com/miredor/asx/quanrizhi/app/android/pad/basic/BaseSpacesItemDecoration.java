/*
 * Adds spacing around RecyclerView items and reads the layout manager to decide which edges get a
 * full or a half gap. Every item starts with mSpace on the left, right and bottom and no top gap.
 * Two-column layouts halve the inner side so that neighbouring columns share one full gap. Items
 * in the first row, or the first item of a linear list, also get a top gap.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class BaseSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public BaseSpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = mSpace;
        outRect.right = mSpace;

        outRect.top = 0;
        outRect.bottom = mSpace;
        if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // An even span index marks the left column. With mSpace 20 it gets left 20 and right
            // 10, and its odd neighbour gets left 10, so the gap between them totals 20. The
            // halving only adds up for two spans.
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
                outRect.right = mSpace / 2;
            } else {
                outRect.left = mSpace / 2;
            }

            // Positions below the span count make up the first row, so with 2 spans positions 0
            // and 1 get a top gap.
            if (position < ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
                outRect.top = mSpace;
            }
        } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // This branch uses the parity of the adapter position instead of the span index, so
            // position 3 is treated as the right column.
            if (position % 2 == 0) {
                outRect.right = mSpace / 2;
            } else {
                outRect.left = mSpace / 2;
            }

            if (position < ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
                outRect.top = mSpace;
            }
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (position == 0) {
                outRect.top = mSpace;
            }
        }
    }
}
