/*
 * Binds one quiz row under the review tab. The frame follows the bean's click flag, and the
 * feedback label is coloured from the "quizs" object of LessonActivity.feedback_json when that
 * JSON is non-empty. The thumbnail comes from the first listed image, and the view is cleared when
 * the bean has none.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.labelview.LabelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

public class ReviewTabTopicViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.ReviewLastCourseBean> {
    LabelView labelView;
    public ReviewTabTopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView=  $(R.id.feedback_label);
    }

    @Override
public void setData(PrepareLessonInfo.ReviewLastCourseBean currentBean) {
  super.setData(currentBean);
  if (currentBean.isClick()) {
   showFrame();
  } else {
   hideFrame();
  }
  if(!StringUtil.isEmpty(LessonActivity.feedback_json)) {

   JsonParser parser=new JsonParser();  //创建JSON解析器
   JsonObject object=parser.parse(LessonActivity.feedback_json).getAsJsonObject();
   JsonObject array= object.get("quizs").getAsJsonObject();
      // The lookup key is the bean's getId, not a tag id, so id 8 reads member "8" of "quizs"; an
      // absent member hides the label.
      JsonObject obj = array.getAsJsonObject("" + currentBean.getId());

      if (obj != null) {
          labelView.setVisibility(View.VISIBLE);
          int value = obj.get("value").getAsInt();
          // Only 1, 2 and 4 set red, yellow or green; any other value leaves the previous colour
          // on the now visible label.
          switch (value) {
              case 1:
                  labelView.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
                  break;
              case 2:
                  labelView.setBgColor(getContext().getResources().getColor(R.color.material_yellow_400));
                  break;
              case 4:
                  labelView.setBgColor(getContext().getResources().getColor(R.color.material_green_400));
                  break;
          }
      } else {
          labelView.setVisibility(View.GONE);
      }
  }
        String image_url=currentBean.getImgs();
        if(image_url != null) {
            List<String> list= Arrays.asList(image_url.split(","));
            // First comma-separated entry only, between a fixed path and a "!min" suffix, loaded
            // at 200 by 200.
            String url="http://lesson-resource.example/tmimg/"+list.get(0)+"!min";
            GlideUtils.loadDefaultOverrideNoAnim(url, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        } else {
            // Cancels any pending load on this view and blanks it, so a recycled row shows no
            // earlier thumbnail.
            Glide.clear(image);
            image.setImageDrawable(null);
        }
 }
}
