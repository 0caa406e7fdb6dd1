/*
 * Renders one analysed question of a student paper. The row shows the knowledge point name, the
 * quiz type text, the teacher and student comments, a correct or wrong mark and the first image of
 * the question.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PaperAnalyseHolder extends BaseViewHolder<InfoStuPaperAnalyseEntity.StuPaperAnalyseDetailsBean> {

  /**
   * isTrue holds the correct or wrong mark; each other text view shows one field of the item.
   */
  TextView name, quizType, isTrue, teacherComment, studentComment;
  ImageView image;
  public PaperAnalyseHolder(ViewGroup parent) {
    super(parent, R.layout.item_paper_analyse);
    name = $(R.id.name);
    quizType = $(R.id.quizType);
    isTrue = $(R.id.isTrue);
    teacherComment = $(R.id.teacherComment);
    studentComment = $(R.id.studentComment);
    image = $(R.id.image);
  }

  @Override
  public void setData(InfoStuPaperAnalyseEntity.StuPaperAnalyseDetailsBean data) {
    super.setData(data);
    name.setText(data.getKp1Name());
    // quizType is turned into its string form before Utils.getQuizType maps it to display text.
    quizType.setText(Utils.getQuizType(data.getQuizType()+""));
    teacherComment.setText(data.getTeacherComment());
    studentComment.setText(data.getStudentComment());

    // 1 shows the "correct" text and 0 shows the "wrong" text. Null or any other value clears
    // isTrue, so a recycled holder does not keep its previous text.
    if (data.getCorrect()!=null&&data.getCorrect()==1){
      isTrue.setText("正确");
    }else if (data.getCorrect()!=null&&data.getCorrect()==0) {
      isTrue.setText("错误");
    }else {
      isTrue.setText("");
    }
    // Only the first URL that Utils.getImgUrl builds from imgs is loaded, decoded as RGB_565 with
    // the RESULT disk cache strategy.
    GlideUtils.loadDefault(Utils.getImgUrl(data.getImgs()).get(0), image,false,
        DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
  }



}
