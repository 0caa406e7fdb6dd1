/*
 * Binds a homework-comment quiz to the shared lesson row, with a coloured feedback label and a
 * thumbnail. The label comes from the JSON text in LessonActivity.feedback_json, which is parsed
 * again on every bind. If that text has an entry under quizs for this quiz id, the label is shown
 * and tinted by the entry's value; if not, the label is hidden. The first name in the
 * comma-separated imgs string is loaded as the image, and a null imgs clears it.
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

public class HomeWorkCommentsViewHolder extends BaseLessonViewHolder<PrepareLessonInfo.HomeWorkCommentsBean> {

    LabelView labelView;

    public HomeWorkCommentsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        this.labelView = $(R.id.feedback_label);

    }

    @Override

    public void setData(PrepareLessonInfo.HomeWorkCommentsBean data) {
        super.setData(data);
        if (data.isClick()){
            showFrame();
        }else {
            hideFrame();
        }
        // When this shared text is null or empty, the label code is skipped and the label keeps
        // whatever visibility the holder last had.
        String feedback_Json = LessonActivity.feedback_json;
        if (!StringUtil.isEmpty(feedback_Json)){
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject jsonObject = parser.parse(feedback_Json).getAsJsonObject();
            // Expects the form {"quizs": {"<quizId>": {"value": n}}}. The id becomes a string key,
            // so quiz 57 looks up "57", and a missing key yields null.
            JsonObject quizs = jsonObject.get("quizs").getAsJsonObject();
            JsonObject contentId = quizs.getAsJsonObject(data.getQuizId()+"");

            if (contentId != null){
                labelView.setVisibility(View.VISIBLE);
                int value = contentId.get("value").getAsInt();
                // 1, 2 and 4 give red, yellow and green, the same codes the feedback buttons in
                // LessonListViewHolder send. Any other value leaves the label visible with its
                // earlier colour.
                switch (value){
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
            }else {
                labelView.setVisibility(View.GONE);
            }

        }


        String img = data.getImgs(); //获取到图片
        if (img != null){
            // Only the first name is used, so "a.png,b.png" loads base + "a.png" + endUrl.
            List<String> strings = Arrays.asList(img.split(","));
            StringBuffer buffer = new StringBuffer();
            buffer.append(strings.get(0));

            String baseUrl= "http://cdn.example/tmimg/";
            String imgUrl = baseUrl + buffer.toString() + endUrl;
            GlideUtils.loadDefault(imgUrl,image, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        } else {
            // Cancels any pending load for this view before emptying it, so a previous item's
            // image cannot arrive late.
            Glide.clear(image);
            image.setImageDrawable(null);
        }



    }
}
