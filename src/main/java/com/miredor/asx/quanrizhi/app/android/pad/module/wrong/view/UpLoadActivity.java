/*
 * Lets the user upload a wrong-answer question: pick a subject from a radio group, a question type
 * from a spinner whose list depends on that subject, and one or more cropped gallery images, then
 * hand them to the presenter. Picked images live in mapUri, keyed by file path, and each one is
 * shown as a thumbnail in a horizontal strip; tapping a thumbnail opens ImageActivity. The confirm
 * click checks the subject, then the question type, then that at least one image exists, before
 * calling presenter.uploadQuiz. The presenter drives the progress dialog through showProgress and
 * hideProgress, and its success call, showContent, returns RESULT_OK and closes the screen.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.UploadContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.model.UploadModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.presenter.UploadPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.BitmapUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * @description: 上传错题
 */

public class UpLoadActivity extends BaseActivity implements UploadContract.View {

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
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;


    /**
     * Screen width in pixels, read in onCreate; it is the base for the thumbnail size in width.
     */
    protected int SCW;

    protected int SCH;

    protected float SCD;
    /**
     * Thumbnail edge length, one eighth of the screen width (SCW >> 3); for example a 1600 px wide
     * screen gives 200, so each thumbnail is zoomed to 200 x 200.
     */
    public int width;
    protected DisplayMetrics mDisplayMetrics;
    Context context;
    WaitDialog waitDialog;

    /**
     * Picked images keyed by the path from Utils.getPathByURI, so picking the same cropped file
     * twice is rejected by key lookup; being a HashMap, iteration order is not the order images
     * were picked.
     */
    protected Map<String, Uri> mapUri = new HashMap<>();

    /**
     * Text of the checked subject radio button; it stays null until a button is checked, which the
     * confirm click rejects.
     */
    String subject;

