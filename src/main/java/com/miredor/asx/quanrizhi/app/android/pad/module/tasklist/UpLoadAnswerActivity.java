/*
 * Lets a user pick answer images from the gallery, optionally crop each one, and upload them for
 * one homework and student, with progress shown per image. Picked images go into mapUri, keyed by
 * file path, and addIV gives each one a SquareProgressBar thumbnail. addIV also registers a
 * ProgressListener in listenerMap under the same path. Tapping a thumbnail opens CropperActivity,
 * and its result replaces that path's uri with the cropped one. Confirm hands both maps to the
 * presenter, which reports back through the UploadAnswerContract.View methods; showContent ends
 * the activity with RESULT_OK.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.halcyon.squareprogressbar.SquareProgressBar;
import ch.halcyon.squareprogressbar.utils.PercentStyle;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.UploadAnswerContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.UploadAnswerModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.UploadAnswerPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.net.ProgressListener;
import com.miredor.asx.quanrizhi.app.android.pad.util.BitmapUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class UpLoadAnswerActivity extends BaseActivity implements UploadAnswerContract.View {

    @BindView(R.id.layIVs)
    LinearLayout layIVs;
    @BindView(R.id.sv)
    HorizontalScrollView sv;
    @BindView(R.id.ivAddPhoto)
    TextView ivAddPhoto;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.vComfirm)
    Button vComfirm;
    @BindView(R.id.relaLayout)
    LinearLayout relaLayout;
    @BindView(R.id.vShade)
    View vShade;

    /**
     * Thumbnail edge in pixels, one eighth of the screen width: 1600 px gives 200. It is passed as
     * both sizes to BitmapUtil.zoom.
     */
    public int width;


    Context context;
    Integer homeworkId;
    String studentId;

    /**
     * Keyed by the original image's file path. The value starts as that image's uri and becomes
     * the cropped uri after a crop; every entry is sent on confirm.
     */
    protected Map<String , Uri> mapUri = new HashMap<>();
    /**
     * Keyed by the same original path as mapUri. A crop changes the mapUri value but never this
     * key.
     */
    protected Map<String , ProgressListener> listenerMap = new HashMap<>();

    protected float SCD;
    protected int SCH;
    protected int SCW;
    protected DisplayMetrics mDisplayMetrics;
    WaitDialog waitDialog;

    /**
     * Assigned only through setPresenter, so the presenter built in onCreate must register itself
     * before confirm is pressed; otherwise the upload call throws NullPointerException.
     */
    UploadAnswerContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_anwser);
        ButterKnife.bind(this);
        initTopBarForLeft("上传作业答案", "返回");
        context = this;
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(UpLoadAnswerActivity.this);
        }

        mDisplayMetrics = getResources().getDisplayMetrics();
        SCW = mDisplayMetrics.widthPixels;
        SCH = mDisplayMetrics.heightPixels;
        SCD = mDisplayMetrics.density;
        width = SCW >> 3;
        if (mapUri.size()!=0){tip.setVisibility(View.GONE);}
        // A missing homeworkId extra gives -1 and a missing studentId gives null, and both are
        // passed to the upload as they are.
        homeworkId = getIntent().getIntExtra("homeworkId",-1);
        studentId = getIntent().getStringExtra("studentId");
        UploadAnswerModelImpl uploadAnswerModel = new UploadAnswerModelImpl();
        // The presenter is not stored here; the activity holds it only through setPresenter.
        new UploadAnswerPresenterImpl(uploadAnswerModel,this);
    }

    @OnClick({R.id.ivAddPhoto, R.id.vComfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddPhoto:

                // Each pick allows up to 7 images, but repeated picks keep adding to mapUri, so
                // the total is not capped at 7.
                RxGalleryFinal.with(this)
                        .image()
                        .multiple()
                        .maxSize(7)
                        .crop()
                        .imageConfig(Bitmap.Config.RGB_565)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageMultipleResultEvent>() {
                            @Override
                            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                tip.setVisibility(View.GONE);
                                for (final MediaBean bean : imageMultipleResultEvent.getResult()) {
                                    final Uri uri = Uri.fromFile(new File(bean.getOriginalPath()));

                                    // A path already in mapUri shows a toast and is skipped; the
                                    // remaining images of that pick are still added.
                                    if (mapUri.get(Utils.getPathByURI(context, uri)) != null){
                                        ShowToast("图片已存在");
                                        continue;
                                    }
                                    mapUri.put(Utils.getPathByURI(context, uri),uri);
                                    // addIV creates and attaches views, so it is posted to the UI
                                    // thread.
                                    UpLoadAnswerActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addIV(Uri.fromFile(new File(bean.getOriginalPath())),null);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        })
                        .openGallery();
                break;
            case R.id.vComfirm:
                // With nothing picked, only a toast shows. Otherwise every entry in mapUri,
                // original or cropped, is sent along with listenerMap.
                if (mapUri.size()==0){
                    ShowToast("请选择图片");
                }else {
                    CountDownLatch countDownLatch = new CountDownLatch(mapUri.size());
                    Log.e("======mapUri", mapUri.toString());
                    presenter.uploadQuiz(mapUri,listenerMap,homeworkId,studentId);
                }


                break;
        }
    }

    SquareProgressBar imageView;
    /**
     * Builds a progress thumbnail for uri and returns it, or returns null for a null uri. When
     * uriBefore is given, its path becomes the tag and listenerMap entry; every caller here passes
     * null, so uri's own path is used, matching the mapUri key.
     */
    SquareProgressBar addIV(final Uri uri, Uri uriBefore) {
        if (uri == null){
            return null;
        }

        if (!sv.isShown()) {
            sv.setVisibility(View.VISIBLE);
        }
        final SquareProgressBar progressBar = new SquareProgressBar(context);
        progressBar.setColorRGB(111, 111, 89);
        progressBar.setOpacity(true, true);
        progressBar.showProgress(true);
        progressBar.setWidth(8);

        PercentStyle percentStyle = new PercentStyle(Paint.Align.CENTER, 270, true);
        percentStyle.setTextColor(Color.rgb(111, 111, 89));
        percentStyle.setTextSize(28);
        progressBar.setPercentStyle(percentStyle);

        List<String> pl = new ArrayList<>();
        if (uriBefore == null){
            pl.add(Utils.getPathByURI(context, uri));
        }else{
            pl.add(Utils.getPathByURI(context, uriBefore));
        }
        // The clicked bar is remembered in imageView so onActivityResult knows which thumbnail and
        // mapUri entry the crop belongs to. The request code must match the one checked there.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView = progressBar;
                Intent intent = new Intent(UpLoadAnswerActivity.this, CropperActivity.class);
                intent.putExtra("uri",uri);
                startActivityForResult(intent, 0x1a35);
            }
        });

        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(final long progress, final long total, final boolean done) {
                UpLoadAnswerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        KLog.e("--Upload-- progress="+progress+" total="+total+" done="+done+" Progress="+(Float.valueOf(progress)/Float.valueOf(total)*100));
                        progressBar.setProgress((Float.valueOf(progress)/Float.valueOf(total)*100));
                    }
                });

            }
        };
        listenerMap.put(Utils.getPathByURI(context, uri),listener);
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // The tag stores the mapUri key so a later crop overwrites the right entry.
            progressBar.setTag(Utils.getPathByURI(context, uriBefore ==null?uri:uriBefore));
            progressBar.setImageBitmap(BitmapUtil.zoom(bitmap, width*1, width) );
            progressBar.setPadding(10,0,0,0);
            // The thumbnail is added only if the bitmap loads. On IOException the image leaves
            // mapUri again, so it is not uploaded, and the unattached bar is returned.
            layIVs.addView(progressBar);
        } catch (IOException e) {
            e.printStackTrace();
            mapUri.remove(Utils.getPathByURI(context, uri));
        }

        return progressBar;
    }

    @Override
    public void showContent() {
        ShowToast("上传成功");
        // -1 is RESULT_OK, which tells the caller the upload succeeded.
        setResult(-1);
        finish();
    }

    @Override
    public void setPresenter(UploadAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        waitDialog.showWaitDialog();
    }

    @Override
    public void hideProgress() {
        waitDialog.dimissWaitDialog();
    }

    @Override
    public boolean isActive() {
        // Reports the view as usable until finish has been called.
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before dropping the reference keeps a dialog that is still showing from
        // outliving the activity's window.
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
            waitDialog = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK; a cancelled crop leaves the thumbnail and the mapUri entry unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case 0x1a35: //裁剪图片
                    // The cropped image's uri comes back in the MediaStore.EXTRA_OUTPUT extra.
                    Uri uri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                    Bitmap bitmap = null;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Replaces the uri stored under the original path, so the upload sends the
                    // cropped file while listenerMap keeps its original key.
                    mapUri.put((String) imageView.getTag(),uri);

                    imageView.setImageBitmap(BitmapUtil.zoom(bitmap, width*1, width) );
                    imageView.setPadding(10,0,0,0);

                    break;
            }
        }
    }
}
