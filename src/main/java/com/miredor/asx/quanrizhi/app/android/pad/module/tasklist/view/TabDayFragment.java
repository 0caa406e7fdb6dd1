package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.TabDayAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TabDayContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

/***************************
 * class name TabDayFragment
 *类别： 教案预览
 *StudyPlanFragment 的一个标签页（日、周、月、期）：把该时段的教案条目按学科排成网格，
 *每格是 DayHolder（学科标题和该条目的内容列表）。presenter 由 TabDayPresenterImpl 的构造方法设置。
 ***************************/
public class TabDayFragment extends NoRedrawFragment<TabDayContract.Presenter> implements TabDayContract.View {

    /**
     * Plan items per row of the grid.
     */
    private static final int SPAN_COUNT = 3;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    TabDayAdapter adapter;

    public TabDayFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    protected void init(LayoutInflater inflater) {
        adapter = new TabDayAdapter(mContext);
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 12));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        // The spinner shows until the first showGrid, which notifies even for an empty list.
        recyclerView.setAdapterWithProgress(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each attach makes the presenter load this tab's list again. A page restored by the
        // pager without StudyPlanFragment.initTab has no presenter and stays empty.
        if (presenter != null) {
            presenter.onViewAttached(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onViewDetached();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroyed();
        }
    }

    /**
     * Replaces the grid with the given plan items; a null list shows an empty grid.
     */
    @Override
    public void showGrid(List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> list) {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        if (list != null) {
            adapter.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }
}
