/*
 * Lists the quizzes of a review-for-test entry and publishes the tapped quiz on RxBus. initView
 * creates the adapter, so showContent and onItemClick do nothing before it runs. showContent
 * replaces the whole list. onItemClick, also reached through setCurrentItem, flips the tapped
 * quiz's click flag and clears it on the others. It then marks the adapter's selection and posts a
 * LessonContentEntity built from the quiz under the "ReviewForTestModelImpl" tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.TestTabTopicAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestTabTopicContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.Arrays;
import java.util.List;

public class TestTabTopicFragment extends NoRedrawFragment<TestTabTopicContract.Presenter>
        implements TestTabTopicContract.View, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    TestTabTopicAdapter mAdapter;

    public static TestTabTopicFragment newInstance() {
        return new TestTabTopicFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_recyclerview;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        // mAdapter stays null until this runs, which is why showContent and onItemClick check it
        // first.
        mAdapter = new TestTabTopicAdapter(mContext);
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The 1 dp gap is converted to pixels; edge and start padding are on, header and footer
        // padding are off.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Negative and too-large positions are both rejected here, so callers such as
        // setCurrentItem may pass any index.
        if (mAdapter != null && position >= 0 && position < mAdapter.getAllData().size()) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                if (i == position) {
                    // A second tap on the same quiz clears its flag, and a tap on another quiz
                    // moves the flag there.
                    if (mAdapter.getItem(i).isClick())
                        mAdapter.getItem(i).setClick(false);
                    else mAdapter.getItem(i).setClick(true);
                } else {
                    mAdapter.getItem(i).setClick(false);
                }
            }
            mAdapter.setSeclection(position);
            PrepareLessonInfo.ReviewForTestBean.QuizsBeanX quizsBean = mAdapter.getItem(position);
            Integer quizId = quizsBean.getQuizId();
            String imgs = quizsBean.getImgs();
            // imgs is a comma-separated list, so "a.png,b.png" becomes ["a.png", "b.png"];
            // Arrays.asList gives a fixed-size list backed by the split array.
            List<String> answer = Arrays.asList(imgs.split(","));
            // Carries the quiz id and every image name; the third argument is left null.
            LessonContentEntity lessonContentEntity = new LessonContentEntity(2, quizId, null, answer);
            // Posted on every accepted tap, including one that clears the quiz's flag.
            RxBus.get().post("ReviewForTestModelImpl", lessonContentEntity);
        }

    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> data) {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.addAll(data);
            // Forces every row to rebind with the new items.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // Has no bounds check of its own; onItemClick ignores positions outside the list.
        onItemClick(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's subscription; this relies on initView having created mAdapter.
        mAdapter.unSubscribe();

    }
}
