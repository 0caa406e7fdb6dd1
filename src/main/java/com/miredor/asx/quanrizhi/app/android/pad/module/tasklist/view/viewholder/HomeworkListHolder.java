package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.flyco.labelview.LabelView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class HomeworkListHolder extends BaseViewHolder<HomeworkQuery.HomeworksBean> {

  TextView studentName, name, subject, grade, todo, score, ratioNum ;
  /**
   * Corner label that repeats the status text, with a background colour chosen per status.
   */
  LabelView label;
  public HomeworkListHolder(ViewGroup parent) {
    super(parent, R.layout.item_homework_list);
    studentName = $(R.id.student_name);
    name = $(R.id.name);
    subject = $(R.id.subject);
    todo = $(R.id.todo);
    score = $(R.id.score);
    ratioNum = $(R.id.ratioNum);
    label = $(R.id.label);
  }

  @Override
  public void setData(HomeworkQuery.HomeworksBean data) {
    super.setData(data);

    studentName.setText(data.getStudentName());
    name.setText(data.getName());
    // The tag text and its background colour both come from the same subject code.
    subject.setText(Utils.pinyinTosubject(data.getSubject()));
    subject.setBackgroundColor(Utils.pinyinToColor(data.getSubject()));

    switch (data.getStatus()){
      case "00A":
        //未上传
        todo.setText("未上传");
        label.setText("未上传");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00B":
        //待审核
        todo.setText("待审核");
        label.setText("待审核");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00C":
        //待批改
        todo.setText("待批改");
        label.setText("待批改");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00D":
        //待订正
        todo.setText("待订正");
        label.setText("待订正");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00E":
        //已完成
        todo.setText("已完成");
        label.setText("已完成");
        label.setBgColor(getContext().getResources().getColor(R.color.material_green_400));
        break;
      case "00F":
        //未做题
        todo.setText("未做题");
        label.setText("未做题");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00G":
        //需重拍
        todo.setText("需重拍");
        label.setText("需重拍");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
      case "00Z":
        //已失效
        todo.setText("已失效");
        label.setText("已失效");
        label.setBgColor(getContext().getResources().getColor(R.color.material_red_400));
        break;
    }
    if (data.getScore()!=null&&data.getTotalScore()!=null){
      // Both score and total must be non-null; if either is missing the row shows "--" instead of
      // a partial value.
      score.setText(Utils.subZeroAndDot(data.getScore()+"")+"/"+Utils.subZeroAndDot(data.getTotalScore()+""));
    }else {
      score.setText("--");
    }

    // A quiz count of zero is treated like a missing value, so 0 of 0 shows "--" rather than
    // "0/0"; 7 correct of 10 shows "7/10".
    if (data.getCorrectNum()!=null&&data.getQuizNum()!=null&&data.getQuizNum()!=0){
      ratioNum.setText(data.getCorrectNum()+"/"+data.getQuizNum());

    }else {
      ratioNum.setText("--");
    }

  }
}
