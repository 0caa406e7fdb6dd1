/*
 * Shows the wrong-answer book as a four-column grid, pages through it with swipe refresh and load
 * more, and opens search, subject filter, item detail and upload screens. It builds a
 * WrongPresenterImpl over a WrongModelImpl and hands the presenter to a SearchWrongDialog.
 * Refresh, load more and subject picks all go through that dialog's seaarch with a page number,
 * and the View callbacks showGridView and showContent take the results. The index field is the
 * shared page counter: page 1 results replace the grid, and later pages are appended. The upload
 * screen is started with request code 0 from several entry points, and a successful return makes
 * the presenter run updateTask.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.QuizWrongInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.QuizWrongAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SubjectDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.contract.WrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.dialog.SearchWrongDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.model.WrongModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.presenter.WrongPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.AnimateUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: Ui类：错题本展示
 */

public class WrongFragment extends NoRedrawFragment<WrongContract.Presenter> implements WrongContract.View
        , RecyclerArrayAdapter.OnLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    //搜索
    SearchWrongDialog dialog;
    Unbinder unbinder;
    //选择科目
    @BindView(R.id.vMore)
    ImageView vMore;
    //上传
    @BindView(R.id.upload)
    Button upload;
    @BindView(R.id.fab_actions)
    FloatingActionButton mFabActions;
    @BindView(R.id.fab_draw_search)
    FloatingActionButton mFabSeachDraw;
    @BindView(R.id.cv_draw_search)
    CardView mCardViewSeachDraw;
    @BindView(R.id.fab_draw_upload)
    FloatingActionButton mFabUploadDraw;
    @BindView(R.id.cv_draw_upload)
    CardView mCardViewUploadDraw;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Grid adapter that showGridView fills. Page 1 clears it before adding; later pages append to
     * it. Item clicks read the clicked entry's id from it.
     */
    QuizWrongAdapter adapter;
    //FrameInfoTargetEntity对象列表
    List<FrameInfoTargetEntity.ItemsBean> itemsBeanList;


    /**
     * Set only by showContent, together with itemsBeanList and total, from the same presenter
     * callback; the values are then passed on to the dialog unchanged.
     */
    LearnTargetInfoForApp.InfosBean infoBean;
    /**
     * Empty list handed to every SearchWrongDialog this fragment creates; nothing here adds to it.
     */
    List<FrameInfoTargetEntity.ItemsBean> itemsBeen = new ArrayList<>();

    //总数
    int total;
    /**
     * Last query received in showGridView; its getIndex decides whether the grid is replaced or
     * appended to.
     */
    QuizWrongQuery query;
    /**
     * Page counter sent to dialog.seaarch. It starts at 1, onLoadMore raises it before each
     * request, and showGridView (on a page-1 result) and clearView set it back to 1.
     */
    int index = 1;

    public static WrongFragment newInstance() {
        return new WrongFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_wrong;
    }
    /**
     * Builds the MVP pair, starts the presenter task, sets up the grid and its click handling, and
     * creates the search dialog. onRefresh, onLoadMore and vMore use that dialog later without a
     * null check.
     */
    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        imageValue = "11100";
        //MVP在此错题模块的实现
        WrongModelImpl model=new WrongModelImpl();        //实现类对象建立提供服务
        // No assignment to presenter appears in this method, yet the next line calls it. The code
        // relies on presenter already being set by this point.
        new WrongPresenterImpl(model,this);
        presenter.startTask();
        adapter = new QuizWrongAdapter(getActivity());

        // 15 dp converted to pixels for the current screen density. Edge and start padding are on,
        // so outer columns get the same gap as inner ones, while header and footer get none.
        SpaceDecoration decoration = new SpaceDecoration((int) Utils.convertDpToPixel(15, mContext));
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);
        // Four columns per row. Each page from showGridView flows into this grid left to right.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(this);
        // Registers this fragment as the load-more listener, so scrolling to the footer calls
        // onLoadMore. The no-more layout is shown once the adapter is told there is nothing
        // further.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        //点击某一条会传递该条错题的id给下个界面
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.e(position);
                // Only the clicked item's id is passed to the detail screen, under the extra key
                // "id"; the detail screen has to load everything else itself.
                Intent intent = new Intent(mContext, QuizWrongInfoActivity.class);
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        //初始化布局后dialog进入界面请求但是不展示
        dialog = new SearchWrongDialog(mContext, presenter, ((View) rootView.getParent()), itemsBeen);
        dialog.onCreateView();
    }


    /**
     * Builds a second model and presenter pair, then triggers a page-1 load and attaches the
     * floating-menu listeners. The onRefresh call needs the dialog created in init, or it fails on
     * a null dialog.
     */
    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        //MVP在此错题模块的实现
        WrongModelImpl model=new WrongModelImpl();        //实现类对象建立提供服务
        new WrongPresenterImpl(model,this);
        onRefresh();
        initListen();
    }

    @Override
    public void clickUpload() {
        // Request code 0 is the value onActivityResult checks, so returning from here with
        // RESULT_OK triggers the presenter update.
        Intent intent = new Intent(mContext, UpLoadActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void clickSeach() {
        seachWrong();
    }

    @Override
    public void clickRefresh() {
        // The base class handles its own refresh work first, and then page 1 is requested again
        // through the dialog.
        super.clickRefresh();
        onRefresh();
    }

    @Override
    public void showContent(List<FrameInfoTargetEntity.ItemsBean> itemsBeanList, LearnTargetInfoForApp.InfosBean infoBean, int total) {
        this.itemsBeanList = itemsBeanList;
        this.infoBean = infoBean;
        this.total = total;
        dialog.showContent(itemsBeanList,infoBean,total);
    }


    /**
     * Wires the main floating button as an open/close toggle and attaches the same behaviour to
     * each search and upload pair, so a tap on either the small button or its card does the same
     * thing.
     */
    private void initListen() {
        mFabActions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's tag holds the menu state: 0 means closed, 1 means open. The tag
                // must already be set and parse as an integer on the first tap, or toString or
                // parseInt throws.
                if (Integer.parseInt(view.getTag().toString()) == 0) {
                    // Opening turns the main button 45 degrees over 100 ms, and closing turns it
                    // back to 0. The tag is flipped in the same branch so the next tap takes the
                    // other path.
                    int theta = 45;
                    mFabActions.animate().rotation(theta).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                    view.setTag(1);
                    // On open, the search pair gets 50 and the upload pair 100 as the second
                    // AnimateUtils argument. On close the two values swap, so the order in which
                    // the pairs move is reversed.
                    AnimateUtils.ScaleInAnimation(mFabSeachDraw, 50, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewSeachDraw, 50, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mFabUploadDraw, 100, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleInAnimation(mCardViewUploadDraw, 100, 150, new OvershootInterpolator(), true);
                } else {
                    view.setTag(0);
                    mFabActions.animate().rotation(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(100).start();
                    AnimateUtils.ScaleOutAnimation(mFabSeachDraw, 100, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewSeachDraw, 100, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mFabUploadDraw, 50, 150, new OvershootInterpolator(), true);
                    AnimateUtils.ScaleOutAnimation(mCardViewUploadDraw, 50, 150, new OvershootInterpolator(), true);
                }
            }
        });
        mFabSeachDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the button is visible. performClick then runs the toggle above,
                // which from the open state (tag 1) closes the menu before the search dialog is
                // shown.
                if (view.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    seachWrong();
                }
            }
        });
        mCardViewSeachDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    seachWrong();
                }
            }
        });
        mFabUploadDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same close-then-act pattern as the search buttons, ending in the upload screen
                // under request code 0.
                if (view.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    Intent intent = new Intent(mContext, UpLoadActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
        mCardViewUploadDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getVisibility() == View.VISIBLE) {
                    mFabActions.performClick();
                    Intent intent = new Intent(mContext, UpLoadActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
    }

    /**
     * Reuses the dialog built in init when it exists. Only when it is null is the grid cleared and
     * a new dialog created with the same arguments as in init.
     */
    public void seachWrong() {
        if(dialog==null){
            adapter.clear();
            dialog = new SearchWrongDialog(mContext, presenter, ((View) rootView.getParent()), itemsBeen);
        }
        dialog.show();
    }

    @Override
    public void showGridView(QuizWrongQuery query) {
        showRefresh();
        this.query=query;
        if (query.getIndex()==1){
            index=1;
            adapter.clear();
        }
        adapter.addAll(query.getQuizWrongItems());
        // Called explicitly because clearView turns notify-on-change off and never turns it back
        // on, so addAll alone may not redraw the grid.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateGridView() {

    }

    /**
     * ButterKnife binding for the upload button. It starts the same screen with the same request
     * code 0 as clickUpload and the upload floating buttons.
     */
    @OnClick(R.id.upload)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, UpLoadActivity.class);
        startActivityForResult(intent, 0);
    }
    @Override
    public void onRefresh() {
        waitDialog.isShowDialog=false;
        dialog.seaarch(1);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, so the first load-more after a refresh asks
        // for page 2, then 3, and so on. Nothing here stops the counter from growing past the last
        // page.
        index++;
        waitDialog.isShowDialog=false;
        dialog.seaarch(index);
    }


    @OnClick(R.id.vMore)
    public void vMore() {
        dialog.show();
        dialog.cancel();
        final SubjectDialog subjectDialog = new SubjectDialog(mContext);
        final List<UserInfoEntity.ClassSubjectsBean> listSubject=Cache.userInfo.getClassSubjects();
        if (listSubject !=null){

            subjectDialog.setData(listSubject);
            subjectDialog.setListener(new SubjectDialog.SelItemListener() {
                @Override
                public void setAll() {
                    vMore.setBackgroundResource(R.mipmap.clover);
                    vMore.setElevation(2f);
                    vMore.setTranslationZ(2f);

                    dialog.yuwen.setChecked(false);
                    dialog.shuxue.setChecked(false);
                    dialog.yingyu.setChecked(false);
                    dialog.wuli.setChecked(false);
                    dialog.huaxue.setChecked(false);
                    dialog.shengwu.setChecked(false);
                    dialog.lishi.setChecked(false);
                    dialog.zhengzhi.setChecked(false);
                    dialog.dili.setChecked(false);
                    clearView();
                    dialog.seaarch(index);
                    subjectDialog.dismiss();
                }

                @Override
                public void selItem(String subject) {
                    // Linear search of the cached list for an exact match on the subject string.
                    // If nothing matches, it returns before any icon, checkbox, grid or search
                    // change, and the picker stays open.
                    UserInfoEntity.ClassSubjectsBean classSubjectsBean = null;
                    for (UserInfoEntity.ClassSubjectsBean cs : listSubject) {
                        if (cs.getSubject().equals(subject)) {
                            classSubjectsBean = cs;
                            break;
                        }
                    }
                    if (classSubjectsBean == null) {
                        return;
                    }
                    // Each of the nine known subjects sets its own icon and leaves exactly one
                    // matching box checked. A matched subject outside these cases skips the switch
                    // but is still cleared and searched below. For example, "wuli" gives
                    // icon_sub_wuli2, only wuli checked, index 1 and seaarch(1).
                    switch (classSubjectsBean.getSubject()) {
                        case "yuwen":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yuwen2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(true);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "shuxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shuxue2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(true);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "yingyu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yingyu2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(true);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "wuli":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_wuli2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(true);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "huaxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_huaxue2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(true);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "shengwu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shengwu2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(true);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "lishi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_lishi2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(true);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(false);
                            break;
                        case "zhengzhi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_zhengzhi2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(true);
                            dialog.dili.setChecked(false);
                            break;
                        case "dili":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_dili2);
                            vMore.setElevation(2f);
                            vMore.setTranslationZ(2f);

                            dialog.yuwen.setChecked(false);
                            dialog.shuxue.setChecked(false);
                            dialog.yingyu.setChecked(false);
                            dialog.wuli.setChecked(false);
                            dialog.huaxue.setChecked(false);
                            dialog.shengwu.setChecked(false);
                            dialog.lishi.setChecked(false);
                            dialog.zhengzhi.setChecked(false);
                            dialog.dili.setChecked(true);
                            break;
                    }
                    // The checkboxes are set before the grid is emptied and page 1 is requested,
                    // so the search runs with the new selection, and the picker closes afterwards.
                    clearView();
                    dialog.seaarch(index);
                    subjectDialog.dismiss();
                }
            });
                subjectDialog.show();
            }
    }
    /**
     * Resets paging to page 1 and empties the grid, so the next result starts a fresh list rather
     * than adding to the old subject's rows.
     */
    public void clearView(){
        index = 1;
        // Clearing with notify switched off, then notifying once, so the emptied grid is redrawn
        // before showGridView appends the new page.
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 0 with RESULT_OK reacts; a cancelled upload leaves the grid alone. The
        // presenter is then called with fifteen null arguments and a final 1.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            presenter.updateTask(null, null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, 1);
        }
    }
}
