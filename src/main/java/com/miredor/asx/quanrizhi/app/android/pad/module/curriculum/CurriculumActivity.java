/*
 * Runs the student main screen: three bottom tabs and a toolbar whose five buttons follow the flag
 * string of the page in front. Flags come either from the current page's getStatus() on tab
 * change, resume and setPage, or from the "imageShow" bus subscription, and showImage applies both
 * in the same way. Toolbar taps go to the current page's BaseFragment hooks. Notifications from
 * the presenter wait in a queue and are shown one dialog at a time. The resumed and dialogShowing
 * flags gate the queue, so the next dialog opens only after a dismiss while the activity is in
 * front.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.net.HostType;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TabEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.CurrContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model.CurrModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter.CurrPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.NotificationFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.StudentInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.TaskTabFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view.WrongFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RippleView;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 学生主界面（课表）：底部三页（首页、错题本、任务），顶部工具栏的按钮由当前页通过
 * RxBus "imageShow" 发来的五位标志控制显示，点击转给当前页的 BaseFragment 钩子。
 * 启动时拉取 notification/pad，逐条弹出 NotificationFragment。
 */
public class CurriculumActivity extends BaseActivity implements CurrContract.View, DialogInterface.OnDismissListener {

    RoundImageView userLogo;
    TextView username;
    CommonTabLayout mTabLayout;
    FrameLayout contentFrame;
    LinearLayout activityCurriculum;
    RippleView rvSeach;
    RippleView rvUpload;
    RippleView rvRefresh;
    RippleView rvSubmit;
    RippleView rvClassroom;

