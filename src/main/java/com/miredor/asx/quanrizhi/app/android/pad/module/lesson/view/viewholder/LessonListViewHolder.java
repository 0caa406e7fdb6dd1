/*
 * Shows one lesson page as a content image over a background image, with three buttons that send a
 * feedback code for that page to the hosting LessonActivity. setData loads the images and copies
 * the item's ids into fields, which onClick reads later, so a press reports the item bound most
 * recently. Red, yellow and green map to feedback 1, 2 and 4. A page is submitted only when both
 * its content id and its type are positive; otherwise a toast is shown. Either path casts the
 * holder's context to LessonActivity.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.socks.library.KLog;

public class LessonListViewHolder extends BaseViewHolder<LessonListEntity> implements View.OnClickListener {

    public ImageView content_img;

    public ImageView content_img_bg;

    public FrameLayout frameLayout;

    public Button button_red;

    public Button button_greem;

    public Button button_yellow;


    /**
     * Copied from the bound item because onClick receives only the pressed view.
     */
    int contentId;
    int type;
    /**
     * Keeps its last value between presses and is 0 before the first one.
     */
    int feedback;
    int pageNum;
    int tagContentId;

    public LessonListViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_list);
        this.content_img = $(R.id.content_img);
        this.content_img_bg = $(R.id.content_img_bg);
        this.button_red = $(R.id.button_red);
        this.button_greem = $(R.id.button_greem);
        this.button_yellow = $(R.id.button_yellow);
        this.frameLayout = $(R.id.fl);
        // Both image layers are drawn at half opacity.
        this.content_img.setAlpha(0.5f);
        this.content_img_bg.setAlpha(0.5f);

    }

    @Override
    public void setData(LessonListEntity data) {
        super.setData(data);
        // Local bytes take precedence over URLs. The snapshot already holds the background, so in
        // that branch content_img_bg is cleared and a recycled holder keeps no previous background.
        byte[] bytes = data.getBytes();
        if (bytes != null) {
            Glide.with(getContext())
                    .load(data.getBytes())
                    .centerCrop()
                    .into(content_img);
            Glide.clear(content_img_bg);
        } else {
            // The URL path shows a half-resolution thumbnail first and requests a size derived
            // from 800 by 600 through px2dip.
            Glide.with(getContext())
                    .load(data.getImg())
                    .centerCrop()
                    .thumbnail(.5f)
                    .override(Utils.px2dip(getContext(), 800), Utils.px2dip(getContext(), 600))
                    .into(content_img);

            Glide.with(getContext())
                    .load(data.getImgbg())
                    .centerCrop()
                    .thumbnail(.5f)
                    .override(Utils.px2dip(getContext(), 800), Utils.px2dip(getContext(), 600))
                    .into(content_img_bg);

        }

        contentId = data.getContentId();
        type = data.getType();
        pageNum = data.getPageNum();
        // The tag id arrives boxed and may be null; null is stored as 0.
        if (data.getTagContentId() != null) {
            tagContentId = data.getTagContentId();
        } else {
            tagContentId = 0;
        }
        // Re-registered on each bind, with this holder as the listener for all three buttons.
        button_red.setOnClickListener(this);
        button_yellow.setOnClickListener(this);
        button_greem.setOnClickListener(this);

    }


    @OnClick({R.id.button_red, R.id.button_yellow, R.id.button_greem})
    @Override
    public void onClick(View view) {
        // An id not in the list leaves feedback at its previous value.
        switch (view.getId()) {
            case R.id.button_red:
                feedback = 1;
                break;
            case R.id.button_yellow:
                feedback = 2;
                break;
            case R.id.button_greem:
                feedback = 4;
                break;
        }
        KLog.e("type=" + type + " contentId=" + contentId + " feedback=" + feedback + " pageNum=" + pageNum + " tagContentId=" + tagContentId);
        // With contentId 12 and type 3, a red press calls clickFeedBack(3, 12, 1, pageNum,
        // tagContentId); with contentId 0, only the toast is shown.
        if (contentId > 0 && type > 0 ) {
            ((LessonActivity) getContext()).clickFeedBack(type, contentId, feedback, pageNum, tagContentId);
        }else {
            ((LessonActivity) getContext()).ShowToast("当前内容不符合提交条件");
        }
    }


}
