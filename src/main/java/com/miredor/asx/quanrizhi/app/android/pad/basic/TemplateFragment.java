/*
 * Base fragment for lesson pages that shows a list of strings in a swipeable pager with a row of
 * indicator dots. Each entry that passes StringUtil.isUrl is loaded as an image, and any other
 * entry is shown as centred text. A subclass calls initPoints with its own dot row and pager,
 * which stores both in fields, rebuilds the dots and hands off to initPoster to install the
 * adapter and page listener. Later, switchData can redraw from originalList or resList at the
 * current page. The feedback buttons and photo button send the current type, contentId, page and
 * score to the presenter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * T is the lesson presenter that receives the addForApp and clickFeedBack calls made below.
 */
public abstract class TemplateFragment<T extends BaseLessonPresenter> extends NoRedrawFragment<T> {

    @BindView(R.id.operation_layout)
    protected LinearLayout operation_layout;
    @BindView(R.id.operation_subject)
    protected TextView operationSubject;
    @BindView(R.id.operation_answer)
    protected TextView operationAnswer;
    @BindView(R.id.operation_student_answer)
    protected TextView operationStudentAnswer;
    @BindView(R.id.operation_correct_answer)
    protected TextView operationCorrectAnswer;
    @BindView(R.id.operation_revised_answer)
    protected TextView operationRevisedAnswer;
    @BindView(R.id.skip)
    protected TextView skip;
    @BindView(R.id.photograph)
    protected TextView photograph;

    /**
     * These two are not bound from the layout; they stay null until initPoints stores them, which
     * is why switchData and onClick check them first.
     */
    AutoScrollViewPager mPosterPager;
    LinearLayout pointsLayout;
    @BindView(R.id.content_ll)
    protected LinearLayout contentLl;
    @BindView(R.id.button3_ll)
    LinearLayout button3Ll;

    public final String baseUrl = "http://cdn.example/tmimg/";

    /**
     * A value of 2 shows operation_layout in initPoints and skips the subject background in the
     * adapter; the value is also sent as the feedback type.
     */
    public Integer type;
    public Integer contentId;
    public Integer pageNum;
    public Integer feedback;
    public Integer tagContentId;
    public Double quizTotalScore;
    /**
     * switchData shows originalList when Constant.isIsSwitch() is false and resList otherwise; the
     * adapter reads entries of either list as Strings.
     */
    public List<String> originalList = new ArrayList();
    public List resList = new ArrayList();
    protected String subject;


    public void switchData()
    {
        //根据当前是否切换，显示原始列表或切换后的列表；控件尚未初始化时不处理
      if(!Constant.isIsSwitch())
        {
            // Passing the pager's current item keeps the user on the same page after the dots and
            // adapter are rebuilt.
            if(pointsLayout != null && mPosterPager != null && originalList.size() != 0)
                initPoints(pointsLayout, mPosterPager , originalList, mPosterPager.getCurrentItem());
        }else {
          if (pointsLayout != null && mPosterPager != null && resList.size() != 0)
              initPoints(pointsLayout, mPosterPager, resList, mPosterPager.getCurrentItem());
        }
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        operation_layout.setBackgroundResource(R.color.material_grey_500);
        skip.setBackgroundResource(R.color.material_grey_500);
        operationAnswer.setEnabled(false);
        operationCorrectAnswer.setEnabled(false);
        operationSubject.setBackgroundResource(R.color.material_orange_500);
        // button3Ll is visible only when Cache.isStudent is true, and GONE (taking no space)
        // otherwise.
        if(Cache.isStudent)
        {
            button3Ll.setVisibility(View.VISIBLE);
        }else {
            button3Ll.setVisibility(View.GONE);
        }

    }

    protected abstract int getLayout();

