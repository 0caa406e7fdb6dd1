/*
 * Shows a quiz item in a dialog sized to 75% of the screen width and 70% of its height. The item
 * has an optional text and a swipeable row of images with a dot indicator. The constructor stores
 * the raw string, and onCreateView inflates and binds the layout. setUiBeforShow splits the string
 * on "#" and turns the image part into a list through Utils.strToList. It then calls initPoints,
 * which builds one dot per image and calls initPoster to attach the adapter and page listener. The
 * dot list built in initPoints is shared with PosterPageChange, which recolors the dots as pages
 * change.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.dialog.widget.base.BaseDialog;

import java.util.LinkedList;
import java.util.List;

public class QuizTextDialog extends BaseDialog<QuizTextDialog> {
    @BindView(R.id.text)
    TextView quizText;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.tip_empty)
    LinearLayout tipEmpty;
    /**
     * Used to create the dot and page ImageViews; only the two-argument constructor sets it.
     */
    Context context;

    /**
     * Raw quiz string, split on "#" into an image part and an optional text part; read once in
     * setUiBeforShow.
     */
    String text;

    public QuizTextDialog(Context context) {
        super(context);
    }

    public QuizTextDialog(Context context, String text) {
        super(context);
        this.context = context;
        this.text = text;
        // Keeps the soft keyboard hidden when the dialog window appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);
        heightScale(0.7f);
        View inflate = View.inflate(mContext, R.layout.dialog_quiz_text, null);
        // Fills the four @BindView fields from the inflated layout; they stay null until this
        // runs.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        List<String> betList = null;
        // Starting page index, fixed at 0, so the first dot is marked selected and the pager opens
        // on the first image.
        int temp = 0;
        // Example: "imgs#Question" gives two parts, so "Question" becomes the quiz text and "imgs"
        // becomes the image list. "imgs" alone gives one part and leaves the text view unchanged.
        // Three or more parts leave betList null.
        String[] strings = text.split("#");
        if (strings != null && strings.length == 1) {
            betList = Utils.strToList(strings[0], "http://resources.example/tmimg/");
        } else if (strings != null && strings.length == 2) {
            quizText.setText(strings[1]);
            betList = Utils.strToList(strings[0], "http://resources.example/tmimg/");

        }

        // With no images, the pager gets no adapter and the empty tip is shown instead.
        if (betList != null && betList.size() > 0) {
            initPoints(pointsLayout, mPosterPager, betList, temp);
            tipEmpty.setVisibility(View.GONE);
        } else {
            tipEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called here only with a non-empty list, so dotCount is at least 1 and temp % dotCount cannot
     * divide by zero.
     */
    protected void initPoints(LinearLayout pointsLayout, AutoScrollViewPager autoScroll, List betList, int temp) {
        int dotCount = betList.size();
        List<ImageView> points = new LinkedList<>();

        // Clears dots from any earlier call so they are not duplicated.
        pointsLayout.removeAllViews();
        // A single image gets no indicator; INVISIBLE rather than GONE keeps its space reserved.
        if (dotCount <= 1) {
            pointsLayout.setVisibility(View.INVISIBLE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }

        // 点控件间隔
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(25, 25);
        // One LayoutParams object of 25 by 25 pixels, with these margins, is reused for every dot.
        ps.setMargins(8, 15, 8, 20);
        // 点控件
        for (int i = 0; i < dotCount; i++) {
            ImageView dotImage = new ImageView(context);
            // With temp 0 and three images, dot 0 gets the selected image and dots 1 and 2 get the
            // normal one.
            if (i == temp % dotCount) {
                dotImage.setBackgroundResource(R.mipmap.guide_point_select);
            } else {
                dotImage.setBackgroundResource(R.mipmap.guide_point_normal);
            }
            dotImage.setLayoutParams(ps);
            points.add(dotImage);
            pointsLayout.addView(dotImage);
        }
        // Passes the same points list the page listener will recolor, so indices in points match
        // page positions.
        initPoster(autoScroll, betList, points);
        // Selects the starting page after the adapter is set; with temp 0 this is the first image.
        autoScroll.setCurrentItem(temp);
    }


    /**
     * 轮播
     *
     * @param pagerPoster
     * @param betsList
     */
    private void initPoster(AutoScrollViewPager pagerPoster, List betsList, List<ImageView> points) {
        pagerPoster.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        pagerPoster.setAdapter(new PosterPagerAdapter(betsList));
        pagerPoster.setOnPageChangeListener(new PosterPageChange(betsList.size(), points));
        pagerPoster.setSlideBorderMode(0);
        // Auto scrolling is stopped, so pages change only by swiping or setCurrentItem.
        pagerPoster.stopAutoScroll();
    }

    class PosterPagerAdapter extends PagerAdapter {
        List<String> imgurl;

        PosterPagerAdapter(List<String> imgurl) {
            this.imgurl = imgurl;
        }

        public int getCount() {
            return imgurl.size();
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the ImageView itself, so an identity comparison is enough.
            return arg0 == arg1;
        }

        // 注册ImageView
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Because getCount equals the list size, position % size leaves position unchanged;
            // with three images, position 2 loads index 2.
            GlideUtils.loadDefault(imgurl.get((position) % imgurl.size()), image, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            ((ViewPager) container).addView(image);
            // Each image gets a listener that holds its index and the full list.
            image.setOnClickListener(new PosterClickListener(position % imgurl.size(), imgurl));
            return image;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }

    class PosterClickListener implements View.OnClickListener {

        private int position;
        private List<String> list;

        public PosterClickListener(int position, List<String> list) {
            super();
            this.position = position;
            this.list = list;
        }

        @Override
        public void onClick(View v) {
        }

    }

    class PosterPageChange implements ViewPager.OnPageChangeListener {
        int count;
        List<ImageView> points;

        PosterPageChange(int count, List<ImageView> points) {
            this.count = count;
            this.points = points;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float count, int no) {

        }

        @Override
        public void onPageSelected(final int position) {
            // Resets every dot to the normal image and then marks only the selected page, so
            // exactly one dot shows as selected.
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.mipmap.guide_point_normal);
            }
            // Example: with count 3, selecting page 1 marks dot 1; the modulo keeps the index
            // inside the dot list.
            points.get(position % count).setBackgroundResource(R.mipmap.guide_point_select);
        }


    }
}
