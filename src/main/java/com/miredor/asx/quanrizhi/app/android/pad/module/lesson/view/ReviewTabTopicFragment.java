/*
 * Lists review course items in a vertical list and, when one is tapped, sends its content to the
 * rest of the app over RxBus. initView only builds the list. Data arrives through showContent,
 * which replaces the adapter's contents. Taps and setCurrentItem both go through onItemClick,
 * which toggles the click flag of one item, clears all the others, and posts a LessonContentEntity
 * built from the tapped item under the tag "ReviewModelImpl".
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.ReviewTabTopicAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.Arrays;
import java.util.List;

public class ReviewTabTopicFragment extends NoRedrawFragment<ReviewTabTopicContract.Presenter> implements
        ReviewTabTopicContract.View, RecyclerArrayAdapter.OnItemClickListener {
    ReviewTabTopicAdapter mAdapter;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    public ReviewTabTopicFragment() {

    }

    public static ReviewTabTopicFragment newInstance() {
        return new ReviewTabTopicFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // mAdapter is assigned inline, so the listener registration and showContent's null check
        // refer to this adapter.
        mRecyclerView.setAdapterWithProgress(mAdapter = new ReviewTabTopicAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1 dp spacing is converted to pixels for the current display density.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> data) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // The refresh is requested explicitly after clear and addAll.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    public void setCurrentItem(int item) {
        // There is no range check here; onItemClick rejects positions outside the adapter's data.
        onItemClick(item);
    }

    @Override
    public void onItemClick(int position) {
        if (mAdapter != null && position >= 0 && position < mAdapter.getAllData().size()) {
            for (int i = 0; i < mAdapter.getCount(); i++) {//初始化数据
                if (i == position) {
                    // Tapping the same item twice turns its flag on and then off again; for
                    // example, with items 0 to 2, tapping 2 marks only item 2, and tapping 2 again
                    // leaves none marked.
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
            PrepareLessonInfo.ReviewLastCourseBean item = mAdapter.getItem(position);
            // Image paths are split on commas, so "a.png,b.png" gives two entries; trailing empty
            // pieces are dropped, and the resulting list has a fixed size.
            List<String> list = Arrays.asList(item.getImgs().split(","));
            // Integer.valueOf throws NumberFormatException if the item's type or id string is not
            // a decimal integer, which stops the post below.
            LessonContentEntity contentEntity = new LessonContentEntity(Integer.valueOf(item.getType()),
                    Integer.valueOf(item.getId()), null, list);
            // The post happens on every valid tap, including one that has just cleared the item's
            // flag.
            RxBus.get().post("ReviewModelImpl", contentEntity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and relies on initView having created mAdapter.
        mAdapter.unSubscribe();
    }
}
