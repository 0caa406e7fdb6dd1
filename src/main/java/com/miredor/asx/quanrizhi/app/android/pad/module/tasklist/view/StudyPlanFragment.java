/*
 * Shows the teaching-plan items for the current year, split into four tabs that match the same
 * day, the same week, the same month and the same year as today. init and clickRefresh ask the
 * presenter for the range from January 1 of this year to January 1 of next year. The presenter
 * answers through showContent, which stores the items and rebuilds every tab through initTab. Each
 * tab is a TabDayFragment with its own model and presenter. The search dialog is created on first
 * use, shares this fragment's presenter, and is closed when new content arrives.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.TaskListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SearchStudyPlanDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.TabDayModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.TaskListModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.TabDayPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.TaskListPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StudyPlanFragment extends BaseTaskFragment<TaskListContract.Presenter> implements TaskListContract.View {


    /**
     * Index m here is both the tab position and the switch case in initTab, so the order of titles
     * must match the order of the filters.
     */
    private static final String[] TITLE = {"日", "周", "月", "期"};
    /**
     * The same list object is passed to each new TabPageIndicatorAdapter, so clearing it in
     * initTab also empties what the old adapter sees.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> items = new ArrayList<>();
    FragmentStatePagerAdapter adapter;
    @BindView(R.id.tl_1)
    SegmentTabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.search)
    TextView search;

    SearchStudyPlanDialog dialog;

    ViewPager.OnPageChangeListener pageChangeListener;

    public StudyPlanFragment() {
        // Required empty public constructor
    }

    public static StudyPlanFragment newInstance() {
        StudyPlanFragment fragment = new StudyPlanFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_study_plan;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void init(LayoutInflater inflater) {
        imageValue = "1000";
        TaskListModelImpl model = new TaskListModelImpl();
        new TaskListPresenterImpl(model, this);
        Calendar today = Calendar.getInstance();
        // Java evaluates the second argument left to right, so the year and 1 are added as ints
        // before "0101" is appended. For year Y the range runs from "Y0101" to "(Y+1)0101".
        presenter.changeTime(today.get(Calendar.YEAR) + "0101", today.get(Calendar.YEAR) + 1 + "0101", null);
    }

    @Override
    public void performClick() {
        // The search view is null when no view is bound, and then the click is skipped.
        if (search != null) {
            onClick();
        }
    }

    @Override
    public void clickRefresh() {
        super.clickRefresh();
        Calendar today = Calendar.getInstance();
        presenter.changeTime(today.get(Calendar.YEAR) + "0101", today.get(Calendar.YEAR) + 1 + "0101", null);
    }

    /**
     * 初始化Tab
     */
    void initTab(List<String> qualities) {
        // Rebuilding from scratch on each call keeps the pager at exactly four pages.
        fragments.clear();
        Calendar today = Calendar.getInstance();
        for (int m = 0; m < TITLE.length; m++) {
            List<TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean> day = new ArrayList<>();
            day.clear();
            for (TmsTeachingPlanQueryAllPlanEntity.TmsTeachingPlanDetailItemsBean bean : items) {
                // Items with an empty date are left out of all four tabs.
                if (!StringUtil.isEmpty(bean.getDayOfYear())) {
                    Calendar d = Calendar.getInstance();
                    d.setTime(DateUtil.stringToDate(bean.getDayOfYear(), "yyyyMMdd"));
                    // An empty qualities list matches every item, and showContent always passes an
                    // empty one. Items with no content entries are always skipped.
                    if ((qualities.size() == 0 || qualities.contains(bean.getContent())) && bean.getTmsTeachingPlanDetailContentItems().size() > 0)
                        switch (m) {
                            case 0:
                                // The day-of-year field and the year are both compared here.
                                if (today.get(Calendar.YEAR) == d.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR)) {
                                    day.add(bean);
                                }
                                break;
                            case 1:
                                // The week start depends on the Calendar's locale settings for the
                                // first day of the week.
                                if (sameWeek(today, d)) {
                                    day.add(bean);
                                }
                                break;
                            case 2:
                                // The year is compared as well, so the same month of another year
                                // does not match.
                                if (today.get(Calendar.YEAR) == d.get(Calendar.YEAR) && today.get(Calendar.MONTH) == d.get(Calendar.MONTH)) {
                                    day.add(bean);
                                }
                                break;
                            case 3:
                                // The period tab keeps every dated item from the current year.
                                if (today.get(Calendar.YEAR) == d.get(Calendar.YEAR)) {
                                    day.add(bean);
                                }
                                break;
                        }
                }

            }

            // Each tab gets its own filtered list, wired to a new fragment through its own
            // presenter.
            TabDayModelImpl dayModel = new TabDayModelImpl(day);
            TabDayFragment dayFragment = new TabDayFragment();
            new TabDayPresenterImpl(dayModel, dayFragment);
            fragments.add(dayFragment);
        }
        // A new adapter is created on every rebuild. Its getItemPosition makes the pager treat old
        // pages as gone.
        adapter = new TabPageIndicatorAdapter(getChildFragmentManager(), fragments);
        pager.setAdapter(adapter);

        // A limit of 4 is at least the 3 neighbours a page can have, so all four tab pages stay
        // alive while the user switches between them.
        pager.setOffscreenPageLimit(4);

        mTabLayout.setTabData(TITLE);

        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        // The old listener is removed first so that repeated rebuilds do not stack up listeners.
        if (pageChangeListener != null) {
            pager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                mTabLayout.setCurrentTab(arg0);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Moves clones of both dates back to the first day of their week, using the calendar's own
     * first-day setting, and compares the resulting days. With Monday (2) as the first day,
     * Thursday (5) goes back (5-2+7)%7 = 3 days and Sunday (1) goes back 6 days. A week that spans
     * two years still matches, because both dates land on the same start day. Cloning leaves the
     * callers' calendars unchanged.
     */
    private static boolean sameWeek(Calendar a, Calendar b) {
        Calendar x = (Calendar) a.clone();
        Calendar y = (Calendar) b.clone();
        x.add(Calendar.DAY_OF_MONTH, -((x.get(Calendar.DAY_OF_WEEK) - x.getFirstDayOfWeek() + 7) % 7));
        y.add(Calendar.DAY_OF_MONTH, -((y.get(Calendar.DAY_OF_WEEK) - y.getFirstDayOfWeek() + 7) % 7));
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }

    @OnClick(R.id.search)
    public void onClick() {
        // Created on first use and reused afterwards, so the dialog keeps its state between opens.
        if (dialog == null) {
            dialog = new SearchStudyPlanDialog(mContext, presenter);
        }
        dialog.show();
    }

    @Override
    public void showContent(TmsTeachingPlanQueryAllPlanEntity studyPlanBean) {
        showRefresh();
        items = studyPlanBean.getTmsTeachingPlanDetailItems();
        // When the list is null the tabs are not rebuilt, and the earlier pages stay on screen.
        if (items != null)
            initTab(new ArrayList<String>());
        // New results close an open search dialog.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter {
        List<Fragment> fragments;
        FragmentManager fm;

        public TabPageIndicatorAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            // Because getCount equals the list size, position is always below the size and the
            // modulo leaves it unchanged. An empty list gives a count of 0, so getItem is never
            // called for it.
            return fragments.get(position % fragments.size());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate pages whenever it is notified of a change,
            // instead of keeping stale fragments.
            return POSITION_NONE;
        }
    }
}
