/*
 * Shows one homework's quizzes as a selectable list beside a vertical pager of detail pages, and
 * lets the user answer, correct and submit them. showView loads the presenter's result into both
 * adapters, stores status and feedbackTime, and starts a fresh HwFeedbackEntity that later answer,
 * photo and colour choices update. onItemClick and the pager's page listener keep the list
 * selection and the current page in step. Each page is built from the shared status field: status
 * 00D with correct 0 or 2 takes the correction path, which records into the feedback entity, while
 * other paths send answers straight to the presenter. submitFeedback validates, confirms in a
 * dialog, then submits.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseImgFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.UpLoadAnswerActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.HomeWorkAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.QuizTextDialog;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.badoo.mobile.util.WeakHandler;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the homework contract's view and as the row click listener; presenter, mContext,
 * ShowToast and initPoints are inherited, and the pages inside the inner adapter call them
 * directly.
 */
public class HomeWorkFragment extends BaseImgFragment<HomeWorkContract.Presenter> implements HomeWorkContract.View, RecyclerArrayAdapter.OnItemClickListener{

    /**
     * The quiz rows; onItemClick drives their selection so that it mirrors the pager's current
     * page.
     */
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;

    HomeWorkAdapter mAdapter;

    /**
     * Opens the image viewer at the tapped index, with a shared-element transition named photos
     * starting from the tapped view. The cast needs the runtime list to be an ArrayList; any other
     * List implementation would throw ClassCastException.
     */
    @Override
    protected void posterClicked(View v, int clickId, List<String> urlLists) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) urlLists);
        intent.putExtra("index", clickId);
        startActivity(intent, ActivityOptions
                .makeSceneTransitionAnimation(getActivity(), v, "photos").toBundle());
    }

    /**
     * The variant without a view is empty, so taps routed to it open nothing.
     */
    @Override
    protected void posterClicked(int clickId, List<String> urlLists) {
    }

    /**
     * Holds the same items as mAdapter in the same order, so a list index and a page index name
     * the same quiz.
     */
    HomeWorkQuizAdapter workQuizAdapter;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager verticalviewpager;
    Unbinder unbinder;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.submit_all_hw)
    TextView submitWork;

    List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.quiz_text)
    TextView quizText;
    /**
     * Homework remark shown by QuizTextDialog; showView hides the quiz-text button when the remark
     * is empty or exactly "#".
     */
    private String text = "";
    /**
     * When true, showView also toasts if the response has no item list at all; an empty but
     * non-null list toasts whatever this flag holds.
     */
    public boolean isToast;

    public static HomeWorkFragment newInstance() {
        return new HomeWorkFragment();
    }

    /**
     * Builds both adapters and links them. The back button receives whatever listener
     * setBackListent stored before this runs, so setting it later never reaches the button. Page
     * changes call onItemClick, which scrolls the list and marks the chosen row.
     */
    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        mAdapter = new HomeWorkAdapter(mContext);
        // setAdapterWithProgress lets the recycler show its progress view until the adapter gets
        // data.
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // One dip of spacing converted to pixels, applied at the edges and the start but not
        // around header or footer views.
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(this);

        back.setOnClickListener(listent);

        workQuizAdapter = new HomeWorkQuizAdapter(mContext);
        verticalviewpager.setAdapter(workQuizAdapter);
        verticalviewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.distance_20));
        // Returning false leaves every touch to the pager's own handling, so swiping still changes
        // pages.
        verticalviewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        verticalviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mRecyclerView.scrollToPosition(position);
                onItemClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    /**
     * Receives the stored status on every showView call, so the host can adjust its upload
     * control; when the response carries no status, this is the value given earlier to setStatus.
     */
    public interface onShowListent{
        void showUpLoad(String status);
    }

    onShowListent showListent;

    /**
     * Must be set before showView runs for the callback to receive that load's status.
     */
    public void setOnShowListent(onShowListent listent) {
        showListent = listent;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_work;
    }

    Integer homeworkId;
    String status;

    /**
     * Reloads the homework by its stored id, so setHomeworkId has to be called first.
     */
    public void onRefresh() {
        presenter.startTask(homeworkId, null, true);
    }

    @Override
    public void showView(HomeworkQueryCorrect queryCorrect) {
        KLog.e("HW==显示界面数据==");
        text = queryCorrect.getRemark();
        feedbackTime = queryCorrect.getFeedbackTime();
        if (!StringUtil.isEmpty(queryCorrect.getStatus())) {
            status = queryCorrect.getStatus();
        }
        if (showListent != null) {
            showListent.showUpLoad(status);
        }
        if (StringUtil.isEmpty(text) || "#".equals(text)) {
            quizText.setVisibility(View.GONE);
        } else {
            quizText.setVisibility(View.VISIBLE);
        }

        queryCorrect.getStatus();
        // The submit-all button is hidden on every load; submitFeedback stays public for the host
        // to call.
        submitWork.setVisibility(View.GONE);

        List<HomeworkQueryCorrect.CorrectItemsBean> correctItemsBeans = queryCorrect.getCorrectItems();
        if (correctItemsBeans != null) {
            if (correctItemsBeans.size() == 0) {
                ShowToast("暂无数据");
            }

            // Both adapters are cleared and refilled from the same list so that their indices stay
            // aligned.
            mAdapter.clear();
            mAdapter.addAll(correctItemsBeans);
            mAdapter.notifyDataSetChanged();

            workQuizAdapter.clear();
            workQuizAdapter.addAll(correctItemsBeans);
            // showPop makes the pager visible, then onItemClick reapplies the stored position: 0
            // by default, or whatever setPosition or the last click left. With 3 items a stored
            // position of 5 is kept but selects nothing.
            showPop();
            onItemClick(position);
            // A new feedback entity on every load, so unsent answers or colour choices from an
            // earlier load are discarded. Its id is homeworkId and its student is studentId, or
            // the cached user's id when studentId is empty.
            hwFeedbackEntity = new HwFeedbackEntity();
            hwFeedbackEntity.setId(homeworkId);
            if (!StringUtil.isEmpty(studentId)) {
                hwFeedbackEntity.setStudentId(studentId);
            } else {
                hwFeedbackEntity.setStudentId(Cache.userInfo.getUserId() );
            }
            hwFeedbackEntity.setFeedbacks(new ArrayList<>());
        } else {
            if (isToast) {
                ShowToast("暂无数据");
            }
        }
    }

    /**
     * uploadAnswer does nothing and submitFeedback shows no dialog while this id is null.
     */
    public void setHomeworkId(Integer homeworkId) {
        this.homeworkId = homeworkId;
    }

    /**
     * Sent with answer uploads and homework submission; when it is empty, showView uses the cached
     * user's id for the feedback entity instead.
     */
    String studentId;
    public void setStudentId(String stuId) {
        this.studentId = stuId;
    }

    /**
     * When non-null, a page whose item has a feedback value shows the colour buttons read-only;
     * showView overwrites this on each response, null included.
     */
    Long feedbackTime;

    /**
     * The stored status decides every page's layout and which submit call runs.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setFeedbackTime(Long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    /**
     * Created by showView. addFeedback, isCanSubmitFeedBack, submitFeedback and the page handlers
     * for answers and colours all dereference it, so they must not run before a load that returned
     * a non-null item list.
     */
    HwFeedbackEntity hwFeedbackEntity;

    public HwFeedbackEntity getHwFeedbackEntity() {
        return hwFeedbackEntity;
    }

    public void showBack() {
        back.setVisibility(View.VISIBLE);
    }

    /**
     * Stored by setBackListent and read only once, in init.
     */
    View.OnClickListener listent;

    @Override
    public void clearView() {
        mAdapter.clear();
        workQuizAdapter.clear();
        hidePop();
    }

    @Override
    public void showPop() {
        verticalviewpager.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePop() {
        verticalviewpager.setVisibility(View.GONE);
    }

    @Override
    public void addFeedback(String answer, Integer quizId, Integer checkType) {
        for (int i = 0; i < workQuizAdapter.datas.size(); i++) {
            if (workQuizAdapter.datas.get(i).getQuizId() == quizId.intValue()) {
                workQuizAdapter.datas.get(i).setCheckAnswer(answer);
                break;
            }
        }
        hwFeedbackEntity.addOrUpdataToFeedbhackListAnswer(quizId, answer);
        workQuizAdapter.notifyDataSetChanged();
    }

    public void setBackListent(View.OnClickListener listent) {
        this.listent = listent;
    }

    /**
     * Starts the upload screen for a result with request code 0, passing the homework and student
     * ids.
     */
    public void uploadAnswer() {
        if (homeworkId != null) {
            Intent intent = new Intent(mContext, UpLoadAnswerActivity.class);
            intent.putExtra("homeworkId", homeworkId);
            intent.putExtra("studentId", studentId);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Every item that needs correction under status 00D (correct 0 or 2) must have a feedback
     * entry with the same quizId. Example: quizIds 11 (correct 0) and 12 (correct 2) with feedback
     * only for 11 toast, jump to index 1 and return false. Items with other correct values are not
     * required, and an empty item list passes.
     */
    public boolean isCanSubmitFeedBack() {
        List<HomeworkQueryCorrect.CorrectItemsBean> data = workQuizAdapter.datas;
        List<HwFeedbackEntity.HwFeedback> feedbacks = hwFeedbackEntity.getFeedbacks();

        for (int i = 0; i < data.size(); i++) {
            if (workQuizAdapter.isNeedCorrectQuiz("00D", data.get(i).getCorrect())) {
                boolean isList = false;
                for (int j = 0; j < feedbacks.size(); j++) {
                    // getId() is unboxed here, so every feedback entry needs an id.
                    if (feedbacks.get(j).getId().intValue() == data.get(i).getQuizId()) {
                        isList = true;
                        break;
                    }
                }
                if (!isList) {
                    ShowToast("请订正作业");
                    onItemClick(i);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Under status 00D every correction is required first. Otherwise the 1-based numbers of
     * unanswered items go into the confirmation text: empty answers at indices 1 and 3 give
     * messageString "2、4" and leave the pager on index 3, the last one visited. Any non-empty
     * answer counts as answered, the skip marker included.
     */
    public void submitFeedback() {
        String messageString = "";
        int numberOf = 0;

        if ("00D".equals(status)) {
            if (!isCanSubmitFeedBack()) {
                return;
            }
        } else {
            // A missing or empty item list stops here with a toast, before any dialog.
            List<HomeworkQueryCorrect.CorrectItemsBean> data = workQuizAdapter.datas;
            if (data == null || data.size() <= 0) {
                ShowToast("无练习题");
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                if (StringUtil.isEmpty(data.get(i).getAnswer())) {
                    onItemClick(i);
                    numberOf = i + 1;
                    if (messageString.length() <= 0) {
                        messageString = messageString + numberOf;
                    } else {
                        messageString = messageString + "、" + numberOf;
                    }
                }
            }
        }

        String message = "确定要提交吗？";
        if (!StringUtil.isEmpty(messageString)) {
            message = "第" + messageString + "题还没做,确定要提交吗？";
        }

        // Without a homework id no dialog appears, so nothing is submitted.
        if (homeworkId != null) {
            final MaterialDialog dialog = new MaterialDialog(mContext);
            // The dialog is 40% of the screen width; the left button only dismisses it and the
            // right one submits.
            dialog.content(message)
                    .widthScale(0.4f)
                    .btnText("取消", "确定").show();
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            //订正状态提交反馈，否则提交作业。
                            KLog.e("HW-feedback_data=" + hwFeedbackEntity.getFeedbacks().size());
                            // status is read when the confirm button is tapped, not when the
                            // dialog was opened.
                            if ("00D".equals(status)) {
                                presenter.submitFeedback(hwFeedbackEntity);
                            } else {
                                presenter.submitHomework(homeworkId, studentId);
                            }
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    /**
     * Sets the index that the next showView selects; the pager is not moved right away.
     */
    public void setPosition(Integer position) {
        this.position = position;
    }

    Integer position = 0;

    @Override
    public void onItemClick(int position) {
        this.position = position;
        if (position < 0) return;
        if (position >= mAdapter.getAllData().size()) return;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {
                if (!mAdapter.getItem(i).isClick()) {
                    mAdapter.getItem(i).setClick(true);
                }
            } else {
                mAdapter.getItem(i).setClick(false);
            }
        }
        mAdapter.setSeclection(position);
        if (position >= 0)
            verticalviewpager.setCurrentItem(position);
    }

    /**
     * Shows the stored remark; the button is visible only when showView found a usable remark.
     */
    @OnClick(R.id.quiz_text)
    public void onViewClicked() {
        new QuizTextDialog(mContext, text).show();
    }

    @OnClick(R.id.submit_all_hw)
    public void onSubmitHomework() {
        submitFeedback();
    }

    /**
     * Releases the row adapter's subscriptions when the fragment itself is destroyed, not just its
     * view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.unSubscribe();
        }
    }

    /**
     * Unbinds the ButterKnife views only when an Unbinder has been stored in the field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Builds one detail page per item and recycles removed page views. Each bind must reset every
     * widget it relies on, because a reused view still shows the previous item's state. It reads
     * the fragment's status, feedbackTime, presenter and hwFeedbackEntity directly.
     */
    private class HomeWorkQuizAdapter extends PagerAdapter {
        private Context mContext;
        private List<HomeworkQueryCorrect.CorrectItemsBean> datas = new ArrayList<>();
        /**
         * Views removed by destroyItem wait here; instantiateItem takes the first one before
         * inflating a new page.
         */
        private LinkedList<View> mViewCache = null;
        private LayoutInflater mLayoutInflater = null;

        /**
         * Posts the delayed scroll-to-section actions of the section buttons.
         */
        WeakHandler mHandler = new WeakHandler();

        public HomeWorkQuizAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);
            mViewCache = new LinkedList<View>();
        }

        /**
         * Appends rather than replaces, so callers clear first, as showView does.
         */
        public void addAll(List<HomeworkQueryCorrect.CorrectItemsBean> correctItemsBeans) {
            datas.addAll(correctItemsBeans);
            notifyDataSetChanged();
        }

        /**
         * Drops the cached page views along with the items before the pager refreshes.
         */
        public void clear() {
            datas.clear();
            mViewCache.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            mViewCache.add(view);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View contentView = null;
            ViewHolder holder = null;
            if (mViewCache.size() == 0) {
                contentView = mLayoutInflater.inflate(R.layout.item_homework_quiz, null, false);
                holder = new ViewHolder();
                holder.mPosterPager = contentView.findViewById(R.id.mPosterPager);
                holder.pointsLayout = contentView.findViewById(R.id.pointsLayout);

                holder.checkMPosterPager = contentView.findViewById(R.id.check_mPosterPager);
                holder.checkPointsLayout = contentView.findViewById(R.id.check_pointsLayout);

                holder.answerMPosterPager = contentView.findViewById(R.id.answer_mPosterPager);
                holder.answerPointsLayout = contentView.findViewById(R.id.answer_pointsLayout);

                holder.quizAnswerMPosterPager = contentView.findViewById(R.id.quiz_answer_mPosterPager);
                holder.quizAnswerPointsLayout = contentView.findViewById(R.id.quiz_answer_pointsLayout);

                holder.checkAnswerMPosterPager = contentView.findViewById(R.id.check_answer_mPosterPager);
                holder.checkAnswerPointsLayout = contentView.findViewById(R.id.check_answer_pointsLayout);

                holder.emptyData = contentView.findViewById(R.id.empty_data);
                holder.emptyDataCheck = contentView.findViewById(R.id.empty_data_check);
                holder.emptyDataAnswer = contentView.findViewById(R.id.empty_data_answer);
                holder.emptyDataQuizAnswer = contentView.findViewById(R.id.empty_data_quiz_answer);
                holder.emptyDataCheckAnswer = contentView.findViewById(R.id.empty_data_check_answer);

                holder.operation_layout = contentView.findViewById(R.id.operation_layout);
                holder.button_rg = contentView.findViewById(R.id.button_rg);
                holder.operationStudentAnswer = contentView.findViewById(R.id.operation_student_answer);
                holder.operationCorrectAnswer = contentView.findViewById(R.id.operation_correct_answer);
                holder.operationRevisedAnswer = contentView.findViewById(R.id.operation_revised_answer);

                holder.photograph = contentView.findViewById(R.id.photograph);
                holder.operationAnswer = contentView.findViewById(R.id.operation_answer);

                holder.skip = contentView.findViewById(R.id.skip);
                holder.scrollView = contentView.findViewById(R.id.scroll_view);
                holder.quizText = contentView.findViewById(R.id.quiz_text);
                holder.quizLl = contentView.findViewById(R.id.quiz_ll);

                holder.checkText = contentView.findViewById(R.id.check_text);
                holder.checkLl = contentView.findViewById(R.id.check_ll);
                holder.answerText = contentView.findViewById(R.id.answer_text);
                holder.quizAnswerText = contentView.findViewById(R.id.quiz_answer_text);

                holder.answerLl = contentView.findViewById(R.id.answer_ll);
                holder.quizAnswerLl = contentView.findViewById(R.id.quiz_answer_ll);
                holder.checkAnswerText = contentView.findViewById(R.id.check_answer_text);
                holder.checkAnswerLl = contentView.findViewById(R.id.check_answer_ll);

                holder.ansSelectLl = contentView.findViewById(R.id.answer_select_ll);
                holder.ansOperaLl = contentView.findViewById(R.id.operation_do_work_ll);
                holder.quizTvBottomLl = contentView.findViewById(R.id.bottom_ans_tv_ll);
                holder.bottomBtnLl = contentView.findViewById(R.id.bottom_ans_ll);
                holder.quizResult = contentView.findViewById(R.id.tv_ans_result);
                holder.quizBTQuizAns = contentView.findViewById(R.id.tv_ans_quiz_answer);
                holder.quizStuAnswer = contentView.findViewById(R.id.tv_ans_answer);
                holder.quizTeaCheck = contentView.findViewById(R.id.tv_ans_check);
                holder.quizCheckAns = contentView.findViewById(R.id.tv_ans_check_answer);
                holder.ansA = contentView.findViewById(R.id.answer_a);
                holder.ansB = contentView.findViewById(R.id.answer_b);
                holder.ansC = contentView.findViewById(R.id.answer_c);
                holder.ansD = contentView.findViewById(R.id.answer_d);
                holder.ansStudent = contentView.findViewById(R.id.answer_student_result);
                holder.ansStandard = contentView.findViewById(R.id.quiz_answer_result);
                holder.ansTeacher = contentView.findViewById(R.id.check_teacher_result);
                holder.ansCorrect = contentView.findViewById(R.id.check_answer_result);

                holder.homeWork = contentView.findViewById(R.id.home_work);
                holder.strText = contentView.findViewById(R.id.str_text);

                // Sections start hidden on a fresh view; the bind below shows the ones that have
                // data.
                holder.operation_layout.setBackgroundResource(R.color.material_grey_500);
                holder.operation_layout.setVisibility(View.GONE);
                contentView.setTag(holder);
            } else {
                contentView = mViewCache.removeFirst();
                holder = (ViewHolder) contentView.getTag();
            }

            // The title joins the getKp1Name value and the quiz id with a dash, e.g. name X with
            // quiz id 42 shows X-42.
            holder.quizText.setText(datas.get(position).getKp1Name() + "-" + datas.get(position).getQuizId());

            // A reused view may still be scrolled down from its previous item, so it goes back to
            // the top.
            holder.scrollView.fullScroll(ScrollView.FOCUS_UP);

            // Three section buttons start disabled and are enabled below only when their section
            // has data.
            holder.operationStudentAnswer.setEnabled(false);
            holder.operationCorrectAnswer.setEnabled(false);
            holder.operationAnswer.setEnabled(false);

            KLog.e("HW-datas=" + datas.get(position).getQuizId() + datas.get(position).getAnswer() + "===" + datas.get(position).toString());

            //显示题目作答布局的选择文字布局或拍照布局。
            switch (datas.get(position).getQuizType()) {
                case Constant.QUIZE_TYPE.SELECT:
                case Constant.QUIZE_TYPE.SELECT_SINGLE:
                case Constant.QUIZE_TYPE.SELECT_MULT:
                    // Choice quizzes show the option selector; on a correction page it shows the
                    // corrected answer, otherwise the student's answer, e.g. "#AC" selects A and
                    // C.
                    holder.showAnswerView(false);
                    if (isNeedCorrectQuiz(status, datas.get(position).getCorrect())) {
                        setSelect(datas.get(position).getCheckAnswer(), holder);
                    } else {
                        setSelect(datas.get(position).getAnswer(), holder);
                    }
                    break;
                default:
                    holder.showAnswerView(true);
                    break;
            }
            // showBtnLl picks the bottom bar layout from status, quiz type and the correct value.
            showBtnLl(status, datas.get(position).getQuizType(), datas.get(position).getCorrect(), holder);
            holder.setAnswerTv(Constant.getWrongString(datas.get(position).getWrongType()),
                    datas.get(position).getRemark(), datas.get(position).getQuizAnswer(), datas.get(position).getAnswer(),
                    datas.get(position).getCheck(), datas.get(position).getCheckAnswer());

            // A stored answer equal to the skip marker pre-selects the skip button; any other
            // answer clears it.
            if ("#不会".equals(datas.get(position).getAnswer())) {
                holder.skip.setSelected(true);
            } else {
                holder.skip.setSelected(false);
            }

            // Quiz images are a comma-separated list of names, each prefixed with a fixed image
            // base URL, so two names give two URLs and the gallery starts at index 0. Without
            // images the quiz section and its button are greyed out and disabled.
            String imgstr = datas.get(position).getImgs();
            if (!StringUtil.isEmpty(imgstr)) {
                KLog.e("题目答案", imgstr);
                holder.emptyData.setVisibility(View.GONE);
                holder.quizText.setVisibility(View.VISIBLE);
                holder.quizLl.setVisibility(View.VISIBLE);
                holder.operation_layout.setVisibility(View.VISIBLE);
                holder.homeWork.setBackgroundResource(R.color.material_orange_500);
                holder.homeWork.setEnabled(true);
                String url = "http://resource.example/tmimg/";
                String[] images = Arrays.asList(imgstr.split(",")).toArray(new String[0]);

                List<String> list = new ArrayList<String>();
                for (String image: images) {
                    String newUrl = url + image;
                    list.add(newUrl);
                }
                initPoints(holder.pointsLayout, holder.mPosterPager, list, 0);
            } else {
                holder.quizLl.setVisibility(View.GONE);
                holder.operation_layout.setVisibility(View.GONE);
                holder.homeWork.setBackgroundResource(R.color.material_grey_500);
                holder.homeWork.setEnabled(false);
            }

            // The teacher-check section needs a non-empty check and a status other than 00A, 00C,
            // 00F and 00G; the standard and corrected answer sections below use the same status
            // rule, but the student answer section does not.
            String checkstr = datas.get(position).getCheck();
            if (!StringUtil.isEmpty(checkstr) &&
                    !"00A".equals(status) &&
                    !"00C".equals(status) &&
                    !"00F".equals(status) &&
                    !"00G".equals(status)) {
                KLog.e("批改答案", checkstr);
                holder.emptyDataCheck.setVisibility(View.GONE);
                holder.checkText.setVisibility(View.VISIBLE);
                holder.operationCorrectAnswer.setBackgroundResource(R.color.material_orange_500);
                holder.operationCorrectAnswer.setEnabled(true);
                // isSelectOrUnknow shows choice answers and the skip marker as plain text; only
                // other values are split into image URLs.
                if (!isSelectOrUnknow(datas.get(position).getQuizType(),checkstr,
                        holder.checkPointsLayout,
                        holder.checkMPosterPager, holder.ansTeacher)) {
                    String array[] = checkstr.split(",");
                    List<String> jsonList = Arrays.asList(array);
                    List<String> list = new ArrayList<String>();
                    for (String str : jsonList) {
                        String url = "http://resource.example/tmimg/";
                        String newUrl = url + str;
                        list.add(newUrl);
                    }
                    initPoints(holder.checkPointsLayout, holder.checkMPosterPager, list, 0);
                }
            } else {
                holder.operationCorrectAnswer.setBackgroundResource(R.color.material_grey_500);
                holder.operationCorrectAnswer.setEnabled(false);
                holder.checkLl.setVisibility(View.GONE);
            }

            String answerstr = datas.get(position).getAnswer();
            if (!StringUtil.isEmpty(answerstr)) {
                KLog.e("学生答案", answerstr);
                holder.emptyDataAnswer.setVisibility(View.GONE);
                holder.answerText.setVisibility(View.VISIBLE);
                holder.operationStudentAnswer.setBackgroundResource(R.color.material_orange_500);
                holder.operationStudentAnswer.setEnabled(true);
                if (!isSelectOrUnknow(datas.get(position).getQuizType(),answerstr,
                        holder.answerPointsLayout,
                        holder.answerMPosterPager, holder.ansStudent)) {
                    String array[] = answerstr.split(",");
                    List<String> jsonList = Arrays.asList(array);
                    List<String> list = new ArrayList<String>();
                    for (String str : jsonList) {
                        String url = "http://resource.example/tmimg/";
                        String newUrl = url + str;
                        list.add(newUrl);
                    }
                    KLog.e(list.toString());
                    initPoints(holder.answerPointsLayout, holder.answerMPosterPager, list, 0);
                }
            } else {
                holder.operationStudentAnswer.setBackgroundResource(R.color.material_grey_500);
                holder.operationStudentAnswer.setEnabled(false);
                holder.answerLl.setVisibility(View.GONE);
            }

            // Unlike the other sections, standard-answer images come from Utils.getImgUrl, and any
            // text part from Utils.getImgText goes into strText, which is hidden and emptied when
            // there is none so a reused page keeps no old text.
            String quizAnswerstr = datas.get(position).getQuizAnswer();
            if (!StringUtil.isEmpty(quizAnswerstr) &&
                    !"00A".equals(status) &&
                    !"00C".equals(status) &&
                    !"00F".equals(status) &&
                    !"00G".equals(status)) {
                KLog.e("标准答案", quizAnswerstr);
                if (!StringUtil.isEmpty(quizAnswerstr)) {
                    holder.emptyDataQuizAnswer.setVisibility(View.GONE);
                    holder.quizAnswerText.setVisibility(View.VISIBLE);
                    holder.operationAnswer.setBackgroundResource(R.color.material_orange_500);
                    holder.operationAnswer.setEnabled(true);
                    if (!isSelectOrUnknow(datas.get(position).getQuizType(),quizAnswerstr,
                            holder.quizAnswerPointsLayout,
                            holder.quizAnswerMPosterPager, holder.ansStandard)) {
                        List<String> list = Utils.getImgUrl(quizAnswerstr + "");
                        initPoints(holder.quizAnswerPointsLayout, holder.quizAnswerMPosterPager, list, 0);
                    }
                }
                String strText = Utils.getImgText(quizAnswerstr + "");
                if (!StringUtil.isEmpty(strText)) {
                    holder.strText.setVisibility(View.VISIBLE);
                    holder.strText.setText(strText);
                } else {
                    holder.strText.setVisibility(View.GONE);
                    holder.strText.setText("");
                }
            } else {
                holder.operationAnswer.setBackgroundResource(R.color.material_grey_500);
                holder.operationAnswer.setEnabled(false);
                holder.quizAnswerLl.setVisibility(View.GONE);
            }

            String checkAnswerstr = datas.get(position).getCheckAnswer();
            if (!StringUtil.isEmpty(checkAnswerstr) &&
                    !"00A".equals(status) &&
                    !"00C".equals(status) &&
                    !"00F".equals(status) &&
                    !"00G".equals(status)) {
                KLog.e("订正答案", checkAnswerstr);
                holder.emptyDataCheckAnswer.setVisibility(View.GONE);
                holder.checkAnswerText.setVisibility(View.VISIBLE);
                holder.operationRevisedAnswer.setBackgroundResource(R.color.material_orange_500);
                holder.operationRevisedAnswer.setEnabled(true);
                if (!isSelectOrUnknow(datas.get(position).getQuizType(),checkAnswerstr,
                        holder.checkAnswerPointsLayout,
                        holder.checkAnswerMPosterPager, holder.ansCorrect)) {
                    String array[] = checkAnswerstr.split(",");
                    List<String> jsonList = Arrays.asList(array);
                    List<String> list = new ArrayList<String>();
                    for (String str : jsonList) {
                        String url = "http://resource.example/tmimg/";
                        String newUrl = url + str;
                        list.add(newUrl);
                    }
                    initPoints(holder.checkAnswerPointsLayout, holder.checkAnswerMPosterPager, list, 0);
                }
            } else {
                holder.operationRevisedAnswer.setBackgroundResource(R.color.material_grey_500);
                holder.operationRevisedAnswer.setEnabled(false);
                holder.checkAnswerLl.setVisibility(View.GONE);
            }

            //需要订正的习题，根据feedback选中三个互斥按钮之一。
            if (isNeedCorrectQuiz(status, (datas.get(position).getCorrect()))) {
                // Correction pages enable all colour buttons, because a previous bind of a reused
                // view may have disabled them.
                holder.button_rg.setVisibility(View.VISIBLE);
                for (int i = 0; i < holder.button_rg.getChildCount(); i++) {
                    holder.button_rg.getChildAt(i).setEnabled(true);
                }
                // The listener is detached before check() so restoring the saved colour is not
                // taken as a new choice and not written to the feedback list.
                holder.button_rg.setOnCheckedChangeListener(null);
                if (Integer.valueOf(1).equals(datas.get(position).getFeedback())) {
                    holder.button_rg.check(R.id.button_red);
                } else if (Integer.valueOf(2).equals(datas.get(position).getFeedback())) {
                    holder.button_rg.check(R.id.button_yellow);
                } else if (Integer.valueOf(4).equals(datas.get(position).getFeedback())) {
                    holder.button_rg.check(R.id.button_greem);
                }
                // Records the teacher-colour choice in two places: in the item, so a rebind shows
                // it again, and in the feedback list, keyed by its quizId like the answers.
                holder.button_rg.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                KLog.e("position=" + position + " Id =" + datas.get(position).getId() + " QuizId=" + datas.get(position).getQuizId() + " Feedback=" + datas.get(position).getFeedback());
                                // Colour mapping is red to 1, yellow to 2 and green to 4, stored
                                // both on the item and, by quizId, in the feedback entity.
                                HwFeedbackEntity.HwFeedback feedback = new HwFeedbackEntity.HwFeedback();
                                feedback.setId(datas.get(position).getQuizId());
                                if (checkedId == R.id.button_red) {
                                    feedback.setFeedback(1);
                                    datas.get(position).setFeedback(1);
                                } else if (checkedId == R.id.button_yellow) {
                                    feedback.setFeedback(2);
                                    datas.get(position).setFeedback(2);
                                } else if (checkedId == R.id.button_greem) {
                                    feedback.setFeedback(4);
                                    datas.get(position).setFeedback(4);
                                }
                                //记录到订正反馈列表。
                                hwFeedbackEntity.addOrUpdataToFeedbhackListFeedback(feedback.getId(), feedback.getFeedback());
                            }
                        }
                );
            } else {
                // Non-correction pages always show the operation bar and hide the colour group
                // with its listener detached.
                holder.operation_layout.setVisibility(View.VISIBLE);
                holder.button_rg.setOnCheckedChangeListener(null);
                holder.button_rg.setVisibility(View.GONE);
            }

            // Once feedback has been given (feedbackTime set) and the item has a value, the group
            // is shown read-only: reviewFeedback wins over feedback, with the same 1/2/4 mapping,
            // and every button is disabled. This runs after the correction branch and so overrides
            // the buttons it enabled.
            if (feedbackTime != null && datas.get(position).getFeedback() != null) {
                holder.button_rg.setVisibility(View.VISIBLE);
                if (datas.get(position).getReviewFeedback() != null) {
                    if (datas.get(position).getReviewFeedback() == 1) {
                        holder.button_rg.check(R.id.button_red);
                    } else if (datas.get(position).getReviewFeedback() == 2) {
                        holder.button_rg.check(R.id.button_yellow);
                    } else if (datas.get(position).getReviewFeedback() == 4) {
                        holder.button_rg.check(R.id.button_greem);
                    }
                } else {
                    if (datas.get(position).getFeedback() == 1) {
                        holder.button_rg.check(R.id.button_red);
                    } else if (datas.get(position).getFeedback() == 2) {
                        holder.button_rg.check(R.id.button_yellow);
                    } else if (datas.get(position).getFeedback() == 4) {
                        holder.button_rg.check(R.id.button_greem);
                    }
                }
                for (int i = 0; i < holder.button_rg.getChildCount(); i++) {
                    holder.button_rg.getChildAt(i).setEnabled(false);
                }
            }

            // Handlers are rebound on every bind so their captured position and correction flag
            // match this item.
            onclickeListener(holder, position, isNeedCorrectQuiz(status, (datas.get(position).getCorrect())));

            container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return contentView;
        }

        /**
         * 是否能进入订正状态.
         */
        public boolean isNeedCorrectQuiz(String status, Integer correct) {
            // True only for status 00D with correct 0 or 2: (00D, 2) gives true, (00D, 1) false,
            // (00E, 0) false. The null check comes before the unboxing comparisons, so a null
            // correct gives false instead of throwing.
            KLog.e("HW-需要订正status=" + status + ";correct=" + correct);
            return "00D".equals(status) && correct != null && (correct == 0 || correct == 2);
        }


        //BottomPage 只有下一页
        private final static int BOTTOM_PAGE = 1;
        //作答tv,不选对错
        private final static int BOTTOM_TV = 2;
        //作答tv,选对错
        private final static int BOTTOM_DO = 3;
        //选对错或拍照tv
        private final static int BOTTOM_CHECK_TV = 4;
        //选对错或拍照,无tv
        private final static int BOTTOM_CHECK_IV = 5;

        /**
         * Status 00D with an item needing correction gives BOTTOM_CHECK_TV for choice quizzes and
         * BOTTOM_CHECK_IV otherwise; 00D without correction and 00E give BOTTOM_TV or BOTTOM_PAGE;
         * any other status, null included, gives BOTTOM_DO or BOTTOM_CHECK_IV. Example: 00E with a
         * single-choice quiz shows only the text-answer row.
         */
        private void showBtnLl(String status, int quizType, Integer correct, ViewHolder viewHolder) {
            boolean isSelectStatus = (quizType == Constant.QUIZE_TYPE.SELECT)
                    || quizType == Constant.QUIZE_TYPE.SELECT_SINGLE
                    || quizType == Constant.QUIZE_TYPE.SELECT_MULT;
            if ("00D".equals(status)) {
                if (isNeedCorrectQuiz(status, correct)) {
                    viewHolder.showBottomType(isSelectStatus ? BOTTOM_CHECK_TV : BOTTOM_CHECK_IV);
                } else {
                    //显示 填答
                    viewHolder.showBottomType(isSelectStatus ? BOTTOM_TV : BOTTOM_PAGE);
                }
            } else if ("00E".equals(status)) {
                //显示 只有下一页
                viewHolder.showBottomType(isSelectStatus ? BOTTOM_TV : BOTTOM_PAGE);
            } else {
                //显示 作答
                viewHolder.showBottomType(isSelectStatus ? BOTTOM_DO : BOTTOM_CHECK_IV);
            }
        }

        /**
         * isNeedCorrect is fixed at bind time, so a status change reaches these handlers only
         * after the page is rebuilt.
         */
        private void onclickeListener(final ViewHolder viewHolder, final int position,final boolean isNeedCorrect) {
            viewHolder.homeWork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.quizLl.setVisibility(View.VISIBLE);
                    // Each section button shows its layout, then scrolls to it 200 ms later so the
                    // newly visible layout has been measured and getY returns its real position.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.scrollView.scrollTo(0, (int) viewHolder.quizLl.getY());
                        }
                    }, 200);
                }
            });
            viewHolder.operationStudentAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.answerLl.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.scrollView.scrollTo(0, (int) viewHolder.answerLl.getY());
                        }
                    }, 200);
                }
            });
            viewHolder.operationCorrectAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.checkLl.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.scrollView.scrollTo(0, (int) viewHolder.checkLl.getY());
                        }
                    }, 200);
                }
            });
            viewHolder.operationAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.quizAnswerLl.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.scrollView.scrollTo(0, (int) viewHolder.quizAnswerLl.getY());
                        }
                    }, 200);
                }
            });
            viewHolder.operationRevisedAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.checkAnswerLl.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.scrollView.scrollTo(0, (int) viewHolder.checkAnswerLl.getY());
                        }
                    }, 200);
                }
            });

            viewHolder.skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a correction page the skip button only shows a toast and records nothing.
                    if (isNeedCorrect) {
                        ShowToast("请订正答案");
                    } else {
                        addTexteAnsForApp("不会", v.isSelected(), viewHolder, datas.get(position).getQuizType(), isNeedCorrect, position);
                    }
                }
            });

            viewHolder.ansA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option passes its letter and its current selected state; selectAnswer
                    // toggles it, and addTexteAnsForApp routes the resulting answer.
                    addTexteAnsForApp("A", v.isSelected(), viewHolder, datas.get(position).getQuizType(), isNeedCorrect, position);
                }
            });
            viewHolder.ansB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTexteAnsForApp("B", v.isSelected(), viewHolder, datas.get(position).getQuizType(), isNeedCorrect, position);

                }
            });
            viewHolder.ansC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTexteAnsForApp("C", v.isSelected(), viewHolder, datas.get(position).getQuizType(), isNeedCorrect, position);
                }
            });
            viewHolder.ansD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTexteAnsForApp("D", v.isSelected(), viewHolder, datas.get(position).getQuizType(), isNeedCorrect, position);
                }
            });

            // For user type 128 the photo button is greyed out and disabled; getType must be
            // non-null because equals is called on it.
            if (Cache.userInfo.getType().equals("128")){
                viewHolder.photograph.setBackgroundResource(R.color.material_grey_500);
                viewHolder.photograph.setEnabled(false);
            }

            viewHolder.photograph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //添加答案
                    KLog.e("position = " + position);
                    // Opens the gallery for one cropped image decoded as RGB_565 and loaded with
                    // Glide; the result is handled on the UI thread because it touches the radio
                    // group and the item list.
                    RxGalleryFinal.with(mContext)
                            .image()
                            .radio()
                            .crop()
                            .imageConfig(Bitmap.Config.RGB_565)
                            .imageLoader(ImageLoaderType.GLIDE)
                            .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                                @Override
                                protected void onEvent(final ImageRadioResultEvent imageRadioResultEvent) throws Exception {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Integer checkType = 1;
                                            // On a correction page the checked colour becomes both
                                            // checkType and the item's feedback; with no colour
                                            // checked it defaults to green, 4, and checks that
                                            // button.
                                            if (isNeedCorrectQuiz(status, (datas.get(position).getCorrect()))) {
                                                //是否是订正
                                                if (viewHolder.button_rg.getCheckedRadioButtonId() == R.id.button_red) {
                                                    checkType = 1;
                                                    datas.get(position).setFeedback(1);
                                                } else if (viewHolder.button_rg.getCheckedRadioButtonId() == R.id.button_yellow) {
                                                    checkType = 2;
                                                    datas.get(position).setFeedback(2);
                                                } else if (viewHolder.button_rg.getCheckedRadioButtonId() == R.id.button_greem) {
                                                    checkType = 4;
                                                    datas.get(position).setFeedback(4);
                                                } else {
                                                    checkType = 4;
                                                    viewHolder.button_rg.check(R.id.button_greem);
                                                    datas.get(position).setFeedback(4);
                                                }
                                                // The cropped image path, quiz id and colour go to
                                                // the presenter at once, unlike text corrections,
                                                // which are only stored locally until
                                                // submitFeedback.
                                                presenter.submitFeedbackImg(imageRadioResultEvent.getResult().getCropPath(), datas.get(position).getQuizId(), checkType);
                                            } else {
                                                KLog.e("HW--做作业");
                                                // Ordinary answers use checkType 1, or 16 under
                                                // status 00D; status must be non-null here because
                                                // equals is called on it.
                                                if (status.equals("00D")) {
                                                    checkType = 16;
                                                }
                                                if (datas != null && datas.get(position) != null) {
                                                    //用户提交作答图片
                                                    presenter.addForApp(imageRadioResultEvent.getResult().getCropPath(), datas.get(position).getQuizId(), checkType, datas.get(position).getScore());
                                                } else {
                                                    ShowToast("请选择对应题目");
                                                }

                                            }
                                        }
                                    });


                                }
                            })
                            .openGallery();
                }
            });
        }

        /**
         * Reads the letters in fixed A-to-D order from the buttons' selected state, e.g. A and D
         * selected give AD; nothing selected gives an empty string.
         */
        public String getCheckAns(ViewHolder viewHolder) {
            String userAns = "";
            userAns += viewHolder.ansA.isSelected()?"A":"";
            userAns += viewHolder.ansB.isSelected()?"B":"";
            userAns += viewHolder.ansC.isSelected()?"C":"";
            userAns += viewHolder.ansD.isSelected()?"D":"";

            return userAns;
        }

        /**
         * For a choice quiz or the skip marker it shows the value as text, hides the image gallery
         * and returns true; otherwise it shows the gallery, hides the text and returns false, so
         * the caller builds image URLs.
         */
        public boolean isSelectOrUnknow(Integer type,String ans,View pointsLayout,View posterPager,TextView ansView) {
            if (type == Constant.QUIZE_TYPE.SELECT_MULT ||
                    type == Constant.QUIZE_TYPE.SELECT ||
                    type == Constant.QUIZE_TYPE.SELECT_SINGLE || "#不会".equals(ans)) {
                pointsLayout.setVisibility(View.GONE);
                posterPager.setVisibility(View.GONE);
                ansView.setVisibility(View.VISIBLE);
                ansView.setText(ans);
                return true;
            } else {
                pointsLayout.setVisibility(View.VISIBLE);
                posterPager.setVisibility(View.VISIBLE);
                ansView.setVisibility(View.GONE);
            }
            return false;
        }

        /**
         * On a correction page the answer is stored locally: the colour follows the checked
         * button, defaulting to green (4) and checking it, the answer goes to the item's
         * checkAnswer and the feedback list, and notifyDataSetChanged rebuilds the pages.
         * Otherwise the answer goes to the presenter as the student's answer.
         */
        public void addTexteAnsForApp(String which, boolean isSelect, ViewHolder v, Integer quizType, boolean isNeedCorrect, int position) {
            // The last argument is true only for SELECT_MULT, which lets several letters stay
            // selected at once.
            String ansString = selectAnswer(which, isSelect, v, quizType == Constant.QUIZE_TYPE.SELECT_MULT);

            KLog.e("HW-ANS=" + ansString + ";isNeedCorrect=" + isNeedCorrect);
            // checkType is 1, or 16 under status 00D, which on this path means a page that does
            // not need correction.
            Integer checkType = 1;
            if (status.equals("00D")) {
                checkType = 16;
            }
            KLog.e("HW-checkAns=id" + datas.get(position).getQuizId() + ansString);
            if (datas != null && datas.get(position) != null) {
                //订正答案提交
                if (isNeedCorrect) {
                    // The local HwFeedback only carries id, answer and colour; only the id and
                    // answer reach hwFeedbackEntity here.
                    HwFeedbackEntity.HwFeedback feedback = new HwFeedbackEntity.HwFeedback();
                    feedback.setId(datas.get(position).getQuizId());
                    feedback.setAnswer(ansString);
                    if (v.button_rg.getCheckedRadioButtonId() == R.id.button_red) {
                        feedback.setFeedback(1);
                        datas.get(position).setFeedback(1);
                    } else if (v.button_rg.getCheckedRadioButtonId() == R.id.button_yellow) {
                        feedback.setFeedback(2);
                        datas.get(position).setFeedback(2);
                    } else if (v.button_rg.getCheckedRadioButtonId() == R.id.button_greem) {
                        feedback.setFeedback(4);
                        datas.get(position).setFeedback(4);
                    } else {
                        feedback.setFeedback(4);
                        v.button_rg.check(R.id.button_greem);
                        datas.get(position).setFeedback(4);
                    }
                    // checkAnswer is set before the refresh so the rebuilt page selects this
                    // answer through setSelect.
                    datas.get(position).setCheckAnswer(feedback.getAnswer());
                    hwFeedbackEntity.addOrUpdataToFeedbhackListAnswer(feedback.getId(), feedback.getAnswer());
                    notifyDataSetChanged();
                } else {
                    //用户作业提交
                    presenter.addForAppText(ansString, datas.get(position).getQuizId(), checkType, datas.get(position).getScore());
                }
            } else {
                ShowToast("请选择对应题目");
            }
        }

        /**
         * Applies one click and returns the answer the buttons now show. With SELECT_MULT, A and C
         * selected and B clicked: userAns is AC, B turns on, A and C stay, giving #ABC. For other
         * types clicking B clears A, C and D, giving #B; clicking a selected B clears it, leaving
         * a lone # that becomes empty. A skip click clears all letters, toggles skip and returns
         * the skip marker.
         */
        private String selectAnswer(String ans, boolean isSelected, ViewHolder viewHolder, boolean singlermb) {
            String back = "#";
            // The clicked letter is removed, so userAns holds the other letters that were selected
            // before this click, e.g. AC with C clicked gives A.
            String userAns = getCheckAns(viewHolder).replace(ans,"");
            //是否点击不会
            if (ans.contains("不会")) {
                // Skip toggles against its previous state; the letter branches below also clear
                // every letter, because none of them matches the skip text.
                viewHolder.skip.setSelected(!isSelected);
                userAns = "";
                viewHolder.ansA.setSelected(false);
                viewHolder.ansB.setSelected(false);
                viewHolder.ansC.setSelected(false);
                viewHolder.ansD.setSelected(false);
            } else {
                viewHolder.skip.setSelected(false);
            }
            //是否点击选项
            if (ans.contains("A")) {
                viewHolder.ansA.setSelected(!isSelected);
                // Outside SELECT_MULT, choosing a letter clears the other three.
                if (!singlermb) {
                    viewHolder.ansB.setSelected(false);
                    viewHolder.ansC.setSelected(false);
                    viewHolder.ansD.setSelected(false);
                }
            } else {
                // A letter that was not clicked keeps its earlier state through userAns under
                // SELECT_MULT and is turned off for other types.
                if (singlermb) {
                    if (userAns.contains("A")) {
                        viewHolder.ansA.setSelected(true);
                    } else {
                        viewHolder.ansA.setSelected(false);
                    }
                } else {
                    viewHolder.ansA.setSelected(false);
                }
            }
            //是否点击选项
            if (ans.contains("B")) {
                viewHolder.ansB.setSelected(!isSelected);
                if (!singlermb) {
                    viewHolder.ansA.setSelected(false);
                    viewHolder.ansC.setSelected(false);
                    viewHolder.ansD.setSelected(false);
                }
            } else {
                if (singlermb) {
                    if (userAns.contains("B")) {
                        viewHolder.ansB.setSelected(true);
                    } else {
                        viewHolder.ansB.setSelected(false);
                    }
                } else {
                    viewHolder.ansB.setSelected(false);
                }
            }
            //是否点击选项
            if (ans.contains("C")) {
                viewHolder.ansC.setSelected(!isSelected);
                if (!singlermb) {
                    viewHolder.ansB.setSelected(false);
                    viewHolder.ansA.setSelected(false);
                    viewHolder.ansD.setSelected(false);
                }
            } else {
                if (singlermb) {
                    if (userAns.contains("C")) {
                        viewHolder.ansC.setSelected(true);
                    } else {
                        viewHolder.ansC.setSelected(false);
                    }
                } else {
                    viewHolder.ansC.setSelected(false);
                }
            }
            //是否点击选项
            if (ans.contains("D")) {
                viewHolder.ansD.setSelected(!isSelected);
                if (!singlermb) {
                    viewHolder.ansB.setSelected(false);
                    viewHolder.ansC.setSelected(false);
                    viewHolder.ansA.setSelected(false);
                }
            } else {
                if (singlermb) {
                    if (userAns.contains("D")) {
                        viewHolder.ansD.setSelected(true);
                    } else {
                        viewHolder.ansD.setSelected(false);
                    }
                } else {
                    viewHolder.ansD.setSelected(false);
                }
            }
            if (viewHolder.ansA.isSelected()) {
                back += "A";
            }
            if (viewHolder.ansB.isSelected()) {
                back += "B";
            }
            if (viewHolder.ansC.isSelected()) {
                back += "C";
            }
            if (viewHolder.ansD.isSelected()) {
                back += "D";
            }
            // Skip overrides any letters; the # prefix marks a text answer, and a lone # means
            // nothing was chosen and becomes an empty string.
            if (viewHolder.skip.isSelected()) {
                back = "#不会";
            }
            if (back.length() <= 1) {
                back = "";
            }
            return back;
        }

        /**
         * Clears skip and all four options, for an item whose stored answer is empty.
         */
        private void selectNoOption(ViewHolder viewHolder) {
            viewHolder.skip.setSelected(false);
            viewHolder.ansA.setSelected(false);
            viewHolder.ansB.setSelected(false);
            viewHolder.ansC.setSelected(false);
            viewHolder.ansD.setSelected(false);
        }

        private void setSelect(String ans, ViewHolder viewHolder) {
            // Each button is set by substring, e.g. #BD selects B and D; position in the string
            // does not matter, so any A to D anywhere counts.
            if (StringUtil.isEmpty(ans)) {
                selectNoOption(viewHolder);
                return;
            }
            viewHolder.skip.setSelected(ans.contains("不会"));
            viewHolder.ansA.setSelected(ans.contains("A"));
            viewHolder.ansB.setSelected(ans.contains("B"));
            viewHolder.ansC.setSelected(ans.contains("C"));
            viewHolder.ansD.setSelected(ans.contains("D"));
        }


        /**
         * Holds one page's widgets, filled once when the view is inflated and stored as its tag so
         * reused views skip findViewById; its methods switch which bottom and answer areas are
         * shown.
         */
        public final class ViewHolder {
            /**
             * quizTeaCheck, quizCheckAns, quizBTQuizAns and quizStuAnswer make up the summary
             * lines that setAnswerTv fills.
             */
            public TextView quizTeaCheck;
            public TextView quizCheckAns;
            /**
             * Reset to the top on each bind and scrolled to a section by the section buttons.
             */
            public ScrollView scrollView;
            public RadioGroup button_rg;
            public TextView photograph;
            /**
             * Each section pairs an auto-scrolling image pager with its points layout, filled by
             * initPoints, plus a text view for choice answers and an outer layout that its button
             * reveals.
             */
            public AutoScrollViewPager quizAnswerMPosterPager;
            public LinearLayout quizAnswerPointsLayout;
            public TextView quizAnswerText;
            public LinearLayout quizAnswerLl;
            public AutoScrollViewPager checkMPosterPager;
            public LinearLayout checkPointsLayout;
            public TextView checkText;
            public LinearLayout checkLl;

            public AutoScrollViewPager answerMPosterPager;
            public LinearLayout answerPointsLayout;
            public TextView answerText;
            public LinearLayout answerLl;
            public AutoScrollViewPager checkAnswerMPosterPager;
            public LinearLayout checkAnswerPointsLayout;
            public TextView checkAnswerText;
            public LinearLayout checkAnswerLl;
            public AutoScrollViewPager mPosterPager;
            public LinearLayout pointsLayout;

            public LinearLayout operation_layout;
            public TextView operationSubject;
            public TextView operationStudentAnswer;
            public TextView operationCorrectAnswer;
            public TextView operationRevisedAnswer;
            public TextView operationAnswer;
            public TextView quizBTQuizAns;
            public TextView quizStuAnswer;

            public TextView strText;
            public TextView quizText;
            public LinearLayout quizLl;

            //答案选择布局
            public TextView skip;
            public TextView ansA;
            public TextView ansB;
            public TextView ansC;
            public TextView ansD;
            //答案结果tv
            public TextView ansStudent;
            public TextView ansStandard;
            public TextView ansTeacher;
            public TextView ansCorrect;

            //按钮显示区域
            public LinearLayout ansOperaLl;
            public LinearLayout ansSelectLl;
            public LinearLayout quizTvBottomLl;
            public LinearLayout bottomBtnLl;

            public TextView quizResult;
            public TextView homeWork;

            /**
             * Placeholders that are hidden when their section has data.
             */
            public LinearLayout emptyData;
            public LinearLayout emptyDataAnswer;
            public LinearLayout emptyDataQuizAnswer;
            public LinearLayout emptyDataCheckAnswer;
            public LinearLayout emptyDataCheck;

            //显示结果、标准答案、学生答案、批改和订正文字
            public void setAnswerTv(String wrongType,
                                    String remark,
                                    String quizAnswer,
                                    String stuAnswer,
                                    String teacherCheck,
                                    String readyAns) {
                // An empty wrongType means correct: green text with an optional /remark; otherwise
                // red text with /wrongType and an optional /remark. The student line takes the
                // same colour. Every other value has each # removed, e.g. #AC shows AC, and an
                // empty value hides its line.
                int resultColor;
                //显示结果数据
                if (StringUtil.isEmpty(wrongType)) {
                    String result = "正确";
                    quizResult.setVisibility(View.VISIBLE);
                    quizResult.
                            setText(result + (StringUtil.isEmpty(remark) ? "" : "/" + remark));
                    resultColor = getResources().getColor(R.color.green_color);
                    quizResult.setTextColor(resultColor);
                } else {
                    quizResult.setVisibility(View.VISIBLE);
                    quizResult.setText("错误" + "/" + wrongType + (StringUtil.isEmpty(remark) ? "" : "/" + remark));
                    resultColor = getResources().getColor(R.color.red_color);
                    quizResult.setTextColor(resultColor);
                }
                if (!StringUtil.isEmpty(quizAnswer)) {
                    String a = quizAnswer.replace("#", "");
                    quizBTQuizAns.setVisibility(View.VISIBLE);
                    quizBTQuizAns.setText("标准：" + a);
                } else {
                    quizBTQuizAns.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(stuAnswer)) {
                    String b = stuAnswer.replace("#", "");
                    quizStuAnswer.setVisibility(View.VISIBLE);
                    quizStuAnswer.setText("学生：" + b);
                    quizStuAnswer.setTextColor(resultColor);
                } else {
                    quizStuAnswer.setVisibility(View.GONE);
                }
                if ((!StringUtil.isEmpty(teacherCheck))) {
                    String e = teacherCheck.replace("#", "");
                    quizTeaCheck.setVisibility(View.VISIBLE);
                    quizTeaCheck.setText("批改：" + e);
                } else {
                    quizTeaCheck.setVisibility(View.GONE);
                }
                if ((!StringUtil.isEmpty(readyAns))) {
                    String d = readyAns.replace("#", "");
                    quizCheckAns.setVisibility(View.VISIBLE);
                    quizCheckAns.setText("订正：" + d);
                } else {
                    quizCheckAns.setVisibility(View.GONE);
                }
            }

            //显示不同type下的bottom
            public void showBottomType(int type) {
                // PAGE shows only bottomBtnLl, TV only quizTvBottomLl, DO only ansOperaLl,
                // CHECK_TV ansOperaLl and quizTvBottomLl, CHECK_IV bottomBtnLl and ansOperaLl. Any
                // other value changes nothing, so a reused page keeps its previous layout.
                switch (type) {
                    case BOTTOM_PAGE:
                        //显示 只有下一页
                        bottomBtnLl.setVisibility(View.VISIBLE);
                        ansOperaLl.setVisibility(View.GONE);
                        quizTvBottomLl.setVisibility(View.GONE);
                        break;
                    case BOTTOM_TV:
                        //作答tv,不选对错
                        bottomBtnLl.setVisibility(View.GONE);
                        ansOperaLl.setVisibility(View.GONE);
                        quizTvBottomLl.setVisibility(View.VISIBLE);
                        break;
                    case BOTTOM_DO:
                        //作答tv,选对错
                        bottomBtnLl.setVisibility(View.GONE);
                        ansOperaLl.setVisibility(View.VISIBLE);
                        quizTvBottomLl.setVisibility(View.GONE);
                        break;
                    case BOTTOM_CHECK_TV:
                        bottomBtnLl.setVisibility(View.GONE);
                        ansOperaLl.setVisibility(View.VISIBLE);
                        quizTvBottomLl.setVisibility(View.VISIBLE);
                        break;
                    case BOTTOM_CHECK_IV:
                        bottomBtnLl.setVisibility(View.VISIBLE);
                        ansOperaLl.setVisibility(View.VISIBLE);
                        quizTvBottomLl.setVisibility(View.GONE);
                        break;
                }
            }

            /**
             * true shows the photo button and hides the option selector, false does the opposite;
             * choice quizzes pass false and every other type passes true.
             */
            public void showAnswerView(boolean isCamare) {
                if (isCamare) {
                    ansSelectLl.setVisibility(View.GONE);
                    photograph.setVisibility(View.VISIBLE);
                } else {
                    ansSelectLl.setVisibility(View.VISIBLE);
                    photograph.setVisibility(View.GONE);
                }
            }
        }

    }

}
