/*
 * Shows the new knowledge points from the presenter in a vertical list, with one point at a time
 * toggled as selected. initView creates the adapter and list and asks the presenter to load.
 * showContent swaps in the loaded points and posts null under the tag "TabTopicModelImpl". Both
 * taps and setCurrentItem pass through onItemClick, which updates each item's onclick and click
 * flags and tells the adapter which position was chosen.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TabKnowledgeAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import java.util.List;

//知识点Fragment
public class TabKnowledgeFragment extends NoRedrawFragment<TabKnowledgeContract.Presenter> implements
        TabKnowledgeContract.View, RecyclerArrayAdapter.OnItemClickListener {
    TabKnowledgeAdapter mAdapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    public TabKnowledgeFragment() {
    }

    public static TabKnowledgeFragment newInstance() {
        return new TabKnowledgeFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // Assigning mAdapter inline lets the listener registration below and the later null checks
        // use the same adapter.
        mRecyclerView.setAdapterWithProgress(mAdapter = new TabKnowledgeAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The spacing is 1 dp, converted to pixels for this device.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);

        // Logs the presenter reference, which shows whether one was attached when the view was set
        // up.
        KLog.e("Lzc==TabKnowledgeFragment=onCreateView==presenter"+presenter);

        // No load is requested when the presenter is null; the list then keeps its progress view
        // until showContent arrives.
        if (presenter != null) {
            presenter.startLoadData();
        }
    }

    @Override
    public void showContent(List<PrepareLessonInfo.NewKnowledgeBean> data) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // The RxBus post is sent only when the adapter exists, after the new data has been
            // added.
            RxBus.get().post("TabTopicModelImpl", null);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    public void setCurrentItem(int item) {
        // Positions are not checked here; onItemClick ignores any that fall outside the adapter's
        // data.
        onItemClick(item);
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getAllData().size()) {
            // The tapped item is marked onclick and has its click flag flipped; all others lose
            // both flags. For example, tapping 0 in a list of 4 marks only item 0 as clicked, and
            // tapping 0 again clears it while it keeps onclick.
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
            // The adapter receives the position whether the toggle turned the item on or off.
            mAdapter.setSeclection(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy(); this needs mAdapter to have been created in initView.
        mAdapter.unSubscribe();
    }
}