    /**
     * Stores the dot container and pager for later calls, builds one clickable dot per entry, then
     * installs the pager. The index may be larger than the list, so the selected dot is index %
     * count; for example, index 7 with 3 entries selects dot 1.
     */
    protected void initPoints(LinearLayout pointsLayout, final AutoScrollViewPager mPosterPager, List list, int index) {
        this.pointsLayout = pointsLayout;
        this.mPosterPager = mPosterPager;
        // Keeping one page on each side alive means pages further away go through destroyItem into
        // the adapter's view cache.
        this.mPosterPager.setOffscreenPageLimit(1);

        if(type != null && type == 2 ){
            operation_layout.setVisibility(View.VISIBLE);
        }else {
            operation_layout.setVisibility(View.GONE);
        }
        List<ImageView> points = new LinkedList<>();
        // initPoints is called again by switchData, so the old dots must be removed first or each
        // redraw would append another full row.
        pointsLayout.removeAllViews();
        int count = list.size();

        // With zero or one entry the dots are hidden, but INVISIBLE still keeps their space in the
        // layout.
        if(count <= 1) {
            pointsLayout.setVisibility(View.INVISIBLE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }

        // A single LayoutParams instance is shared by every dot; sizes and margins are raw pixels,
        // not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
        params.setMargins(8, 15, 8, 20);
        for(int i = 0; i < count; ++i) {
            ImageView imageView = new ImageView(getActivity());
            // The loop index is copied into a final local so each anonymous listener jumps to its
            // own page.
            final int pageIndex = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mPosterPager.setCurrentItem(pageIndex);
                }
            });
            if(i == index % count) {
                imageView.setBackgroundResource(R.mipmap.guide_point_select);
            } else {
                imageView.setBackgroundResource(R.mipmap.guide_point_normal);
            }

