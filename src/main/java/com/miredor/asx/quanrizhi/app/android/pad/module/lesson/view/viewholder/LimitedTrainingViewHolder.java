/*
 * Binds one limited-training quiz row of the lesson list. setData first shows or hides the
 * selection frame from the bean's click flag. It then colours a feedback label from the
 * lesson-wide JSON in LessonActivity.feedback_json, but only when that JSON is non-empty. Last, it
 * loads a thumbnail of the quiz's first image.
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

public class LimitedTrainingViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.LimitedTrainingBean> {
    /**
     * Corner label from the shared item_lesson_quiz layout; its colour shows the feedback value
     * recorded for this quiz.
     */
    LabelView labelView;

    public LimitedTrainingViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        labelView = $(R.id.feedback_label);
    }

    @Override
    public void setData(PrepareLessonInfo.LimitedTrainingBean currentBean) {
        super.setData(currentBean);
        if (currentBean.isClick()) {
            showFrame();
        } else {
            hideFrame();
        }
        // When feedback_json is empty, the label's visibility and colour are left untouched, so a
        // reused holder keeps what its previous row set.
        if (!StringUtil.isEmpty(LessonActivity.feedback_json)) {
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject object = parser.parse(LessonActivity.feedback_json).getAsJsonObject();
            // The JSON must contain a "quizs" object keyed by quiz id as text, so id 57 looks up
            // member "57"; getAsJsonObject gives null when no such member exists.
            JsonObject array = object.get("quizs").getAsJsonObject();
            JsonObject obj = array.getAsJsonObject("" + currentBean.getQuiz().getQuizId());

            if (obj != null) {
                labelView.setVisibility(View.VISIBLE);
                int value = obj.get("value").getAsInt();
                // Values 1, 2 and 4 map to red, yellow and green; any other value keeps whatever
                // colour the label already had.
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
        // Only the first comma-separated entry is used: "a,b" yields "a", which is placed between
        // a fixed image path and a "!min" suffix.
        String quiz_imgs = currentBean.getQuiz().getImgs();
        if (quiz_imgs != null) {
            List<String> list = Arrays.asList(quiz_imgs.split(","));
            String quiz_url = "http://lesson-resource.example/tmimg/" + list.get(0) + "!min";
            GlideUtils.loadDefaultOverrideNoAnim(quiz_url, image, 200, 200, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        } else {
            // Clearing Glide's request on this view stops an earlier row's pending load from
            // landing in the reused holder.
            Glide.clear(image);
            image.setImageDrawable(null);
        }
    }


}
