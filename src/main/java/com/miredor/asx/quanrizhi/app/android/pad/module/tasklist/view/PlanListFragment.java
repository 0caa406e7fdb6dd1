/*
 * Builds a tree of learning-target items from one or more batches handed over by the presenter,
 * and shows it once every expected batch has arrived. A node click asks the presenter for that
 * tag's details, and showImageView then lays its pages out in a swipeable pager with a row of dot
 * indicators. State is shared across calls: root and cur accumulate across showListView batches
 * until clickRefresh resets them. The sourceType and item fields, set by the latest node click,
 * decide the page URLs and whether each page gets a subject background.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeTagInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TreeNodeEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PlanListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.PlanListModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.PlanListPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.IconTreeItemHolder;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PlanListFragment extends BaseTaskFragment<PlanListContract.Presenter> implements PlanListContract.View {
    /**
     * Collects the top-level nodes of every showListView batch; clickRefresh swaps in a fresh root
     * so a reload does not append to the old tree.
     */
    TreeNode root = TreeNode.root();
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.waitingbar)
    ProgressBar waitingbar;
    @BindView(R.id.subject_bg)
    ImageView subject_bg;
    /**
     * Item of the most recently clicked node; PosterPagerAdapter reads its bean when building each
     * page.
     */
    IconTreeItemHolder.IconTreeItem item;

    private AndroidTreeView tView;

    /**
     * Counts showListView batches since the last refresh; the tree view is built only when this
     * reaches allItem.
     */
    int cur = 0;

    public static PlanListFragment newInstance() {
        return new PlanListFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        imageValue = "1000";
        PlanListModelImpl model = new PlanListModelImpl();
        new PlanListPresenterImpl(model, this);
    }

    @Override
    public void clickRefresh() {
        super.clickRefresh();
        // Resets the batch counter and tree before asking the presenter again, so cur can climb
        // back to allItem and the tree is rebuilt from scratch; the old pages and dots are removed
        // as well.
        cur = 0;
        root = TreeNode.root();
        mPosterPager.removeAllViews();
        pointsLayout.removeAllViews();
        presenter.onViewAttached(this);
    }

    @Override
    public void performClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_plan_list;
    }

    @Override
    public void showListView(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean bean, int allItem) {
        // The batch is counted even when items is empty.
        cur++;
        List<TreeNodeEntity> node = new ArrayList<>();
        for (FrameInfoTargetEntity.ItemsBean itemsBean : items) {
            node.add(new TreeNodeEntity(itemsBean, new TreeNode(new IconTreeItemHolder.IconTreeItem(itemsBean))));
        }
        for (TreeNodeEntity node1 : node) {
            // Every item takes the batch's subject, which later picks the background loaded behind
            // its pages.
            node1.getBean().setSubject(bean.getSubject());
            if (node1.getBean().getPid() == 0) {
                root.addChildren(node1.getTreeNode());
            }
            for (TreeNodeEntity node2 : node) {
                if (node2.getBean().getPid() == node1.getBean().getId()) {
                    // With no items on bean, no child is linked and only pid-0 nodes end up in the
                    // tree.
                    if (bean.getItems() != null) {
                        scan:
                        for (LearnTargetInfoForApp.InfosBean.ItemsBean item : bean.getItems()) {
                            // A tagId match attaches the child and ends the scan over bean's
                            // items, like the labelled break, but leaves the parent's source type
                            // unchanged.
                            if (item.getTagId() == node2.getBean().getId()) {
                                node1.getTreeNode().addChild(node2.getTreeNode());
                                break;
                            } else {
                                if (item.getList() != null) {
                                    for (LearnTargetInfoForApp.InfosBean.ItemsBean.ListBean listBean : item.getList()) {
                                        // List entries are matched by their content value against
                                        // the child's id.
                                        if (listBean.getContent() == node2.getBean().getId()) {
                                            node1.getTreeNode().addChild(node2.getTreeNode());
                                            // the parent takes the source type of the matching list entry
                                            node1.getBean().setSourceType(listBean.getSourceType());
                                            // Stops scanning bean's items once the child has
                                            // been attached through a list entry.
                                            break scan;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // With allItem 3, the first two calls only grow root, and the third builds the view over
        // everything collected.
        if (cur == allItem) {
            showRefresh();
            tView = new AndroidTreeView(getActivity(), root);
            tView.setDefaultAnimation(true);
            tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
            tView.setDefaultViewHolder(IconTreeItemHolder.class);
            tView.setDefaultNodeClickListener(nodeClickListener);
            tView.setDefaultNodeLongClickListener(nodeLongClickListener);
            // Clearing the container makes a rebuild after refresh replace the previous tree view
            // rather than stack beneath it.
            container.removeAllViews();
            container.addView(tView.getView());
        }
    }

    /**
     * Records the clicked item and its source type before calling tagInfo, so showImageView and
     * the pager adapter see this node's values.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            item = (IconTreeItemHolder.IconTreeItem) value;
            sourceType = item.bean.getSourceType();
            presenter.tagInfo(item.bean.getId());
        }
    };

    /**
     * Long clicks are consumed by returning true, and nothing else happens.
     */
    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            return true;
        }
    };

    /**
     * Source type of the last clicked node; the value 4 selects the second of two base paths in
     * showImageView.
     */
    int sourceType;

    @Override
    public void showImageView(KnowledgeTagInfo bean) {
        List<String> imageUrl = new ArrayList<>();
        for (int i = 0; i < bean.getPageTotal(); i++) {
            if (sourceType != 4) {
                imageUrl.add("http://resource-bucket.example/kjimg/" + bean.getFileUrl() + "/" + (i + 1));
            } else {
                imageUrl.add("http://resource-bucket.example/tbimg/" + bean.getFileUrl() + "/" + (i + 1));
            }
        }

        // Starting position 0 marks the first dot as selected.
        initPoints(pointsLayout, mPosterPager, imageUrl, 0);
    }

    /**
     * 修改指示点
     *
     * @param pointsLayout
     * @param mPosterPager
     * @param imageUrl
     * @param mCBPosition
     */
    protected void initPoints(LinearLayout pointsLayout, AutoScrollViewPager mPosterPager, List<String> imageUrl, int mCBPosition) {
        // Rebuilds the dot row with one ImageView per URL and marks the dot at mCBPosition % size
        // as selected. It then hands the same dot list to initPoster, whose page listener
        // recolours the dots.
        List<ImageView> points = new LinkedList<>();
        pointsLayout.removeAllViews();
        int size = imageUrl.size();
        // INVISIBLE keeps the row's space. With exactly one URL, a single dot is still created but
        // stays hidden.
        if (size <= 1) {
            pointsLayout.setVisibility(View.INVISIBLE);
        } else {
            pointsLayout.setVisibility(View.VISIBLE);
        }
        // 指示点的参数
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(25, 25);
        // Both the 25x25 size and these margins are raw pixels, not scaled by screen density.
        pointParams.setMargins(8, 15, 8, 20);
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getActivity());
            // The modulo runs only inside the loop, where size is at least 1. For example,
            // mCBPosition 5 with 3 pages selects dot 2.
            int num = mCBPosition % size;
            if (i == num) {
                point.setBackgroundResource(R.mipmap.guide_point_select);
            } else {
                point.setBackgroundResource(R.mipmap.guide_point_normal);
            }
            point.setLayoutParams(pointParams);
            points.add(point);
            pointsLayout.addView(point);
        }
        initPoster(mPosterPager, imageUrl, points);
    }

    /**
     * 初始化图片轮播
     *
     * @param mPosterPager
     * @param imageUrl
     */
    private void initPoster(AutoScrollViewPager mPosterPager, List<String> imageUrl, List<ImageView> points) {
        // 设置参数
        FrameLayout.LayoutParams vp_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Installs a new adapter on each call, which replaces the previous pages. The listener
        // gets the page count and the dots so the selected dot follows swipes.
        mPosterPager.setLayoutParams(vp_params);
        mPosterPager.setAdapter(new PosterPagerAdapter(imageUrl));
        mPosterPager.setCurrentItem(0);
        mPosterPager.setOnPageChangeListener(new PosterPageChange(imageUrl.size(), points));
        mPosterPager.setSlideBorderMode(0);
        // Auto scrolling is stopped, so pages change only when the user swipes.
        mPosterPager.stopAutoScroll();
    }

    @Override
    public void showProgress() {
        // Uses the layout's own bar while it is bound; once binding has cleared it to null, the
        // base class shows progress instead.
        if (waitingbar != null) {
            waitingbar.setVisibility(View.VISIBLE);
        } else {
            super.showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (waitingbar != null) {
            waitingbar.setVisibility(View.GONE);
        } else {
            super.hideProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Notifies the presenter after the base class has torn the view down.
        presenter.onDestroyed();
    }

    /**
     * 轮播图适配器
     */
    class PosterPagerAdapter extends PagerAdapter {
        /**
         * Page URLs; their count is the number of pages.
         */
        List<String> imgurl;

        PosterPagerAdapter(List<String> imgurl) {
            this.imgurl = imgurl;
        }

        @Override
        public int getCount() {
            return imgurl.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page's FrameLayout itself as the key, so identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a FrameLayout. For a source type other than 4, a subject image chosen
            // by the item's subject is added first and sits beneath the page image. Both checks
            // read the same clicked item.
            FrameLayout fl = new FrameLayout(getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            fl.setLayoutParams(layoutParams);
            if (item.bean.getSourceType() != 4) {
                PhotoView subject = new PhotoView(getActivity());
                subject.setAdjustViewBounds(true);
                subject.setZoomable(false);
                subject.setScaleType(ImageView.ScaleType.FIT_CENTER);
                GlideUtils.loadDefault(Constant.getSubjectUrl(item.bean.getSubject()), subject, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
                fl.addView(subject, layoutParams);
            }
            PhotoView NetWorkImageView = new PhotoView(getActivity());
            NetWorkImageView.setAdjustViewBounds(true);
            NetWorkImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            NetWorkImageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            NetWorkImageView.setZoomable(false);
            // Position is always below getCount, so the modulo gives back the position itself.
            Glide.with(getContext()).load(imgurl.get(position % imgurl.size())).into(NetWorkImageView);
            fl.addView(NetWorkImageView);
            ((ViewPager) container).addView(fl);
            NetWorkImageView.setOnClickListener(new PosterClickListener(position % imgurl.size()));
            // The returned frame is the key later matched in isViewFromObject and removed in
            // destroyItem.
            return fl;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * 轮播图点击事件
     */
    class PosterClickListener implements View.OnClickListener {
        /**
         * Page index this listener was created for.
         */
        private int position;

        public PosterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {

        }
    }

    /**
     * 轮播图滑动监听
     */
    class PosterPageChange implements ViewPager.OnPageChangeListener {
        /**
         * Dots built by initPoints; count equals their number and the number of pages.
         */
        List<ImageView> points;
        int count;

        PosterPageChange(int size, List<ImageView> points) {
            this.count = size;
            this.points = points;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Resets every dot, then selects the one for the new page. With count 3, page 4 would
            // select dot 1.
            for (int i = 0; i < count; i++) {
                points.get(i).setBackgroundResource(R.mipmap.guide_point_normal);
            }
            points.get(arg0 % count).setBackgroundResource(R.mipmap.guide_point_select);
        }

    }
}
