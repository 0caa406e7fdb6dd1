/*
 * Shows wrong-quiz entries in a paged four-column grid whose query is driven by a search dialog.
 * Pull-to-refresh asks the dialog for page 1, and scrolling to the end asks for the next page,
 * tracked in index. The presenter calls back through showContent (data forwarded to the dialog),
 * updateView (chosen item names shown in the search field) and showGridView (a page of results
 * added to the grid). index is shared by the refresh, load-more and result paths, so their order
 * matters.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.QuizWrongInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.QuizWrongAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizWrongContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog.SearchQuizWrongDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.QuizWrongModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.QuizWrongPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.viewholder.IconTreeItemHolder;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

public class QuizWrongFragment extends BaseTaskFragment<QuizWrongContract.Presenter> implements QuizWrongContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    TreeNode root = TreeNode.root();
    QuizWrongAdapter adapter;
    SearchQuizWrongDialog dialog;

    private AndroidTreeView tView;
    int cur = 0;
    List<FrameInfoTargetEntity.ItemsBean> itemsBeanList;
    QuizWrongQuery query;
    int total;
    Unbinder unbinder;
    /**
     * List handed to the search dialog; updateView replaces this field and onClick passes the
     * current one to a newly created dialog.
     */
    List<FrameInfoTargetEntity.ItemsBean> itemsBeen = new ArrayList<>();

    public static QuizWrongFragment newInstance() {
        return new QuizWrongFragment();
    }

    /**
     * Opens the dialog only while the search view is bound.
     */
    @Override
    public void performClick() {
        if (search != null) {
            onClick();
        }
    }

    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        imageValue = "1100";
        // Resizes the activity's whole window when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        QuizWrongModelImpl model = new QuizWrongModelImpl();
        new QuizWrongPresenterImpl(model, this);
        presenter.startTask();
        adapter = new QuizWrongAdapter(getActivity());

        // 15dp spacing converted to pixels for the current screen.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) Utils.convertDpToPixel(15, mContext));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshListener(QuizWrongFragment.this);
        // The load-more footer calls onLoadMore when reached; the no-more layout shows once
        // nothing further is added.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                Intent info = new Intent(mContext, QuizWrongInfoActivity.class);
                // Passes the tapped entry's id as the "id" extra of the detail screen.
                info.putExtra("id", adapter.getItem(position).getId());
                startActivity(info);

            }
        });

        // The dialog is anchored to the parent of rootView and set up once here with the current
        // itemsBeen.
        dialog = new SearchQuizWrongDialog(mContext, presenter, (View) rootView.getParent(), itemsBeen);
        dialog.onCreateView();
        // Initial load: fifteen null arguments followed by 1.
        presenter.updateTask(null, null, null, null, null, null
                , null, null, null, null, null, null, null, null
                , null, 1);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        QuizWrongModelImpl model = new QuizWrongModelImpl();
        new QuizWrongPresenterImpl(model, this);
    }

    @Override
    public void clear() {

    }


    @Override
    public void showContent(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean bean, int total) {
        this.itemsBeanList = items;
        this.infoBean = bean;
        this.total = total;
        dialog.showContent(items, bean, total);
    }

    @Override
    public void updateView(List<FrameInfoTargetEntity.ItemsBean> itemsBeen) {
        this.itemsBeen = itemsBeen;
        search.setText("");
        for (FrameInfoTargetEntity.ItemsBean bean : itemsBeen) {
            search.append(bean.getName() + "\t\t\t");
        }
    }

    @Override
    public void showGridView(QuizWrongQuery bean) {
        showRefresh();
        this.query = bean;


        // A result whose query index is 1 restarts paging: index goes back to 1 and the grid is
        // emptied before the new items are added.
        if (query.getIndex() == 1) {
            index = 1;
            adapter.clear();
        }

        // index stays 0 after onRefresh until the page-1 result arrives, so results of any other
        // page that arrive meanwhile are dropped.
        if (index == 0) {
            return;
        }
        adapter.addAll(bean.getQuizWrongItems());
        adapter.notifyDataSetChanged();
    }

    int sourceType;
    LearnTargetInfoForApp.InfosBean infoBean;

    @OnClick(R.id.search)
    public void onClick() {
        // Recreates a missing dialog with the current itemsBeen, emptying the grid first.
        if (dialog == null) {
            adapter.clear();
            dialog = new SearchQuizWrongDialog(mContext, presenter, (View) rootView.getParent(), itemsBeen);
        }
        dialog.show();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_quiz_wrong;
    }

    @Override
    public void clickRefresh() {
        super.clickRefresh();
        onRefresh();

    }

    @Override
    public void updateGridView() {
    }

    /**
     * Last page requested from the dialog; 0 marks a refresh whose page-1 result has not arrived
     * yet.
     */
    int index = 1;

    @Override
    public void onRefresh() {
        // Marks the refresh in progress and suppresses the wait dialog before requesting page 1.
        if (dialog != null) {
            index = 0;
            waitDialog.isShowDialog = false;
            dialog.seaarch(1);
        }
    }

    @Override
    public void onLoadMore() {
        if (dialog != null) {
            // Incremented before searching, so after page 1 the next request is page 2.
            ++index;
            waitDialog.isShowDialog = false;
            dialog.seaarch(index);
        }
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
        // On an OK result for request code 0, the current page is searched again.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            dialog.seaarch(index);
        }
    }

    /**
     * Only records the clicked node's source type.
     */
    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            sourceType = item.bean.getSourceType();
        }
    };

    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem) value;
            return true;
        }
    };

}
