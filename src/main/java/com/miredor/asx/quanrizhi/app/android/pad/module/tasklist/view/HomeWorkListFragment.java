/*
 * Shows a paged, three-column grid of homework entries and swaps it for a child detail fragment
 * when an entry is tapped. Loading goes through the search dialog: init builds a list presenter
 * from the type taken from the arguments, hands it to a SearchHomeworkDialog and asks it for page
 * index, and showContent appends what comes back. The fields index, homeworkId, studentId and
 * status are shared state: index drives paging for refresh, load-more, subject picks and activity
 * results, while the other three are set by onItemClick and read by uploadAnswer, submitFeedback
 * and the child fragment. Whether contentFrame is visible decides if list or detail actions apply.
 * Opening a detail, going back and showUpLoad post an image string on RxBus under "imageShow", and
 * opening or going back also call the UploadAnswerListener, so setListener must run before either
 * happens.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.UpLoadAnswerActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.HomeworkListAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SearchHomeworkDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SubjectDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.HomeWorkListModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.HomeWorkModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.HomeWorkListPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.HomeWorkPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import java.util.List;

/**
 * 作业列表
 */

public class HomeWorkListFragment extends BaseTaskFragment<HomeWorkListContract.Presenter> implements HomeWorkListContract.View, HomeWorkFragment.onShowListent, RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Container hidden in onItemClick while the detail is shown and made visible again by the back
     * listener set in init.
     */
    @BindView(R.id.ll)
    LinearLayout Ll;
    @BindView(R.id.search)
    TextView search;
    /**
     * Set from the tapped item in onItemClick and passed to both the detail presenter and
     * UpLoadAnswerActivity.
     */
    String studentId;
    /**
     * Status string of the tapped item, matched in onItemClick and forwarded to the child
     * fragment.
     */
    String status;
    /**
     * Stays null until the first tap, and uploadAnswer and submitFeedback check for null before
     * they act.
     */
    Integer homeworkId;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    /**
     * Receives every loaded page through addAll and backs onItemClick, which reads the tapped
     * entry by position.
     */
    HomeworkListAdapter mAdapter;
    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    /**
     * Detail fragment placed in contentFrame; init reuses an instance the child fragment manager
     * already holds instead of adding a second one.
     */
    HomeWorkFragment homeWorkFragment;
    /**
     * Drives the detail fragment; built in init with a model given null and the detail fragment as
     * its view.
     */
    HomeWorkPresenterImpl workPresenter;
    HomeWorkListFragment fragment;
    /**
     * Hidden together with Ll while the detail is visible and restored by the back listener.
     */
    @BindView(R.id.cv_img_activity)
    CardView mMoreLl;
    @BindView(R.id.vMore)
    ImageView vMore;
    /**
     * Index of the most recently tapped grid entry.
     */
    int position;
    SearchHomeworkDialog dialog;
    UploadAnswerListener answerListener;
    /**
     * Defaults to 2 when no arguments were set; onCreateView replaces it with the ARG_PARAM1
     * value, and init and initView pass it to HomeWorkListModelImpl.
     */
    private int homeworkType = 2;
    /**
     * Page number, starting at 1: clearView and onDestroy reset it to 1, onLoadMore adds one, and
     * each search call passes it to the dialog.
     */
    int index = 1;

    /**
     * Bundle key under which newInstance stores the homework type.
     */
    public static final String ARG_PARAM1 = "param1";

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeWorkListFragment.
     */
    public static HomeWorkListFragment newInstance(int param1) {
        // The int ends up in homeworkType when onCreateView reads ARG_PARAM1 back; arguments set
        // through setArguments are kept by Android when the fragment is re-created.
        HomeWorkListFragment fragment = new HomeWorkListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.e("lzc===before setHomeworkType==" + homeworkType);
        // Arguments are null when the fragment was built without newInstance, in which case
        // homeworkType keeps its default of 2.
        if (getArguments() != null) {
            homeworkType = getArguments().getInt(ARG_PARAM1);
            KLog.e("lzc===after setHomeworkType==" + homeworkType);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void performClick() {
        // search is bound by ButterKnife, so it is null before the view exists and the call is
        // ignored until then; afterwards it opens the search dialog like a tap on search.
        if (search != null) {
            onClick();
        }
    }

    /**
     * 回答作业
     */
    @Override
    public void uploadAnswer() {
        // Acts only while the detail is visible and an entry has been chosen; request code 0 is
        // what onActivityResult tests for to reload after a successful upload.
        if (contentFrame.getVisibility() == View.VISIBLE && homeworkId != null) {
            Intent intent = new Intent(mContext, UpLoadAnswerActivity.class);
            intent.putExtra("homeworkId", homeworkId);
            intent.putExtra("studentId", studentId);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 提交反馈
     */
    @Override
    public void submitFeedback() {
        // Delegates to the detail fragment; otherwise shows a toast with the current homeworkId,
        // which reads "null" if nothing was tapped yet.
        if (contentFrame.getVisibility() == View.VISIBLE && homeworkId != null) {
            homeWorkFragment.submitFeedback();
        } else {
            ShowToast("无法提交作业:" + homeworkId);
        }
    }

    @Override
    public void clickRefresh() {
        super.clickRefresh();
        // onRefresh decides between refreshing the detail and reloading the list from page 1,
        // depending on which one is visible.
        onRefresh();
    }

    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        // Starting image string, the same one the back listener posts when the list is shown
        // again.
        imageValue = "11000";
        KLog.e("lzc===before createModel init==" + homeworkType);
        // The list model takes homeworkType, so the value from ARG_PARAM1 has to be set before
        // this runs.
        HomeWorkListModelImpl model = new HomeWorkListModelImpl(homeworkType);
        presenter = new HomeWorkListPresenterImpl(model, this);
        // The dialog receives the presenter and the parent of rootView; seaarch(index) then
        // requests the first page, with index still at 1.
        dialog = new SearchHomeworkDialog(mContext, presenter, (View) rootView.getParent());
        dialog.onCreateView();
        dialog.seaarch(index);
        // Adapter is created and assigned to mAdapter in the same call that attaches it with a
        // progress view.
        mRecyclerView.setAdapterWithProgress(mAdapter = new HomeworkListAdapter(mContext));
        // Spacing of px_20 between cells and along the edges and start of the grid, but not around
        // header or footer.
        SpaceDecoration itemDecoration = new SpaceDecoration(getResources().getDimensionPixelSize(R.dimen.px_20));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshListener(this);
        // setMore binds the load-more footer to onLoadMore on this fragment, and setNoMore sets
        // the footer used when no further page exists.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setOnItemClickListener(this);
        // After re-creation the child fragment manager may already hold the detail fragment in
        // contentFrame, so it is reused; a new one is only added when none is found.
        homeWorkFragment = (HomeWorkFragment) getChildFragmentManager().findFragmentById(R.id.contentFrame);
        if (homeWorkFragment == null) {
            homeWorkFragment = HomeWorkFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFrame, homeWorkFragment);
            // commit is applied later, not at once, which is why showContent tests isAdded before
            // it touches the detail presenter.
            transaction.commit();
        }
        // Going back hides the popup, clears the detail, shows the grid again, resets the button
        // state to 0 and posts the starting image string.
        homeWorkFragment.setBackListent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeWorkFragment.hidePop();
                homeWorkFragment.clearView();
                Ll.setVisibility(View.VISIBLE);
                mMoreLl.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
                answerListener.changeButton(0);
                imageValue = "11000";
                RxBus.get().post("imageShow", imageValue);
            }
        });

        // Detail model starts with null; the detail presenter gets the student id later in
        // onItemClick through setStudentId.
        HomeWorkModelImpl workModel = new HomeWorkModelImpl(null);
        workPresenter = new HomeWorkPresenterImpl(workModel, homeWorkFragment);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        KLog.e("lzc===before createModel initView==" + homeworkType);
        // Builds another list model and presenter from homeworkType and re-registers the item
        // listener; the SearchHomeworkDialog received the presenter that was built in init.
        HomeWorkListModelImpl model = new HomeWorkListModelImpl(homeworkType);
        presenter = new HomeWorkListPresenterImpl(model, this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showContent(HomeworkQuery data) {
        showRefresh();
        // deleteTask is only called once the detail fragment is attached, since its commit in init
        // may not have been applied yet.
        if (homeWorkFragment.isAdded()) {
            workPresenter.deleteTask();
        }
        // The page is appended after what is already listed, so for example page 2 from onLoadMore
        // lands after the entries of page 1.
        List<HomeworkQuery.HomeworksBean> list = data.getHomeworks();
        mAdapter.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The search dialog is closed once results arrive.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // If the detail is open while a page arrives, it is refreshed as well.
        if (contentFrame.getVisibility() == View.VISIBLE) {
            homeWorkFragment.onRefresh();
        }
    }

    /**
     * Restarts paging at page 1 and empties the adapter. setNotifyOnChange(false) keeps clear()
     * from notifying, so the emptied list is notified here once. The next showContent appends and
     * then calls notifyDataSetChanged once. Every full reload calls this first, because addAll only
     * appends.
     */
    @Override
    public void clearView() {
        index = 1;
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // Swaps the grid for the detail: Ll and mMoreLl are hidden and contentFrame is shown,
        // which is the state uploadAnswer, submitFeedback and onRefresh test for.
        this.position = position;
        Ll.setVisibility(View.GONE);
        mMoreLl.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        // The ids and feedback time of the tapped entry are copied into fields and the detail
        // fragment before any loading starts.
        studentId = mAdapter.getItem(position).getStudentId();
        homeworkId = mAdapter.getItem(position).getHomeworkId();
        homeWorkFragment.setHomeworkId(homeworkId);
        homeWorkFragment.setFeedbackTime(mAdapter.getItem(position).getFeedbackTime());
        homeWorkFragment.setOnShowListent(this);
        homeWorkFragment.setPosition(0);
        status = mAdapter.getItem(position).getStatus();
        mAdapter.getItem(position).getCorrectTeacher();
        // Status "00D" gives button state 2 and image "10010"; "00A", "00C" or "00G" give state 1
        // and "10110"; any other status posts "10000" without calling changeButton, so the earlier
        // button state stays, and "00B" lands in this last branch here.
        if ("00D".equals(status)) {
            answerListener.changeButton(2);
            imageValue = "10010";
        } else if ("00A".equals(status) || "00C".equals(status) || "00G".equals(status)) {
            answerListener.changeButton(1);
            imageValue = "10110";
        } else {
            imageValue = "10000";
        }

        RxBus.get().post("imageShow", imageValue);
        homeWorkFragment.setStatus(status);
        homeWorkFragment.showBack();
        KLog.e("lzc==onItemClick==" + position + ";mAdapter.getItem(position).isClick()=" + mAdapter.getItem(position).isClick());
        // An entry whose isClick is false is loaded by startTask with its homeworkId; one whose
        // isClick is true only shows the popup and loads nothing.
        if (!mAdapter.getItem(position).isClick()) {
            workPresenter.setStudentId(studentId);
            homeWorkFragment.setStudentId(studentId);
            workPresenter.startTask(mAdapter.getItem(position).getHomeworkId(), null, true);
        } else {
            homeWorkFragment.showPop();
        }
    }


    @Override
    public void showUpLoad(String str) {
        // Same mapping as in onItemClick, except that "00B" also selects button state 1 and image
        // "10110" here.
        if ("00D".equals(str)) {
            answerListener.changeButton(2);
            imageValue = "10010";
        } else if ("00A".equals(str) || "00B".equals(str) || "00C".equals(str) || "00G".equals(str)) {
            answerListener.changeButton(1);
            imageValue = "10110";
        } else {
            imageValue = "10000";
        }
        RxBus.get().post("imageShow", imageValue);
    }

    @Override
    public void onRefresh() {
        // With the detail visible only the detail is refreshed; otherwise the list is emptied,
        // index goes back to 1 and page 1 is requested.
        if (contentFrame.getVisibility() == View.VISIBLE) {
            homeWorkFragment.onRefresh();
        } else {
            clearView();
            if (dialog != null) {
                // isShowDialog on the base-class waitDialog is cleared before the request, as
                // onLoadMore does too.
                waitDialog.isShowDialog = false;
                dialog.seaarch(index);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // index is raised before the request, so after page 1 the next call asks for page 2, and
        // the result is appended by showContent.
        index++;
        if (dialog != null) {
            waitDialog.isShowDialog = false;
            dialog.seaarch(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter reference is dropped and paging is reset to page 1 when the fragment is
        // destroyed.
        mAdapter = null;
        index = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from uploadAnswer and -1 is the value of Activity.RESULT_OK; any
        // other result leaves the list and detail as they are.
        if (requestCode == 0 && resultCode == -1) {
            if (dialog != null) {
                // With the dialog present the list is reloaded from page 1; otherwise the detail
                // presenter updates its task.
                clearView();
                dialog.seaarch(index);
            } else {
                workPresenter.updateTask();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_work_list;
    }

    /**
     * Must be called before an entry is tapped or the back button is used, because both call
     * answerListener directly.
     */
    public void setListener(UploadAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * changeButton receives 0 from the back listener and 1 or 2 from onItemClick and showUpLoad,
     * according to the status.
     */
    public interface UploadAnswerListener {
        void changeButton(int status);
    }

    @OnClick(R.id.search)
    public void onClick() {
        // Builds the dialog on first use if init has not created one, with the same presenter and
        // parent view as in init.
        if (dialog == null) {
            dialog = new SearchHomeworkDialog(mContext, presenter, (View) rootView.getParent());
        }
        dialog.show();
    }

    @OnClick(R.id.vMore)
    public void vMore() {
        dialog.show();
        dialog.cancel();
        SubjectDialog subjectDialog = new SubjectDialog(mContext);
        // The subject list comes from Cache.userInfo; when it is null no subject dialog is shown.
        List<UserInfoEntity.ClassSubjectsBean> listSubject = Cache.userInfo.getClassSubjects();
        if (listSubject != null) {
            subjectDialog.setData(listSubject);
            subjectDialog.setListener(new SubjectDialog.SelItemListener() {
                @Override
                public void selItem(String str) {
                    UserInfoEntity.ClassSubjectsBean item = null;
                    // Picks the first subject whose name equals the selected string; without a
                    // match the method returns with no reload and the subject dialog stays open.
                    for (UserInfoEntity.ClassSubjectsBean bean : listSubject) {
                        if (bean.getSubject().equals(str)) {
                            item = bean;
                            break;
                        }
                    }
                    if (item == null) {
                        return;
                    }
                    // Each case gives vMore the icon of that subject at elevation and translationZ
                    // 2 and checks only that subject's box in the search dialog, unchecking the
                    // other eight; a subject not listed leaves icon and boxes unchanged but still
                    // reloads.
                    switch (item.getSubject()) {
                        case "yuwen":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yuwen2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(true);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "shuxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shuxue2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(true);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "yingyu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yingyu2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(true);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "wuli":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_wuli2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(true);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "huaxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_huaxue2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(true);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "shengwu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shengwu2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(true);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "lishi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_lishi2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(true);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "zhengzhi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_zhengzhi2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(true);
                            dialog.dili.setChecked(false);
                            break;
                        case "dili":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_dili2);
                            vMore.setElevation(2);
                            vMore.setTranslationZ(2);
                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(true);
                            break;
                    }
                    // The list restarts from page 1 after the dialog's checkboxes are set, and the
                    // subject dialog is closed afterwards.
                    clearView();
                    dialog.seaarch(index);
                    subjectDialog.dismiss();
                }

                @Override
                public void setAll() {
                    // Choosing all shows the clover icon, unchecks all nine subject boxes and
                    // reloads from page 1.
                    vMore.setBackgroundResource(R.mipmap.clover);
                    vMore.setElevation(2);
                    vMore.setTranslationZ(2);
                    dialog.yuwen.setChecked(false);
                    dialog.shuxue.setChecked(false);
                    dialog.yingyu.setChecked(false);
                    dialog.wuli.setChecked(false);
                    dialog.huaxue.setChecked(false);
                    dialog.shengwu.setChecked(false);
                    dialog.lishi.setChecked(false);
                    dialog.zhengzhi.setChecked(false);
                    dialog.dili.setChecked(false);
                    clearView();
                    dialog.seaarch(index);
                    subjectDialog.dismiss();
                }
            });
            // Shown only when the subject list is not null.
            subjectDialog.show();
        }
    }
}
