/*
 * Dialog fragment for the day's task status: a progress bar, a radio group of task categories and
 * two lists of users. ButterKnife binds the views in onCreateView, and the presenter is injected
 * through setPresenter before the dialog appears. The presenter is then told of resume, pause and
 * view destruction, and it pushes loaded users into showTaskListView. Choosing a category only
 * shows a toast with its name, and the dialog is resized against the screen on each resume.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseDialogFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.adapter.TaskStatusAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.contract.TaskStatusContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.HeaderLayout;
import com.miredor.asx.quanrizhi.app.android.pad.widget.SaundProgressBar;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.util.List;

public class TaskStatusFragment extends BaseDialogFragment<TaskStatusContract.Presenter> implements TaskStatusContract.View {

    @BindView(R.id.progressBar)
    SaundProgressBar progressBar;
    @BindView(R.id.task_listView)
    EasyRecyclerView taskListView;
    @BindView(R.id.knowledgeRb)
    RadioButton knowledgeRb;
    @BindView(R.id.examplesRb)
    RadioButton examplesRb;
    @BindView(R.id.exercisesRb)
    RadioButton exercisesRb;
    @BindView(R.id.weektestRb)
    RadioButton weektestRb;
    @BindView(R.id.monthlytestRb)
    RadioButton monthlytestRb;
    @BindView(R.id.taskRg)
    RadioGroup taskRg;
    @BindView(R.id.complete_listView)
    EasyRecyclerView completeListView;

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set through setPresenter; onResume, onPause and onDestroyView call it without a null check,
     * so a presenter must be injected before the fragment resumes.
     */
    TaskStatusContract.Presenter presenter;
    TaskStatusAdapter adapter;
    /**
     * Holds the decoration added by the last showTaskListView call so the next call can remove it
     * before adding a new one.
     */
    private DividerDecoration taskItemDecoration;


    /**
     * Keeps both strings in the argument bundle so they survive re-creation of the fragment;
     * onCreate reads them back.
     */
    public static TaskStatusFragment newInstance(String param1, String param2) {
        TaskStatusFragment fragment = new TaskStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public TaskStatusFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built through the empty constructor, both
        // fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the dialog fragment puts the returned view into its
        // own window.
        View view = inflater.inflate(R.layout.fragment_task_status, container, false);
        ButterKnife.bind(this, view);
        // This has to happen before the dialog's content is set, which happens after onCreateView
        // returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  //去除背景顶部title
        // A placeholder adapter that each showTaskListView call replaces.
        adapter = new TaskStatusAdapter(getActivity());
        taskListView.setAdapter(adapter);
        // Each category choice shows a short toast with that category's name; the lists are not
        // changed here.
        taskRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.knowledgeRb) {
                    Toast.makeText(TaskStatusFragment.this.getActivity(), "知识点", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.examplesRb) {
                    Toast.makeText(TaskStatusFragment.this.getActivity(), "例题", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.exercisesRb) {
                    Toast.makeText(TaskStatusFragment.this.getActivity(), "习题", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.weektestRb) {
                    Toast.makeText(TaskStatusFragment.this.getActivity(), "周测", Toast.LENGTH_SHORT).show();
                } else if (checkedId == R.id.monthlytestRb) {
                    Toast.makeText(TaskStatusFragment.this.getActivity(), "月考", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the presenter's initLoader reuses loader 6 after a pause instead
        // of creating a second one.
        presenter.onViewAttached(this);
        // Sizes the window to the screen width less 200 and the screen height less 150, so a
        // 1920x1200 screen gives 1720x1050; it is done here because the dialog's window exists by
        // now.
        getDialog().getWindow().setLayout(Utils.getScreenWidth(getActivity()) - 200, Utils.getScreenHeight(getActivity()) - 150);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header is found in the dialog's content, which super.onActivityCreated attaches to
        // the dialog, so this lookup must follow that call.
        HeaderLayout headerLayout = getDialog().findViewById(R.id.common_actionbar);
        headerLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        headerLayout.setDefaultTitle(DateUtil.getUserDate("yyyy-MM-dd") + "日任务完成情况");
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onViewDetached();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the presenter has cleared its view and model fields, so any later loader
        // result is dropped by its null check.
        presenter.onDestroyed();
    }

    @Override
    public boolean isActive() {
        // Active means currently added to an activity.
        return isAdded();
    }

    @Override
    public void setPresenter(TaskStatusContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTaskListView(List<UserInfo> dataList) {
        // A fresh adapter on each call, so a repeat delivery replaces the rows.
        adapter = new TaskStatusAdapter(getActivity());
        taskListView.setAdapter(adapter);
        adapter.addAll(dataList);
        adapter.notifyDataSetChanged();
        // The layout manager is also replaced on each call.
        taskListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Removing the previous decoration keeps divider spacing from stacking up across repeated
        // deliveries.
        if (taskItemDecoration != null) {
            taskListView.getRecyclerView().removeItemDecoration(taskItemDecoration);
        }
        // White dividers whose height is 10 dip converted to pixels; the last two arguments are 10
        // here and 0 for the completed list.
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, Utils.dip2px(getActivity(), 10), 10, 10);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        // Each call replaces the decoration set by the previous call.
        taskListView.addItemDecoration(itemDecoration);
        taskItemDecoration = itemDecoration;
        taskListView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void showCompleteListView(List<UserInfo> dataList) {
        // Builds a separate adapter for the completed list; this method keeps no reference to its
        // decoration, so each call adds another one to completeListView.
        TaskStatusAdapter completeAdapter = new TaskStatusAdapter(getActivity());
        completeListView.setAdapter(completeAdapter);
        completeAdapter.addAll(dataList);
        completeAdapter.notifyDataSetChanged();
        completeListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerDecoration itemDecoration = new DividerDecoration(Color.WHITE, Utils.dip2px(getActivity(), 10), 0, 0);
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        completeListView.addItemDecoration(itemDecoration);
        completeListView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void showProgressBar(int percent) {
        // The indicator's bounds are 5 wider than its intrinsic width before it is attached to the
        // bar.
        Drawable dra = getResources().getDrawable(R.drawable.progress_indicator);
        dra.setBounds(new Rect(0, 0, dra.getIntrinsicWidth() + 5, dra.getIntrinsicHeight()));
        progressBar.setProgressIndicator(dra);
        progressBar.setProgress(70);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }
}
