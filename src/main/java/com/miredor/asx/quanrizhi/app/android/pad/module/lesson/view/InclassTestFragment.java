/*
 * Shows a class test as a clickable list of quizzes beside a vertical pager with one page per
 * quiz, and keeps the two on the same quiz. init wires both views and asks the presenter to load
 * the test. The presenter answers through showContent, which fills both adapters and reselects the
 * last chosen quiz. A row tap and a pager swipe both end in onItemClick, which marks the row and
 * moves the pager. Single answers go to the presenter through the pager's event listener, and the
 * whole test is submitted after a confirming dialog.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseImgFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.BaseAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.InclassTestQuizAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.InclassTestModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.InclassTestPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.InclassTestHolder;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class InclassTestFragment extends BaseImgFragment<InclassTestContract.Presenter> implements InclassTestContract.View, RecyclerArrayAdapter.OnItemClickListener {

    private View mContentView;

    /**
     * Read from the arguments in init. If the fragment has no arguments it stays null and is
     * passed to the presenter as null.
     */
    Integer mCourseId;

    Integer mSegmentType;

    protected Unbinder unbinder;

    @BindView(R.id.frg_lesson_recyclerView)
    protected EasyRecyclerView mRecyclerView;

    @BindView(R.id.frg_lesson_verticalviewpager)
    VerticalViewPager verticalviewpager;

    @BindView(R.id.frg_lesson_quiz_text)
    TextView quizText;

    @BindView(R.id.frg_lesson_submit_all_hw)
    TextView submitWork;

    @BindView(R.id.frg_lesson_not_start_ll)
    LinearLayout notStartLl;

    @BindView(R.id.frg_lesson_start_tv)
    TextView startTestTv;

    InclassCommonAdapter mAdapter;

    InclassTestQuizAdapter workQuizAdapter;

    /**
     * The last index passed to onItemClick is kept even when it is out of range, so showContent
     * can reselect it after a reload.
     */
    Integer position = 0;

    private InclassTestContract.Presenter mPresenter;

    /**
     * Handed to the quiz pager adapter when init builds it. Calling setStatus afterwards changes
     * only this field, not the adapter.
     */
    String status = "";

    public void setStatus(String status) {
        this.status = status;
    }

    public static InclassTestFragment newInstance(int courseId, int segmentType) {
        InclassTestFragment inclassTestFragment = new InclassTestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("courseId", courseId);
        bundle.putInt("segmentType", segmentType);
        inclassTestFragment.setArguments(bundle);
        return inclassTestFragment;
    }


    @Override
    protected void init(LayoutInflater inflater) {
        InclassTestModelImpl inclassTestModel = new InclassTestModelImpl();
        mPresenter = new InclassTestPresenterImpl(inclassTestModel, this);
        super.init(inflater);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCourseId = bundle.getInt("courseId", 0);
            mSegmentType = bundle.getInt("segmentType", 0);
        }
        KLog.e("lzc==courseId==" + mCourseId);

        mRecyclerView.setAdapterWithProgress(mAdapter = new InclassCommonAdapter(mContext));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);

        // The listener passed here is the mInclassEventClick field, so answer submits and poster
        // taps from the pages arrive there.
        verticalviewpager.setAdapter(workQuizAdapter = new InclassTestQuizAdapter(mContext, this, status, mInclassEventClick));
        verticalviewpager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.distance_20));

        // Returning false leaves every touch to the pager's own handling.
        verticalviewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        verticalviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A swipe scrolls the list to the same row and then runs the same selection as a
                // row tap.
                mRecyclerView.scrollToPosition(position);
                onItemClick(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        submitWork.setVisibility(View.VISIBLE);
        notStartLl.setVisibility(View.VISIBLE);
        // Loading starts last, after both adapters exist, because showContent fills them.
        mPresenter.loadTestInfo(mCourseId, mSegmentType);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lesson_test;
    }

    /**
     * List adapter whose rows are InclassTestHolder views. The selection state lives on each
     * QuizInfo's click flag.
     */
    public class InclassCommonAdapter extends BaseAdapter<InclassTestEntity.QuizInfo> {

        public InclassCommonAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new InclassTestHolder(parent);
        }
    }


    /**
     * 课上点击事件
     */
    private InclassTestQuizAdapter.onInclassEventListener mInclassEventClick = new InclassTestQuizAdapter.onInclassEventListener() {

        @Override
        public void submitAnswer(int position, InclassTestEntity.QuizInfo quiz, String answerStr) {
            // The raw answer string is converted to an Integer by the quiz adapter. It then goes
            // to the presenter with the quiz id and score, and the 0 argument is passed through
            // unchanged.
            Integer answer = InclassTestQuizAdapter.transfoprmAnswer(answerStr);
            mPresenter.submitAnswer(mCourseId, mSegmentType, answer, quiz.getQuizId(), 0, quiz.getScore());
        }

        @Override
        public void posterClicked(View v, int position, List<String> posters) {
            // posters must be an ArrayList, because it is cast for the string-list extra. The
            // tapped view is the shared element of the transition to the image screen.
            Intent intent = new Intent(getActivity(), ImageActivity.class);
            intent.putStringArrayListExtra("imgs", (ArrayList<String>) posters);
            intent.putExtra("index", position);
            ActivityOptions transitionActivityOptions =
                    ActivityOptions.makeSceneTransitionAnimation(getActivity(), v, "photos");
            startActivity(intent, transitionActivityOptions.toBundle());
        }

        @Override
        public void showToast(String msg) {
            ShowToast(msg);
        }
    };

    @Override
    protected void posterClicked(int position, List<String> posters) {

    }

    @OnClick(R.id.frg_lesson_start_tv)
    public void onStartClick(View v) {
        mPresenter.startTest(mCourseId, mSegmentType);
    }

    @OnClick(R.id.frg_lesson_submit_all_hw)
    public void onSubmitTest(View v) {

        //validSubmit
        List<InclassTestEntity.QuizInfo> quizs = workQuizAdapter.getDatas();
        // Stops with a toast when the pager adapter holds no quizzes.
        if (null == quizs || quizs.size() < 1) {
            ShowToast("无测试可提交");
            return;
        }
        String temp = "";
        // Collects the 1-based numbers of quizzes whose answer is missing or outside 1 to 16, each
        // with a leading separator. With quizzes 2 and 5 unanswered, temp is "、2、5", and
        // substring(1) drops the first separator so the prompt shows "2、5".
        for (int i = 0; i < quizs.size(); i++) {
            if (null == quizs.get(i).getStuAnswer() || quizs.get(i).getStuAnswer() < 1 || quizs.get(i).getStuAnswer() > 16) {
                temp += "、" + (i + 1);
            }
        }
        // With no unanswered quizzes, the dialog only asks the user to confirm the submission.
        if (temp.length() > 0) {
            temp = "第" + temp.substring(1) + "题还未做，是否继续提交";
        }else{
            temp ="是否提交测试";
        }

        MaterialDialog dialog = new MaterialDialog(mContext);

        dialog.content(temp).widthScale(.4f).btnText("取消", "确定").show();
        // The first button only closes the dialog. The second submits the whole test through the
        // presenter and then closes the dialog.
        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mPresenter.submitTest(mCourseId, mSegmentType);
                        dialog.dismiss();
                    }
                });
    }


    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showContent(InclassTestEntity inclassTestEntity) {
        // A null entity or a failed result leaves the not-started panel showing and keeps whatever
        // the lists held before.
        if (inclassTestEntity == null || !inclassTestEntity.getResult().isSuccess()) {
            notStartLl.setVisibility(View.VISIBLE);
            return;
        }

        notStartLl.setVisibility(View.GONE);
        quizText.setVisibility(View.GONE);

        List<InclassTestEntity.QuizInfo> infos = inclassTestEntity.getQuizs();
        // A null quiz list changes nothing. An empty list shows a toast but still clears both
        // adapters.
        if (null != infos) {
            if (infos.size() == 0) {
                ShowToast("暂无数据");
            }
            mAdapter.clear();
            mAdapter.addAll(infos);
            mAdapter.notifyDataSetChanged();

            verticalviewpager.setVisibility(View.VISIBLE);
            workQuizAdapter.clear();
            // Reads the finish flag from the first student log, so the entity must carry at least
            // one log here. A finished test hides the submit button, and the flag goes to the
            // pager adapter with the quizzes.
            boolean finish = inclassTestEntity.getStudentLogs()[0].getLog().getFinish();
            submitWork.setVisibility(finish ? View.GONE : View.VISIBLE);
            workQuizAdapter.addAll(infos, finish);
            // Reselects the previously chosen index, which is 0 on first load, so a reload keeps
            // the student on the same quiz if it still exists.
            onItemClick(position);
        }
    }


    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void setPresenter(InclassTestContract.Presenter presenter) {
    }


    @Override
    public void refreshList(List<Object> mData) {

    }


    @Override
    public void setDefItem(int pos) {

    }

    @Override
    public void setCurrentItem(int pos) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The index is stored before the range check, so an out-of-range value is remembered but
        // changes nothing else.
        this.position = position;
        if (position < 0 || position >= mAdapter.getAllData().size()) return;
        // Only the chosen row is marked clicked and every other row is cleared. Tapping the
        // selected row again keeps it selected rather than toggling it.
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
        if (position >= 0) {
            // Moving the pager here keeps a row tap and the visible page in step.
            verticalviewpager.setCurrentItem(position);
        }
    }
}
