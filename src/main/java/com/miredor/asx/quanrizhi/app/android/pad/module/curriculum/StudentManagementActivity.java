/*
 * Hosts the class account's WeekFragment in contentFrame and mirrors its flag string onto five
 * toolbar buttons. onCreate reuses a WeekFragment the fragment manager has already restored, or
 * adds a new one, and then gives it a new presenter every time. Flags are read only in onResume.
 * Search, upload, refresh and submit taps go straight to the timetable page.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model.WeekModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter.WeekPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.StudentInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.WeekFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RippleView;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 班级主界面（账号类型 128）：课表（WeekFragment，其“进行中的任务”打开学生的任务完成情况），
 * 顶部工具栏按课表页的标志显示按钮，点击转给课表页。
 */
public class StudentManagementActivity extends BaseActivity {

    RoundImageView userLogo;
    TextView username;
    ImageView imageClassroom;
    RippleView rvClassroom;
    ImageView imageRefresh;
    RippleView rvRefresh;
    ImageView imageSubmit;
    RippleView rvSubmit;
    ImageView imageUpload;
    RippleView rvUpload;
    ImageView imageSeach;
    RippleView rvSeach;
    FrameLayout contentFrame;

    private Unbinder unbinder;
    private WeekFragment weekFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_management);
        unbinder = ButterKnife.bind(this);
        if (Cache.userInfo != null) {
            username.setText(Cache.userInfo.getUserName());
        }
        // After a recreation the manager has already restored the fragment; adding another would
        // stack a second page in the same container.
        weekFragment = (WeekFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (weekFragment == null) {
            weekFragment = WeekFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, weekFragment).commit();
        }
        // Runs on every onCreate, so a restored fragment gets a presenter again; without one,
        // WeekFragment skips loading its week.
        new WeekPresenterImpl(new WeekModelImpl(), weekFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String headImg = SpUtil.readString(Constant.USER_HEAD_IMG);
        if (!StringUtil.isEmpty(headImg)) {
            GlideUtils.loadDefault(Constant.USER_HEAD_IMG_URL + headImg, userLogo, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }
        // Applied only on resume, so later changes to the page's status do not reach the toolbar
        // until the next resume.
        showImage(weekFragment.getStatus());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 标志顺序：刷新、搜索、上传、提交、进入课堂（同 CurriculumActivity）
     */
    private void showImage(String value) {
        RippleView[] views = {rvRefresh, rvSeach, rvUpload, rvSubmit, rvClassroom};
        for (int i = 0; i < views.length; i++) {
            // Unlike CurriculumActivity, a null flag string is not ignored here: it hides all five
            // buttons.
            boolean show = value != null && i < value.length() && value.charAt(i) == '1';
            views[i].setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onClick(View view) {
        // rv_classroom has no case here, so a tap on it does nothing.
        switch (view.getId()) {
            case R.id.user_logo:
            case R.id.username:
                startActivity(new Intent(this, StudentInfoActivity.class));
                break;
            case R.id.rv_seach:
                weekFragment.clickSeach();
                break;
            case R.id.rv_upload:
                weekFragment.clickUpload();
                break;
            case R.id.rv_refresh:
                weekFragment.clickRefresh();
                break;
            case R.id.rv_submit:
                weekFragment.clickRSubmit();
                break;
        }
    }
}
