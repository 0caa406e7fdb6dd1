/*
 * Lists review-feedback items in a RecyclerArrayAdapter. Each row is a ReviewFeedbackViewHolder,
 * and the single ButtonListener given to the constructor is shared by all rows.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.callback.ButtonListener;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.viewholder.ReviewFeedbackViewHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ReviewFeedbackAdapter extends RecyclerArrayAdapter<ReviewFeedbackItemEntity> {
    ButtonListener buttonListener;
    public ReviewFeedbackAdapter(Context context,ButtonListener buttonListener) {
        super(context);
        this.buttonListener=buttonListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder class. The holder receives the listener, so button
        // events go straight from the row to the caller.
        return new ReviewFeedbackViewHolder(parent,buttonListener);
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left entirely to the base class, which hands the item at this position to the
        // holder.
        super.OnBindViewHolder(holder, position);
    }
}
