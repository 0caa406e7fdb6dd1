/*
 * Sets the practice layout and reuses the PracticeFragment in contentFrame, or adds one if none is
 * there. It then builds a model and a presenter that links that model to the fragment.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.practice;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.model.PracticeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.presenter.PracticePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.view.PracticeFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.ActivityUtils;

/**
 * 习作界面逻辑入口
 */
public class PracticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        //获取fragment
        PracticeFragment fragment = (PracticeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager has restored the fragment, so a new one is added
        // only on first creation.
        if (fragment == null) {
            fragment = PracticeFragment.newInstance("", "");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
        // Create model and Presenter
        PracticeModelImpl model = new PracticeModelImpl();
        // The presenter is not stored here, and a new one is built on every onCreate, including
        // recreation.
        new PracticePresenterImpl(model, fragment);
    }

}
