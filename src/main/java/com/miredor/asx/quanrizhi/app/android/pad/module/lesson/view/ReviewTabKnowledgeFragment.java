/*
 * Shows the review course items that the presenter loads in a vertical list, and lets the user
 * toggle one item as selected. initView builds the adapter and list and then asks the presenter to
 * load. The presenter answers through showContent, which replaces the adapter's data and posts an
 * RxBus event. Taps and setCurrentItem both go through onItemClick, which updates the per-item
 * flags and passes the position to the adapter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.ReviewTabKnowledgeAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReviewTabKnowledgeFragment extends NoRedrawFragment<ReviewTabKnowledgeContract.Presenter> implements
        ReviewTabKnowledgeContract.View, RecyclerArrayAdapter.OnItemClickListener {
    ReviewTabKnowledgeAdapter mAdapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    List<PrepareLessonInfo.ReviewLastCourseBean> beanList = new ArrayList<>();

    public ReviewTabKnowledgeFragment() {
    }

    public static ReviewTabKnowledgeFragment newInstance() {
        return new ReviewTabKnowledgeFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // mAdapter is assigned inline here, so the listener registration below and the null checks
        // in the later callbacks see the new adapter.
        mRecyclerView.setAdapterWithProgress(mAdapter = new ReviewTabKnowledgeAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1 dp gap is converted to pixels for this device's screen density before it is handed
        // to the decoration.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
        // Loading is requested only when a presenter is attached; without one the list stays in
        // its progress state until showContent is called.
        if (presenter != null) {
            presenter.startLoadData();
        }
    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> data) {
        beanList.clear();
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // Posts 0 under the tag "ReviewTabTopicModelImpl" after each load, but only when the
            // adapter exists.
            RxBus.get().post("ReviewTabTopicModelImpl", 0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    public void setCurrentItem(int item) {
        // Out-of-range indexes are ignored here, before onItemClick applies the same check again.
        if (item >= 0 && item < mAdapter.getAllData().size()) {
            onItemClick(item);
        }
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getAllData().size()) {
            // Only the tapped item gets onclick set and has its click flag flipped; every other
            // item has both flags cleared. For example, with 3 items where none is clicked,
            // tapping 1 sets item 1 to clicked; tapping 1 again leaves no item clicked, but item 1
            // keeps onclick.
            for (int i = 0; i < mAdapter.getCount(); i++) {//初始化数据
                if (i == position) {
                    mAdapter.getItem(i).setOnclick(true);
                    if (mAdapter.getItem(i).isClick()) {
                        mAdapter.getItem(i).setClick(false);
                    } else {
                        mAdapter.getItem(i).setClick(true);
                    }
                } else {
                    mAdapter.getItem(i).setOnclick(false);
                    mAdapter.getItem(i).setClick(false);
                }
            }
            // The adapter gets the position even when the toggle has just turned that item off.
            mAdapter.setSeclection(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(), so it relies on initView having created mAdapter.
        mAdapter.unSubscribe();
    }
}
