/*
 * Home screen fragment with four tabs, one per child fragment, that also polls the server for a
 * lesson a teacher is currently running. onCreateView binds the views and calls init, which builds
 * the tab data and child fragments, wires the week fragment to its presenter and starts polling
 * through getCourse. Each poll response replaces itms, publishes an image value when the host page
 * is 0 and may show a snackbar whose action opens joinClassRoom. Choosing a row there passes that
 * lesson's course id to weekFragment. clickRefresh restarts polling if it has ended, and
 * onDestroyView unbinds the views and stops the timer.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseDoingEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TabEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model.WeekModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter.WeekPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.RankingFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.TaskFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.WeekFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LessonTestActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PaletteActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.PlanListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.HttpService;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.github.mrengineer13.snackbar.SnackBar;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeFragment extends BaseFragment {

    /**
     * No arguments bundle is set; the fragment gets its state in onCreateView and init.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Parallel to both icon arrays: index i of all three makes up tab i, and the tab order must
     * match the order in which init adds to mFragments.
     */
    private String[] mTitles = {"课表", "目标", "任务", "排行"};

    private int[] mIconUnselectIds = {
            R.drawable.tab_home_unselect, R.drawable.tab_wrong_unselect,
            R.drawable.tab_list_unselect, R.drawable.tab_list_unselect};
    private int[] mIconSelectIds = {
            R.drawable.tab_home_select, R.drawable.tab_wrong_select,
            R.drawable.tab_list_select, R.drawable.tab_list_select};
    /**
     * Filled in init, one entry per title, and handed to the tab layout together with mFragments.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    private Unbinder unbinder;

    WeekFragment weekFragment;
    PlanListFragment targetFragment;
    RankingFragment rankingFragment;
    TaskFragment taskFragment;

    /**
     * True while the response being handled comes from the first tick of the poll timer, and reset
     * to true when the view is destroyed.
     */
    private boolean isFrist = true;
    /**
     * Holds the running poll; getCourse checks it so that only one timer runs at a time.
     */
    private Subscription subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Set to the value used when no lesson is running before init starts polling, so it has a
        // value before the first response arrives.
        imageValue = "10000";
        init();
        return root;
    }

    private void init() {
        // The loop is bounded by mTitles.length, so each icon array needs at least that many
        // entries.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mFragments.add(weekFragment = WeekFragment.newInstance());
        WeekModelImpl weekModel = new WeekModelImpl();
        // The presenter is built from the model and weekFragment, and this method keeps no
        // reference to it.
        new WeekPresenterImpl(weekModel, weekFragment);
        mFragments.add(targetFragment = PlanListFragment.newInstance());
        mFragments.add(taskFragment = TaskFragment.newInstance());
        mFragments.add(rankingFragment = RankingFragment.newInstance());


        // The tab layout shows the fragment at the selected tab's index inside the homeFrame
        // container, which is why mFragments follows the mTitles order.
        mTabLayout.setTabData(mTabEntities, getActivity(), R.id.homeFrame, mFragments);
        // Polling starts only after the tabs and weekFragment exist, because responses and dialog
        // choices use weekFragment.
        getCourse();
    }

    NormalListDialog dialog;

    /**
     * Pads with twenty tab characters, then cuts to length, giving a fixed-width column. For
     * example "Math" with length 15 becomes "Math" plus eleven tabs, and a longer string is cut at
     * 15 characters. length must not exceed the string's length plus 20 or substring throws. A
     * null string turns into "null".
     */
    public String addSpaceEndMax20(String string, int length) {
        return (string + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t").substring(0, length);
    }

    /**
     * Replaced by each poll response, so it always holds the most recent list, which may be null.
     */
    List<CourseDoingEntity.ItmsBean> itms;
    private String courseId;

    public void joinClassRoom() {
        // With no lesson loaded the method does nothing and no dialog appears.
        if (itms != null && itms.size() > 0) {
            final String[] mItems = new String[itms.size()];
            // The next poll can replace itms while the dialog is open, so the handler reads this
            // copy of the reference, which still matches the rows shown.
            final List<CourseDoingEntity.ItmsBean> shownItms = itms;
            int i = 0;
            for (CourseDoingEntity.ItmsBean itmsBean : itms) {
                // Each row joins class name, time and subject padded to 15, 20 and 10 characters,
                // followed by the teacher name unpadded.
                mItems[i] = addSpaceEndMax20(itmsBean.getClassName(), 15) +
                        addSpaceEndMax20(itmsBean.getDatetime(), 20) +
                        addSpaceEndMax20(Utils.pinyinTosubject(itmsBean.getSubject()), 10) +
                        itmsBean.getTeacherName();
                i++;
            }
            // The dialog is attached to whichever activity is in front now, which may not be this
            // fragment's host.
            dialog = new NormalListDialog(AppManager.getAppManager().currentActivity(), mItems);
            dialog.title("请选择加入的班级")
                    .widthScale(0.7f)
                    .layoutAnimation(null)
                    .show();
            dialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the list the dialog rows were built from.
                    courseId = "" + shownItms.get(position).getCourseId();
                    // weekFragment carries out the join using the chosen course id.
                    weekFragment.joinClassRoom(courseId);
                    dialog.dismiss();
                    // Cleared so no reference to the closed dialog is kept.
                    dialog = null;
                }
            });
        }
    }

    /**
     * doing 正在上课
     */
    public void getCourse() {
        // Creates a timer only if none exists or the previous one has ended, for example after an
        // error, so repeated calls do not stack up timers.
        if (subscription == null || (subscription != null && subscription.isUnsubscribed())) {
            // The first tick fires at once and then one fires every 35 seconds; ticks the consumer
            // cannot take yet are dropped, not buffered.
            subscription = Observable.interval(0, 35, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .flatMap(new Func1<Long, Observable<CourseDoingEntity>>() {
                        @Override
                        public Observable<CourseDoingEntity> call(Long aLong) {
                            // Tick 0 is the first request since polling started; every later tick
                            // clears the flag.
                            if (aLong == 0) {
                                isFrist = true;
                            } else {
                                isFrist = false;
                            }
                            JsonObject jsonObject = new JsonObject();
                            // Each tick sends a course-doing request with an empty JSON object as
                            // its body.
                            return RetrofitManager.getInstance(1).create(HttpService.class).courseDoing(jsonObject);
                        }
                    })
                    .compose(RxUtil.<CourseDoingEntity>rxSchedulerHelper())
                    .subscribe(new Action1<CourseDoingEntity>() {
                        @Override
                        public void call(CourseDoingEntity courseDoingEntity) {
                            // Stored for joinClassRoom; a response with no items leaves itms null
                            // or empty, which turns off both the image value and the snackbar.
                            itms = courseDoingEntity.getItms();

                            // The value is picked only from whether any lesson is listed, not from
                            // its content.
                            if (itms != null && itms.size() > 0) {
                                imageValue = "10001";
                            } else {
                                imageValue = "10000";
                            }
                            // The cast requires the host activity to be a CurriculumActivity. The
                            // value is posted on the "imageShow" topic only while that activity
                            // reports page 0.
                            if (((CurriculumActivity) getActivity()).getPage() == 0) {
                                RxBus.get().post("imageShow", imageValue);
                            }

                            // The prompt appears only when a lesson is listed and the front
                            // activity is none of the five listed types. While the poll runs and
                            // lessons stay listed, it can come back every 35 seconds for five
                            // seconds each time.
                            if (itms != null && itms.size() > 0)
                                if (!(AppManager.getAppManager().currentActivity() instanceof PaletteActivity)
                                        && !(AppManager.getAppManager().currentActivity() instanceof LoginActivity)
                                        && !(AppManager.getAppManager().currentActivity() instanceof CourseActivity)
                                        && !(AppManager.getAppManager().currentActivity() instanceof LessonTestActivity)
                                        && !(AppManager.getAppManager().currentActivity() instanceof ImageActivity))
                                    new SnackBar.Builder(AppManager.getAppManager().currentActivity())
                                            .withOnClickListener(new SnackBar.OnMessageClickListener() {
                                                @Override
                                                public void onMessageClick(Parcelable parcelable) {
                                                    // Tapping the action opens the class list built from
                                                    // the latest itms.
                                                    joinClassRoom();
                                                }
                                            })
                                            .withMessage("当前有老师正在上课，是否加入!")
                                            .withTypeFace(Typeface.DEFAULT)
                                            .withActionMessage("加入")
                                            .withActionIconId(R.drawable.ic_classroom)
                                            .withStyle(SnackBar.Style.ALERT)
                                            .withDuration((short) 5000)
                                            .show();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error ends this subscription, so polling stops until getCourse
                            // is called again; the guard above then sees an unsubscribed
                            // subscription and starts a new timer.
                            KLog.e("course/doing/ :" + throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void clickRefresh() {
        super.clickRefresh();
        // Restarts polling only if it has stopped; a running timer is left as it is.
        getCourse();
        if (weekFragment != null)
            weekFragment.clickRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first releases mTabLayout, and stopping the timer afterwards means no further
        // responses reach this fragment once its view is gone.
        unbinder.unbind();
        isFrist = true;
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
