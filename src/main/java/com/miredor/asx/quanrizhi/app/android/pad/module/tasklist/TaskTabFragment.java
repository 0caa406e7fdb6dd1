/*
 * Shows six task tabs, each backed by a child fragment, and forwards the screen's actions to
 * whichever child is selected. setupTabView builds the tab titles and the fragments as two lists
 * in the same order, and the tab layout switches between the fragments. Every action, whether from
 * a header button or an inherited click method, looks up mFragments at the current tab position
 * and calls that child. On each tab change, the child's status is copied into the inherited
 * imageValue and posted on RxBus. Both homework-list tabs report upload events back here through
 * UploadAnswerListener.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TabEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.BaseTaskFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.CourseListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.PaperAnalyseListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.PlanListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.StudyPlanFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class TaskTabFragment extends BaseFragment implements HomeWorkListFragment.UploadAnswerListener{
    int change;
    Context context;


    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.upload_answer)
    TextView uploadAnswer;
    @BindView(R.id.submit_feedback)
    TextView submitFeedback;
    private Class<?> fragmentArray[] = new Class<?>[]{CourseListFragment.class, HomeWorkListFragment.class, PaperAnalyseListFragment.class,
            StudyPlanFragment.class,PlanListFragment.class};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Six titles, one per tab. Position i here must match position i in mFragments, because the
     * tab layout and every delegating method index mFragments by the current tab position.
     */
    private String[] mTitles = {"课堂总结", "作业查看", "试卷查看", "错题测试","教学计划","学习目标"};


    /**
     * Both parameters are ignored and no arguments bundle is set, so all setup happens in
     * onCreateView.
     */
    public static TaskTabFragment newInstance(String param1, String param2) {
        TaskTabFragment fragment = new TaskTabFragment();
        return fragment;
    }

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Binding must come before setupTabView, which uses mTabLayout. imageValue then gets a fixed
     * starting value, which the first onTabSelect or getStatus call replaces with a child's
     * status.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_tab, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();


        setupTabView();
        imageValue = "11000";

        return view;
    }

    /**
     * Tab positions map to children as follows: 0 course list, 1 homework list created with 2, 2
     * paper list, 3 homework list created with 8, 4 study plan, 5 plan list.
     */
    private void setupTabView() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
        mFragments.add(CourseListFragment.newInstance());
       HomeWorkListFragment f1= HomeWorkListFragment.newInstance(2);
        mFragments.add(f1);
        mFragments.add(PaperAnalyseListFragment.newInstance(""));
        HomeWorkListFragment f2= HomeWorkListFragment.newInstance(8);
        mFragments.add(f2);
        mFragments.add(StudyPlanFragment.newInstance());
        mFragments.add(PlanListFragment.newInstance());
        // setTabData hosts the fragments in the R.id.realtabcontent container and swaps between
        // them when a tab is selected.
        mTabLayout.setTabData(mTabEntities,getActivity(), R.id.realtabcontent, mFragments);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Selecting tab 3, for example, copies the status of the homework list created
                // with 8 into imageValue and broadcasts it under the "imageShow" key.
                imageValue = ((BaseFragment)mFragments.get(position)).getStatus();
                RxBus.get().post("imageShow",imageValue);

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Both homework tabs send their upload events to this fragment.
        f1.setListener(this);
        f2.setListener(this);
    }

    @Override
    public String getStatus() {
        // Refreshes imageValue from the current tab's fragment before deferring to the base
        // implementation.
        imageValue = ((BaseFragment)mFragments.get(mTabLayout.getCurrentTab())).getStatus();
        return super.getStatus();
    }

    @Override
    public void clickRefresh() {
        // The cast assumes the current tab's fragment is a BaseTaskFragment; any other type throws
        // ClassCastException. The same holds for the three delegating methods below.
        super.clickRefresh();
        ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).clickRefresh();
    }

    @Override
    public void clickUpload() {
        super.clickUpload();
        ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).uploadAnswer();
    }

    @Override
    public void clickSeach() {
        super.clickSeach();
        ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).performClick();
    }

    @Override
    public void clickRSubmit() {
        super.clickRSubmit();
        ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).submitFeedback();
    }

    @Override
    public void changeButton(int choose) {
    }

    @OnClick({R.id.search, R.id.upload_answer, R.id.submit_feedback})
    public void onViewClicked(View view) {
        // The three header buttons trigger the same child actions as clickSeach, clickUpload and
        // clickRSubmit, always on the currently selected tab.
        switch (view.getId()) {
            case R.id.search:
                ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).performClick();
               break;
            case R.id.upload_answer:
                ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).uploadAnswer();
                break;
            case R.id.submit_feedback:
                ((BaseTaskFragment)mFragments.get(mTabLayout.getCurrentTab())).submitFeedback();
                break;
        }
    }
}
