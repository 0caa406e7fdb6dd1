/*
 * Shows the signed-in user's profile screen: the avatar, the name, de-duplicated class and subject
 * lists and the app version, all read from Cache.userInfo, SpUtil and the package manager when the
 * activity is created. Tapping the avatar opens a single-image picker with a circular crop, shows
 * the cropped file at once and passes its path to the presenter for upload. Tapping exit wipes the
 * saved password, turns auto-login off, closes the activities tracked by AppManager and opens
 * LoginActivity. A WaitDialog created in onCreate backs showProgress and hideProgress and is
 * released in onDestroy.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.StudentInfoContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.model.StudentInfoModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter.StudentInfoPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.RoundImageView;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as StudentInfoContract.View, so a presenter can drive its progress dialog and check
 * isActive.
 */
public class StudentInfoActivity extends BaseActivity implements StudentInfoContract.View {

    @BindView(R.id.user_logo)
    RoundImageView userLogo;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_class)
    TextView tvClass;

    @BindView(R.id.tv_subject)
    TextView tvSubject;

    @BindView(R.id.tv_bg)
    TextView tvBg;
    @BindView(R.id.ll_anchor_left)
    LinearLayout llAnchorLeft;

    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_lables)
    TextView tvLables;

    @BindView(R.id.textView2)
    TextView textView2;


    @BindView(R.id.editText2)
    TextView editText2;
    @BindView(R.id.btn_exit)
    Button btnExit;

    @BindView(R.id.currentapi_version)
    TextView currentapiVersion;

    @BindView(R.id.activity_user)
    LinearLayout activityUser;
    WaitDialog waitDialog;

    StudentInfoContract.Presenter presenter;
    /**
     * The contains checks in initView keep each class name and each converted subject at most
     * once, in the order first seen.
     */
    List<String> classNames=new ArrayList<>();
    List<String> subjects=new ArrayList<>();
    /**
     * Created on the first exit tap, and used only for writing; reads in this class go through the
     * static SpUtil.readString.
     */
    SpUtil spUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_info);
        ButterKnife.bind(this);
        initTopBarForLeft("个人信息","");
        // The null check keeps an existing dialog instead of asking for another one.
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(this);
        }
        // The presenter object is built with the model and this view but is not stored here; the
        // presenter field is filled only by setPresenter, and the avatar upload depends on it.
        StudentInfoModelImpl studentInfoModel = new StudentInfoModelImpl();
        StudentInfoPresenterImpl studentInfoPresenter = new StudentInfoPresenterImpl(studentInfoModel, this);
        // initView must run after ButterKnife.bind, because it writes into the bound views.
        initView();
    }

    protected void initView() {
        String headImg = SpUtil.readString("headImg");
        // With no stored head image name the layout's own avatar stays; otherwise the name is
        // appended to a fixed base address and loaded through Glide in RGB_565, with the
        // transformed result cached on disk.
        if(!StringUtil.isEmpty(headImg)) {
            GlideUtils.loadDefault("http://static.school.example/headimg/"+headImg,userLogo,false, DecodeFormat.PREFER_RGB_565,DiskCacheStrategy.RESULT);
        }
        currentapiVersion.setText("当前版本号："+getVersionName());
        // Cache.userInfo is dereferenced without a check, so it must be set before this screen
        // opens; a null class-subject list just leaves both lists empty.
        tvName.setText(Cache.userInfo.getUserName());
        List<UserInfoEntity.ClassSubjectsBean> classSubjects = Cache.userInfo.getClassSubjects();
        if(classSubjects!=null){
            for(UserInfoEntity.ClassSubjectsBean s:classSubjects){
                if(!classNames.contains(s.getClassName())){
                    classNames.add(s.getClassName());
                }
                // Subjects are compared after Utils.pinyinTosubject converts them, so two raw
                // codes with the same converted name appear once; e.g. entries (A, x), (A, y), (B,
                // x) give classes [A, B] and two subjects.
                if(!subjects.contains(Utils.pinyinTosubject(s.getSubject()))){
                    subjects.add(Utils.pinyinTosubject(s.getSubject()));
                }

            }
        }

        // Both lists pass ',' as the separator to Utils.listToString, so the example above puts
        // A,B in the class label.
        String string = Utils.listToString(classNames, ',');
        String substring = Utils.listToString(subjects, ',');
        tvClass.setText(string);
        tvSubject.setText(substring);
    }

    /**
     * 获取版本名
     *
     * @return 返回版本名
     */
    private String getVersionName() {
        // 获取包管理者
        PackageManager packageManager = getPackageManager();
        // 获取包信息
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks only for the basic info of this app's own package, which includes
            // versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }


    @Override
    public void setPresenter(StudentInfoContract.Presenter presenter) {
        // This is the only place the presenter field is assigned; onViewClicked calls it without a
        // null check.
        this.presenter = presenter;
    }

    @Override
    public void updateHanderView() {
    }


    @Override
    public void showProgress() {
        // Both progress guards make calls after onDestroy do nothing, since onDestroy nulls the
        // dialog.
        if (waitDialog != null) {
            waitDialog.showWaitDialog();
        }
    }

    @Override
    public void hideProgress() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if (waitDialog != null) {
            // The dialog is closed before the reference is dropped, so it is not left showing
            // while the activity goes away.
            waitDialog.dimissWaitDialog();
            waitDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Reports false once finishing has begun, so a caller can skip work for a screen that is
        // closing.
        return !isFinishing();
    }

    /**
     * Both ids reach this method through the listeners set in StudentInfoActivity_ViewBinding.
     */
    @OnClick({R.id.user_logo,R.id.btn_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_logo:
                // Opens a picker for one image (radio), crops it to a circle and loads thumbnails
                // with Glide; the pick comes back as an ImageRadioResultEvent.
                RxGalleryFinal
                        .with(this)
                        .image()
                        .radio()
                        .crop()
                        .circle()
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(final ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                // Posts to the UI thread, so the image view and the presenter are
                                // touched there whatever thread delivers the event; the local crop
                                // path is shown first, then passed to uploadHanderImg.
                                StudentInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideUtils.loadDefault(imageRadioResultEvent.getResult().getCropPath(), userLogo, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
                                        presenter.uploadHanderImg(imageRadioResultEvent.getResult().getCropPath());
                                    }
                                });
                            }
                        })
                        .openGallery();
                break;

            //退出登录
            case R.id.btn_exit:
                if(spUtil==null){
                    spUtil=new SpUtil();
                }
                // Credentials are wiped first, then every activity tracked by AppManager is
                // finished, this one included, and only then is LoginActivity started.
                spUtil.writeString("password","");
                spUtil.writeBoolean("auto_login",false);
                AppManager.getAppManager().finishAllActivity();
                startAnimActivity(LoginActivity.class);
                break;
        }
    }
}
