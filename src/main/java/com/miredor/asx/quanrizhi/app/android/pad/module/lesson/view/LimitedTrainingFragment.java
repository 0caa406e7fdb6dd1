/*
 * Lists the limited training quizzes and shows the chosen quiz's images in a paging poster strip.
 * The constructor hands the quiz list to a model and presenter. initView builds the list and
 * starts loading, and showContent fills the list and shows the first quiz. A row tap or
 * setCurrentItem toggles that row's mark and calls showImageContent. That method sets the
 * inherited quiz fields and builds two image URL lists, one plain and one with the course note's
 * board images.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.LimitedTrainingAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LimitedTrainingContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.LimitedTrainingModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.LimitedTrainingPresenterImpl;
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

@SuppressLint("ValidFragment")
public class LimitedTrainingFragment extends TemplateFragment<LimitedTrainingContract.Presenter>
        implements LimitedTrainingContract.View, RecyclerArrayAdapter.OnItemClickListener {
    @BindView(R.id.easyRecyclerView)
    EasyRecyclerView mRecyclerView;

    protected LimitedTrainingAdapter mAdapter;

    @BindView(R.id.button_red)
    Button buttonRed;
    @BindView(R.id.button_yellow)
    Button buttonYellow;
    @BindView(R.id.button_greem)
    Button buttonGreem;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;

    private LimitedTrainingPresenterImpl limitedTrainingPresenter;

    PrepareLessonInfo.LimitedTrainingBean limitedTrainingBean;

    @SuppressLint("ValidFragment")
    public LimitedTrainingFragment(List<PrepareLessonInfo.LimitedTrainingBean> beanList) {
        LimitedTrainingModelImpl limitedTrainingModel = new LimitedTrainingModelImpl(beanList);
        limitedTrainingPresenter = new LimitedTrainingPresenterImpl(limitedTrainingModel, this);

    }

    public static LimitedTrainingFragment newInstance(List<PrepareLessonInfo.LimitedTrainingBean> beanList) {
        LimitedTrainingFragment limitedTrainingFragment = new LimitedTrainingFragment(beanList);
        return limitedTrainingFragment;
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        skip.setBackgroundResource(R.color.material_orange_500);
        // mAdapter is assigned inside this call and must exist before startLoadData, whose results
        // reach showContent.
        mRecyclerView.setAdapterWithProgress(mAdapter = new LimitedTrainingAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
        limitedTrainingPresenter.startLoadData();
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions are ignored before any mark changes.
        if (position < 0 || position >= mAdapter.getAllData().size()) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {
                // The tapped row flips its mark, so tapping it twice leaves it unmarked, while
                // every other row is cleared. Its images are shown either way.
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
        showImageContent(mAdapter.getItem(position));
    }

    private void showImageContent(PrepareLessonInfo.LimitedTrainingBean bean) {
        // Sets the inherited fields that describe the current quiz: the content id, the total
        // score as a double and a cleared feedback.
        type = 2;
        contentId = bean.getQuiz().getQuizId();
        quizTotalScore= bean.getQuiz().getScore()*1.0;
        feedback = null;
        limitedTrainingBean = bean;
        // imgs is a comma-separated list of file names, and each becomes a full URL. For example,
        // "a.png,b.png" gives two pages.
        List<String> fileNames = Arrays.asList(bean.getQuiz().getImgs().split(","));

        List<String> imgUrls = new ArrayList<String>();
        for (String name : fileNames) {
            String realUrl = "http://cdn.example/tmimg/" + name;
            imgUrls.add(realUrl);
        }
        // originalList always holds the plain image URLs. resList gets the same pages, with the
        // course note's saved board images where it has them.
        originalList.clear();
        resList.clear();
        originalList.addAll(imgUrls);

        if(LessonActivity.courseNote !=null){
            JsonObject quizs = LessonActivity.courseNote.getQuizs();
            JsonObject obj = null;
            if(quizs!=null){
                // The note's quizs object is keyed by the quiz id as a string.
                obj = quizs.getAsJsonObject(contentId+"");
            }

            if(obj!=null){
                // note images are keyed by 1-based page number
                for (int i=0;i<imgUrls.size();i++){
                    // For a two-page quiz whose note holds only key "2", the second entry becomes
                    // a board image and the first stays the plain URL.
                    JsonElement imgElement = obj.get((i+1)+"");
                    if(imgElement!=null){
                        KLog.e("LimitedTraining img======>","http://cdn.example/blackboard/"+imgElement.getAsString());
                        imgUrls.set(i,"http://cdn.example/blackboard/"+imgElement.getAsString());
                    }
                }
            }
        }
        resList.addAll(imgUrls);

        // The switch picks the noted images or the originals.
        if(Constant.isIsSwitch()){
            initPoints(pointsLayout, mPosterPager, resList,0);
        }else{
            initPoints(pointsLayout, mPosterPager, originalList,0);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_limited_training;
    }

    @Override
    public void showContent(List<PrepareLessonInfo.LimitedTrainingBean> limitedTrainingBeen) {
        // The list must hold at least one bean, because the first one is shown at once without
        // being marked in the list.
        mAdapter.addAll(limitedTrainingBeen);
        mAdapter.notifyDataSetChanged();
        showImageContent(limitedTrainingBeen.get(0));
    }


    @Override
    public void setCurrentItem(int pos) {
        // Goes through the tap handler, so setting the item that is already marked unmarks it.
        onItemClick(pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.unSubscribe();
    }
}
