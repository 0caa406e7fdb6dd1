/*
 * Shows a paged, three-column grid of student score entries and, when an entry is tapped, overlays
 * a child analysis fragment in contentFrame for that entry's id. Loading goes through the search
 * dialog, which is built with the presenter: dialog.seaarch(index) asks for a page, and the
 * presenter answers through showContent, which appends the rows and closes the dialog. index is
 * the shared page counter: refresh and subject changes reset it to 1 via clearView, and load-more
 * advances it by one. A subject picker behind vMore sets the button icon and the dialog's nine
 * subject checkboxes, then reloads from page 1. imageValue is posted on RxBus under "imageShow"
 * whenever the overlay opens or closes.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.PaperAnalyseListAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SearchPaperListDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SubjectDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.PaperAnalyseListModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.PaperAnalyseListPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

/**
 * Serves as the presenter's view, the adapter's item-click and load-more listener, and the
 * recycler's refresh listener, so every paging event is handled in this class.
 */
public class PaperAnalyseListFragment extends BaseTaskFragment<PaperAnalyseListContract.Presenter> implements PaperAnalyseListContract.View , RecyclerArrayAdapter.OnItemClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    PaperAnalyseListAdapter mAdapter;
    /**
     * Search dialog that sends the page requests; it is built in init and is rebuilt by
     * performClick only if it is null.
     */
    SearchPaperListDialog dialog;
    @BindView(R.id.contentFrame)
    FrameLayout contentFrame;
    /**
     * Child fragment hosted in contentFrame; onItemClick passes it the id of the tapped entry.
     */
    PaperAnalyseFragment analyseFragment;
    /**
     * Read from the arguments in onCreate and passed to the model in init, so it stays null if the
     * fragment was created without arguments.
     */
    private String type;
    private static final String ARG_PARAM1 = "param1";
    /**
     * Page number for the next search, where 1 is the first page. Example: after the first load it
     * is 1, each onLoadMore makes it 2, then 3, and clearView puts it back to 1.
     */
    int index = 1;
    @BindView(R.id.ll)
    LinearLayout Ll;
    @BindView(R.id.vMore)
    ImageView vMore;

    /**
     * Stores param1 under ARG_PARAM1 so that onCreate can restore it into type, including when the
     * system recreates the fragment from its arguments.
     */
    public static PaperAnalyseListFragment newInstance(String param1) {
        PaperAnalyseListFragment fragment = new PaperAnalyseListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1,param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }


    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        // Starts with the same value the back listener restores, the one posted while the overlay
        // is hidden.
        imageValue = "11000";
        PaperAnalyseListModelImpl model = new PaperAnalyseListModelImpl(type);

        // The presenter must exist before the dialog, because the dialog is handed the presenter
        // to run its searches.
        presenter = new PaperAnalyseListPresenterImpl( model, this);
        dialog = new SearchPaperListDialog(mContext, presenter, ((View) rootView.getParent()));
        // The dialog's view is built before the first request, for page 1, is made.
        dialog.onCreateView();
        dialog.seaarch(index);
        // The adapter is kept in mAdapter because paging, clearing and item clicks all go through
        // it.
        mRecyclerView.setAdapterWithProgress(mAdapter = new PaperAnalyseListAdapter(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration
                (getResources().getDimensionPixelSize(R.dimen.px_20));
        // Spacing is applied at the edges and at the start, but not around header and footer views
        // such as the load-more footer.
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);        //添加Item间隔
        mRecyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshListener(this);
        // Registers this fragment so onLoadMore runs when the view_more footer is reached;
        // view_nomore is the footer for the end of the list.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setOnItemClickListener(this);
        // Reuses a child fragment already in contentFrame, for example after recreation, so a
        // second one is not added; a new one is committed only when none exists.
        analyseFragment = (PaperAnalyseFragment)getChildFragmentManager().findFragmentById(R.id.contentFrame);
        if (analyseFragment == null) {
            analyseFragment = PaperAnalyseFragment.newInstance();
            FragmentTransaction fragmentTransaction =getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contentFrame, analyseFragment);
            fragmentTransaction.commit();
        }
        // Leaving the overlay hides contentFrame and restores imageValue to "11000", posting it so
        // that "imageShow" subscribers see the change.
        analyseFragment.setBackListent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentFrame.setVisibility(View.GONE);
                imageValue = "11000";
                RxBus.get().post("imageShow", imageValue);
            }
        });
    }

    @Override
    public void showContent(List<QuerySubjectScoreEntity.StudentScoresBean> content) {
        // Appends rather than replaces, so pages pile up until clearView empties the adapter.
        mAdapter.addAll(content);
        mAdapter.notifyDataSetChanged();
        // Closes the search dialog, if it is open, once results arrive.
        if(dialog!=null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_paper_analyse_list;
    }

    @Override
    public void clearView(){
        // Resets to page 1 so the next search starts the list over.
        index=1;
        // Stays off after this call, so addAll no longer notifies by itself. This is why
        // showContent calls notifyDataSetChanged explicitly, and why the emptied list is notified here.
        mAdapter.setNotifyOnChange(false);
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Empties the list and resets index to 1 before requesting, so a refresh reloads page 1
        // instead of adding duplicate rows.
        clearView();
        if(dialog!=null){
            // waitDialog.isShowDialog is set to false before each paging search, both here and in
            // onLoadMore.
            waitDialog.isShowDialog =false;
            dialog.seaarch(index);
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the search asks for the next page; for example, index
        // 1 becomes 2.
        index = index+1;
        if(dialog!=null){
            waitDialog.isShowDialog =false;
            dialog.seaarch(index);
        }
    }

    @Override
    public void onItemClick(int position) {
        // analyseFragment is assigned in init, so this check only matters if a click arrives
        // before init has run.
        if(analyseFragment!=null){
            // Opening the overlay posts "00000" on "imageShow", shows contentFrame and hands the
            // child the id of the tapped row.
            imageValue = "00000";
            RxBus.get().post("imageShow", imageValue);
            contentFrame.setVisibility(View.VISIBLE);
            analyseFragment.updatePaperId(mAdapter.getItem(position).getId());
        }
    }

    @Override
    public void performClick() {
        // Creates the dialog only if it is missing, then shows it for a new search.
        if(dialog==null)
            dialog = new SearchPaperListDialog(mContext, presenter, ((View) rootView.getParent()));
        dialog.show();
    }

    @Override
    public void clickRefresh(){
        // Runs the base behaviour first, then reloads from page 1.
        super.clickRefresh();
        onRefresh();
    }

    @OnClick(R.id.vMore)
    public void vMore(){
        dialog.show();
        dialog.cancel();
        SubjectDialog subjectDialog = new SubjectDialog(mContext);
        // Subjects come from Cache.userInfo; if that list is null, the method returns before the
        // picker is shown, and nothing changes.
        final List<UserInfoEntity.ClassSubjectsBean> listSubject = Cache.userInfo.getClassSubjects();
        if (listSubject != null) {
            subjectDialog.setData(listSubject);
        } else {
            return;
        }
        // Both callbacks end the same way: clearView, a search for page 1, and dismissing the
        // picker.
        subjectDialog.setListener(new SubjectDialog.SelItemListener() {
            @Override
            public void selItem(String subject) {
                // Finds the first entry whose subject equals the chosen string; if none matches,
                // returns with the picker still open and the list untouched.
                UserInfoEntity.ClassSubjectsBean bean = null;
                for (UserInfoEntity.ClassSubjectsBean item : listSubject) {
                    if (item.getSubject().equals(subject)) {
                        bean = item;
                        break;
                    }
                }
                if (bean == null) {
                    return;
                }
                // Each case sets that subject's icon on vMore, raises it with elevation and
                // translationZ of 2, checks only that subject's box in the dialog and clears the
                // other eight. A subject outside these nine cases leaves the icon and boxes
                // unchanged but still reloads.
                switch (bean.getSubject()) {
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
                // Starts the list over at page 1 after the subject change.
                clearView();
                dialog.seaarch(index);
                subjectDialog.dismiss();
            }

            @Override
            public void setAll() {
                // Choosing all shows the clover icon and clears all nine subject boxes before
                // reloading from page 1.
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
        });
        subjectDialog.show();
    }

}
