/*
 * Shows a list of pre-lesson quizzes beside three switchable panels: the question images, the
 * answer and the resolution. newInstance builds the model and presenter; initView sets up the list
 * and then starts the presenter, which supplies the quizzes through showContent. Selecting a row,
 * by tap or by setCurrentItem, goes through onItemClick to showImageContent. That method records
 * the quiz in the base class's type, contentId, score and feedback fields, fills the answer and
 * resolve pagers when the cached status allows, and shows the question images with or without
 * saved board notes. The three operation buttons then decide which panel is visible.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.QuizAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.QuizContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.QuizModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.QuizPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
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
public class QuizFragment extends TemplateFragment<QuizContract.Presenter> implements QuizContract.View ,RecyclerArrayAdapter.OnItemClickListener{
    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.quiz_ll)
    protected LinearLayout quiz_ll;
    @BindView(R.id.answer_ll)
    protected LinearLayout answer_ll;
    @BindView(R.id.resolve_ll)
    protected LinearLayout resolve_ll;
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;
    @BindView(R.id.answer_mPosterPager)
    AutoScrollViewPager answerMPosterPager;
    @BindView(R.id.answer_pointsLayout)
    LinearLayout answerPointsLayout;
    @BindView(R.id.resolve_pointsLayout)
    LinearLayout resolvePointsLayout;
    @BindView(R.id.resolve_mPosterPager)
    AutoScrollViewPager resolveMPosterPager;
    @BindView(R.id.button_red)
    Button buttonRed;
    @BindView(R.id.button_yellow)
    Button buttonYellow;
    @BindView(R.id.button_greem)
    Button buttonGreem;
    QuizPresenterImpl quizPresenter;
    protected QuizAdapter mAdapter;
    /**
     * The quiz last passed to showImageContent.
     */
    PrepareLessonInfo.BeforeTestBean testBean;



    Unbinder unbinder;

    @SuppressLint("ValidFragment")
    private QuizFragment(List<PrepareLessonInfo.BeforeTestBean> data) {
        QuizModelImpl quizModel = new QuizModelImpl(data);
        quizPresenter = new QuizPresenterImpl(quizModel,this);
    }
    public static QuizFragment newInstance(List<PrepareLessonInfo.BeforeTestBean> data) {
        return new QuizFragment(data);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_quiz;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The list and adapter must exist before loading starts, because showContent fills
        // mAdapter.
        initRecyclerView();
        quizPresenter.startLoadData();
    }



    private void initRecyclerView() {
        // mAdapter is assigned inside the call, so the lines below and onItemClick use the same
        // adapter. Items are spaced 1 dp apart, with padding on the edges and at the start but
        // none around header and footer.
        mRecyclerView.setAdapterWithProgress(mAdapter = new QuizAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position) {
        // Out-of-range positions are ignored. The tapped row's click flag flips and every other
        // row's flag is cleared, so at most one row is flagged. The tapped quiz is shown even when
        // the flip turned its flag off: tapping row 1 twice flags it and then unflags it, yet both
        // taps show quiz 1.
        if (position < 0 || position >= mAdapter.getAllData().size()) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {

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
        if (position >= 0) {
            showImageContent(mAdapter.getItem(position));
        }
    }

    private void showImageContent(PrepareLessonInfo.BeforeTestBean contentEntity) {
        testBean = contentEntity;
        // These base-class fields are overwritten for each shown quiz; the score becomes a double
        // and feedback is reset to null so nothing carries over.
        type =2;
        contentId = contentEntity.getQuizId();
        quizTotalScore = contentEntity.getScore() * 1.0;
        feedback = null;

        // Each new quiz opens on the question panel.
        quiz_ll.setVisibility(View.VISIBLE);
        answer_ll.setVisibility(View.GONE);
        resolve_ll.setVisibility(View.GONE);
        showAnswer(contentEntity);
        showResolve(contentEntity);

        // imgs is a comma-separated list of image names, each placed under the quiz image path;
        // "a,b" gives two pages.
        List<String> val = Arrays.asList(contentEntity.getImgs().split(","));
        List<String> imgList = new ArrayList<>();
        for (String s : val) {
            imgList.add("http://resource.example/tmimg/" + s);
        }
        originalList.clear();
        resList.clear();
        originalList.addAll(imgList);

        // Same note overlay as the knowledge view: notes are keyed by quiz id, then by 1-based
        // page.
        if (LessonActivity.courseNote != null) {
            // Only the quiz notes are looked up, since type is fixed at 2 here.
            JsonObject jsonObject = LessonActivity.courseNote.getQuizs();
            JsonObject noteObject = null;
            if (jsonObject != null) {
                noteObject = jsonObject.getAsJsonObject("" + contentId);
            }
            if (noteObject != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    JsonElement noteNum = noteObject.get("" + (i + 1));
                    if (noteNum != null) {
                        KLog.e("Quiz img======>", "http://resource.example/blackboard/" + noteNum.getAsString());
                        imgList.set(i,"http://resource.example/blackboard/" + noteNum.getAsString());
                    }
                }
            }
        }
        // resList ends up with the same length and order as originalList, differing only where a
        // note exists.
        resList.addAll(imgList);



        // Constant's switch picks resList or originalList; either way the pager starts on the
        // first image.
        if (Constant.isIsSwitch()) {
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }
    }

    private void showAnswer(PrepareLessonInfo.BeforeTestBean contentEntity) {
        // Filled only when the status is "00C" and an answer exists. Otherwise the button is
        // disabled and the answer pager is left untouched.
        if (!StringUtil.isEmpty(Cache.status) && !StringUtil.isEmpty(contentEntity.getAnswer()) && Cache.status.equals("00C")) {
            // Enabling the button makes the answer panel reachable. The text from getImgText, when
            // not empty, is placed before the image URLs from getImgUrl.
            operationAnswer.setBackgroundResource(R.color.material_orange_500);
            operationAnswer.setEnabled(true);
            List<String> imgList = new ArrayList<>();
            String text = Utils.getImgText(contentEntity.getAnswer());
            if (!StringUtil.isEmpty(text)) {
                imgList.add(text);
            }
            List<String> imgUrls = Utils.getImgUrl(contentEntity.getAnswer());
            if (imgUrls != null) {
                imgList.addAll(imgUrls);
            }
            initPoints(answerPointsLayout, answerMPosterPager, imgList, 0);
        } else {
            operationAnswer.setBackgroundResource(R.color.material_grey_500);
            operationAnswer.setEnabled(false);
        }

    }

    private void showResolve(PrepareLessonInfo.BeforeTestBean contentEntity) {
        List<String> imgList = new ArrayList<>();

        // Same gate and ordering as showAnswer, applied to the resolution and its button; when the
        // gate fails, the resolve pager keeps whatever it showed before.
        if (!StringUtil.isEmpty(Cache.status) && !StringUtil.isEmpty(contentEntity.getResolve()) && Cache.status.equals("00C")) {
            operationCorrectAnswer.setBackgroundResource(R.color.material_orange_500);
            operationCorrectAnswer.setEnabled(true);
            String text = Utils.getImgText(contentEntity.getResolve());
            if (!StringUtil.isEmpty(text)) {
                imgList.add(text);
            }
            List<String> imgUrls = Utils.getImgUrl(contentEntity.getResolve());
            if (imgUrls != null) {
                imgList.addAll(imgUrls);
            }
            initPoints(resolvePointsLayout, resolveMPosterPager, imgList, 0);
        } else {
            operationCorrectAnswer.setBackgroundResource(R.color.material_grey_500);
            operationCorrectAnswer.setEnabled(false);
        }

    }

    @Override
    public void showContent(List<PrepareLessonInfo.BeforeTestBean> data) {
        // The list is replaced, not appended to, and must not be empty because the first quiz is
        // shown directly. That first quiz is not flagged or selected in the adapter, since
        // onItemClick is bypassed.
        mAdapter.clear();
        mAdapter.addAll(data);
        mAdapter.notifyDataSetChanged();
        showImageContent(data.get(0));
    }

    @Override
    public void setCurrentItem(int item) {
        // Goes through onItemClick, so an out-of-range index is ignored, and repeating the current
        // index flips its flag off while still showing it.
        onItemClick(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the adapter's unSubscribe once the base teardown has run.
        mAdapter.unSubscribe();
    }

    @OnClick({R.id.operation_correct_answer, R.id.operation_answer, R.id.operation_subject})
    public void onViewClicked(View view) {
        // Exactly one of the three panels is visible after each click. The answer and resolve
        // buttons only reach here when showAnswer or showResolve enabled them.
        switch (view.getId()) {
            case R.id.operation_correct_answer:
                quiz_ll.setVisibility(View.GONE);
                answer_ll.setVisibility(View.GONE);
                resolve_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.operation_answer:
                quiz_ll.setVisibility(View.GONE);
                answer_ll.setVisibility(View.VISIBLE);
                resolve_ll.setVisibility(View.GONE);
                break;
            case R.id.operation_subject:
                quiz_ll.setVisibility(View.VISIBLE);
                answer_ll.setVisibility(View.GONE);
                resolve_ll.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