    String[] attrs = new String[]{};
    /**
     * Question-type lists, one per subject; index 0 of each is a prompt entry that the spinner
     * listener ignores, so picking it never sets quizType.
     */
    String[] attr_yuwen = new String[]{"**请选择题型**", "单选题", "多选题", "填空题",
            "默写题", "现代文阅读", "文言文阅读", "诗歌阅读", "语言表达", "名著导读", "语言文字应用", "作文"};
    String[] attr_shuxue = new String[]{"**请选择题型**", "单选题", "填空题", "解答题"};
    String[] attr_yingyu = new String[]{"**请选择题型**", "单选题", "听句子选图",
            "短对话", "长对话", "短文", "阅读理解", "完形填空", "语法填空", "短文改错", "短文填词", "看图写话", "情景交际", "书面表达", "其它"};
    String[] attr_wuli = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "判断题", "解答题", "计算题", "实验题", "作图题"};
    String[] attr_huaxue = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "判断题", "解答题", "计算题", "实验题", "推断题"};
    String[] attr_shengwu = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "解答题", "计算题", "实验题"};
    String[] attr_lishi = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "解答题", "小论文"};
    String[] attr_zhengzhi = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "解答题", "小论文"};
    String[] attr_dili = new String[]{"**请选择题型**", "单选题", "多选题", "填空题", "解答题", "推断题"};
    Spinner mQuizTypeSp;
    UploadContract.Presenter presenter;

    /**
     * Question-type code from Constant.getQuizTypeFromName; empty means none chosen, and the
     * confirm click refuses to upload in that case.
     */
    private String quizType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load);
        // Binding must come before any use of tip, sv, layIVs or radioGroup below, since those
        // fields are null until then.
        ButterKnife.bind(this);
        initTopBarForLeft("上传错题", "");
        context = this;
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(this);
        }

        mQuizTypeSp = (Spinner) findViewById(R.id.upload_quiz_type_sp);
        mQuizTypeSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry, so quizType keeps its previous value (empty
                // after a subject change).
                if (position <= 0) {
                    return;
                }
                String quizTypeName = (String) mQuizTypeSp.getAdapter().getItem(position);
                quizType = Constant.getQuizTypeFromName(quizTypeName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mDisplayMetrics = getResources().getDisplayMetrics();
        SCW = mDisplayMetrics.widthPixels;
        SCH = mDisplayMetrics.heightPixels;
        SCD = mDisplayMetrics.density;
        width = SCW >> 3;
        if (mapUri.size() != 0) {
            tip.setVisibility(View.GONE);
        }
        UploadModelImpl model = new UploadModelImpl();
        // the presenter registers itself through setPresenter
        new UploadPresenterImpl(model, this);
        // Changing the subject swaps the spinner's list for that subject's question types.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Reads the checked id from the group rather than the checkedId argument, then
                // takes the subject from that button's label.
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(radioButtonId);
                subject = radioButton.getText().toString();
                ArrayAdapter<String> adapter = null;
                // Cleared so that a type chosen under the previous subject cannot be uploaded with
                // the new one.
                quizType = "";
                switch (subject) {
                    case "语文":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_yuwen);
                        break;
                    case "数学":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_shuxue);
                        break;
                    case "英语":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_yingyu);
                        break;
                    case "物理":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_wuli);
                        break;
                    case "化学":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_huaxue);
                        break;
                    case "生物":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_shengwu);
                        break;
                    case "政治":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_zhengzhi);
                        break;
                    case "历史":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_lishi);
                        break;
                    case "地理":
                        adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, attr_dili);
                        break;
                }
                // Selecting index 0 shows the prompt entry, so the user has to choose a question
                // type again after each subject change.
                mQuizTypeSp.setAdapter(adapter);
                mQuizTypeSp.setSelection(0);

            }
        });
    }

    @OnClick({R.id.ivAddPhoto, R.id.vComfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivAddPhoto:
                // Opens the gallery for one image with cropping, decoded as RGB_565; the cropped
                // file, not the original, is what gets stored and uploaded.
                RxGalleryFinal
                        .with(UpLoadActivity.this)
                        .image()
                        .radio()
                        .crop()
                        .imageConfig(Bitmap.Config.RGB_565)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                            @Override
                            protected void onEvent(final ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                                // The result is applied on the main thread because it changes
                                // views (tip, sv, layIVs).
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tip.setVisibility(View.GONE);
                                        // The key is derived from the crop path, so a new crop of
                                        // the same photo may produce a different key and not count
                                        // as a duplicate.
                                        Uri uri = Uri.fromFile(new File(imageRadioResultEvent.getResult().getCropPath()));
                                        if (mapUri.get(Utils.getPathByURI(context, uri)) != null) {
                                            ShowToast("图片已存在");
                                            return;
                                        }
                                        // The entry is stored before the thumbnail is built. If
                                        // decoding in addIV fails, addIV removes the entry again,
                                        // so no image is uploaded without a thumbnail.
                                        mapUri.put(Utils.getPathByURI(context, uri), uri);
                                        addIV(uri, null);
                                    }
                                });
                            }
                        })
                        .openGallery();

                break;
            case R.id.vComfirm:
                // Checks run in a fixed order, and each shows one message and stops, so the user
                // only sees the first missing item.
                if (StringUtil.isEmpty(subject)) {
                    ShowToast("请选择学科");
                    return;
                }

                if (StringUtil.isEmpty(quizType)) {
                    ShowToast("请选择题型");
                    return;
                }

                if (mapUri.size() == 0) {
                    ShowToast("请选择图片");
                    return;
                }
                CountDownLatch latch = new CountDownLatch(mapUri.size());
                Log.e("======mapUri", mapUri.toString());
                // The subject label is converted by Utils.subjectTopinyin before it is sent, while
                // quizType is already the code from Constant.
                presenter.uploadQuiz(mapUri, Utils.subjectTopinyin(subject), quizType);
                break;
        }
    }

    /**
     * Builds one thumbnail for uri and adds it to layIVs; returns null for a null uri, and
     * otherwise returns the view even when decoding failed and it was never added. If outUri is
     * non-null, its path is used for the tag and the full-size preview while the bitmap still
     * comes from uri; the only call here passes null.
     */
    ImageView addIV(Uri uri, Uri outUri) {
        if (uri == null) return null;
        // The strip is shown as soon as the first image arrives.
        if (!sv.isShown()) {
            sv.setVisibility(View.VISIBLE);
        }
        ImageView imageView = new ImageView(context);
        // A one-item path list opened at index 0, so the preview shows just this image.
        final List<String> images = new ArrayList<>();
        images.add(Utils.getPathByURI(context, outUri == null ? uri : outUri));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpLoadActivity.this, ImageActivity.class);
                i.putStringArrayListExtra("imgs", (ArrayList<String>) images);
                i.putExtra("index", 0);
                startActivity(i);
            }
        });
        try {
            // An IOException here skips adding the view, and the catch below removes the map entry
            // under uri's path, keeping the map and the visible thumbnails in step.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            imageView.setTag(Utils.getPathByURI(context, outUri == null ? uri : outUri));
            // Scaled to a width x width square using the eighth-of-screen size from onCreate.
            imageView.setImageBitmap(BitmapUtil.zoom(bitmap, width * 1, width));
            imageView.setPadding(10, 0, 0, 0);//设置间距
            layIVs.addView(imageView); //添加到布局
        } catch (IOException e) {
            e.printStackTrace();
            mapUri.remove(Utils.getPathByURI(context, uri));
        }
        return imageView;
    }


    /**
     * Success callback: it reports RESULT_OK to the caller and closes this screen.
     */
    @Override
    public void showContent() {
        ShowToast("上传成功");
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    public void setPresenter(UploadContract.Presenter presenter) {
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

    /**
     * Reports false once finish has been called, for example after showContent.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The dialog is dismissed and dropped before super.onDestroy so it is not left showing after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
            waitDialog = null;
        }
        super.onDestroy();
    }

}
