/*
 * Replacement of the unserved com.jude.easyrecyclerview library: only the members this app calls.
 * Own code, written from the app's adapters (module/.../adapter) and their callers.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list-backed RecyclerView adapter. Rows come from OnCreateViewHolder and are bound through
 * BaseViewHolder.setData. After the data rows it may show one footer: the "more" view (set by
 * setMore) whose binding asks the OnLoadMoreListener for the next page, or the "no more" view
 * (set by setNoMore) once a page came back empty or stopMore was called.
 *
 * @param <T> the item type
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Called when a data row is tapped, with its position in the data list. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Called when the "more" footer comes into view. */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_MORE = Integer.MIN_VALUE + 1;
    private static final int TYPE_NO_MORE = Integer.MIN_VALUE + 2;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final List<T> mObjects = new ArrayList<>();
    private boolean mNotifyOnChange = true;

    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mMoreLayout;
    private int mNoMoreLayout;
    private int mFooterState = FOOTER_NONE;
    /** True from the moment onLoadMore was called until the next page (or a stop) arrives. */
    private boolean mLoadingMore;

    public RecyclerArrayAdapter(Context context) {
    }

    /** Creates the holder of a data row. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Binds a data row: hands the row's item to the holder. */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    // ----- data -----

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    /** Number of data rows (the footer is not counted). */
    public int getCount() {
        return mObjects.size();
    }

    public void addAll(Collection<? extends T> collection) {
        int added = 0;
        if (collection != null) {
            mObjects.addAll(collection);
            added = collection.size();
        }
        pageArrived(added);
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mObjects.clear();
        mFooterState = FOOTER_NONE;
        mLoadingMore = false;
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /** When false, addAll/clear/stopMore change the data without notifying; the caller notifies. */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    // ----- footer -----

    public void setMore(@LayoutRes int layoutRes, OnLoadMoreListener listener) {
        mMoreLayout = layoutRes;
        mLoadMoreListener = listener;
    }

    public void setNoMore(@LayoutRes int layoutRes) {
        mNoMoreLayout = layoutRes;
    }

    /** Ends paging: the "no more" footer replaces the "more" one. */
    public void stopMore() {
        mLoadingMore = false;
        mFooterState = FOOTER_NO_MORE;
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** A page of {@code count} rows arrived: a non-empty one may have a next one, an empty one ends paging. */
    private void pageArrived(int count) {
        mLoadingMore = false;
        mFooterState = count > 0 && mLoadMoreListener != null ? FOOTER_MORE : FOOTER_NO_MORE;
    }

    private int footerLayout() {
        if (mFooterState == FOOTER_MORE) {
            return mMoreLayout;
        }
        if (mFooterState == FOOTER_NO_MORE) {
            return mNoMoreLayout;
        }
        return 0;
    }

    private boolean hasFooter() {
        return footerLayout() != 0;
    }

    // ----- RecyclerView.Adapter -----

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            return mFooterState == FOOTER_MORE ? TYPE_MORE : TYPE_NO_MORE;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            int layout = viewType == TYPE_MORE ? mMoreLayout : mNoMoreLayout;
            View footer = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            return new FooterHolder(footer);
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION
                        && position < mObjects.size()) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            if (mFooterState == FOOTER_MORE && !mLoadingMore && mLoadMoreListener != null) {
                mLoadingMore = true;
                final OnLoadMoreListener listener = mLoadMoreListener;
                // Not inside the layout pass: the listener may change the data at once.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
            return;
        }
        OnBindViewHolder((BaseViewHolder) holder, position);
    }

    private static final class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
