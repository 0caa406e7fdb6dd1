/*
 * Binds one review-for-test quiz into the shared quiz item layout. The selection frame follows the
 * quiz's own click flag. The feedback label is colored from the "quizs" section of
 * LessonActivity.feedback_json, and a thumbnail is loaded from the first image name. Unlike the
 * knowledge holder, it posts no events.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.labelview.LabelView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

public class TestTabTopicViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX>{
    LabelView labelView;
    public TestTabTopicViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView = $(R.id.feedback_label);
    }

    @Override
    public void setData(PrepareLessonInfo.ReviewForTestBean.QuizsBeanX data) {
        super.setData(data);
        // The frame depends on isClick alone. The knowledge holder sets these flags to false
        // before posting its quizzes.
        if (data.isClick()) {
            showFrame();
        }else{
            hideFrame();
        }
        // With an empty feedback_json the label's visibility is left as the layout or an earlier
        // binding set it.
        if(!StringUtil.isEmpty(LessonActivity.feedback_json)){
            JsonObject jsonObject = new JsonParser().parse(LessonActivity.feedback_json).getAsJsonObject();
            // The quiz id is used as a string key. An absent id returns null and hides the label.
            JsonObject state = jsonObject.get("quizs").getAsJsonObject().getAsJsonObject(data.getQuizId()+"");
            if(state != null){
                labelView.setVisibility(View.VISIBLE);
                // Value 1 gives red, 2 yellow and 4 green. Other values keep the label's current
                // color.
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
            }
            else{
                labelView.setVisibility(View.GONE);
            }

        }

        String pages = data.getImgs();
        if (pages != null) {
            // Only the first comma-separated name is used. Unlike knowledge thumbnails, no page
            // segment is added before the suffix.
            String img = "http://images.example/tmimg/"+ Arrays.asList(pages.split(",")).get(0)+"!min";
            GlideUtils.loadDefaultOverrideNoAnim(img, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }
    }
}
