/*
 * Shows a list of board entries and loads the images of a tapped entry into the poster pager.
 * showContent turns a JSON object keyed "1", "2", ... into BoardEntity rows in the adapter. A tap
 * runs onItemClick, which updates the selection flags and hands the entry's comma-separated image
 * names, as full URLs, to the inherited initPoints. initView must run before showContent, a click
 * or onDestroyView, since it creates mAdapter.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BoardEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.BoardAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.BoardContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : 电子白板
 */
public class BoardFragment extends TemplateFragment<BoardContract.Presenter> implements BoardContract.View, RecyclerArrayAdapter.OnItemClickListener {

    protected BoardAdapter mAdapter;

    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.recyclerView)
    protected EasyRecyclerView mRecyclerView;
    @BindView(R.id.button_red)
    Button buttonRed;
    @BindView(R.id.button_yellow)
    Button buttonYellow;
    @BindView(R.id.button_greem)
    Button buttonGreem;

    public static BoardFragment newInstance() {
        return new BoardFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // The adapter is created and stored in one step, so the click listener below, showContent
        // and onItemClick all reach this same instance.
        mRecyclerView.setAdapterWithProgress(mAdapter = new BoardAdapter(mContext));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        SpaceDecoration itemDecoration = new SpaceDecoration(Utils.dip2px(mContext, 1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_board;
    }

    @Override
    public void onItemClick(int position) {
        // Positions outside the loaded data are ignored, so a stale index does nothing.
        if (position < 0 || position >= mAdapter.getAllData().size()) {
            return;
        }
        // Only the tapped entry toggles and every other entry is cleared: tapping entry 2 twice
        // leaves it selected, then unselected, with all others false both times.
        for (int j= 0; j < mAdapter.getCount();j++){
            if(j==position){
                if(mAdapter.getItem(j).isClick()){
                    mAdapter.getItem(j).setClick(false);
                }else {
                    mAdapter.getItem(j).setClick(true);
                }
            }else {
                mAdapter.getItem(j).setClick(false);
            }
        }
        mAdapter.setSeclection(position);
        // The images are reloaded on every valid tap, even one that just unselected the entry.
        if (position >= 0) {
            showImageContent(mAdapter.getItem(position));
        }

    }

    private void showImageContent(BoardEntity item) {
        // Example: an img value of "a.png,b.png" gives two URLs, each the blackboard files prefix
        // plus one name, and the pager starts at index 0.
        List<String> strings = Arrays.asList(item.getImg().split(","));
        List<String> stringList = new ArrayList<>();
        for (String url : strings) {
            stringList.add("http://files.example/blackboard/" + url);
        }
        initPoints(pointsLayout, mPosterPager, stringList, 0);
    }

    @Override
    public void showContent(JsonObject jsonObject) {
        List<BoardEntity> boardEntityi = new ArrayList<>();
        int i = 1;
        // Keys are read as consecutive numbers from 1, and reading stops at the first missing one,
        // so {"1":x,"2":y,"4":z} yields two entities and "4" is skipped.
        while (jsonObject.get(i + "") != null) {
            boardEntityi.add(new BoardEntity(jsonObject.get(i + "").getAsString()));
            i++;
        }
        // Entries are appended to what the adapter already holds; nothing is cleared first.
        mAdapter.addAll(boardEntityi);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter.unSubscribe();
    }
}
