/*
 * Shows a paged list of courses and, in a child fragment, the summary page of the selected course.
 * init builds the list presenter, requests the first page for today and the cached user, then sets
 * up the child CourseWebFragment with its own presenter, the search dialog and the list adapter.
 * Results arrive through showList, which appends items and, on page 1, selects the first one.
 * Selecting an item marks it in the adapter and asks the web presenter to load that course. The
 * field page is shared state: load-more raises it, while refresh, a subject change and a fresh
 * search set it back to 1 before the dialog's seaarch is called.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.CourseListAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.CourseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SearchCourseListDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SubjectDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.CourseListModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.CourseWebModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.CourseListPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.CourseWebPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.Calendar;
import java.util.List;

/**
 * 课程列表
 */

public class CourseListFragment extends BaseTaskFragment<CourseListContract.Presenter> implements CourseListContract.View , RecyclerArrayAdapter.OnItemClickListener{

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    CourseListAdapter mAdapter;

    @BindView(R.id.contentFrame)
     FrameLayout contentFrame;

    /**
     * Child fragment held in contentFrame. It is found or created in init, and it is sent a course
     * only after it has been added.
     */
    CourseWebFragment courseWebFragment;

    CourseWebPresenterImpl courseWebPresenter;


    @BindView(R.id.search)
    TextView search;

    /**
     * Number of the page last requested. Load-more raises it by one before searching, and every
     * reset sets it back to 1.
     */
    int page = 1;

    /**
     * Search dialog used by refresh, load-more and the subject picker. The picker sets its subject
     * check boxes before each seaarch call.
     */
    SearchCourseListDialog dialog;

    @BindView(R.id.vMore)
     ImageView vMore;

    public static CourseListFragment  newInstance() {
           return new CourseListFragment();
         }

