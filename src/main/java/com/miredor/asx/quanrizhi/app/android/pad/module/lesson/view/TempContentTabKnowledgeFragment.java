/*
 * A list tab of knowledge entries. showContent refills the adapter and posts an RxBus event after
 * each refill. Tapping a row, or calling setCurrentItem, marks that row as selected and toggles
 * its click flag. The flags on every other row are cleared.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TempContentTabKnowledgeAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentTabKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class TempContentTabKnowledgeFragment extends NoRedrawFragment<TempContentTabKnowledgeContract.Presenter> implements TempContentTabKnowledgeContract.View, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    TempContentTabKnowledgeAdapter mAdapter;
    public static TempContentTabKnowledgeFragment newInstance() {
        return new TempContentTabKnowledgeFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The adapter is created only here, so showContent called before initView does nothing
        // because of its null check.
        mRecyclerView.setAdapterWithProgress(mAdapter = new TempContentTabKnowledgeAdapter(mContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * The presenter passed in is ignored and not stored.
     */
    @Override
    public void setPresenter(TempContentTabKnowledgeContract.Presenter presenter) {
    }

    @Override
    public void showContent(List<PrepareLessonInfo.TempContentBean> data){
        if(mAdapter!=null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // Posts a null payload under the key "TempContentTabTopicModelImpl" each time the list
            // is refilled.
            RxBus.get().post("TempContentTabTopicModelImpl", null);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        onItemClick(position);
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the current data are ignored, including ones passed through
        // setCurrentItem.
        if (mAdapter != null&&position>=0&&position<mAdapter.getAllData().size()) {
            for(int i=0;i<mAdapter.getCount();i++){
                // The tapped row gets onclick true and its click flag flipped; all others get both
                // flags false. Example: tapping row 2 twice leaves onclick true while click goes
                // true and then false.
                if(i==position){
                    mAdapter.getItem(i).setOnclick(true);
                    if (mAdapter.getItem(i).isClick())mAdapter.getItem(i).setClick(false);
                    else  mAdapter.getItem(i).setClick(true);
                }else{
                    mAdapter.getItem(i).setOnclick(false);
                    mAdapter.getItem(i).setClick(false);
                }
            }
            mAdapter.setSeclection(position);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initView ran, since mAdapter is only assigned there.
        mAdapter.unSubscribe();
    }
}
