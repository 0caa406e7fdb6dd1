/*
 * Fills one review feedback row from a ReviewFeedbackItemEntity with a title, an image and a
 * three-button radio group for the rating. Saved feedback codes 1, 2 and 4 select red, yellow and
 * greem. A user choice goes back through the ButtonListener together with the item's type, id,
 * tagContentId and code.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.callback.ButtonListener;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ReviewFeedbackViewHolder extends BaseViewHolder<ReviewFeedbackItemEntity> {

    TextView title;
    ImageView image;
    RadioGroup button_rg;
    RadioButton button_red;
    RadioButton button_yellow;
    RadioButton button_greem;

    ButtonListener buttonListener;

    /**
     * The listener is stored once and serves every item this holder is later bound to. The views
     * are looked up here and reused on each setData.
     */
    public ReviewFeedbackViewHolder(ViewGroup parent, ButtonListener listener) {
        super(parent, R.layout.item_review_feedback);
        buttonListener = listener;
        title = $(R.id.title);
        image = $(R.id.image);
        button_rg = $(R.id.button_rg);
        button_red = $(R.id.button_red);
        button_yellow = $(R.id.button_yellow);
        button_greem = $(R.id.button_greem);

    }

    @Override
    public void setData(ReviewFeedbackItemEntity data) {
        // The listener is attached after the saved feedback is restored, so restoring reports nothing.
        button_rg.setOnCheckedChangeListener(null);
        // The null check comes before the switch, because switching on a null Integer would throw.
        // With no saved feedback, the check state is cleared.
        if (data.getFeedback() != null) {
            // Any code other than 1 or 2, for example 3, falls through to the greem button, the
            // same as 4.
            switch (data.getFeedback()) {
                case 1:
                    button_red.setChecked(true);
                    break;
                case 2:
                    button_yellow.setChecked(true);
                    break;
                case 4:
                default:
                    button_greem.setChecked(true);
                    break;
            }
        } else {
            button_rg.clearCheck();
        }
        // The new listener captures this data, so after recycling a click reports the item now
        // shown, not an earlier one.
        button_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps buttons back to codes: a saved 2 shows yellow, and tapping red then reports
                // code 1. A cleared group gives id -1, matches no branch and reports nothing.
                if (checkedId == R.id.button_red) {
                    buttonListener.onClick(data.getType(), data.getId(), data.getTagContentId(), 1);
                } else if (checkedId == R.id.button_yellow) {
                    buttonListener.onClick(data.getType(), data.getId(), data.getTagContentId(), 2);
                } else if (checkedId == R.id.button_greem) {
                    buttonListener.onClick(data.getType(), data.getId(), data.getTagContentId(), 4);
                }
            }
        });
        title.setText(data.getTitle());
        // PREFER_RGB_565 decodes without alpha at half the memory of ARGB_8888, and RESULT caches
        // the final transformed image on disk.
        GlideUtils.loadDefault(data.getUtl(), image, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
    }
}
