/*
 * Shows one day's teaching plan entry as a subject header, coloured by subject, above a nested
 * vertical list of its content items. The constructor builds the nested list's adapter, spacing
 * and layout manager once per holder. setData only replaces the adapter's contents, so a recycled
 * holder reuses the same inner list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.ListAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class DayHolder extends BaseViewHolder<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> {

  TextView subject;
  EasyRecyclerView easyRecyclerView;
  ListAdapter adapter;
  public DayHolder(ViewGroup parent) {
    super(parent, R.layout.item_list_grid);
    subject = $(R.id.subject);
    easyRecyclerView = $(R.id.easyRecyclerView);
    adapter = new ListAdapter(getContext());

    // A 12dp gap is converted to pixels for the current screen density; edge and start padding are
    // on, header and footer padding off.
    SpaceDecoration itemDecoration = new SpaceDecoration((int) Utils.convertDpToPixel(12f, getContext()));
    itemDecoration.setPaddingEdgeSide(true);
    itemDecoration.setPaddingStart(true);
    itemDecoration.setPaddingHeaderFooter(false);
    easyRecyclerView.addItemDecoration(itemDecoration);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    easyRecyclerView.setLayoutManager(layoutManager);
    easyRecyclerView.setAdapter(adapter);

  }

  @Override
  public void setData(TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean data) {
    super.setData(data);
    subject.setText(Utils.pinyinTosubject(data.getContent()));
    subject.setBackgroundColor(Utils.pinyinToColor(data.getContent()));
    // Clearing before addAll keeps items from the previously bound day out of the reused inner
    // list.
    adapter.clear();
    adapter.addAll(data.getTmsTeachingPlanDetailContentItems());
    adapter.notifyDataSetChanged();

  }
}
