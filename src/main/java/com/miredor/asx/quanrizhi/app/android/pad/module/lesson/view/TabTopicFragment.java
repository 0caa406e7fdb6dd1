/*
 * Lists the quiz items of a knowledge point and, when one is tapped, sends its content to other
 * components over RxBus. initView builds the list and asks the presenter to load. showContent
 * replaces the adapter's data. onItemClick toggles one item's click flag, clears the flag on every
 * other item, and posts a LessonContentEntity built from the quiz under the tag
 * "NewKnowledgeModelImpl". setCurrentItem takes the same path.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TabTopicAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.Arrays;
import java.util.List;

//知识点——>试题Fragment
public class TabTopicFragment extends NoRedrawFragment<TabTopicContract.Presenter> implements
        TabTopicContract.View, RecyclerArrayAdapter.OnItemClickListener {
    TabTopicAdapter mAdapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    public TabTopicFragment() {

    }

    public static TabTopicFragment newInstance() {
        return new TabTopicFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // mAdapter is assigned inline, so the later listener registration and null checks use this
        // adapter.
        mRecyclerView.setAdapterWithProgress(mAdapter = new TabTopicAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1 dp gap becomes pixels using the device's display density.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);

        // The load starts only when a presenter is attached.
        if (presenter != null) {
            presenter.startLoadData();
        }
    }

    @Override
    public void showContent(List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> data) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // Asks the adapter for a full refresh after its contents have been replaced.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    public void setCurrentItem(int item) {
        // onItemClick performs the range check, so any int can be passed here.
        onItemClick(item);
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getAllData().size()) {
            for (int i = 0; i < mAdapter.getCount(); i++) {//初始化数据
                if (i == position) {
                    // A repeated tap on the same item turns its flag back off; for example,
                    // tapping 1 then 1 again leaves no quiz marked, while tapping 1 then 2 leaves
                    // only 2 marked.
                    if (mAdapter.getItem(i).isClick()) {
                        mAdapter.getItem(i).setClick(false);
                    } else {
                        mAdapter.getItem(i).setClick(true);
                    }
                } else {
                    mAdapter.getItem(i).setClick(false);
                }
            }
            mAdapter.setSeclection(position);
            PrepareLessonInfo.NewKnowledgeBean.QuizsBean item = mAdapter.getItem(position);
            // Comma-separated image paths become a fixed-size list; for example, "x.png,y.png"
            // gives two entries, and trailing empty pieces are dropped.
            List<String> list = Arrays.asList(item.getImgs().split(","));
            // The type is always the constant 2 here, and the id comes from the quiz id string;
            // Integer.valueOf throws NumberFormatException if that string is not a decimal
            // integer.
            LessonContentEntity contentEntity = new LessonContentEntity(2, Integer.valueOf(item.getQuizId()), null, list);
            // The post happens on every valid tap, including a tap that has just cleared the
            // item's flag.
            RxBus.get().post("NewKnowledgeModelImpl", contentEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and assumes initView created mAdapter.
        mAdapter.unSubscribe();
    }
}
