/*
 * Hosts the class-summary web fragment in the content frame and wires it to a presenter and model
 * built from the course id passed in the intent.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.CourseWebModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.CourseWebPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.CourseWebFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.ActivityUtils;

public class CourseWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        initTopBarForLeft("课堂总结", "返回");

        // The int extra defaults to 0 when absent; converting it to a String and parsing it back
        // gives the same value.
        Integer courseId = Integer.parseInt(String.valueOf(getIntent().getIntExtra("courseId", 0)));
        CourseWebFragment tasksFragment = (CourseWebFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added a second time.
        if (tasksFragment == null) {
            // Create the fragment
            tasksFragment = CourseWebFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), tasksFragment, R.id.contentFrame);
        }
        // Create the presenter
        CourseWebModelImpl model = new CourseWebModelImpl(courseId);
        // A presenter is created on every onCreate, but the activity keeps no reference to it.
        new CourseWebPresenterImpl(model, tasksFragment);
    }
}
