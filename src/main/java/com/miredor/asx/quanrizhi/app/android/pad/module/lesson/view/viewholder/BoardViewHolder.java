/*
 * Binds a blackboard item to the shared lesson row. The item's click flag chooses between the
 * highlighted and the plain frame. The first name in its comma-separated img string is loaded as
 * the thumbnail, using a blackboard-specific base with the inherited suffix appended.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BoardEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.labelview.LabelView;

import java.util.Arrays;
import java.util.List;

public class BoardViewHolder extends BaseLessonViewHolder<BoardEntity> {

    LabelView labelView;

    public BoardViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_lesson_quiz);
        this.labelView = $(R.id.feedback_label);

    }

    @Override

    public void setData(BoardEntity data) {
        super.setData(data);
        // Decided on every bind, so a recycled holder drops the previous item's highlight.
        if (data.isClick()){
            showFrame();
        }else {
            hideFrame();
        }
        String img = data.getImg(); //获取到图片
        // Only the first name is used; when img is null, no load is started and the image view is
        // left as it is.
        if (img != null){
            List<String> strings = Arrays.asList(img.split(","));
            StringBuffer buffer = new StringBuffer();
            buffer.append(strings.get(0));

            // This local base shadows the inherited baseUrl field for blackboard images.
            String baseUrl= "http://cdn.example/blackboard/";
            String imgUrl = baseUrl + buffer.toString() + endUrl;
            GlideUtils.loadDefault(imgUrl,image, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);

        }



    }
}
