/*
 * Lists homework-comment entries and shows the selected one's images in the poster pager,
 * optionally replaced by annotated versions from the course note. The constructor builds a model
 * and presenter around the given list. initView sets up the adapter and then starts loading
 * through the presenter. showContent fills the adapter and shows the first entry. Taps and
 * setCurrentItem go through onItemClick to showImageContent, which records the chosen quiz in
 * inherited fields and builds the original and annotated URL lists. Constant.isIsSwitch picks
 * which of the two lists reaches initPoints.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.HomeWorkCommentsAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.HomeWorkCommentsContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.HomeWorkCommentsModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.HomeWorkCommentsPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : 作业评讲
 */

@SuppressLint("ValidFragment")
public class HomeWorkCommentsFragment extends TemplateFragment<HomeWorkCommentsContract.Presenter> implements HomeWorkCommentsContract.View, RecyclerArrayAdapter.OnItemClickListener {

    HomeWorkCommentsPresenterImpl homeWorkCommentsPresenter;

    protected HomeWorkCommentsAdapter mAdapter;
    Unbinder unbinder;
    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;
    @BindView(R.id.button_red)
    Button buttonRed;
    @BindView(R.id.button_yellow)
    Button buttonYellow;
    @BindView(R.id.button_greem)
    Button buttonGreem;

    @SuppressLint("ValidFragment")
    public HomeWorkCommentsFragment(List<PrepareLessonInfo.HomeWorkCommentsBean> homeWorkComments) {
        HomeWorkCommentsModelImpl homeWorkCommentsModel = new HomeWorkCommentsModelImpl(homeWorkComments);
        // The presenter is created here, before any view exists, and kept for initView to start.
        homeWorkCommentsPresenter = new HomeWorkCommentsPresenterImpl(homeWorkCommentsModel, this);
    }

    public static HomeWorkCommentsFragment newInstance(List<PrepareLessonInfo.HomeWorkCommentsBean> homeWorkComments) {
        return new HomeWorkCommentsFragment(homeWorkComments);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        mRecyclerView.setAdapterWithProgress(mAdapter = new HomeWorkCommentsAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
        // Loading starts last because showContent writes into mAdapter, which must already exist.
        homeWorkCommentsPresenter.startLoadData();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_homework_comments;
    }


    /**
     * The entry most recently passed to showImageContent; null until one is shown.
     */
    PrepareLessonInfo.HomeWorkCommentsBean testBean;

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= mAdapter.getAllData().size()) {
            return;
        }
        // Only the tapped entry toggles and all others are cleared; tapping the selected entry
        // unselects it but still reloads its images.
        for (int j = 0; j < mAdapter.getCount(); j++) {
            if (j == position) {
                if (mAdapter.getItem(j).isClick()) {
                    mAdapter.getItem(j).setClick(false);
                } else {
                    mAdapter.getItem(j).setClick(true);
                }
            } else {
                mAdapter.getItem(j).setClick(false);
            }
        }
        mAdapter.setSeclection(position);
        if (position >= 0) {
            showImageContent(mAdapter.getItem(position));
        }
    }

    private void showImageContent(PrepareLessonInfo.HomeWorkCommentsBean item) {
        this.testBean = item;
        // type, contentId, quizTotalScore, feedback, originalList and resList are not declared in
        // this class, so they are inherited; they are reset here for the newly chosen quiz.
        type = 2;
        contentId = testBean.getQuizId();
        // Multiplying by 1.0 makes the score floating-point, e.g. 5 becomes 5.0.
        quizTotalScore = testBean.getScore() * 1.0;
        feedback = null;

        List<String> strings = Arrays.asList(item.getImgs().split(","));

        List<String> stringList = new ArrayList<>();
        for (String url : strings) {

            stringList.add("http://files.example/tmimg/" + url);
        }


        // Both lists are cleared before refilling so URLs from a previously shown quiz do not
        // remain.
        originalList.clear();
        resList.clear();
        originalList.addAll(stringList);

        // Replace images with the annotated versions saved in the course note, if any
        if (LessonActivity.courseNote != null) {

            // courseNote is a static set by InclassKnowledgeFragment.showContent and cleared in
            // its onDestroy; its quizs object is keyed by quiz id.
            JsonObject quizsJson = LessonActivity.courseNote.getQuizs();
            JsonObject quizJson = null;
            if (quizsJson != null) {
                quizJson = quizsJson.getAsJsonObject(contentId + "");
            }

            if (quizJson != null) {
                // Image keys are 1-based: with three images and a quiz object {"2":"x"}, only the
                // second URL becomes the blackboard prefix plus x, and the others keep their
                // original URLs.
                for (int i = 0; i < stringList.size(); i++) {

                    JsonElement imgElement = quizJson.get((i + 1) + "");
                    if (imgElement != null) {
                        KLog.e("Quiz img======>", "http://files.example/blackboard/" + imgElement.getAsString());
                        stringList.set(i, "http://files.example/blackboard/" + imgElement.getAsString());
                    }
                }
            }
        }
        // resList holds the possibly replaced URLs, while originalList keeps the unmodified ones.
        resList.addAll(stringList);


        // InclassKnowledgeFragment sets this flag false in initView and true in onDestroy.
        if (Constant.isIsSwitch()) {
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }
    }


    @Override
    public void showContent(List<PrepareLessonInfo.HomeWorkCommentsBean> list) {
        // Replaces the adapter contents and shows the first entry's images at once, so the list
        // must not be empty; no entry is marked selected here.
        mAdapter.clear();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
        showImageContent(list.get(0));
    }

    @Override
    public void setCurrentItem(int position) {
        // Uses the same toggle, so asking for the already selected position unselects it.
        onItemClick(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is created in initView, which must have run before this.
        mAdapter.unSubscribe();
    }
}
