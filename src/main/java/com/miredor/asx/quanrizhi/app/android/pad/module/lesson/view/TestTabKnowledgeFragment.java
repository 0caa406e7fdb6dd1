/*
 * Shows a list of review-for-test entries in an EasyRecyclerView and keeps track of which one is
 * picked. initView builds the adapter and its spacing, so showContent and onItemClick only act
 * once it has run. showContent replaces the whole list and then posts a null event under the
 * "TestTabTopicModelImpl" tag on RxBus. A tap, or a call to setCurrentItem, goes through
 * onItemClick, which updates the selection flags on every item and passes the position to the
 * adapter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TestTabKnowledgeAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class TestTabKnowledgeFragment extends NoRedrawFragment<TestTabKnowledgeContract.Presenter> implements TestTabKnowledgeContract.View, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    TestTabKnowledgeAdapter mAdapter;

    public static TestTabKnowledgeFragment newInstance() {
        return new TestTabKnowledgeFragment();
    }

    /**
     * The presenter passed in is ignored, so this view keeps no reference to one.
     */
    @Override
    public void setPresenter(TestTabKnowledgeContract.Presenter presenter) {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // mAdapter stays null until this runs, which is why showContent and onItemClick check it
        // first.
        mAdapter= new TestTabKnowledgeAdapter(mContext);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1 dp gap is converted to pixels for this device; edge and start padding are on,
        // header and footer padding are off.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewForTestBean> data) {
        if (mAdapter != null){
            mAdapter.clear();
            mAdapter.addAll(data);
            // Posted only after the new items are in the adapter, with null as the payload.
            RxBus.get().post("TestTabTopicModelImpl",null);
        }

    }

    @Override
    public void setCurrentItem(int position) {
        // Only in-range positions are forwarded; with 3 items, 0 to 2 pass and 3 or -1 are
        // dropped.
        if (position >= 0 && position < mAdapter.getAllData().size()) {
            onItemClick(position);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Each item has two flags: onclick marks the last tapped item, while click flips on
        // repeated taps of it. Tapping item 1 twice gives onclick=true, click=true, then
        // onclick=true, click=false, and every other item ends with both flags false.
        if (mAdapter != null && position < mAdapter.getAllData().size()) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == position) {
                    mAdapter.getItem(i).setOnclick(true);
                    if (mAdapter.getItem(i).isClick())
                        mAdapter.getItem(i).setClick(false);
                    else mAdapter.getItem(i).setClick(true);
                } else {
                    mAdapter.getItem(i).setOnclick(false);
                    mAdapter.getItem(i).setClick(false);
                }
            }
            // Called after every item's flags are updated, so the adapter gets the position once
            // the new state is in place.
            mAdapter.setSeclection(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's subscription; this relies on initView having created mAdapter.
        mAdapter.unSubscribe();

    }
}
