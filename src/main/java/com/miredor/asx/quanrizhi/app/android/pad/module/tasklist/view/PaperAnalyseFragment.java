/*
 * Shows a student's analysis of one paper: a score, teacher and student comments, an optional
 * answer image, and a three-column grid of detail items. init creates the model and the presenter,
 * which attaches itself to this fragment. It then sets up the grid and applies any back listener
 * stored earlier. updatePaperId passes a paper id to the presenter, and showContent, the
 * contract's view callback, refills the grid and the header views. Tapping the answer image or a
 * grid item opens ImageActivity with an "imgs" URL list, starting at index 0, using a
 * shared-element transition named "photos".
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.app.ActivityOptions;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.PaperAnalyseAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PaperAnalyseContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.PaperAnalyseModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.PaperAnalysePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.GlideUtils;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class PaperAnalyseFragment extends NoRedrawFragment<PaperAnalyseContract.Presenter> implements PaperAnalyseContract.View, RecyclerArrayAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    PaperAnalyseAdapter mAdapter;

    @BindView(R.id.back)
    TextView back;
    /**
     * Back listener stored by setBackListent. init is the only place it is applied, so it must be
     * set before init runs.
     */
    View.OnClickListener listent;
    @BindView(R.id.image)
    ImageView image;

    public static PaperAnalyseFragment newInstance() {
        PaperAnalyseFragment fragment = new PaperAnalyseFragment();
        return fragment;
    }

    /**
     * Requires init to have run first, because the presenter is attached during init.
     */
    public void updatePaperId(Integer paperId) {
        presenter.startTask(paperId);
    }

    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.teacherComment)
    TextView teacherComment;
    @BindView(R.id.studentComment)
    TextView studentComment;

    @Override
    protected void init(LayoutInflater inflater) {
        super.init(inflater);
        PaperAnalyseModelImpl model = new PaperAnalyseModelImpl();
        // the presenter attaches itself to this view
        new PaperAnalysePresenterImpl(model, this);
        // The adapter is created and assigned to mAdapter in the same expression that installs it
        // on the recycler view.
        mRecyclerView.setAdapterWithProgress(mAdapter = new PaperAnalyseAdapter(mContext));
        int space = getResources().getDimensionPixelSize(R.dimen.px_10);
        SpaceDecoration itemDecoration = new SpaceDecoration(space);
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Three columns per row. The SpaceDecoration above adds px_10 gaps, including at the edges
        // but not around headers or footers.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Layout the adapter shows when it has no more items to load.
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setOnItemClickListener(this);
        // A listener set after init never reaches the back view.
        if (listent != null) {
            back.setOnClickListener(listent);
        }
    }

    public void setBackListent(View.OnClickListener listent) {
        this.listent = listent;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }

    @Override
    public void showContent(InfoStuPaperAnalyseEntity infoStuPaperAnalyseEntity) {
        // clear followed by addAll replaces the previous paper's items rather than appending to
        // them.
        mAdapter.clear();
        mAdapter.addAll(infoStuPaperAnalyseEntity.getStuPaperAnalyseDetails());
        mAdapter.notifyDataSetChanged();
        updateView(infoStuPaperAnalyseEntity);
    }

    private void updateView(InfoStuPaperAnalyseEntity data) {
        // Concatenating with "" makes this a CharSequence. A numeric score passed directly as an
        // int would select setText(int), which looks it up as a string resource id.
        score.setText("" + data.getScore());
        teacherComment.setText(data.getTeacherComment());
        studentComment.setText(data.getStudentComment());
        // The image is shown only when the answer string is non-empty, and only the first URL that
        // Utils.getImgUrl extracts from it is loaded, decoded as RGB_565 with RESULT disk caching.
        if (!StringUtil.isEmpty(data.getAnswer())) {
            image.setVisibility(View.VISIBLE);
            GlideUtils.loadDefault(Utils.getImgUrl(data.getAnswer()).get(0), image, false, DecodeFormat.PREFER_RGB_565, DiskCacheStrategy.RESULT);
        } else {
            image.setVisibility(View.GONE);
        }
        // The listener is attached even when the image is hidden. It parses data.getAnswer() again
        // on each tap.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> imgUrl = Utils.getImgUrl(data.getAnswer());
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                // The cast requires Utils.getImgUrl to return an ArrayList at runtime; any other
                // List type throws ClassCastException.
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgUrl);
                intent.putExtra("index", 0);
                ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(getActivity(), image, "photos");
                startActivity(intent, compat.toBundle());
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_paper_analyse;
    }

    @Override
    public void onItemClick(int position) {
        // The view currently laid out for the tapped position is used as the shared element for
        // the transition.
        View target = mRecyclerView.getRecyclerView().getLayoutManager().findViewByPosition(position);
        // The image URLs come from the tapped item's getImgs string, and the viewer always opens
        // at the first of them.
        List<String> imgUrl = Utils.getImgUrl(mAdapter.getItem(position).getImgs());
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgUrl);
        intent.putExtra("index", 0);
        ActivityOptions compat = ActivityOptions.makeSceneTransitionAnimation(getActivity(), target, "photos");
        startActivity(intent, compat.toBundle());
    }
}
