/*
 * Shows a full-screen pager of zoomable images whose URLs and starting position come from the
 * intent, with a row of dots marking the current page. initPoints builds one dot per URL and marks
 * the start index, then initPoster sets up the pager. The page-change listener keeps the dots in
 * step as the user swipes. Auto-scroll is stopped, and each page loads its image through
 * GlideUtils into a TouchImageView.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rrtoyewx.touchimageviewlibrary.TouchImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.content_ll)
    protected LinearLayout contentLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before the content view is set, which the window
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        initTopBarForLeft("图片","返回");

        ArrayList<String> imgs = getIntent().getStringArrayListExtra("imgs");
        // Defaults to 0, the first image, when the extra is absent.
        int index = getIntent().getIntExtra("index",0);

        initPoints(pointsLayout, mPosterPager, imgs, index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the back label's background each time the screen returns to the foreground.
        mHeaderLayout.getLeftTextView().setBackgroundResource(R.color.transparent);
    }

    protected void initPoints(LinearLayout pointsLayout, AutoScrollViewPager posterPager, List posterUrls, int index) {
        List<ImageView> pointImages = new LinkedList<ImageView>();
        pointsLayout.removeAllViews();

        int pointSize = 25;
        int pointPadding = 8;
        int bottomMardin = 20;
        int topMardin = 15;
        // With zero or one image the dots are hidden, but INVISIBLE still keeps their space in the
        // layout.
        if (posterUrls.size() <= 1) {
            pointsLayout.setVisibility(View.INVISIBLE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }
        // One LayoutParams instance is shared by every dot: 25 px square, with 8 px side margins,
        // 15 px on top and 20 px below.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(pointSize, pointSize);
        layoutParams2.setMargins(pointPadding, topMardin, pointPadding, bottomMardin);
        final int size = posterUrls.size();
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(mContext);
            // index % size keeps an out-of-range start within range; for example, index 7 with 5
            // images selects dot 2.
            if (i == index % size) {
                view.setBackgroundResource(R.mipmap.guide_point_select);
            } else {
                view.setBackgroundResource(R.mipmap.guide_point_normal);
            }
            view.setLayoutParams(layoutParams2);
            pointImages.add(view);
            pointsLayout.addView(view);
        }
        initPoster(posterPager, posterUrls, pointImages, index);
    }


    /**
     * 初始化图片页
     */
    private void initPoster(AutoScrollViewPager posterPager, List posterUrls, List<ImageView> pointImages, int index) {
        // MATCH_PARENT in both directions makes the pager fill its parent.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        posterPager.setLayoutParams(layoutParams);
        posterPager.setAdapter(new PosterPagerAdapter(posterUrls));
        // The current item is set after the adapter so that the requested page exists when it is
        // selected.
        posterPager.setCurrentItem(index);
        // Up to six pages on each side stay alive, so swiping back does not rebuild nearby pages.
        posterPager.setOffscreenPageLimit(6);
        posterPager.setOnPageChangeListener(new PosterPageChange(posterUrls.size(), pointImages));
        posterPager.setSlideBorderMode(0);
        // Auto-scroll is stopped, so pages change only when the user swipes.
        posterPager.stopAutoScroll();
    }

    /**
     * Recolours the dots on each page change; count is the number of URLs and points holds one dot
     * per URL.
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {

        List<ImageView> points;
        int count;

        PosterPageChange(int count, List<ImageView> points) {
            this.count = count;
            this.points = points;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.mipmap.guide_point_normal);
            }
            // position % count maps the page to its dot; because the adapter's count equals the
            // list size, this is the position itself.
            points.get(position % count).setBackgroundResource(R.mipmap.guide_point_select);
        }
    }

    /**
     * Supplies one TouchImageView per URL; getCount is the size of the URL list.
     */
    class PosterPagerAdapter extends PagerAdapter {

        List<String> imgurl;

        @Override
        public int getCount() {
            return imgurl.size();
        }

        PosterPagerAdapter(List<String> imgurl) {
            this.imgurl = imgurl;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(mContext);
            // Each page gets a new view; PREFER_RGB_565 uses less memory per pixel than ARGB_8888,
            // and DiskCacheStrategy.SOURCE caches the downloaded source data.
            GlideUtils.loadDefault(imgurl.get(position % imgurl.size()), imageView, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.SOURCE);
            ((ViewPager) container).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // A page is matched by the very view object returned from instantiateItem.
            return arg0 == arg1;
        }

    }

    /**
     * Shows a toast with the stored position when clicked.
     */
    class PosterClickListener implements View.OnClickListener {
        private int position;

        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ShowToast("position---->" + position);
        }
    }

    public class PosterViewTapListener implements PhotoViewAttacher.OnViewTapListener {

        public PosterViewTapListener() {
        }

        @Override
        public void onViewTap(View view, float x, float y) {
            // Each tap toggles the header: a visible header is hidden, a hidden one is shown, and
            // each change comes with a system UI visibility call on the content layout.
            if (mHeaderLayout.getVisibility() == View.VISIBLE) {
                contentLl.setSystemUiVisibility(View.INVISIBLE);
                mHeaderLayout.setVisibility(View.GONE);
            } else {
                contentLl.setSystemUiVisibility(View.VISIBLE);
                mHeaderLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
