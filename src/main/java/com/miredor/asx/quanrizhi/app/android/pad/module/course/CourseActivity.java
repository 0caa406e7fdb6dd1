/*
 * Shows the course prompt that a CoursePresenterImpl chooses for this screen. onCreate wraps the
 * "value" intent extra in a CourseModelImpl and builds a presenter bound to this activity, which
 * then calls back one of the View methods. Each callback shows one thing: a join dialog, an
 * evaluate dialog, a review-feedback dialog or a one-shot GIF. Every button of those dialogs, and
 * the end or failure of the GIF, calls finish(). The review-feedback fragment is kept in a field
 * so onDestroy can dismiss it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.CourseContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.model.CourseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.model.EvaluateModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.model.JoinModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.model.ReviewFeedbackModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter.CoursePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter.EvaluatePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter.JoinPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter.ReviewFeedbackPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.EvaluateFragment1;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.JoinFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.ReviewFeedbackFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LessonTestActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.socks.library.KLog;

public class CourseActivity extends BaseActivity implements CourseContract.View {

    /**
     * Filled only through setPresenter; onCreate keeps the presenter it builds in a local variable
     * instead.
     */
    CourseContract.Presenter presenter;
    /**
     * Only this dialog is kept in a field. The join and evaluate dialogs live in locals, so
     * onDestroy cannot reach them.
     */
    ReviewFeedbackFragment reviewFeedbackFragment;
    CourseBeginEntity entity;
    ImageView gifImage;
    /**
     * Runs the delayed close that showGif schedules once the GIF's total frame time is known.
     */
    WeakHandler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        gifImage = (ImageView)findViewById(R.id.gif_image);
        mHandler=new WeakHandler();
        // getStringExtra returns null when the extra is absent, and that null is passed on to the
        // model unchanged.
        String value = getIntent().getStringExtra("value");
        CourseModelImpl courseModel = new CourseModelImpl(value);
        // The local is not used again; the activity learns of its presenter only through
        // setPresenter.
        CoursePresenterImpl coursePresenter = new CoursePresenterImpl(courseModel, CourseActivity.this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showEvaluateView() {
        EvaluateModelImpl evaluateModel = new EvaluateModelImpl();
        // The evaluate dialog reads whatever course id is in the static Cache.courseId, which a
        // successful join (JoinPresenterImpl) sets.
        KLog.e("lzc===courseId==showEvaluateView="+Cache.courseId);
        EvaluateFragment1 evaluateFragment = EvaluateFragment1.newInstance(Cache.courseId);
        EvaluatePresenterImpl evaluatePresenter = new EvaluatePresenterImpl(evaluateModel, evaluateFragment);
        // Both buttons close the whole activity, so the evaluate dialog is the last thing this
        // screen shows.
        evaluateFragment.setDialogClickListener(new EvaluateFragment1.onDialogClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        evaluateFragment.show(getSupportFragmentManager(), "");
    }
    @Override
    public void showJoinView(CourseBeginEntity entity) {
       this.entity = entity;
        // Cache.courseId is written by JoinPresenterImpl only after the join succeeds, so a
        // declined class is never taken as joined.
        JoinModelImpl joinModel = new JoinModelImpl();
        // getResponse() must be non-null here. A missing type falls back to 1: a null type gives
        // JoinFragment 1, and a type of 2 gives 2.
        Integer ds = entity.getResponse().getType();
        int TYPE = 1;
        if(ds!=null){
            TYPE = ds;
        }
        // Copied to a final local so the anonymous listener can pass the same type to the
        // presenter that the fragment was built with.
        final int typeInt = TYPE;
        JoinFragment joinFragment = JoinFragment.newInstance(typeInt);
        final JoinPresenterImpl joinPresenter = new JoinPresenterImpl(joinModel, joinFragment);
        String content = "马上就要上课咯~\nAre you ready?";
        String cancelTip = "暂不加入";
        String sureTip = "马上加入";
        joinFragment.setContent(content).setCancelTip(cancelTip).setSureTip(sureTip);
        joinFragment.setDialogClickListener(new JoinFragment.onDialogClickListener() {
                    @Override
                    public void onSureClick() {
                        // Before the join is handled, any open LessonTestActivity and
                        // LessonActivity are closed through AppManager. This activity then
                        // finishes itself.
                        if (AppManager.getAppManager().isActivityExist(LessonTestActivity.class))
                            AppManager.getAppManager().finishActivity(LessonTestActivity.class);
                        if (AppManager.getAppManager().isActivityExist(LessonActivity.class))
                            AppManager.getAppManager().finishActivity(LessonActivity.class);
                        // The entity passed here is this method's parameter, not the entity field.
                        // agree is always true on this path, while cancelling skips the presenter
                        // entirely.
                        joinPresenter.onclicke(entity, true, typeInt);
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                        finish();
                    }
                });
        joinFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void showReviewFeedbackView(CourseReviewEntity entity) {
        // The course id comes from the cache set by a successful join. The third argument is
        // always null here.
        ReviewFeedbackModelImpl reviewFeedbackModel = new ReviewFeedbackModelImpl(entity, Cache.courseId, null);
        // Stored in the field rather than a local so that onDestroy can dismiss it if the activity
        // goes away first.
        reviewFeedbackFragment = ReviewFeedbackFragment.newInstance();
        ReviewFeedbackPresenterImpl reviewFeedbackPresenter = new ReviewFeedbackPresenterImpl(reviewFeedbackModel, reviewFeedbackFragment);
        reviewFeedbackFragment.setDialogClickListener(new ReviewFeedbackFragment.onDialogClickListener() {
            @Override
            public void onSureClick() {
                finish();
            }

            @Override
            public void onCancelClick() {
                finish();
            }
        });
        reviewFeedbackFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showGif(String path) {
        // When the layout has no gif_image view, nothing is shown and the activity stays open.
        if(gifImage!=null){
            KLog.e("----------"+path);
            gifImage.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(path)
                    .listener(new RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            finish();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The path is expected to point to a GIF, because the resource is read
                            // as a GifDrawable to get its per-frame delays.
                            GifDrawable drawable1 = (GifDrawable) resource;
                            GifDecoder decoder = drawable1.getDecoder();
                            // Adds up the delay of every frame to get one loop's length. For
                            // example, three frames of 100, 100 and 200 ms give 400 ms.
                            int duration = 0;
                            for (int i = 0; i < drawable1.getFrameCount(); i++) {
                                duration += decoder.getDelay(i);
                            }
                            Utils.playSound(R.raw.soud);
                            // The view is hidden and the activity finished after one loop's worth
                            // of time; with no frames the delay is 0 and this runs immediately.
                            // The target below limits playback to one loop, so the close lines up
                            // with the end of the animation.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    gifImage.setVisibility(View.GONE);
                                    finish();
                                }
                            }, duration);
                            // Returning false lets Glide still put the drawable into gifImage and
                            // start it.
                            return false;
                        }
                    }).into(new GlideDrawableImageViewTarget(gifImage, 1));
        }
    }


    @Override
    public void closeView() {
        finish();
    }

    @Override
    public boolean isActive() {
        // Reports false as soon as finish() has been called, so callers can check this before
        // touching the view.
        return !isFinishing();
    }

    @Override
    public void onPause() {
        // Passing zero for both animations suppresses the window transition when this screen is
        // left.
        overridePendingTransition(0, 0);
        super.onPause();

    }

    @Override
    public void setPresenter(CourseContract.Presenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected void onDestroy() {
        KLog.e("Lzc===courseActivity=destroy");
        // dismissAllowingStateLoss is used because by onDestroy the state may already be saved,
        // and a plain dismiss would then throw IllegalStateException.
        if(reviewFeedbackFragment!=null)
            reviewFeedbackFragment.dismissAllowingStateLoss();
        reviewFeedbackFragment = null;
        super.onDestroy();
    }
}
