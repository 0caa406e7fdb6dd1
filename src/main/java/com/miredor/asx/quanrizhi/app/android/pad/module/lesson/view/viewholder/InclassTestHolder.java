/*
 * Binds an in-class test quiz to the shared lesson row. Its click flag selects the highlighted or
 * the plain frame. Its image names feed a thumbnail built from the inherited base address and
 * suffix.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Arrays;
import java.util.List;

public class InclassTestHolder extends BaseLessonViewHolder<InclassTestEntity.QuizInfo> {


    public InclassTestHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);

    }

    @Override

    public void setData(InclassTestEntity.QuizInfo data) {
        super.setData(data);
        // Decided on every bind, so a recycled holder drops the previous item's highlight.
        if (data.isClick()){
            showFrame();
        }else {
            hideFrame();
        }
        String img = data.getImgs(); //获取到图片
        if (img != null){
            // Only the first name is used, so "q1.png,q2.png" loads baseUrl + "q1.png" + "!min". A
            // null imgs empties the image view.
            List<String> strings = Arrays.asList(img.split(","));
            StringBuffer buffer = new StringBuffer();
            buffer.append(strings.get(0));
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
