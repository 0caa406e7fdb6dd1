/*
 * Hosts a ViewPager of PaletteFragment pages for one channel and keeps the page list, the pager
 * and the drawing configuration in step. onCreate reads the arguments set by newInstance, and they
 * are copied into every page this class creates. onCreateView seeds one blank page when the list
 * is empty. andTab replaces the list with one page per url, and initViewPager either installs the
 * adapter or pushes the new list into it, then jumps to the stored page after 300 ms.
 * destroyChild, changeTabRemove and unSubscribe remove the pages from the child FragmentManager,
 * and unSubscribe also sets the list to null.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.palette.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePPTFragmentAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.entity.DrawAttributes;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Palette;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.badoo.mobile.util.WeakHandler;
import com.byox.drawview.views.DrawView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class PPTFragment extends BaseFragment {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 =  "param3";
    private static final String ARG_PARAM4 =  "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";
    private static final String ARG_PARAM7 = "param7";
    /**
     * The argument values are stored here and forwarded unchanged to each PaletteFragment built in
     * onCreateView and andTab.
     */
    private int mContentId ;
    private int mContentType;
    private int mChannelIndex;
    private int mTagContentId;
    private String mImg1;
    private String mImg2;
    private String mImg3;

    /**
     * The page list is shared with the adapter, and an index in it equals a pager position. andTab
     * clears and refills it in place, and unSubscribe sets it to null.
     */
    List<PaletteFragment> fragments = new ArrayList<PaletteFragment>();
    BasePPTFragmentAdapter adapter;
    /**
     * Updated by the page-change listener, so it holds the last selected page; setCurrentItem
     * saves that page before moving away.
     */
    int beforePosition = 0;
    private View rootView;
    /**
     * The target page. setCurrentItem writes it, and the delayed runnable in initViewPager reads
     * it when it fires.
     */
    private int page =0;
   @BindView(R.id.viewpager) ViewPager viewPager;
   /**
    * Created lazily by initViewPager or setCurrentItem; onDestroyView drops its pending runnables
    * and sets it to null.
    */
   WeakHandler mHandler;
   /**
    * The last drawing attributes are kept so that andTab can apply them to the pages it creates.
    */
   DrawAttributes config;
    /**
     * Indexes the list by the pager position, so it fails with an index error when the list is
     * empty.
     */
    public DrawView getCurrentDrawView(){
        return fragments.get(viewPager.getCurrentItem()).getDrawView();
    }
    public PaletteFragment getCurrentFragment(){
        return fragments.get(viewPager.getCurrentItem());
    }

    /**
     * Arguments are stored in the Bundle so they survive fragment recreation. contentId goes to
     * param1 and channelIndex to param3.
     */
    public static PPTFragment newInstance(int contentId, int contentType, int channelIndex,
                                          int tagContentId, String img1, String img2, String img3) {
        PPTFragment fragment = new PPTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, contentId);
        args.putInt(ARG_PARAM2, contentType);
        args.putInt(ARG_PARAM3, channelIndex);
        args.putInt(ARG_PARAM4, tagContentId);
        args.putString(ARG_PARAM5, img1);
        args.putString(ARG_PARAM6, img2);
        args.putString(ARG_PARAM7, img3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mContentId = getArguments().getInt(ARG_PARAM1);
            mContentType = getArguments().getInt(ARG_PARAM2);
            mChannelIndex = getArguments().getInt(ARG_PARAM3);
            mTagContentId = getArguments().getInt(ARG_PARAM4);
            mImg1 = getArguments().getString(ARG_PARAM5);
            mImg2 = getArguments().getString(ARG_PARAM6);
            mImg3 = getArguments().getString(ARG_PARAM7);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.e( "ppt onCreateView");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ppt, container, false);
        ButterKnife.bind(this,view);
        // Seeding only an empty list keeps pages across view recreation: after andTab builds 5
        // pages and the view is rebuilt, the list still holds 5 and no blank page is added.
        if(fragments.size()==0) {
            KLog.e("mParam7 = "+mImg3);
            // The blank page has an empty url, background type 0 and page number 0.
            PaletteFragment f = PaletteFragment.newInstance("", mChannelIndex, 0, 0, mImg1, mImg2, mImg3, mContentId, mContentType, mTagContentId);
            fragments.add(f);
        }
        initViewPager();
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断界面是否展示出来
        KLog.e("setUserVisibleHint");
        if (isVisibleToUser && isAdded()) {
            KLog.e("setUserVisibleHint isAdded");
        }
    }
    public void initViewPager() {
        if(fragments.size()!=0) {
            // Only the first call creates the adapter and attaches the listener. Later calls hand
            // the list to the existing adapter, so the listener is added once.
            if (viewPager.getAdapter() == null) {
                adapter = new BasePPTFragmentAdapter(getChildFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0, false);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }
                    @Override
                    public void onPageSelected(int i) {
                        beforePosition = i;
                    }
                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                });
            } else {
                ((BasePPTFragmentAdapter)viewPager.getAdapter()).updateFragments(fragments);
            }
            if(mHandler==null)
                mHandler = new WeakHandler();
            KLog.e("ppt id="+mChannelIndex +" page="+page);
            // A worked case: setCurrentItem(3, "initdata") before the view exists only stores page
            // = 3, and this runnable moves the pager to 3 once the adapter is set.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(page);
                }
            },300);
        }else{
            // Reached when andTab is given an empty url list. No adapter is set or updated, and no
            // page jump is posted.
            ShowToast("数据异常");
        }
    }

    /**
     * 当前页的子fragment重新获取信息并重绘
     */
    public void redataDraw(){
        fragments.get(viewPager.getCurrentItem()).redataDraw();
    }

    public void andTab(List<String> urls,int bgType) {
         KLog.e("lzc==ppt andTab");
        // Rebuilds every page from the urls, using the url index as the page number. If
        // urls is null the list is left empty and the pager is not refreshed.
        if(fragments!=null){
            fragments.clear();
            if(urls!=null) {
                // Iterating over a copy means the pages are built from the urls as they were at
                // call time.
                List<String> temp = new ArrayList<String>();
                temp.addAll(urls);
                for (int i = 0; i < temp.size(); i++) {
                    // Here i becomes the page's number, so the page for urls[2] is page 2.
                    PaletteFragment f = PaletteFragment.newInstance(temp.get(i), mChannelIndex, bgType, i, mImg1, mImg2, mImg3,mContentId, mContentType, mTagContentId);
                    fragments.add(f);
                }
                initViewPager();
            }
            if(config!=null){//新的fragment需要重设画笔配置
                setConfig(config);
            }
        }
    }

    public void setData(Palette mGetData) {
        // The page number in the data picks the target page, and an index past the end is ignored:
        // with 3 pages, page 3 is dropped.
        int page = mGetData.getData().getPage();
        if(fragments.size()>page){
            fragments.get(page).setData(mGetData);
        }
    }
    public void setCurrentItem(int pageNo,String act) {
        page =pageNo;
        // Any act other than "initdata" saves the page being left before moving. That path
        // uses mHandler, which initViewPager or this method creates.
        if(!"initdata".equals(act)&& beforePosition<fragments.size() && fragments.get(beforePosition).isAdded()){
            fragments.get(beforePosition).saveData();
            if(mHandler==null)
                mHandler = new WeakHandler();
            // One second after the save, the channel canvas table is told through RxBus to update.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBus.get().post("Update_CanvasChannelTable", null);//通知频道画布更新
                }
            },1000);
        }
        KLog.e("setCurrentItem"+pageNo);
        // Before onCreateView binds the pager it is null. The page number is still stored and
        // applied by initViewPager.
        if(viewPager!=null)
            viewPager.setCurrentItem(pageNo);
    }
    public void setConfig(DrawAttributes config) {
        KLog.e( "ppt setConfig");
        this.config = config;
        // The pages are applied from a copy of the list and each is cast back to PaletteFragment.
        // Each call also replaces the stored config that andTab reuses.
        List<BaseFragment> temp = new ArrayList<BaseFragment>();
        temp.addAll(fragments);
        for(BaseFragment f:temp){
            ((PaletteFragment)f).setConfig(config);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.e("ppt onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.e("ppt onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        KLog.e("ppt onStop");
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        KLog.e("ppt onSaveInstanceState ");
        super.onSaveInstanceState(outState);
    }

    public void destroyChild() {
        KLog.e("ppt destroyChild"+mChannelIndex);
        // Each page is removed in its own commit. The list and the adapter stay unchanged.
        for (PaletteFragment f:fragments) {
            getChildFragmentManager().beginTransaction().remove(f).commit();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending page jump or bus post so it cannot run after the view is gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void unSubscribe() {
        FragmentManager manger = getChildFragmentManager();
        if (null != manger) {
            // All pages are removed in one transaction, and then each is deinitialised.
            FragmentTransaction action = manger.beginTransaction();
            for (PaletteFragment f: fragments) {
                action.remove(f);
            }
            action.commit();
        }
        for(PaletteFragment f:fragments){
            f.deinit();
        }
        config = null;
        fragments.clear();
        adapter = null;
        // After this, methods that read the list, such as setData or getCurrentFragment, throw
        // NullPointerException; andTab checks for null and does nothing.
        fragments = null;
    }

    public void changeTabRemove() {
        // Each page's images are recycled before the page is removed in one transaction. Unlike
        // unSubscribe, the list, config and adapter are kept.
        FragmentManager manger = getChildFragmentManager();
        if (null != manger) {
            FragmentTransaction action = manger.beginTransaction();
            for (PaletteFragment f: fragments) {
                f.recycledImg();
                action.remove(f);
            }
            action.commit();
        }
    }

    public int getChannelIndex() {
        return mChannelIndex;
    }

    public int getContentId() {
        return mContentId;
    }

    public int getContentType() {
        return mContentType;
    }

    public int getPageMum() {
        // Returns 0 before the pager is bound.
        if(viewPager!=null){
           return viewPager.getCurrentItem();
        }
        return 0;
    }

    public int getTagContentId() {
        return mTagContentId;
    }

    public DrawView getContentView(int index){
        // The index is one-based: index 2 reads fragments.get(1), and 0 or less returns null.
        if(index>0){
            return fragments.get(index-1).getAddedDrawView();
        }
        return null;
    }
}