    /**
     * Pages in tab order: page 0 must stay HomeFragment, which posts its flags only while getPage()
     * is 0.
     */
    private String[] mTitles = {"首页", "错题本", "任务"};
    /**
     * Index into mTitles: 2 is "任务", the TaskTabFragment that initTab adds third.
     */
    public static final int PAGE_TASK = 2;
    /**
     * Must have the same length and order as mTitles and mIconSelectIds, because initTab reads all
     * three with the same index.
     */
    private int[] mIconUnselectIds = {
            R.drawable.tab_home_unselect, R.drawable.tab_wrong_unselect, R.drawable.tab_list_unselect};
    private int[] mIconSelectIds = {
            R.drawable.tab_home_select, R.drawable.tab_wrong_select, R.drawable.tab_list_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The list index equals the tab position; currentFragment casts each entry to BaseFragment, so
     * every page must extend it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private HomeFragment homeFragment;

    private Unbinder unbinder;
    private Subscription imageSubscription;
    CurrContract.Presenter presenter;

    /**
     * Notifications still to show; one dialog at a time, the next on dismiss.
     */
    private LinkedList<NotificationPadEntity.NotificationsBean> notifications = new LinkedList<>();
    /**
     * True from the moment a dialog is shown until onDismiss.
     */
    private boolean dialogShowing;
    /**
     * Notifications are held back while false, so no dialog opens over another screen.
     */
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum);
        unbinder = ButterKnife.bind(this);
        // Without user info the name keeps whatever the layout shows.
        if (Cache.userInfo != null) {
            username.setText(Cache.userInfo.getUserName());
        }
        initTab();
        // Flags are five characters, "1" shown and "0" hidden, in the order refresh, search,
        // upload, submit, classroom (e.g. HomeFragment's "10001" while a class is running).
        imageSubscription = RxBus.get().register("imageShow", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String value) {
                        showImage(value);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        KLog.e("imageShow:" + throwable.getMessage());
                    }
                });
        // The next line needs presenter to be set already, and setPresenter is the only assignment
        // to it in this class, so the presenter's constructor must call it.
        new CurrPresenterImpl(new CurrModelImpl(), this);
        // Results come back through showDialog, which queues them.
        presenter.getNotification(1, 20);
        //登录后连上主 WebSocket，接收老师的推送（被强制下线时它已断开，重新登录后再连）
        WebsocketManager.getInstance(HostType.WS_HOST_2).connect();
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mFragments.add(homeFragment = HomeFragment.newInstance());
        mFragments.add(WrongFragment.newInstance());
        mFragments.add(TaskTabFragment.newInstance("", ""));
        mTabLayout.setTabData(mTabEntities, this, R.id.contentFrame, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position argument is not used; the page now current supplies its own flags,
                // which replace the previous page's.
                showImage(currentFragment().getStatus());
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before showNextNotification below so that queued notifications can open.
        resumed = true;
        // The avatar may have changed in StudentInfoActivity.
        String headImg = SpUtil.readString(Constant.USER_HEAD_IMG);
        if (!StringUtil.isEmpty(headImg)) {
            GlideUtils.loadDefault(Constant.USER_HEAD_IMG_URL + headImg, userLogo, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }
        // The pages exist once onStart has run the tab transaction.
        showImage(currentFragment().getStatus());
        // Opens notifications that arrived while the activity was paused.
        showNextNotification();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops new dialogs from opening; a dialog that is already open stays.
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Not RxBus.unregister: that drops every "imageShow" registration, also the one of a newer
        // CurriculumActivity (EvaluateFragment1 starts one over the old).
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            // Ends only this activity's subscription and leaves other subscribers to "imageShow"
            // in place.
            imageSubscription.unsubscribe();
        }
        if (presenter != null) {
            presenter.onDestroyed();
        }
        super.onDestroy();
        // Unbinding comes after super.onDestroy.
        unbinder.unbind();
    }

    /**
     * 当前底部页的序号，0 为首页
     */
    public int getPage() {
        return mTabLayout.getCurrentTab();
    }

    /**
     * 切到底部第 page 页（首页的“任务”页带到任务列表）
     */
    public void setPage(int page) {
        mTabLayout.setCurrentTab(page);
        showImage(currentFragment().getStatus());
    }

    private BaseFragment currentFragment() {
        // Reads the tab position each time, so it always returns the page currently shown.
        return (BaseFragment) mFragments.get(mTabLayout.getCurrentTab());
    }

    /**
     * 按标志显示/隐藏顶部按钮：刷新、搜索、上传、提交、进入课堂；缺位视为隐藏
     */
    private void showImage(String value) {
        // A null flag string, or toolbar views that are not yet bound, leave the buttons as they
        // are.
        if (value == null || rvRefresh == null) {
            return;
        }
        RippleView[] views = {rvRefresh, rvSeach, rvUpload, rvSubmit, rvClassroom};
        for (int i = 0; i < views.length; i++) {
            // A short string hides the missing positions: "10001" shows refresh and classroom,
            // while "1" shows only refresh.
            boolean show = i < value.length() && value.charAt(i) == '1';
            views[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each toolbar case goes to whichever page is current at the moment of the tap.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_logo:
            case R.id.username:
                startActivity(new Intent(this, StudentInfoActivity.class));
                break;
            case R.id.rv_seach:
                currentFragment().clickSeach();
                break;
            case R.id.rv_upload:
                currentFragment().clickUpload();
                break;
            case R.id.rv_refresh:
                currentFragment().clickRefresh();
                break;
            case R.id.rv_submit:
                currentFragment().clickRSubmit();
                break;
            case R.id.rv_classroom:
                // Shown only by HomeFragment's poll, which lists the running classes to join.
                if (currentFragment() == homeFragment) {
                    homeFragment.joinClassRoom();
                }
                break;
        }
    }

    @Override
    public void setPresenter(CurrContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDialog(List<NotificationPadEntity.NotificationsBean> data) {
        if (data == null) {
            return;
        }
        // Appended after anything still waiting, so order is kept across loads.
        notifications.addAll(data);
        showNextNotification();
    }

    /**
     * Shows the next notification while this activity is in front and no other one is open.
     */
    private void showNextNotification() {
        if (!resumed || dialogShowing || notifications.isEmpty()) {
            return;
        }
        // Set before show so that a call made while this one is running cannot open a second
        // dialog.
        dialogShowing = true;
        // poll removes the head, so each notification is shown once.
        NotificationFragment.newInstance(notifications.poll()).show(getSupportFragmentManager(), "notification");
    }

    /**
     * NotificationFragment forwards its dismiss here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag first lets the call below open the next queued notification.
        dialogShowing = false;
        showNextNotification();
    }

    /**
     * The notifications load in the background, without a wait dialog.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity starts finishing.
        return !isFinishing();
    }
}
