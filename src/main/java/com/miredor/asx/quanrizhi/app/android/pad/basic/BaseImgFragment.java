package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Base of the pages that show lists of images (or text items) in pagers with a row of indicator
 * points. initPoints fills one pager; a tap on a page reaches posterClicked with the tapped index
 * and the whole list.
 */
public abstract class BaseImgFragment<T extends BasePresenter> extends NoRedrawFragment<T> {

    /**
     * Called with the tapped view, its index and the list shown. By default it hands on to
     * posterClicked(int, List).
     */
    protected void posterClicked(View v, int clickId, List<String> urlLists) {
        posterClicked(clickId, urlLists);
    }

    /**
     * Called when a page of a pager filled by initPoints is tapped.
     */
    protected abstract void posterClicked(int clickId, List<String> urlLists);

    /**
     * Builds one point per item in pointsLayout and a fresh adapter for the pager, then shows the
     * item at index. Items that look like URLs are loaded as images; anything else is shown as
     * centred text. With one item or none the points are hidden but keep their space.
     */
    protected void initPoints(LinearLayout pointsLayout, final AutoScrollViewPager posterPager, List<String> list, int index) {
        if (pointsLayout == null || posterPager == null) {
            return;
        }
        final List<String> items = list == null ? new ArrayList<String>() : list;
        List<ImageView> points = new LinkedList<>();
        pointsLayout.removeAllViews();
        int count = items.size();
        pointsLayout.setVisibility(count <= 1 ? View.INVISIBLE : View.VISIBLE);

        // Sizes are raw pixels. One params object is shared by every point.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
        params.setMargins(8, 15, 8, 20);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getActivity());
            final int page = i;
            point.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posterPager.setCurrentItem(page);
                }
            });
            point.setBackgroundResource(i == index % count ? R.mipmap.guide_point_select : R.mipmap.guide_point_normal);
            point.setLayoutParams(params);
            points.add(point);
            pointsLayout.addView(point);
        }

        posterPager.setAdapter(new PosterPagerAdapter(items));
        if (count > 0) {
            posterPager.setCurrentItem(index % count);
        }
        posterPager.setOnPageChangeListener(new PosterPageChange(points));
        posterPager.setSlideBorderMode(0);
        // Pages change only when swiped or when a point is tapped.
        posterPager.stopAutoScroll();
    }

    /**
     * Marks the point of the selected page and clears the others.
     */
    private static class PosterPageChange implements ViewPager.OnPageChangeListener {

        private final List<ImageView> points;

        PosterPageChange(List<ImageView> points) {
            this.points = points;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (points.isEmpty()) {
                return;
            }
            for (ImageView point : points) {
                point.setBackgroundResource(R.mipmap.guide_point_normal);
            }
            points.get(position % points.size()).setBackgroundResource(R.mipmap.guide_point_select);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Each page is a FrameLayout holding an image and a text view; the one that fits the item is
     * shown. Removed pages are kept and reused.
     */
    private class PosterPagerAdapter extends PagerAdapter {

        private final List<String> items;
        private final LinkedList<FrameLayout> cache = new LinkedList<>();

        PosterPagerAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout page;
            if (cache.isEmpty()) {
                page = new FrameLayout(container.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView imageView = new ImageView(container.getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView textView = new TextView(container.getContext());
                textView.setGravity(Gravity.CENTER);
                FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                textParams.gravity = Gravity.CENTER;
                page.addView(textView, textParams);
            } else {
                page = cache.removeFirst();
            }
            ImageView imageView = (ImageView) page.getChildAt(0);
            TextView textView = (TextView) page.getChildAt(1);
            String item = items.get(position);
            if (StringUtil.isUrl(item)) {
                textView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                GlideUtils.loadDefault(item, imageView, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
            } else {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item);
            }
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posterClicked(v, position, items);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FrameLayout page = (FrameLayout) object;
            container.removeView(page);
            cache.add(page);
        }
    }
}
