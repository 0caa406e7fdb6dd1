/*
 * Shows the student homework list for one course and builds a header whose right-side action icons
 * depend on a status tag reported by the fragment. onCreate reuses or adds the fragment, creates
 * the presenter, registers itself as the fragment's listener and starts with only the refresh icon
 * showing. The presenter reloads the tasks on resume when the fragment is active and when refresh
 * is tapped. It runs updateTask after a child activity returns RESULT_OK. The submit and upload
 * icons call straight into the fragment.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.HomeWorkModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.HomeWorkPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.ActivityUtils;
import com.socks.library.KLog;

public class HomeWorkActivity extends BaseActivity implements HomeWorkFragment.onShowListent{

    /**
     * Codes for showTopRightType; any other value falls to the default branch, which shows all
     * five icons.
     */
    public static final int RIGHT_SUBMIT_AND_ALL = 0;
    public static final int RIGHT_SUBMIT = 1;
    public static final int RIGHT_ALL = 2;
    public static final int RIGHT_REFRESH = 3;

    HomeWorkFragment fragment;
    HomeWorkPresenterImpl workPresenter;
    /**
     * Read from the intent extra, defaulting to 0, and reused for every reload.
     */
    private Integer courseId;

    private View topRightView; //右边按钮集合
    ImageView ivSearch,ivClassroom,ivSubmit,ivRefresh,ivUpload;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);

        courseId = getIntent().getIntExtra("courseId",0);
        // Also stored in the static Cache field so the course id can be read outside this
        // activity.
        Cache.courseId = courseId;
        fragment = (HomeWorkFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            // Create the fragment
            fragment = HomeWorkFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
            // isToast is set only when the fragment is first created, not when an existing
            // fragment is reused after recreation.
            fragment.isToast = true;
        }
        // Create the presenter
        HomeWorkModelImpl model = new HomeWorkModelImpl(courseId);
        workPresenter = new HomeWorkPresenterImpl(model, fragment);
        // Registering here lets the fragment call showUpLoad to rebuild the header once it knows
        // the status tag.
        fragment.setOnShowListent(this);
        // Starts with RIGHT_REFRESH, so only the refresh icon shows until showUpLoad chooses
        // another layout.
        initHomeWorkTopBar("学生作业", "返回", RIGHT_REFRESH, "00A");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload is requested only while the fragment reports itself active.
        if(fragment!=null&&fragment.isActive()){
            workPresenter.startTask(null,courseId,true);
        }
    }

    /**
     * 作业页面初始化右侧导航操作
     * @param topTitle
     * @param leftTitle
     */
    public void initHomeWorkTopBar(String topTitle, String leftTitle, int type, String tag) {
        initTopBarForLeft(topTitle, leftTitle);
        // A new icon row is inflated on each call and the container is emptied first, so repeated
        // calls replace the icons instead of stacking them.
        topRightView = LayoutInflater.from(mContext).inflate(R.layout.include_submit_layout, null);
        mHeaderLayout.getmLayoutRightContainer().removeAllViews();
        ivSearch = topRightView.findViewById(R.id.image_seach);
        ivClassroom = topRightView.findViewById(R.id.image_classroom);
        ivSubmit = topRightView.findViewById(R.id.image_submit);
        ivRefresh = topRightView.findViewById(R.id.image_refresh);
        ivUpload = topRightView.findViewById(R.id.image_upload);
        mHeaderLayout.getmLayoutRightContainer().addView(topRightView);
        showTopRightType(type, tag);
    }

    /**
     * 右边按钮的显示
     * @param type
     * @param tag
     */
    public void showTopRightType(int type, String tag) {
        // For example, RIGHT_SUBMIT (1) shows submit and refresh and hides search, classroom and
        // upload; refresh is visible in every branch.
        switch (type) {
            case RIGHT_SUBMIT_AND_ALL:
                ivSearch.setVisibility(View.GONE);
                ivClassroom.setVisibility(View.GONE);
                ivSubmit.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.VISIBLE);
                break;
            case RIGHT_SUBMIT:
                ivSearch.setVisibility(View.GONE);
                ivClassroom.setVisibility(View.GONE);
                ivSubmit.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.GONE);
                break;
            case RIGHT_ALL:
                ivSearch.setVisibility(View.GONE);
                ivClassroom.setVisibility(View.GONE);
                ivSubmit.setVisibility(View.GONE);
                ivRefresh.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.VISIBLE);
                break;
            case RIGHT_REFRESH:
                ivSearch.setVisibility(View.GONE);
                ivClassroom.setVisibility(View.GONE);
                ivSubmit.setVisibility(View.GONE);
                ivRefresh.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.GONE);
                break;
            default:
                ivSearch.setVisibility(View.VISIBLE);
                ivClassroom.setVisibility(View.VISIBLE);
                ivSubmit.setVisibility(View.VISIBLE);
                ivRefresh.setVisibility(View.VISIBLE);
                ivUpload.setVisibility(View.VISIBLE);
                break;
        }
        // Listeners are attached whatever the type, so hidden icons still have handlers; they must
        // be set again on each call because the icons are newly inflated.
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.submitFeedback();
            }
        });
        ivUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.uploadAnswer();
            }
        });
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workPresenter.startTask(null, courseId, true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return triggers updateTask, whatever the request code.
        if (resultCode == RESULT_OK) {
            workPresenter.updateTask();
        }
    }

    @Override
    public void showUpLoad(String tag) {
        KLog.e("xyz===showUpLoad==显示数据"+tag);
        // Tags 00A, 00B, 00C and 00G show submit, refresh and upload; 00D shows submit and
        // refresh; any other tag, including null, shows refresh only.
        if ("00A".equals(tag) || "00B".equals(tag)
                || "00C".equals(tag) || "00G".equals(tag)) {
            initHomeWorkTopBar("学生作业", "返回", RIGHT_SUBMIT_AND_ALL, tag);
        }else if("00D".equals(tag)){
            initHomeWorkTopBar("学生作业", "返回", RIGHT_SUBMIT, tag);
        } else {
            initHomeWorkTopBar("学生作业", "返回", RIGHT_REFRESH, tag);
        }
    }
}
