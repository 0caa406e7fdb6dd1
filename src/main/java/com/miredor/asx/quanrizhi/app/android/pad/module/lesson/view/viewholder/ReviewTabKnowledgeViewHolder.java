/*
 * Binds one review knowledge-point row and, when it is tapped, publishes its content to other
 * parts of the screen over RxBus. setData stores the bean and calls onClick, which sets the frame
 * from the click flag. When the bean's isOnclick flag is set, onClick also posts to the
 * "ReviewModelImpl" and "ReviewTabTopicModelImpl" tags. Feedback colouring reads the "tags" object
 * of LessonActivity.feedback_json by tag id, and the thumbnail and subject background load only
 * when the bean has images.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.labelview.LabelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;

public class ReviewTabKnowledgeViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.ReviewLastCourseBean> {
 LabelView labelView;
 /**
  * Bean from the latest setData; onClick reads it, so onClick must not run before the first bind.
  */
 PrepareLessonInfo.ReviewLastCourseBean data;
    public ReviewTabKnowledgeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView=  $(R.id.feedback_label);
    }

    @Override
public void setData(PrepareLessonInfo.ReviewLastCourseBean currentBean) {
  super.setData(currentBean);
  this.data = currentBean;
  // Because every bind runs onClick, binding a row whose two flags are both true posts its events
  // again.
  onClick();
 if(!StringUtil.isEmpty(LessonActivity.feedback_json)) {

   JsonParser parser=new JsonParser();  //创建JSON解析器
   JsonObject object=parser.parse(LessonActivity.feedback_json).getAsJsonObject();
   // Knowledge points are matched under "tags" by getTagId, not under "quizs" as in the quiz
   // holders.
   JsonObject array= object.get("tags").getAsJsonObject();
      JsonObject obj = array.getAsJsonObject("" + currentBean.getTagId());

      if (obj != null) {
          labelView.setVisibility(View.VISIBLE);
          int value = obj.get("value").getAsInt();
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
            // The first image name is wrapped with a fixed path and a "/1!min" suffix, then loaded
            // at 200 by 200.
            String url="http://lesson-resource.example/kjimg/"+list.get(0)+"/1!min";
            GlideUtils.loadDefaultOverrideNoAnim(url, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            String subject = currentBean.getSubject();
            // The subject background is requested only for a non-empty subject, and only inside
            // the images-present branch.
            if (!StringUtil.isEmpty(subject)) {
                GlideUtils.loadDefault(Constant.getSubjectUrl(subject), subject_bg, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }
        }
 }

 @Override
 public void onClick() {
  // Unselected: the frame is hidden, and if isOnclick is set, 0 goes to the topic tag and null to
  // the review content tag.
  if (!data.isClick()) {
   hideFrame();
   if (data.isOnclick()) {
    RxBus.get().post("ReviewTabTopicModelImpl", 0);
    RxBus.get().post("ReviewModelImpl", null);
   }
  } else {
   showFrame();
   if (data.isOnclick()) {

    PrepareLessonInfo.ReviewLastCourseBean currentBean = data;
    String img = currentBean.getImgs();
    if (img != null) {
     List<String> list = Arrays.asList(img.split(","));
     // The entity carries the bean's type, id, tag content id, the split image list, page total
     // and subject; e.g. imgs "p1,p2" gives a two-element list.
     LessonContentEntity contentEntity = new LessonContentEntity(currentBean.getType(),
       currentBean.getId(),
       currentBean.getTagContentId(),
       list,
       currentBean.getPageTotal(), currentBean.getSubject());
     RxBus.get().post("ReviewModelImpl", contentEntity);
    } else {
     RxBus.get().post("ReviewModelImpl", null);
    }
    // The review id is sent to the topic tag after the content post, whether or not images
    // existed.
    RxBus.get().post("ReviewTabTopicModelImpl", data.getId());

   }
  }
 }
}
