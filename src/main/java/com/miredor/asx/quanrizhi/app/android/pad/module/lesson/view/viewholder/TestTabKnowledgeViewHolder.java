/*
 * Binds one review-for-test knowledge entry into the shared quiz item layout, and acts as the
 * selector that drives two other lists over RxBus. setData stores the bean, replays its selection
 * through onClick, then colors the feedback label from the static LessonActivity.feedback_json and
 * loads a thumbnail and a subject background. onClick reads the bean's isClick and isOnclick
 * flags. A selected entry publishes its pages on "ReviewForTestModelImpl" and its quizzes on
 * "TestTabTopicModelImpl". A deselected one posts null to both channels.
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

public class TestTabKnowledgeViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.ReviewForTestBean>{
    /**
     * Kept because onClick takes no argument and must read the bean bound last by setData.
     */
    PrepareLessonInfo.ReviewForTestBean data;
    /**
     * Feedback marker from the layout, shown only when feedback_json has an entry for this
     * knowledge tag.
     */
    LabelView labelView;
    public TestTabKnowledgeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView = $(R.id.feedback_label);
    }

    @Override
    public void setData(PrepareLessonInfo.ReviewForTestBean data) {
        super.setData(data);
        // Must be assigned before onClick runs, since onClick reads this field rather than the
        // parameter.
        this.data = data;
        onClick();
        // With an empty feedback_json the label's visibility is left as the layout or an earlier
        // binding set it.
        if(!StringUtil.isEmpty(LessonActivity.feedback_json)){
            JsonObject jsonObject = new JsonParser().parse(LessonActivity.feedback_json).getAsJsonObject();
            // The numeric tag id becomes a string key, so tag id 57 looks up tags["57"]. A missing
            // key yields null and hides the label.
            JsonObject state = jsonObject.get("tags").getAsJsonObject().getAsJsonObject(data.getKnowledge().getTagId()+"");
            if(state != null){
                labelView.setVisibility(View.VISIBLE);
                // Value 1 gives red, 2 yellow and 4 green. Any other value leaves the label
                // visible with the color it already had.
                switch (state.get("value").getAsInt()){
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
            }else{
                labelView.setVisibility(View.GONE);
            }

        }

        String pages = data.getKnowledge().getImgs();
        if (pages != null) {
            // Only the first comma-separated image name is used, loaded as a 200 by 200 thumbnail.
            String img = "http://images.example/kjimg/"+ Arrays.asList(pages.split(",")).get(0)+"/1!min";
            GlideUtils.loadDefaultOverrideNoAnim(img, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);

            // The subject background is loaded only inside this branch, so an entry without images
            // gets none.
            String subject = data.getKnowledge().getSubject();
            if(!StringUtil.isEmpty(subject)){
                GlideUtils.loadDefault(Constant.getSubjectUrl(subject),subject_bg,false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }
        }

    }



    @Override
    public void onClick() {
        // Both branches publish only when isOnclick is set. Rebinding during scrolling therefore
        // updates the frame without pushing data to the other lists.
        if(!data.isClick()){
            hideFrame();
            if (data.isOnclick()){//只用界面点击之后要做的处理，下面的View不必要更新
                RxBus.get().post("TestTabTopicModelImpl", null);
                RxBus.get().post("ReviewForTestModelImpl",null);
            }
        }else{
            showFrame();
            if (data.isOnclick()){
                PrepareLessonInfo.ReviewForTestBean bean = data;
                String pages = bean.getKnowledge().getImgs();
                List<String> page_list;
                if(pages != null){
                    page_list = Arrays.asList(pages.split(","));
                    // The whole comma list becomes the page list, so imgs "a,b,c" gives pages [a,
                    // b, c]. The first argument is always 1 here.
                    LessonContentEntity model = new LessonContentEntity(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), page_list,bean.getKnowledge().getPageTotal(),bean.getKnowledge().getSubject());
                    RxBus.get().post("ReviewForTestModelImpl", model);
                }else{
                    RxBus.get().post("ReviewForTestModelImpl", null);
                }

                List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> quizs = data.getQuizs();
                // Every quiz of this entry is reset to unselected before the list is posted, so
                // the topic list starts with no frame shown.
                for(PrepareLessonInfo.ReviewForTestBean.QuizsBeanX quiz : quizs) {
                    quiz.setClick(false);
                }
                RxBus.get().post("TestTabTopicModelImpl", quizs);
            }
        }
    }
}