    /**
     * Opens the search dialog only when the search view is bound, because search is null before
     * binding and after unbind.
     */
    @Override
    public void performClick() {
        if(search!=null){
            onClick();
        }
    }


    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);

        imageValue = "11000";

        CourseListModelImpl model = new CourseListModelImpl();
        // the presenter registers itself with this view
        new CourseListPresenterImpl(model,this);


        // Formats today's date as an eight-digit year-month-day string, which is passed to the
        // first startTask call.
        String dateString = DateUtil.dateToString(Calendar.getInstance().getTime(), "yyyyMMdd");

        //初始化
        this.presenter.startTask(null,dateString,null,null, Cache.userInfo.getUserId(),page);

        // Reuses a CourseWebFragment that the child manager already holds in contentFrame, so an
        // existing one is not replaced by a new instance.
        courseWebFragment = (CourseWebFragment) getChildFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if(courseWebFragment == null) {
            // Create the fragment
            courseWebFragment = CourseWebFragment.newInstance();
            // Add the fragment to the FrameLayout
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.contentFrame, courseWebFragment);
            // commit is asynchronous, so the fragment may not be added yet when the first results
            // arrive. That is why onItemClick checks isAdded.
            transaction.commit();
        }


        CourseWebModelImpl courseWebModel = new CourseWebModelImpl(null);
        // Created after the lookup above, so the presenter is tied to the instance that is
        // actually in contentFrame.
        courseWebPresenter = new CourseWebPresenterImpl(courseWebModel, courseWebFragment);


        // The dialog gets the list presenter, whose view is this fragment, so its searches go
        // through the same path as the initial request. It is attached to the parent of rootView.
        dialog = new SearchCourseListDialog(mContext,this.presenter,(View)rootView.getParent());
        dialog.onCreateView();

        // The adapter is created and assigned inline. setAdapterWithProgress shows the progress
        // view first.
        mRecyclerView.setAdapterWithProgress(mAdapter = new CourseListAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        //分割线
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 3));
        // The decoration built above spaces the items by 3 dp, which Utils.dip2px converts to
        // pixels for the screen density.
        mRecyclerView.addItemDecoration(itemDecoration);

        mAdapter.setOnItemClickListener(this);
        LayoutInflater.from(mContext).inflate(R.layout.view_more,null);
        mAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before searching, so after page 1 the first scroll to the end
                // asks for page 2. Without a dialog the load-more footer is stopped instead.
                page++;
                if (dialog != null) {
                    dialog.seaarch(page);
                }else
                    mAdapter.stopMore();
            }
        });
    }


    /**
     * Starts over from the first page. The web presenter gets null instead of a course id, the
     * list is emptied, and page returns to 1 before the dialog searches again. It assumes init has
     * run, since dialog and courseWebPresenter are set only there.
     */
    @Override
    public  void clickRefresh(){
        super.clickRefresh();
        courseWebPresenter.updateTask(null);
        mAdapter.clear();
        page = 1;
        dialog.seaarch(page);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_course_list;
    }


    @OnClick(R.id.search)
    public void onClick(){
        dialog.show();
    }

    /**
     * Opens the subject picker, built from the cached user's class subjects. If that list is null,
     * the picker is never shown.
     */
    @OnClick(R.id.vMore)
    public void vMore(){
        dialog.show();
        dialog.cancel();
        SubjectDialog subjectDialog = new SubjectDialog(mContext);

        final List<UserInfoEntity.ClassSubjectsBean> listSubject = Cache.userInfo.getClassSubjects();
        if (listSubject!=null){
            subjectDialog.setData(listSubject);
            subjectDialog.setListener(new SubjectDialog.SelItemListener() {
                @Override
                public void selItem(String subjectString) {
                    // Finds the cached entry whose subject equals the chosen string, and the first
                    // match wins. An unknown string returns without touching the icon, the check
                    // boxes or the list.
                    UserInfoEntity.ClassSubjectsBean subjectsBean = null;
                    for(UserInfoEntity.ClassSubjectsBean subject : listSubject){
                        if(subject.getSubject().equals(subjectString)){
                           subjectsBean = subject;
                            break;
                        }
                    }
                    if(subjectsBean == null){
                        return;
                    }
                    // Each case sets the vMore icon for that subject and raises the view by 2 of
                    // elevation and translation Z. It checks that subject's box in the search
                    // dialog and clears the other eight. A subject named in no case skips all of
                    // this but still resets and reloads the list below.
                    switch (subjectsBean.getSubject())
                    {
                        case  "yuwen":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yuwen2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "shuxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shuxue2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "yingyu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_yingyu2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "wuli":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_wuli2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "huaxue":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_huaxue2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "shengwu":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_shengwu2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "lishi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_lishi2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "zhengzhi":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_zhengzhi2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                        case  "dili":
                            vMore.setBackgroundResource(R.mipmap.icon_sub_dili2);
                            vMore.setElevation(2.0f);
                            vMore.setTranslationZ(2.0f);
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
                    // Starts again from page 1 with an empty adapter, so the results for the new
                    // filter replace the old ones rather than being appended.
                    mAdapter.clear();
                    page = 1;
                    dialog.seaarch(page);
                    subjectDialog.dismiss();
                }

                @Override
                public void setAll() {
                    vMore.setBackgroundResource(R.mipmap.clover);
                    vMore.setElevation(2.0f);
                    vMore.setTranslationZ(2.0f);
                    dialog.yuwen.setChecked(false);
                    dialog.shuxue.setChecked(false);
                    dialog.yingyu.setChecked(false);
                    dialog.wuli.setChecked(false);
                    dialog.huaxue.setChecked(false);
                    dialog.shengwu.setChecked(false);
                    dialog.lishi.setChecked(false);
                    dialog.zhengzhi.setChecked(false);
                    dialog.dili.setChecked(false);
                    mAdapter.clear();
                    page = 1;
                    dialog.seaarch(page);
                    subjectDialog.dismiss();
                }
            });
            subjectDialog.show();
        }

    }

    @Override
    public void showList(CourseListEntity courseListEntity) {


        showRefresh();

        // When the search dialog is still showing with index 1, the result is treated as a new
        // search. The old items are cleared, the dialog closes and page goes back to 1, so a later
        // load-more continues from there.
        if (dialog!=null&&dialog.isShowing()&&dialog.index==1){
            mAdapter.clear();
            dialog.dismiss();
            page = 1;
        }

        // Items are always appended, so a reset must clear the adapter first.
        mAdapter.addAll(courseListEntity.getCourseItems());

        // On page 1 with at least one item, the first item is selected so the web fragment shows
        // it. An empty result selects nothing.
        if (page ==1&&courseListEntity.getCourseItems().size()>0){
            onItemClick(0);
        }


    }

    @Override
    public void clear() {
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks only the given position as clicked. For example, with 5 items and position 2, items 0,
     * 1, 3 and 4 get false and item 2 gets true. position must be a valid index, because
     * getItem(position) is read for the course id.
     */
    @Override
    public void onItemClick(int position) {
        for (int i = 0 ;i<mAdapter.getCount();i++){
            if (i==position){
                if (mAdapter.getItem(i).isClick()==false){
                    mAdapter.getItem(i).setClick(true);
                }
            }else {
                mAdapter.getItem(i).setClick(false);
            }
        }
        mAdapter.setSeclection(position);
        // Skipped until the child transaction from init has added the fragment. The selection
        // still shows in the list.
        if (courseWebFragment.isAdded()) {
            courseWebPresenter.updateTask(mAdapter.getItem(position).getCourseId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter is set only in init, so it may be null if the fragment is destroyed before
        // init runs.
        if (mAdapter != null) {
            mAdapter.unSubscribe();
        }
    }
}
