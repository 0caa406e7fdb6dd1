/*
 * Renders one course item as a row styled by the item's click flag. Clicked items show the frame,
 * white text and a right-side arrow drawable. Other items hide the frame, use the tips theme
 * colour and show no drawable. The label is the reformatted date followed by the subject text.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.BaseLessonViewHolder;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;

public class CourseListHolder extends BaseLessonViewHolder<CourseListEntity.CourseItemsBean> {

  TextView content;
  Drawable rightDrawable;

  public CourseListHolder(ViewGroup parent) {
    super(parent, R.layout.item_course_list);
    content = $(R.id.content);
    rightDrawable = getContext().getResources().getDrawable(R.drawable.ic_right);
    // setCompoundDrawables needs bounds already set on the drawable, so it is sized once here to
    // its minimum width and height and reused on every bind.
    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
  }

  @Override
  public void setData(CourseListEntity.CourseItemsBean data) {
    super.setData(data);
    if (data.isClick()) {
      showFrame();
      content.setTextColor(getContext().getResources().getColor(R.color.white));
      content.setCompoundDrawables(null,
          null,
          rightDrawable,
          null);

    } else {
      hideFrame();
      content.setTextColor(getContext().getResources().getColor(R.color.text_tipstheme));
      content.setCompoundDrawables(null,
          null,
          null,
          null);
    }
    // The date string must match the yyyyMMdd pattern to be parsed; the reformatted date and the
    // subject text are joined with no separator.
    content.setText(DateUtil.dateToStr(DateUtil.strToDate(data.getDate(), "yyyyMMdd")) + Utils.pinyinTosubject(data.getSubject()));
  }

}
