/*
 * Shows a dialog that cannot be cancelled, with one colored card per lesson section, where each
 * knowledge tag and quiz of the lesson can be rated; the radio groups pass feedback 1, 2 or 4.
 * showContent receives the lesson content and the saved review. It picks the current user's review
 * record, then calls one builder per section whose code appears in the review's segment types.
 * Each builder fills grid adapters and, for tag rows, radio groups, and seeds entityMap with the
 * items it shows. The adapters and radio groups all get the shared ButtonListener, whose listener
 * is this fragment's onClick. When the user's studentIds value is 1, onClick sends each choice at
 * once through presenter.submitData; otherwise choices only update entityMap, and the submit
 * button sends the whole map with commitReviewForStudent, after which onNextView switches the host
 * CourseActivity to its evaluate view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.callback.ButtonListener;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ReviewFeedbackItemEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.adapter.ReviewFeedbackAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.ReviewFeedbackContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dialog fragment that serves as the view of the review-feedback contract and also receives
 * ButtonListener callbacks; its own methods call the presenter field rather than anything held by
 * the base class.
 */
public class ReviewFeedbackFragment extends BaseDialogFragment<ReviewFeedbackContract.Presenter> implements ReviewFeedbackContract.View, ButtonListener.ButtonOnclickListener {
    /**
     * Host callback used by onDismiss; it must be set through setDialogClickListener before the
     * dialog is dismissed, because onDismiss calls it unconditionally.
     */
    private onDialogClickListener mListener;
    /**
     * Container that showContent empties and then fills with one CardView per shown section, in
     * showContent's call order; it stays null until ButterKnife binds it in onCreateView.
     */
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.submit_feedback)
    TextView submitFeedback;
    /**
     * Feedback to be submitted, keyed by tag or quiz id. Section builders seed it with every
     * listed item they show, and onClick overwrites an id's entry with the latest choice when
     * local is false. Tags and quizzes share this key space, so equal ids map to one entry.
     * showContent does not clear it, so entries from an earlier call remain until the same id is
     * put again.
     */
    Map<Integer, ReviewFeedbackItemEntity> entityMap = new HashMap<>();
    /**
     * Course id copied from Cache when the view is created and sent as a string by onViewClicked.
     */
    Integer mCourseId;
    /**
     * Layout parameters created in showContent and reused by every section builder for the card,
     * the card's column and the grids, so builders must run only after showContent has set it.
     */
    LinearLayout.LayoutParams params;
    /**
     * Single listener handed to every grid adapter and radio group; onCreateView registers this
     * fragment on it so their choices arrive in onClick.
     */
    ButtonListener buttonListener;
    /**
     * Response part of the saved review. Every section builder reads its quizIds and tagIds to
     * decide which items appear and which are seeded into entityMap.
     */
    CourseReviewEntity.ResponseBean responseBean;
    /**
     * Current user's review record, chosen in showContent by matching studentId to the cached user
     * id. Its items supply the saved feedback for each tag and quiz; it is null when no record
     * matches.
     */
    CourseReviewEntity.ResponseBean.ItemsBeanX item;
    /**
     * Mode flag set by showContent. When it is true, each choice goes straight to
     * presenter.submitData; when it is false, choices are collected in entityMap for one submit.
     */
    Boolean local =true;
    /**
     * Presenter used for both per-click and bulk submission; assigned by setPresenter.
     */
    ReviewFeedbackContract.Presenter presenter;

    /**
     * Prefix for quiz thumbnail URLs built by strToUrl with type 2.
     */
    public final String baseUrl = "http://resource-bucket.example/tmimg/";
    /**
     * Prefix for knowledge-tag thumbnail URLs built by strToUrl with type 1, which also inserts a
     * /1 segment before the suffix.
     */
    public final String kjUrl = "http://resource-bucket.example/kjimg/";
    /**
     * Suffix appended to both kinds of thumbnail URL.
     */
    public final String endUrl = "!min";

    /**
     * Creates the fragment with no arguments bundle; the course id is read from Cache later, in
     * onCreateView.
     */
    public static ReviewFeedbackFragment newInstance() {
        return new ReviewFeedbackFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and leaves 200 pixels of width and 150 pixels of height free around
        // the dialog; on a 1920 by 1200 screen the window becomes 1720 by 1050.
        getDialog().getWindow().setLayout(Utils.getScreenWidth(getActivity()) - 200, Utils.getScreenHeight(getActivity()) - 150);
    }

    /**
     * Inflates the layout and binds the ButterKnife fields, then styles the dialog window and
     * prepares the course id and the shared ButtonListener before any content arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_review_feedback, container, false);
        ButterKnife.bind(this, root);
        // A rounded white background replaces the default window frame, and the title bar is
        // dropped, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_shape_corner_white_25);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog, so it ends only through a
        // dismiss in code, which still reaches onDismiss.
        setCancelable(false);
        mCourseId = Cache.courseId;
        // setListener(this) makes this fragment's onClick the receiver for every adapter and radio
        // group that is later given buttonListener.
        buttonListener = new ButtonListener();
        buttonListener.setListener(this);
        return root;
    }

    /**
     * Left empty: this view shows no loading indicator, so progress calls have no visible effect.
     */
    @Override
    public void hideProgress() {

    }

    /**
     * Also empty, matching hideProgress.
     */
    @Override
    public void showProgress() {

    }

    /**
     * Rebuilds the dialog body from the lesson content and the saved review. It first sets item,
     * local, the submit visibility and responseBean, because every section builder reads them. It
     * then calls a builder for each section that has data and whose code is in the response's
     * segment types. Example: with segment types [1, 4] and non-empty before-test and
     * new-knowledge lists, only beforeTest and newKnowledge run, adding two cards in that order.
     */
    @Override
    public void showContent(PrepareLessonInfo value, CourseReviewEntity entity) {
        // Returns quietly while the view is unbound, because every builder adds its card to ll.
        if (ll==null){
            return;
        }
        // Clearing first lets a repeated call replace the cards instead of appending a second set.
        ll.removeAllViews();
        // Shared parameters: fill the parent, with a 20 pixel margin on each side.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(20, 20, 20, 20);

        if (entity!=null){
            // Scans every record without stopping, so when several records carry the user's id the
            // last one wins.
            for (CourseReviewEntity.ResponseBean.ItemsBeanX  itemsBean:entity.getResponse().getItems()){
                if (itemsBean.getStudentId().equals(Cache.userInfo.getUserId())){
                    item=itemsBean;
                }
            }

            // The current user's studentIds value selects the mode. A value of 1 means per-click
            // submission with the submit button hidden; any other value means collected submission
            // with the button shown.
            if (entity.getResponse().getStudentIds().get(Cache.userInfo.getUserId()).getAsInt()!=1){
                local=false;
                submitFeedback.setVisibility(View.VISIBLE);
            }else {
                local=true;
                submitFeedback.setVisibility(View.GONE);
            }
            // Stored after the mode is set so the builders can filter on quizIds and tagIds.
            responseBean=entity.getResponse();
        }
        // Sections are checked in a fixed order, which is also the order of the cards on screen:
        // codes 256, 128, 1, 2, 4, 1024, 8, 16, 64 and 512, each code gating the builder inside
        // its block.
        if (value.getPreviewTest() != null && value.getPreviewTest().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(256)) {
                previewTest(value.getPreviewTest());
            }
        }
        if (value.getHomeWorkComments() != null && value.getHomeWorkComments().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(128)) {
                homeworkComments(value.getHomeWorkComments());
            }
        }
        if (value.getBeforeTest() != null && value.getBeforeTest().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(1)) {
                beforeTest(value.getBeforeTest());
            }
        }
        if (value.getReviewLastCourse() != null && value.getReviewLastCourse().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(2)) {
                reviewLastCourse(value.getReviewLastCourse());
            }
        }
        if (value.getNewKnowledge() != null && value.getNewKnowledge().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(4)) {
                newKnowledge(value.getNewKnowledge());
            }
        }
        if (value.getInclassTest() != null && value.getInclassTest().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(1024)) {
                inclassTest(value.getInclassTest());
            }
        }
        if (value.getReviewForTest() != null && value.getReviewForTest().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(8)) {
                reviewForTest(value.getReviewForTest());
            }
        }

        if (value.getLimitedTraining() != null && value.getLimitedTraining().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(16)) {
                limitedTraining(value.getLimitedTraining());
            }
        }

        if (value.getTestPapers() != null) {
            entity.getResponse().getSegmentTypes().contains(32);
        }

        if (value.getTempContent() != null && value.getTempContent().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(64)) {
                tempContent(value.getTempContent());
            }
        }

        if (value.getReviewTest() != null && value.getReviewTest().size() > 0) {
            if (entity.getResponse().getSegmentTypes().contains(512)) {
                reviewTest(value.getReviewTest());
            }
        }

    }

    /**
     * Sends every collected entry together with the course id; the success path continues in
     * onNextView.
     */
    @OnClick(R.id.submit_feedback)
    public void onViewClicked() {
        presenter.commitReviewForStudent(mCourseId.toString(), entityMap);
    }

    /**
     * Called after a successful bulk submit. It shows a toast, then asks the host on the UI thread
     * to switch to its evaluate view; the host must be a CourseActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void onNextView() {
        ShowToast("提交成功");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((CourseActivity) getActivity()).showEvaluateView();
            }
        });
    }

    /**
     * Builds the card for section code 256: a colored title with its content row hidden, then a
     * four-column grid of quiz tiles. A quiz appears only when the user has a saved review record
     * and responseBean lists its quiz id. Each shown quiz also enters entityMap as type 2, so it
     * is submitted even if never touched.
     */
    public void previewTest(List<PrepareLessonInfo.BeforeTestBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.preview_test);
        contentll.setBackgroundResource(R.color.preview_test);
        title.setText("课前测");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        // Tiles for this card's single grid; it stays empty when no quiz passes the checks below.
        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.BeforeTestBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            // Without a saved record nothing is added, so this card then shows an empty grid.
            if (item!=null){
                // Copies the saved feedback from the record item whose id equals the quiz id; with
                // several matches the last one is kept.
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
                reviewFeedbackItemEntity.setId(bean.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(bean.getKnowledgeNames());
                // Type 2 selects the quiz form of the thumbnail URL, built from the first image
                // id.
                reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(),2));
                // Missing or non-positive feedback becomes 4, the same value the green radio
                // button sends: saved 0 or null gives 4, and saved 2 stays 2.
                if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                // Only quizzes listed in the response are shown and seeded for submission; any
                // others are dropped.
                if (responseBean.getQuizIds().contains(bean.getQuizId())){
                    beans.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }

            }
        }

        // The grid's own heading is hidden because the card title already names the section.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        // The adapter is given the shared buttonListener, the same object the radio groups report
        // to.
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        // Four tiles per row: 10 quizzes fill two full rows and half of a third.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        // The column, card and card container are attached first; addAll and notifyDataSetChanged
        // then let the grid draw the tiles.
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Same construction as previewTest, for section code 1024 with its own color and title. The
     * default of 4 is applied before the other fields are set here, which gives the same result.
     */
    public void inclassTest(List<PrepareLessonInfo.BeforeTestBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.inclass_test);
        contentll.setBackgroundResource(R.color.inclass_test);
        title.setText("课中测");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.BeforeTestBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            // As in previewTest, no saved record means no quiz is shown or seeded.
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
                if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                reviewFeedbackItemEntity.setId(bean.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(bean.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(),2));
                if (responseBean.getQuizIds().contains(bean.getQuizId())){
                    beans.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Same construction as previewTest, for section code 512 with its own color and title.
     */
    public void reviewTest(List<PrepareLessonInfo.BeforeTestBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.review_test);
        contentll.setBackgroundResource(R.color.review_test);
        title.setText("出门测");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.BeforeTestBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
                if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                reviewFeedbackItemEntity.setId(bean.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(bean.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(),2));
                if (responseBean.getQuizIds().contains(bean.getQuizId())){
                    beans.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Same construction as previewTest, for section code 1 with its own color and title.
     */
    public void beforeTest(List<PrepareLessonInfo.BeforeTestBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.before_test);
        contentll.setBackgroundResource(R.color.before_test);
        title.setText("课前小测");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.BeforeTestBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
                if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                reviewFeedbackItemEntity.setId(bean.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(bean.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(),2));
                if (responseBean.getQuizIds().contains(bean.getQuizId())){
                    beans.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }

            }
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the card for section code 16 from limited-training beans that each wrap a quiz; the
     * id, title and images come from bean.getQuiz(). Unlike previewTest, the default, the fields
     * and the filter run even when there is no saved record, so listed quizzes appear with
     * feedback 4.
     */
    public void limitedTraining(List<PrepareLessonInfo.LimitedTrainingBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.limited_training);
        contentll.setBackgroundResource(R.color.limited_training);
        title.setText("限训");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.LimitedTrainingBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuiz().getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
            }       if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                // The default sits outside the record check: with item null, every listed quiz
                // starts at 4.
                reviewFeedbackItemEntity.setFeedback(4);
            }

            reviewFeedbackItemEntity.setId(bean.getQuiz().getQuizId());
            reviewFeedbackItemEntity.setType(2);
            reviewFeedbackItemEntity.setTitle(bean.getQuiz().getKnowledgeNames());
            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getQuiz().getImgs(),2));
            // Filtered by the response's quizIds, as in the other quiz grids.
            if (responseBean.getQuizIds().contains(bean.getQuiz().getQuizId())){
                beans.add(reviewFeedbackItemEntity);
                entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
            }

        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the card for section code 128 the same way as limitedTraining, but reads the quiz
     * fields directly from each homework-comments bean; listed quizzes appear even without a saved
     * record.
     */
    public void homeworkComments(List<PrepareLessonInfo.HomeWorkCommentsBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.homework_comments);
        contentll.setBackgroundResource(R.color.homework_comments);
        title.setText("作业评讲");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        List<ReviewFeedbackItemEntity> beans = new ArrayList<>();
        for (PrepareLessonInfo.HomeWorkCommentsBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (itemsBean.getId()==bean.getQuizId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
            }       if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                reviewFeedbackItemEntity.setFeedback(4);
            }
            reviewFeedbackItemEntity.setId(bean.getQuizId());
            reviewFeedbackItemEntity.setType(2);
            reviewFeedbackItemEntity.setTitle(bean.getKnowledgeNames());
            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(),2));
            if (responseBean.getQuizIds().contains(bean.getQuizId())){
                beans.add(reviewFeedbackItemEntity);
                entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
            }
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        textView.setVisibility(View.GONE);
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        title_ll.addView(itemView, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter.addAll(beans);
        reviewFeedbackAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the card for section code 2 with two grids. Beans of type 1 are tags: they are
     * checked against tagIds and shown in the first grid. All other types are quizzes: they are
     * checked against quizIds and shown in the second grid. Each kept entry also enters entityMap
     * under its own id.
     */
    public void reviewLastCourse(List<PrepareLessonInfo.ReviewLastCourseBean> beforeTestBeans) {

        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.review_last_course);
        contentll.setBackgroundResource(R.color.review_last_course);
        title.setText("上节课回顾");
        contentll.setVisibility(View.GONE);
        title_ll.addView(view);

        // beans1 holds the tag tiles and beans2 the quiz tiles; the two are filled in one pass
        // over the list.
        List<ReviewFeedbackItemEntity> beans1 = new ArrayList<>();
        List<ReviewFeedbackItemEntity> beans2 = new ArrayList<>();

        for (PrepareLessonInfo.ReviewLastCourseBean bean : beforeTestBeans) {
            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    // Saved feedback is matched on the bean's id for both kinds, since tag and
                    // quiz records share one item list.
                    if (itemsBean.getId()==bean.getId()){
                        reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                    }
                }
            }           if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                reviewFeedbackItemEntity.setFeedback(4);
            }
            reviewFeedbackItemEntity.setId(bean.getId());
            // The tag content id is kept so tag entries carry it when submitted; the bean's own
            // type becomes the entity type.
            reviewFeedbackItemEntity.setTagContentId(bean.getTagContentId());
            reviewFeedbackItemEntity.setType(bean.getType());
            reviewFeedbackItemEntity.setTitle(bean.getDescription());
            // Passing the bean type picks the URL form: type 1 gives the tag thumbnail, type 2 the
            // quiz thumbnail, and any other type an empty string.
            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getImgs(), bean.getType()));

            // Example: a type 1 bean with id 7 shows in the first grid only when tagIds contains
            // 7, while a type 2 bean with id 7 needs quizIds to contain 7.
            if (bean.getType() == 1) {
                if (responseBean.getTagIds().contains(bean.getId())){
                    beans1.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            } else {
                if (responseBean.getQuizIds().contains(bean.getId())){
                    beans2.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
        }

        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView = itemView.findViewById(R.id.title_text);
        // Unlike the single-grid sections, both grid headings stay visible here and name their
        // lists.
        textView.setText("教案");
        EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView.setAdapterWithProgress(reviewFeedbackAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);

        gridView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = getSpaceDecoration();
        gridView.addItemDecoration(itemDecoration);
        reviewFeedbackAdapter.addAll(beans1);
        reviewFeedbackAdapter.notifyDataSetChanged();
        title_ll.addView(itemView, params);
        // A divider separates the tag grid from the quiz grid.
        title_ll.addView(LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_line, null));

        View itemView2 = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content, null);

        TextView textView2 = itemView2.findViewById(R.id.title_text);
        textView2.setText("题目");
        EasyRecyclerView gridView2 = itemView2.findViewById(R.id.easyRecyclerView);
        ReviewFeedbackAdapter reviewFeedbackAdapter2 = new ReviewFeedbackAdapter(getActivity(), buttonListener);
        gridView2.setAdapterWithProgress(reviewFeedbackAdapter2);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 4);
        gridView2.setLayoutManager(layoutManager2);
        SpaceDecoration itemDecoration2 = getSpaceDecoration();
        gridView2.addItemDecoration(itemDecoration2);

        // Unlike the first grid, the second is attached before its adapter is filled; both orders
        // end with the tiles drawn.
        title_ll.addView(itemView2, params);
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);

        reviewFeedbackAdapter2.addAll(beans2);
        reviewFeedbackAdapter2.notifyDataSetChanged();
    }

    /**
     * Builds the card for section code 4. Each new-knowledge bean becomes a row with the tag's
     * name, its picture and a red, yellow and green radio group, followed by a grid of the bean's
     * quizzes. Radio choices report type 1 with the tag id, the tag content id and feedback 1, 2
     * or 4. A row is attached only if its tag is in tagIds or, for a bean without a tag, if at
     * least one of its quizzes is listed.
     */
    public void newKnowledge(List<PrepareLessonInfo.NewKnowledgeBean> beforeTestBeans) {
        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.newknowledge);
        contentll.setBackgroundResource(R.color.newknowledge);
        title.setText("新内容讲解");
        // The header's content row is shown here, unlike in the quiz-only sections.
        contentll.setVisibility(View.VISIBLE);
        title_ll.addView(view);
        // Every row is inflated and filled, but only rows that pass the check at the end of the
        // loop are attached to the card.
        for (PrepareLessonInfo.NewKnowledgeBean bean : beforeTestBeans) {

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_list, null);
            LinearLayout title_ll_item = itemView.findViewById(R.id.ll);
            TextView quizsTitle = itemView.findViewById(R.id.quizs_title_text);
            TextView itemTitle = itemView.findViewById(R.id.title);
            ImageView itemImage = itemView.findViewById(R.id.image);

            // The buttons are looked up so saved feedback can pre-check one of them before the
            // listener is registered.
            RadioButton redButton = itemView.findViewById(R.id.button_red);
            RadioButton yellowButton = itemView.findViewById(R.id.button_yellow);
            RadioButton greenButton = itemView.findViewById(R.id.button_greem);
            RadioGroup buttonRg = itemView.findViewById(R.id.button_rg);
            // The listener is attached only after the saved feedback is restored below, so the
            // setChecked calls in the switch do not reach onClick or presenter.submitData.
            RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Red, yellow and green send 1, 2 and 4 through buttonListener, always as type
                    // 1 for this bean's tag.
                    if (checkedId == R.id.button_red) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 1);
                    } else if (checkedId == R.id.button_yellow) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 2);
                    } else if (checkedId == R.id.button_greem) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 4);
                    }
                }
            };

            // Restores the saved choice for this bean's tag. The null checks on knowledge and tag
            // id run first, so beans without a tag never match a record.
            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (bean.getKnowledge()!=null&&bean.getKnowledge().getTagId()!=null&&itemsBean.getId()==bean.getKnowledge().getTagId()){
                        // Saved 1 checks red and 2 checks yellow; 4 and any other value check
                        // green, so a saved 3 shows green.
                        switch (itemsBean.getFeedback()){
                            case 1:
                                redButton.setChecked(true);
                                break;
                            case 2:
                                yellowButton.setChecked(true);
                                break;
                            case 4:
                                greenButton.setChecked(true);
                                break;
                            default:
                                greenButton.setChecked(true);
                                break;
                        }
                        // The tag enters entityMap with its saved feedback only when the response
                        // lists it. A listed tag with no saved record is not seeded here; it gets
                        // an entry only when a choice reaches onClick in collected mode.
                        if (responseBean.getTagIds().contains(bean.getKnowledge().getTagId())){
                            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
                            reviewFeedbackItemEntity.setId(bean.getKnowledge().getTagId());
                            reviewFeedbackItemEntity.setTagContentId(bean.getKnowledge().getTagContentId());
                            reviewFeedbackItemEntity.setType(1);
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                            reviewFeedbackItemEntity.setTitle(bean.getKnowledge().getTagName());
                            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getKnowledge().getImgs(), 1));
                            entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                        }
                    }

                }
            }
            // From here on, each check change calls onClick through buttonListener.
            buttonRg.setOnCheckedChangeListener(checkedListener);
            // Beans without a tag hide the tag header and show the quiz title text instead; tagged
            // beans show the tag name and load the first tag image as a thumbnail.
            if (bean.getKnowledge() == null || bean.getKnowledge().getTagId() == null) {
                quizsTitle.setVisibility(View.VISIBLE);
                title_ll_item.setVisibility(View.GONE);
            } else {
                itemTitle.setText(bean.getKnowledge().getTagName());
                KLog.e("课堂回顾配图",bean.getKnowledge().getImgs());
                GlideUtils.loadDefault(strToUrl(bean.getKnowledge().getImgs(),1), itemImage, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }

            EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
            List<ReviewFeedbackItemEntity> beans2 = new ArrayList<>();
            // Quiz tiles follow the previewTest rules, except that, as in limitedTraining, they
            // are built even without a saved record.
            for (PrepareLessonInfo.NewKnowledgeBean.QuizsBean beanitem : bean.getQuizs()) {
                ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();

                if (item!=null){
                    for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                        if (itemsBean.getId()==beanitem.getQuizId()){
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                        }
                    }
                }               if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                reviewFeedbackItemEntity.setId(beanitem.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(beanitem.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(beanitem.getImgs(),2));
                if (responseBean.getQuizIds().contains(beanitem.getQuizId())){
                    beans2.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
            ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
            gridView.setAdapterWithProgress(reviewFeedbackAdapter);
            // Three columns when the row shows a tag, four when it does not; 6 quizzes give two
            // rows of three, or one row of four plus two.
            int spanCount = bean.getKnowledge() != null && bean.getKnowledge().getTagId() != null ? 3 : 4;
            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), spanCount);

            gridView.setLayoutManager(layoutManager2);
            SpaceDecoration itemDecoration2 = getSpaceDecoration();
            gridView.addItemDecoration(itemDecoration2);

            reviewFeedbackAdapter.addAll(beans2);
            reviewFeedbackAdapter.notifyDataSetChanged();
            // Attach rule: a tagged bean needs its tag in tagIds, whatever its quizzes; an
            // untagged bean needs a non-empty quiz grid. Each attached row is followed by a
            // divider.
            if ((bean.getKnowledge()!=null&&responseBean.getTagIds().contains(bean.getKnowledge().getTagId()))||((bean.getKnowledge()==null||bean.getKnowledge().getTagId()==null)&&beans2.size()!=0)){
                title_ll.addView(itemView);
                title_ll.addView(LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_line, null));
            }
        }
        // The card is added even when no row passed the check, which leaves only the colored
        // header.
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);
    }

    /**
     * Builds the card for section code 64 from temporary-content beans, with the same row, radio,
     * restore and attach rules as newKnowledge.
     */
    public void tempContent(List<PrepareLessonInfo.TempContentBean> beforeTestBeans) {
        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.tempcontent);
        contentll.setBackgroundResource(R.color.tempcontent);
        title.setText("临时内容");
        contentll.setVisibility(View.VISIBLE);
        title_ll.addView(view);
        for (PrepareLessonInfo.TempContentBean bean : beforeTestBeans) {

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_list, null);
            LinearLayout title_ll_item = itemView.findViewById(R.id.ll);
            TextView quizsTitle = itemView.findViewById(R.id.quizs_title_text);
            TextView itemTitle = itemView.findViewById(R.id.title);
            ImageView itemImage = itemView.findViewById(R.id.image);

            RadioButton redButton = itemView.findViewById(R.id.button_red);
            RadioButton yellowButton = itemView.findViewById(R.id.button_yellow);
            RadioButton greenButton = itemView.findViewById(R.id.button_greem);
            RadioGroup buttonRg = itemView.findViewById(R.id.button_rg);
            RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.button_red) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 1);
                    } else if (checkedId == R.id.button_yellow) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 2);
                    } else if (checkedId == R.id.button_greem) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 4);
                    }
                }
            };

            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (bean.getKnowledge()!=null&&bean.getKnowledge().getTagId()!=null&&itemsBean.getId()==bean.getKnowledge().getTagId()){
                        switch (itemsBean.getFeedback()){
                            case 1:
                                redButton.setChecked(true);
                                break;
                            case 2:
                                yellowButton.setChecked(true);
                                break;
                            case 4:
                                greenButton.setChecked(true);
                                break;
                            default:
                                greenButton.setChecked(true);
                                break;
                        }
                        if (responseBean.getTagIds().contains(bean.getKnowledge().getTagId())){
                            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
                            reviewFeedbackItemEntity.setId(bean.getKnowledge().getTagId());
                            reviewFeedbackItemEntity.setTagContentId(bean.getKnowledge().getTagContentId());
                            reviewFeedbackItemEntity.setType(1);
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                            reviewFeedbackItemEntity.setTitle(bean.getKnowledge().getTagName());
                            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getKnowledge().getImgs(), 1));
                            entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                        }
                    }

                }
            }
            // Registered only after the restore, so every later check change reaches onClick.
            buttonRg.setOnCheckedChangeListener(checkedListener);

            if (bean.getKnowledge() == null || bean.getKnowledge().getTagId() == null) {
                quizsTitle.setVisibility(View.VISIBLE);
                title_ll_item.setVisibility(View.GONE);
            } else {
                itemTitle.setText(bean.getKnowledge().getTagName());
                GlideUtils.loadDefault(strToUrl(bean.getKnowledge().getImgs(),1), itemImage, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }

            EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
            List<ReviewFeedbackItemEntity> beans2 = new ArrayList<>();
            // The quiz grid keeps the default of 4 and works even without a saved record, as in
            // newKnowledge.
            for (PrepareLessonInfo.TempContentBean.QuizsBean beanitem : bean.getQuizs()) {
                ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();

                if (item!=null){
                    for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                        if (itemsBean.getId()==beanitem.getQuizId()){
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                        }
                    }
                }               if (reviewFeedbackItemEntity.getFeedback()==null||reviewFeedbackItemEntity.getFeedback()<1){
                    reviewFeedbackItemEntity.setFeedback(4);
                }
                reviewFeedbackItemEntity.setId(beanitem.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(beanitem.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(beanitem.getImgs(),2));
                if (responseBean.getQuizIds().contains(beanitem.getQuizId())){
                    beans2.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
            ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
            gridView.setAdapterWithProgress(reviewFeedbackAdapter);
            // Three columns beside a tag header, four without one.
            int spanCount = bean.getKnowledge() != null && bean.getKnowledge().getTagId() != null ? 3 : 4;
            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), spanCount);

            gridView.setLayoutManager(layoutManager2);
            SpaceDecoration itemDecoration2 = getSpaceDecoration();
            gridView.addItemDecoration(itemDecoration2);

            reviewFeedbackAdapter.addAll(beans2);
            reviewFeedbackAdapter.notifyDataSetChanged();
            // Same attach rule as newKnowledge: a listed tag, or no tag with at least one listed
            // quiz.
            if ((bean.getKnowledge()!=null&&responseBean.getTagIds().contains(bean.getKnowledge().getTagId()))||((bean.getKnowledge()==null||bean.getKnowledge().getTagId()==null)&&beans2.size()!=0)){
                title_ll.addView(itemView);
                title_ll.addView(LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_line, null));
            }
        }
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);
    }

    /**
     * Builds the card for section code 8 from review-for-test beans, with the newKnowledge row
     * layout, radio mapping and restore; its quiz tiles come from QuizsBeanX items.
     */
    private void reviewForTest(List<PrepareLessonInfo.ReviewForTestBean> list){
        CardView cardView = new CardView(getActivity());

        LinearLayout title_ll = new LinearLayout(getActivity());
        title_ll.setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_title, null);

        TextView title = view.findViewById(R.id.title);
        LinearLayout contentll = view.findViewById(R.id.content_ll);

        title.setBackgroundResource(R.color.review_for_test);
        contentll.setBackgroundResource(R.color.review_for_test);
        title.setText("考前复习");
        contentll.setVisibility(View.VISIBLE);
        title_ll.addView(view);
        for (PrepareLessonInfo.ReviewForTestBean bean : list) {

            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_list, null);
            LinearLayout title_ll_item = itemView.findViewById(R.id.ll);
            TextView quizsTitle = itemView.findViewById(R.id.quizs_title_text);
            TextView itemTitle = itemView.findViewById(R.id.title);
            ImageView itemImage = itemView.findViewById(R.id.image);

            RadioButton redButton = itemView.findViewById(R.id.button_red);
            RadioButton yellowButton = itemView.findViewById(R.id.button_yellow);
            RadioButton greenButton = itemView.findViewById(R.id.button_greem);
            RadioGroup buttonRg = itemView.findViewById(R.id.button_rg);
            RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.button_red) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 1);
                    } else if (checkedId == R.id.button_yellow) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 2);
                    } else if (checkedId == R.id.button_greem) {
                        buttonListener.onClick(1, bean.getKnowledge().getTagId(), bean.getKnowledge().getTagContentId(), 4);
                    }
                }
            };

            if (item!=null){
                for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                    if (bean.getKnowledge()!=null&&bean.getKnowledge().getTagId()!=null&&itemsBean.getId()==bean.getKnowledge().getTagId()){
                        switch (itemsBean.getFeedback()){
                            case 1:
                                redButton.setChecked(true);
                                break;
                            case 2:
                                yellowButton.setChecked(true);
                                break;
                            case 4:
                                greenButton.setChecked(true);
                                break;
                            default:
                                greenButton.setChecked(true);
                                break;
                        }
                        if (responseBean.getTagIds().contains(bean.getKnowledge().getTagId())){
                            ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();
                            reviewFeedbackItemEntity.setId(bean.getKnowledge().getTagId());
                            reviewFeedbackItemEntity.setTagContentId(bean.getKnowledge().getTagContentId());
                            reviewFeedbackItemEntity.setType(1);
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                            reviewFeedbackItemEntity.setTitle(bean.getKnowledge().getTagName());
                            reviewFeedbackItemEntity.setUtl(strToUrl(bean.getKnowledge().getImgs(), 1));
                            entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                        }
                    }

                }
            }
            // Registered after the saved choice is restored, as in the other tag rows.
            buttonRg.setOnCheckedChangeListener(checkedListener);
            if (bean.getKnowledge() == null || bean.getKnowledge().getTagId() == null) {
                quizsTitle.setVisibility(View.VISIBLE);
                title_ll_item.setVisibility(View.GONE);
            } else {
                itemTitle.setText(bean.getKnowledge().getTagName());
                GlideUtils.loadDefault(strToUrl(bean.getKnowledge().getImgs(),1), itemImage, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }

            EasyRecyclerView gridView = itemView.findViewById(R.id.easyRecyclerView);
            List<ReviewFeedbackItemEntity> beans2 = new ArrayList<>();
            // Quiz entries here are built and filtered by quizIds whether or not a saved record
            // exists; the feedback is taken from the matching record as stored.
            for (PrepareLessonInfo.ReviewForTestBean.QuizsBeanX beanitem : bean.getQuizs()) {
                ReviewFeedbackItemEntity reviewFeedbackItemEntity = new ReviewFeedbackItemEntity();

                if (item!=null){
                    for (CourseReviewEntity.ResponseBean.ItemsBeanX.ItemsBean itemsBean:item.getItems()){
                        if (itemsBean.getId()==beanitem.getQuizId()){
                            reviewFeedbackItemEntity.setFeedback(itemsBean.getFeedback());
                        }
                    }
                }
                reviewFeedbackItemEntity.setId(beanitem.getQuizId());
                reviewFeedbackItemEntity.setType(2);
                reviewFeedbackItemEntity.setTitle(beanitem.getKnowledgeNames());
                reviewFeedbackItemEntity.setUtl(strToUrl(beanitem.getImgs(),2));
                if (responseBean.getQuizIds().contains(beanitem.getQuizId())){
                    beans2.add(reviewFeedbackItemEntity);
                    entityMap.put(reviewFeedbackItemEntity.getId(),reviewFeedbackItemEntity);
                }
            }
            ReviewFeedbackAdapter reviewFeedbackAdapter = new ReviewFeedbackAdapter(getActivity(), buttonListener);
            gridView.setAdapterWithProgress(reviewFeedbackAdapter);
            // Three columns beside a tag header, four without one, as in the other row sections.
            int spanCount = bean.getKnowledge() != null && bean.getKnowledge().getTagId() != null ? 3 : 4;
            GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), spanCount);

            gridView.setLayoutManager(layoutManager2);
            SpaceDecoration itemDecoration2 = getSpaceDecoration();
            gridView.addItemDecoration(itemDecoration2);

            reviewFeedbackAdapter.addAll(beans2);
            reviewFeedbackAdapter.notifyDataSetChanged();

            // Same attach rule as newKnowledge.
            if ((bean.getKnowledge()!=null&&responseBean.getTagIds().contains(bean.getKnowledge().getTagId()))||((bean.getKnowledge()==null||bean.getKnowledge().getTagId()==null)&&beans2.size()!=0)){
                title_ll.addView(itemView);
                title_ll.addView(LayoutInflater.from(getActivity()).inflate(R.layout.review_feedback_content_line, null));
            }
        }
        // The card is added even when no row was attached.
        cardView.addView(title_ll, params);
        ll.addView(cardView, params);
    }

    /**
     * Creates a fresh decoration for each grid, since every RecyclerView gets its own instance: 2
     * dp, converted to pixels, between tiles, with padding on the outer edges and at the start but
     * none around headers and footers.
     */
    @NonNull
    private SpaceDecoration getSpaceDecoration() {
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(getActivity(), 2));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        return itemDecoration;
    }

    // Builds the thumbnail URL from the first image id: type 1 is a knowledge tag, type 2 a quiz
    public String strToUrl(String url, int type) {
        // Null image data gives an empty string. Otherwise only the text before the first comma is
        // used: "p1,p2" with type 2 gives baseUrl + "p1" + endUrl, and with type 1 gives kjUrl +
        // "p1" + "/1" + endUrl.
        if (url==null){
            return "";
        }
        if (type == 1) {
            List<String> strings = Arrays.asList(url.split(","));
            return kjUrl + strings.get(0) + "/1" + endUrl;
        } else if (type == 2) {
            List<String> strings = Arrays.asList(url.split(","));
            return baseUrl + strings.get(0) + endUrl;
        }
        // Types other than 1 and 2 fall through to an empty URL.
        return "";
    }

    /**
     * Must run before any click, because onViewClicked and onClick call the presenter field
     * directly.
     */
    @Override
    public void setPresenter(ReviewFeedbackContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reports whether the fragment is currently added to an activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Receives every choice from the grids and radio groups. In collected mode, when local is
     * false, it stores a bare entry holding only type, id, tag content id and feedback, and
     * replaces any entry with that id. So choosing yellow and then green for tag 5 leaves feedback
     * 4 under key 5 for onViewClicked to send. Otherwise each choice goes straight to
     * presenter.submitData.
     */
    @Override
    public void onClick(Integer type, Integer id, Integer tagContentId, Integer feedback) {
        // local starts as true, so a click that arrives before showContent has run is sent
        // directly to the presenter.
        if (local!=null && !local){
            ReviewFeedbackItemEntity reviewFeedbackItemEntity=new ReviewFeedbackItemEntity();
            reviewFeedbackItemEntity.setType(type);
            reviewFeedbackItemEntity.setId(id);
            reviewFeedbackItemEntity.setTagContentId(tagContentId);
            reviewFeedbackItemEntity.setFeedback(feedback);
            entityMap.put(id,reviewFeedbackItemEntity);
        }else {
            presenter.submitData(type,id,tagContentId,feedback);
        }
    }

    /**
     * Every dismissal is reported to the host as a cancel; because setCancelable(false) is set,
     * only dismissals made in code reach this point.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mListener.onCancelClick();
    }

    /**
     * Callback pair for the host; this class only ever invokes onCancelClick.
     */
    public interface onDialogClickListener {
        void onSureClick();

        void onCancelClick();
    }

    /**
     * Sets the receiver used by onDismiss; call it before the dialog can be dismissed.
     */
    public void setDialogClickListener(onDialogClickListener listener) {
        mListener = listener;
    }
}
