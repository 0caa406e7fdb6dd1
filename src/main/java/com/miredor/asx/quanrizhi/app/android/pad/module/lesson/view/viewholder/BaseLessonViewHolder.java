/*
 * Base row holder for lesson grids: it finds the shared container, frame, image and background
 * views in the row layout and draws a highlighted state. showFrame makes the frame visible, raises
 * and offsets the container by 10 and plays a short scale-up. hideFrame hides the frame and resets
 * those offsets. The highlight is read back from the container's elevation, which onClick uses to
 * toggle. Subclasses call showFrame or hideFrame from setData, so a recycled row matches its item.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class BaseLessonViewHolder<T> extends BaseViewHolder<T> {
    /**
     * Scales from 1.0 to 1.3 on both axes around the view's centre. Without fillAfter, the view
     * returns to normal size after the 100 ms run, giving a brief pop on each showFrame.
     */
    final Animation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f,
            ScaleAnimation.RELATIVE_TO_SELF,0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,0.5f);

    /**
     * Image addresses are built as base + file name + endUrl; subclasses may swap in their own
     * base.
     */
    final  public  String baseUrl = "http://cdn.example/tmimg/";
    final  public  String  endUrl = "!min";

    public ImageView subject_bg;
    public  ImageView frame;
    public ImageView image;

    public FrameLayout frameLayout;

    public BaseLessonViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        this.frameLayout = $(R.id.fl);
        this.image = $(R.id.image);
        this.frame = $(R.id.frame);
        this.subject_bg = $(R.id.subject_bg);
    }

    @Override
    public void setData(T data) {
        super.setData(data);

    }


    public  void  showFrame(){
        frame.setVisibility(View.VISIBLE);
        // The offsets and the animation apply only when both the image and the container were
        // found in the layout.
        if (image != null && frameLayout != null) {
            frameLayout.setBackgroundResource(R.color.white);  //边框背景色
            //提高当前View的高度
            frameLayout.setElevation(10.0f);
            frameLayout.setTranslationX(10.0f);
            frameLayout.setTranslationY(10.0f);
            frameLayout.setTranslationZ(10.0f);
            animation.setDuration(100);
            frameLayout.startAnimation(animation);
        }
    }

    public void hideFrame() {
        frame.setVisibility(View.INVISIBLE);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(R.color.white);  //边框背景色
            //高度重置
            frameLayout.setElevation(0.0f);
            frameLayout.setTranslationX(0.0f);
            frameLayout.setTranslationY(0.0f);
            frameLayout.setTranslationZ(0.0f);
        }
    }

    public boolean isShowFrame() {
        // Elevation serves as the highlight marker: showFrame sets 10 and hideFrame sets 0, so any
        // non-zero value counts as shown.
        return frameLayout.getElevation() != 0;
    }

    public void onClick() {
        if (isShowFrame()){
            hideFrame();
        }else {
            showFrame();
        }
    }
}
