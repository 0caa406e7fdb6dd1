/*
 * Fills one row of a student score list with the student name, the paper name, a subject tag, the
 * school and the class. The score is shown as score/total, or "--" when either value is missing.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class PaperAnalyseListHolder extends BaseViewHolder<QuerySubjectScoreEntity.StudentScoresBean> {

  TextView studentName, name, subject, score, school, classes;

  public PaperAnalyseListHolder(ViewGroup parent) {
    super(parent, R.layout.item_paper_analyse_list);
    studentName = $(R.id.student_name);
    name = $(R.id.name);
    subject = $(R.id.subject);
    score = $(R.id.score);
    school = $(R.id.school);
    classes = $(R.id.classes);
  }

  @Override
  public void setData(QuerySubjectScoreEntity.StudentScoresBean data) {
    // Every text view is set on each bind, so a recycled row carries nothing over from its
    // previous item.
    super.setData(data);

    studentName.setText(data.getStudentName());
    name.setText(data.getName());
    subject.setText(Utils.pinyinTosubject(data.getSubject()));
    // The tag text and its background colour both come from the same subject code.
    subject.setBackgroundColor(Utils.pinyinToColor(data.getSubject()));
    school.setText(data.getSchool());
    classes.setText(data.getClasses());
    // If either score or total is null the row shows "--" rather than a half-filled fraction.
    if (data.getScore()!=null&&data.getTotalScore()!=null){
      score.setText(Utils.subZeroAndDot(data.getScore()+"")+"/"+Utils.subZeroAndDot(data.getTotalScore()+""));
    }else {
      score.setText("--");
    }

  }
}
