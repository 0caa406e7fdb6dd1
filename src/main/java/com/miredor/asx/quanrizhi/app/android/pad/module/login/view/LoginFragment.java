/*
 * Shows the login form, checks its input and hands the credentials to the presenter, then reacts
 * to each stage the presenter reports. On creation it applies a saved server address and fills the
 * fields from preferences. If auto_login is set, it clicks the sign-in button itself, with the
 * success toast and progress indicator suppressed. A successful login asks the presenter to save
 * the user, and once the user type is known the fragment opens the timetable or class screen and
 * closes LoginActivity. Any failure during an auto login wipes the saved password, turns auto
 * login off and restarts LoginActivity so the user signs in by hand.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.config.AppConfig;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.StudentManagementActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.IpSettingActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.contract.LoginContract;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.socks.library.KLog;

import java.util.List;

/**
 * Description: 登录fragment
 */
public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * False only while an automatic login runs; it hides the progress indicator and the success
     * toast for that attempt.
     */
    boolean isToast = true;
    /**
     * Set through setPresenter, which LoginPresenterImpl's constructor calls; it must be set
     * before init, because an auto login reaches presenter.attemptLogin during onCreateView.
     */
    LoginContract.Presenter presenter;
    @BindView(R.id.user_name)
    AutoCompleteTextView mUserName;
    @BindView(R.id.password)
    EditText mPasswordView;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    @BindView(R.id.email_login_form)
    LinearLayout emailLoginForm;
    @BindView(R.id.login_form)
    ScrollView loginForm;
    @BindView(R.id.login_progress)
    ProgressBar loginProgress;
    @BindView(R.id.user_logo)
    RoundImageView userLogo;
    @BindView(R.id.setting_img)
    ImageView settingImg;
    @BindView(R.id.linearlogo)
    LinearLayout linearlogo;
    SpUtil spUtil;

    private String mParam1;
    private String mParam2;
    private Unbinder unbinder;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the argument Bundle so they survive fragment re-creation, and onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Views must be bound before init, which writes to them and may click the sign-in button.
        unbinder = ButterKnife.bind(this, view);
        //进入界面时隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        init();
        return view;
    }

    /**
     * 初始化数据
     */
    private void init() {
        if (null == spUtil) {
            spUtil = new SpUtil();
        }
        // A saved "Ip" preference overrides the default API host; when it is empty, the existing
        // default is kept.
        String getIp = spUtil.readString("Ip");
        if (!StringUtil.isEmpty(getIp)) {
            Api.HTTP_DEFAULT_HOST = getIp;
        }
        // Set up the login form.
        mUserName.setText(spUtil.readString("userName"));
        mPasswordView.setText(spUtil.readString("password"));
        String headImg = spUtil.readString("headImg");
        if (!StringUtil.isEmpty(headImg)) {
            GlideUtils.loadDefault("http://static.sample-school.example/headimg/" + headImg, userLogo, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        }
        //若用户设置了自动登陆功能，则自动登陆
        if (spUtil.readBoolean("auto_login")) {
            // auto_login is set by the model after a successful user-info load, and clicking the
            // button runs the same validation and request as a manual sign-in.
            isToast = false;
            emailSignInButton.performClick();
        }
    }


    /**
     * Replaces the user-name dropdown suggestions with the given list.
     */
    private void addUsersToAutoComplete(List<String> emailAddressCollection) {
        //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, emailAddressCollection);

        mUserName.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        if (isToast) {
            super.showProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before unbinding, while mPasswordView is still bound, and nulling
        // unbinder makes a second call skip the unbind.
        hideSoftInput(mPasswordView);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroyed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is re-attached to the presenter on every resume, not just the first.
        presenter.onViewAttached(this);
    }

    private boolean isPasswordValid(String password) {
        // Only lengths above 4 pass: "abcd" fails and "abcde" passes.
        return password.length() > 4;
    }


    @Override
    public void addEmailsToAutoComplete(List<String> list) {
        //Create adapter to tell the AutoCompleteTextView what to show in its dropdown list.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_dropdown_item_1line, list);

        mUserName.setAdapter(adapter);
    }

    @Override
    public void showSuccessRes(LoginInfo response) {
        // The response's result flag decides the path, even though the request itself completed.
        if (response.getResult().isSuccess()) {
            if (isToast) {
                ShowToast("登录成功");
            }
            // After the short login timeout, the following requests get a timeout of 60, and the
            // saved credentials are the trimmed field values.
            AppConfig.setRequestTimeoutSecs(mContext, 60);
            presenter.saveOrupdate(mUserName.getText().toString().trim(), mPasswordView.getText().toString().trim());
        } else {
            ShowToast(response.getResult().getMessage());
            // Only an automatic attempt is reset here; a manual failure just shows the server
            // message and leaves the form as it is.
            if (spUtil.readBoolean("auto_login")) {
                spUtil.writeString("password", "");
                spUtil.writeBoolean("auto_login", false);
                AppManager.getAppManager().finishAllActivity();
                startAnimActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void showErrorRes(String msg) {
        ShowToast(msg);
        // Network or server errors follow the same rule: during auto login the saved password is
        // cleared and all activities restart from LoginActivity.
        if (spUtil.readBoolean("auto_login")) {
            spUtil.writeString("password", "");
            spUtil.writeBoolean("auto_login", false);
            AppManager.getAppManager().finishAllActivity();
            startAnimActivity(LoginActivity.class);
        }
    }


    @Override
    public void startActivity() {
        //根据返回的type 来跳转课程或者班级
        if (Cache.userInfo.getType().equals("1")) {
            // Routing depends on the user type the presenter cached: "1" opens CurriculumActivity
            // and "128" opens StudentManagementActivity.
            startActivity(new Intent(getActivity(), CurriculumActivity.class));   //课表界面
        } else if (Cache.userInfo.getType().equals("128")) {
            startActivity(new Intent(getActivity(), StudentManagementActivity.class)); //班级列表
        } else {
            // Any other type is refused, and the early return keeps LoginActivity open so another
            // account can be tried.
            ShowToast("当前用户没有登录权限");
            if (spUtil.readBoolean("auto_login")) {
                spUtil.writeString("password", "");
                spUtil.writeBoolean("auto_login", false);
                AppManager.getAppManager().finishAllActivity();
                startAnimActivity(LoginActivity.class);
            }
            return;
        }
        /*
         *关闭界面
         */
        AppManager.getAppManager().finishActivity(LoginActivity.class);
    }

    /**
     * Signs in to the EMClient chat service with the trimmed form values. On success it loads all
     * groups and conversations into memory, and failures are only logged.
     */
    public void loginHuanXin() {
        //获取用户名
        String strUserName = mUserName.getText().toString().trim();
        //获取密码
        String strPwd = mPasswordView.getText().toString().trim();
        KLog.e("strUserName =" + strUserName);
        EMClient.getInstance().login(strUserName, strPwd, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                KLog.e("登录环信成功+++++++");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                KLog.e("登录环信失败+++++++" + message);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The settings icon opens IpSettingActivity with insettingFlag 0, and the sign-in button,
     * including init's automatic click, runs starLogin.
     */
    @OnClick({R.id.email_sign_in_button, R.id.setting_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_img:
                Intent intent = new Intent(getActivity(), IpSettingActivity.class);
                intent.putExtra("insettingFlag", 0);
                startActivity(intent);
                break;
            case R.id.email_sign_in_button:
                starLogin();
                break;
            default:
                break;
        }
    }

    /**
     * login
     */
    private void starLogin() {
        // Reset errors.
        mUserName.setError(null);
        // Errors from an earlier attempt are cleared so that only this attempt's problems show.
        mPasswordView.setError(null);
        // Store values at the time of the login attempt.
        String email = mUserName.getText().toString();
        // Values are taken untrimmed here, while showSuccessRes saves trimmed ones, so a name "
        // bob " logs in as typed but is stored as "bob".
        String password = mPasswordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            // An empty password skips this check and is sent as is; only a non-empty password of 4
            // characters or fewer is rejected.
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }
        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            // The user name is checked after the password, so when both fail, focusView ends on
            // the user name field.
            mUserName.setError(getString(R.string.error_field_required));
            focusView = mUserName;
            cancel = true;
        } else if (!isEmailValid(email)) {
            mUserName.setError(getString(R.string.error_invalid_email));
            focusView = mUserName;
            cancel = true;
        }

        // On failure, focus goes to focusView and no request is sent.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Kick off the user login attempt with a short timeout.
            AppConfig.setRequestTimeoutSecs(mContext, 5);
            // The login request starts with a timeout value of 5, which showSuccessRes raises to
            // 60 once login succeeds.
            presenter.attemptLogin(email, password);
        }
    }

    private boolean isEmailValid(String email) {
        // Every name passes, so an empty name is the only user-name input this form rejects.
        return true;
    }

}