            imageView.setLayoutParams(params);
            points.add(imageView);
            pointsLayout.addView(imageView);
        }

        this.initPoster(mPosterPager, list, points, index);
    }

    /**
     * A new adapter is created on every call, so its view cache starts empty each time. The
     * current item is set before the page listener is attached, so the initially selected dot
     * comes from initPoints rather than onPageSelected. Auto-scrolling is stopped, so pages only
     * change by swipe or dot click.
     */
    private void initPoster(AutoScrollViewPager mPosterPager, List list, List<ImageView> points, int index) {
        mPosterPager.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        mPosterPager.setAdapter(new TemplateFragment.PosterPagerAdapter(list));
        mPosterPager.setCurrentItem(index);
        mPosterPager.setOnPageChangeListener(new TemplateFragment.PosterPageChange(list.size(), points));
        mPosterPager.setSlideBorderMode(0);
        mPosterPager.stopAutoScroll();
    }
    /**
     * Opens a single-choice gallery with cropping. The chosen image's crop path is then passed to
     * addForApp along with contentId, the constant 8, Cache.courseId and quizTotalScore.
     */
    @OnClick(R.id.photograph)
    public void onViewClicked() {
        RxGalleryFinal.with(mContext)
                .image()
                .radio()
                .crop()
                .imageConfig(Bitmap.Config.RGB_565)
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(final ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // The presenter call is posted through runOnUiThread, so it runs on the
                        // main thread whichever thread delivers the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.addForApp(imageRadioResultEvent.getResult().getCropPath() , contentId , 8 , Cache.courseId , quizTotalScore );
                            }
                        });
                    }
                })
                .openGallery();

    }

    /**
     * Maps red to 1, yellow to 2 and green to 4, and sends the page as 1-based, so a current item
     * of 0 is sent as 1. Any other view id leaves fb null.
     */
    @OnClick({ R.id.button_red , R.id.button_yellow ,R.id.button_greem})
    public void onClick(View view) {
        Integer typeId = type , ContentId = contentId;
        Integer fb = null;
        switch (view.getId()){
            case R.id.button_red:
                fb = 1;
                break;
            case R.id.button_yellow:
                fb = 2;
                break;
            case R.id.button_greem:
                fb = 4;
                break;
        }
        // Nothing is sent until initPoints has stored a pager.
        if (mPosterPager == null) {
            return;
        }
        presenter.clickFeedBack( typeId , ContentId , fb , mPosterPager.getCurrentItem() + 1 , tagContentId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gallery state is cleared together with the view, since the pending subscriber calls back
        // into this fragment's presenter and fields.
        RxGalleryFinal.clearRxGallery();
    }

    /**
     * Stored as the tag of each page's FrameLayout, so a recycled page can reach its children
     * directly. Children are stacked in order: background image, foreground image, then text on
     * top.
     */
    public final class ViewHolder {
        public PhotoView imageView;
        public PhotoView imageView_bg;
        public TextView text;
        public FrameLayout frameLayout;
    }

    /**
     * Only onPageSelected does work: it resets every dot to normal, then marks dot position %
     * count as selected.
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {

        int count;
        List<ImageView> points;

        PosterPageChange(int count, List<ImageView> points) {
            this.count = count;
            this.points = points;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for(int i =0; i < this.count; ++i) {
                this.points.get(i).setBackgroundResource(R.mipmap.guide_point_normal);
            }

            this.points.get(position % this.count).setBackgroundResource(R.mipmap.guide_point_select);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    class PosterClickListener implements View.OnClickListener {

        private int position;

        public PosterClickListener(int poosition) {
            this.position = poosition;
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Recycles page views: destroyItem appends removed pages to mViewCache, and instantiateItem
     * reuses the first cached page before building a new one.
     */
    class PosterPagerAdapter extends PagerAdapter
    {
        List<String> imgurl;
        private LinkedList<FrameLayout> mViewCache = null;
        PosterPagerAdapter(List list) {
            this.imgurl = list;
            mViewCache = new LinkedList<>();
        }

        @Override
        public int getCount() {
            return this.imgurl.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewHolder holder;
            FrameLayout convertView ;
            // A new page is built only when no cached page is available.
            if ( mViewCache.size() == 0) {
                convertView = new FrameLayout(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                convertView.setLayoutParams(params);
                holder = new ViewHolder();
                holder.imageView_bg = new PhotoView(getActivity());
                convertView.addView(holder.imageView_bg,params);
                convertView.setTag(holder);

                holder.imageView = new PhotoView(getActivity());
                holder.imageView.setAdjustViewBounds(true);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                FrameLayout.LayoutParams i_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                holder.imageView.setLayoutParams(i_params);
                holder.imageView.setZoomable(false);
                convertView.addView(holder.imageView);

                FrameLayout.LayoutParams t_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                holder.text = new TextView(getActivity());
                t_params.gravity = Gravity.CENTER;
                holder.text.setGravity(Gravity.CENTER);
                holder.text.setVisibility(View.GONE);
                convertView.addView(holder.text , t_params);
            } else {
                convertView = mViewCache.removeFirst();
                holder = (ViewHolder) convertView.getTag();
            }
            // The subject background is loaded only when type is set and is not 2.
            if(type != null && type != 2)
            {
                holder.imageView_bg.setAdjustViewBounds(true);
                holder.imageView_bg.setZoomable(false);
                holder.imageView_bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadDefault(Constant.getSubjectUrl(subject),holder.imageView_bg,false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }
            // The position is wrapped by the list size; for example, position 4 with 3 entries
            // shows entry 1.
            String image = this.imgurl.get(position % this.imgurl.size());
            if (StringUtil.isUrl(image)){
                holder.text.setVisibility(View.GONE);
                GlideUtils.loadDefault(image,holder.imageView,false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            }else{
                // On a reused page, the pending Glide request is cancelled and the image is
                // emptied, so an earlier load cannot appear behind the text.
                Glide.clear(holder.imageView);
                holder.imageView.setImageDrawable(null);
                holder.text.setVisibility(View.VISIBLE);
                holder.text.setText(imgurl.get(position % this.imgurl.size()));
            }
            ((ViewPager) container).addView(convertView);
            // A fresh listener is attached on every bind because reused views keep the one from
            // their previous position.
            holder.imageView.setOnClickListener(new TemplateFragment.PosterClickListener(position % this.imgurl.size()));
            return convertView;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page is kept in the cache instead of being discarded, so the next
            // instantiateItem call can reuse it.
            FrameLayout view = (FrameLayout) object;
            container.removeView(view);
            mViewCache.add(view);
        }
    }
}
