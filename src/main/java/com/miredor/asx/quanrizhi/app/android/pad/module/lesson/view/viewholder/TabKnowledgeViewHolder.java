/*
 * Binds one new-knowledge row and, when it is selected, hands its courseware and quiz list to
 * other screen parts over RxBus. setData stores the bean and then calls onClick, which sets the
 * frame from the click flag. When isOnclick is set, onClick posts to the "NewKnowledgeModelImpl"
 * and "TabTopicModelImpl" tags. Feedback colouring reads "tags" in LessonActivity.feedback_json by
 * the knowledge's tag id, and images load only when the knowledge has any.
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

public class TabKnowledgeViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.NewKnowledgeBean> {
 LabelView labelView;
 /**
  * Latest bound bean; onClick depends on it, so it must be set before onClick runs.
  */
 PrepareLessonInfo.NewKnowledgeBean data;
    public TabKnowledgeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView=  $(R.id.feedback_label);
    }

    @Override
 public void setData(PrepareLessonInfo.NewKnowledgeBean knowledgeBean) {
  super.setData(knowledgeBean);
  this.data = knowledgeBean;
  // Runs on every bind, so a row bound with both flags true publishes its content and quizzes
  // again.
  onClick();
  if(!StringUtil.isEmpty(LessonActivity.feedback_json)) {
   JsonParser parser=new JsonParser();  //创建JSON解析器
   JsonObject object=parser.parse(LessonActivity.feedback_json).getAsJsonObject();
   JsonObject array= object.get("tags").getAsJsonObject();
      // The key is the nested knowledge's tag id as text, e.g. 31 reads member "31" of "tags";
      // null there hides the label.
      JsonObject obj = array.getAsJsonObject("" + knowledgeBean.getKnowledge().getTagId());

      if (obj != null) {
          labelView.setVisibility(View.VISIBLE);
          int value = obj.get("value").getAsInt();
          // 1, 2 and 4 give red, yellow and green; other values keep the label's earlier colour.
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
    String image_url=knowledgeBean.getKnowledge().getImgs();
    if(image_url != null){
        List<String> list= Arrays.asList(image_url.split(","));
        // The first image name is wrapped with a fixed path and a "/1!min" suffix and loaded at
        // 200 by 200.
        String url="http://lesson-resource.example/kjimg/"+list.get(0)+"/1!min";
        GlideUtils.loadDefaultOverrideNoAnim(url, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        String subject = knowledgeBean.getKnowledge().getSubject();
        if (!StringUtil.isEmpty(subject)) {
            GlideUtils.loadDefault(Constant.getSubjectUrl(subject), subject_bg, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }
    }
 }

 @Override
 public void onClick() {
  // Deselected with isOnclick set: both listeners get null, clearing the topic list and the
  // knowledge content.
  if (!data.isClick()) {
   hideFrame();
   if (data.isOnclick()) {
    RxBus.get().post("TabTopicModelImpl", null);
    RxBus.get().post("NewKnowledgeModelImpl", null);
   }
  } else {
   showFrame();
   if (data.isOnclick()) {
    PrepareLessonInfo.NewKnowledgeBean currentBean = data;
    String img = currentBean.getKnowledge().getImgs();
    if (img != null) {
     List<String> list = Arrays.asList(img.split(","));
     // The content type is fixed at 1 here, and the tag id is used as the entity id, unlike the
     // review holder, which passes the bean's own type and id.
     LessonContentEntity tempEntity = new LessonContentEntity(1,
       currentBean.getKnowledge().getTagId(),
       currentBean.getKnowledge().getTagContentId(),
       list,
       currentBean.getKnowledge().getPageTotal(), currentBean.getKnowledge().getSubject());
     RxBus.get().post("NewKnowledgeModelImpl", tempEntity);
    } else {
     RxBus.get().post("NewKnowledgeModelImpl", null);
    }
    // reset the selection of this knowledge point's quizzes before publishing them
    List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> quizsBeans = currentBean.getQuizs();
    // getQuizs must not return null, or this loop throws before the quiz list is posted.
    for (PrepareLessonInfo.NewKnowledgeBean.QuizsBean bean : quizsBeans) {
     bean.setClick(false);
    }
    // The list is posted after the knowledge content, with every quiz's click flag now false.
    RxBus.get().post("TabTopicModelImpl", currentBean.getQuizs());

   }
  }
 }
}
