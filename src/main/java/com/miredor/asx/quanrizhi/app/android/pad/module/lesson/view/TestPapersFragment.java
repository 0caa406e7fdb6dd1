/*
 * A test-paper page with a list of limited-training items beside a poster pager. Tapping an item
 * shows that item's quiz images in the pager with page dots. It also records the quiz as type 2
 * and as the current content id in the inherited fields.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.LimitedTrainingAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TestPapersContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestPapersFragment extends TemplateFragment<TestPapersContract.Presenter> implements TestPapersContract.View, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.easyRecyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.button_red)
    Button buttonRed;
    @BindView(R.id.button_yellow)
    Button buttonYellow;
    @BindView(R.id.button_greem)
    Button buttonGreem;
    @BindView(R.id.skip)
    TextView skip;
    /**
     * Created in initView; every other method here uses it without a null check.
     */
    protected LimitedTrainingAdapter mAdapter;
    /**
     * Holds the quiz id of the last tapped item, the same value written to contentId.
     */
    Integer mContentId;

    public static TestPapersFragment newInstance() {
        return new TestPapersFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_test_papers;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mRecyclerView.setAdapterWithProgress(mAdapter = new LimitedTrainingAdapter(mContext));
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

        // Only the upper bound is checked. Only the tapped item's click flag is set to true; the
        // other items' flags are left as they are.
        if (position < mAdapter.getAllData().size()) {
            mAdapter.getItem(position).setClick(true);
            mAdapter.setSeclection(position);
            showImageContent(mAdapter.getItem(position));
        }
    }

    /**
     * Builds one quiz image URL for each comma-separated name, then shows them starting at page 0.
     * Example: imgs "a,b" gives two pages.
     */
    private void showImageContent(PrepareLessonInfo.LimitedTrainingBean item) {
        // The page's feedback and photo answer read the base fields: a test-paper quiz is type 2.
        type = 2;
        // One chained assignment stores the quiz id in both the local field and the inherited
        // contentId.
        mContentId = contentId = item.getQuiz().getQuizId();
        List<String> img = Arrays.asList(item.getQuiz().getImgs().split(","));
        List<String> list = new ArrayList<>();
        for (String name : img) {
            list.add("http://resource.example/tmimg/" + name);
        }
        initPoints(pointsLayout, mPosterPager, list, 0);
    }

    @Override
    public void showContent(List data) {
        // Appends without clearing, so each call adds its rows after the existing ones.
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void setCurrentItem(int position) {
        // Goes through the same path as a tap, so the item is marked and its images are shown.
        onItemClick(position);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.unSubscribe();
    }

}
