/*
 * Binds one QuizTodosBean to a list row by loading a single image whose address is built from the
 * bean's answer value, wrapped in a fixed prefix and a fixed suffix.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizTodosBean;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class QuizwrongInfoHolder extends BaseViewHolder<QuizTodosBean> {
    ImageView image;
    public final String baseUrl="http://resource.example/tmimg/";
    public final String endUrl="!min";

    public QuizwrongInfoHolder(ViewGroup parent) {
        super(parent, R.layout.item_quizwrong_info);
        image=$(R.id.wrong_quiz_img);
    }
    @Override
    public void setData(QuizTodosBean data) {
        super.setData(data);
        // The answer is concatenated between baseUrl and endUrl, so a null answer becomes the text
        // null in the address; the image is decoded as RGB_565 and the transformed result is kept
        // in the disk cache.
        GlideUtils.loadDefault(baseUrl+data.getAnswer()+endUrl,image,false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
    }
}
