/*
 * Binds a homework correction item to a lesson-style cell: the inherited frame is shown or hidden
 * from the item's click flag, and the image is a thumbnail of the item's first image name.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.BaseLessonViewHolder;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Arrays;

public class HomeWorkHolder extends BaseLessonViewHolder< HomeworkQueryCorrect.CorrectItemsBean> {

  public HomeWorkHolder(ViewGroup parent) {
    super(parent, R.layout.item_lesson_quiz);
  }

  @Override
  public void setData(HomeworkQueryCorrect.CorrectItemsBean data) {
    super.setData(data);
    // Both branches run on every bind, so a recycled cell does not keep the previous item's frame
    // state.
    if (data.isClick()){
      showFrame();
    }else {
      hideFrame();
    }
    // Only the first comma-separated image name is loaded, with "!min" appended. When imgs is null
    // any pending load is cleared and the image view is emptied.
    if (data.getImgs()!=null){

      // The thumbnail is decoded as RGB_565, and the RESULT disk cache strategy stores the
      // transformed result.
      GlideUtils.loadDefault("http://resource.example/tmimg/" +
              Arrays.asList(data.getImgs().split(",")).get(0)+"!min", image,false,
          DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
    }else {
      Glide.clear(image);
      image.setImageDrawable(null);
    }

  }
}
