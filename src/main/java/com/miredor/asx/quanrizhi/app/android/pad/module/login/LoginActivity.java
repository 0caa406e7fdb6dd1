/*
 * Starts the login flow: a "msg" extra is shown as a toast and also handed to the fragment. A
 * LoginFragment restored in the container is reused; otherwise a new one is added. A
 * LoginPresenterImpl is then built around that fragment with a fresh model.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.model.LoginModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.presenter.LoginPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.view.LoginFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.ActivityUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;

/**
 * 登录界面逻辑入口（启动界面）
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //被强制下线时带来的提示
        String msg = getIntent().getStringExtra("msg");
        if (!StringUtil.isEmpty(msg)) {
            ShowToast(msg);
        }
        //获取fragment
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        // Null only on a first start; after re-creation the FragmentManager has restored the
        // fragment, and adding another would stack two.
        if (fragment == null) {
            // The second argument is always an empty string here.
            fragment = LoginFragment.newInstance(msg, "");
            // A presenter is created on every onCreate, reused fragment or not, and this activity
            // keeps no reference to it.
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.container);
        }
        // Create model and Presenter
        new LoginPresenterImpl(new LoginModelImpl(), fragment);
    }

}
