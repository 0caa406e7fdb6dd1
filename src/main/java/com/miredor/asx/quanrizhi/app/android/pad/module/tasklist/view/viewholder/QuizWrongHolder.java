/*
 * Shows one wrong-quiz item as a single thumbnail, taken from the first name in its
 * comma-separated image list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Arrays;

public class QuizWrongHolder extends BaseViewHolder<QuizWrongQuery.QuizWrongItemsBean> {

  ImageView image;

  public QuizWrongHolder(ViewGroup parent) {
    super(parent, R.layout.item_quiz_wrong);
    // The image view is looked up once per holder and reused on every bind.
    image = $(R.id.wrong_quiz_img);

  }

  @Override
  public void setData(QuizWrongQuery.QuizWrongItemsBean data) {
    super.setData(data);

    // For example, imgs "a.jpg,b.jpg" loads only ".../tmimg/a.jpg!min". When imgs is null no load
    // is issued and the image view is cleared.
    if (data.getImgs()!=null){

      // Decoding uses RGB_565, and the RESULT strategy keeps the transformed result in the disk
      // cache.
      GlideUtils.loadDefault("http://resource.example/tmimg/" +
              Arrays.asList(data.getImgs().split(",")).get(0)+"!min", image,false,
          DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
    } else {
      // Glide.clear cancels a request still pending for this view, so an earlier item's image
      // cannot arrive after the view has been emptied.
      Glide.clear(image);
      image.setImageDrawable(null);
    }

  }
}
