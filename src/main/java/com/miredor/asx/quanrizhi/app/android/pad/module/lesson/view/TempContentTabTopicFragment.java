/*
 * A list tab of quizzes. showContent replaces the adapter's rows. Tapping a row, or calling
 * setCurrentItem, toggles that row's click flag, clears the flags on the other rows, and posts a
 * LessonContentEntity for the tapped quiz on RxBus under the key "TempContentModelImpl". That
 * entity carries type 2, the type TempContentFragment.showImageContent treats as a quiz.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TempContentTabTopicAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.Arrays;
import java.util.List;

public class TempContentTabTopicFragment extends NoRedrawFragment<TempContentTabTopicContract.Presenter> implements TempContentTabTopicContract.View, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    TempContentTabTopicAdapter mAdapter;
    public static TempContentTabTopicFragment newInstance() {
        return new TempContentTabTopicFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // The adapter exists only after initView, which is why showContent checks it for null.
        mRecyclerView.setAdapterWithProgress(mAdapter = new TempContentTabTopicAdapter(mContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {

        // Out-of-range positions do nothing and post no event.
        if (mAdapter != null&&position>=0&&position<mAdapter.getAllData().size()) {
            for(int i=0;i<mAdapter.getCount();i++){
                if(i==position){
                    // Only the tapped row's flag flips; tapping the same row twice sets it true
                    // and then false. An event is posted both times.
                    if (mAdapter.getItem(i).isClick())mAdapter.getItem(i).setClick(false);
                    else  mAdapter.getItem(i).setClick(true);
                }else{
                    mAdapter.getItem(i).setClick(false);
                }
            }
            mAdapter.setSeclection(position);
            PrepareLessonInfo.TempContentBean.QuizsBean item = mAdapter.getItem(position);
            // imgs is a comma-separated list of image names. Example: "a.png,b.png" gives
            // ["a.png", "b.png"] in a fixed-size list.
            List<String> img = Arrays.asList(item.getImgs().split(","));
            // type 2 marks the content as a quiz
            LessonContentEntity resultEntity = new LessonContentEntity(Integer.valueOf(2), Integer.valueOf(item.getQuizId()), null, img);
            RxBus.get().post("TempContentModelImpl", resultEntity);
        }
    }

    @Override
    public void showContent(List<PrepareLessonInfo.TempContentBean.QuizsBean> data) {
        if(mAdapter!=null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCurrentItem(int position) {
        onItemClick(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes initView ran, since mAdapter is only assigned there.
        mAdapter.unSubscribe();
    }
}
