/*
 * Shows one teaching plan content item as a numbered line.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class ListViewHolder extends BaseViewHolder<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean.TmsTeachingPlanDetailContentItemsBean> {

  TextView content;

  public ListViewHolder(ViewGroup parent) {
    super(parent, R.layout.item_list_view);
    content = $(R.id.content);
  }

  @Override
  public void setData(
      TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean.TmsTeachingPlanDetailContentItemsBean data) {
    super.setData(data);
    // The number is the adapter position plus one, added as ints before string concatenation, so
    // the first row reads "1." followed by the name.
    content.setText(getAdapterPosition()+1+"."+data.getName());
  }
}
