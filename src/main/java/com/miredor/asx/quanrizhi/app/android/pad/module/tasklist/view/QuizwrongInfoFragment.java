package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseImgFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizTodosBean;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.QuizwrongInfoAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizwrongInfoContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.miredor.asx.quanrizhi.app.android.pad.widget.CustomLinearLayoutManager;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuizwrongInfoFragment extends BaseImgFragment<QuizwrongInfoContract.Presenter> implements QuizwrongInfoContract.View {
    /**
     * Assigned only in setPresenter; the wrong-type dialog and the upload flow call it without a
     * null check, so it must be set before the user can reach either.
     */
    QuizwrongInfoContract.Presenter presenter;
    @BindView(R.id.tagName)
    TextView tagName;
    @BindView(R.id.wrongType)
    TextView wrongType;
    @BindView(R.id.quizType)
    TextView quizType;
    @BindView(R.id.sourceType)
    TextView sourceType;
    @BindView(R.id.wrong_Num)
    TextView wrongNum;
    @BindView(R.id.subject)
    TextView subject;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.grade)
    TextView grade;
    @BindView(R.id.uploadTime)
    TextView uploadTime;
    @BindView(R.id.lastTodoTime)
    TextView lastTodoTime;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.upload)
    Button upload;
    @BindView(R.id.mPosterPager)
    AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    LinearLayout pointsLayout;
    @BindView(R.id.answer_posterPager)
    AutoScrollViewPager answerPosterPager;
    @BindView(R.id.answer_pointsLayout)
    LinearLayout answerPointsLayout;
    @BindView(R.id.quiz_ll)
    LinearLayout quizLl;
    @BindView(R.id.answer_ll)
    LinearLayout answerLl;
    QuizwrongInfoAdapter adapter;
    /**
     * Null until showContent runs; the dialog and upload callbacks check it and skip the presenter
     * call while it is null.
     */
    QuizWrongInfo.QuizWrongBean wrongBean;
    WaitDialog waitDialog;
    /**
     * Loaded from the same array resource that showContent uses for wrong types, so a dialog row
     * index, the code sent to the presenter and the index read back in updateContent all line up.
     */
    String[] mStringItems;

    public QuizwrongInfoFragment() {
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_quizwrong_info;
    }

    public static QuizwrongInfoFragment newInstance() {
        return new QuizwrongInfoFragment();
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Reuses an existing dialog if initView runs again; onDestroy dismisses it and clears the
        // field.
        if (waitDialog == null) {
            waitDialog = WaitDialog.getInstance(getActivity());
        }
        adapter = new QuizwrongInfoAdapter(getActivity());
        // Item spacing is given in dp and converted to pixels for the current screen density.
        SpaceDecoration spaceDecoration = new SpaceDecoration((int) Utils.convertDpToPixel(26, getActivity()));
        spaceDecoration.setPaddingEdgeSide(true);
        spaceDecoration.setPaddingStart(true);
        spaceDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(spaceDecoration);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mStringItems = getActivity().getResources().getStringArray(R.array.quiz_worng_wrongType);
        // The dialog is built once here and reused on every click; the item listener is set again
        // on each click, replacing the previous one.
        final NormalListDialog dialog = new NormalListDialog(mContext, mStringItems);
        wrongType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.title("请选择").layoutAnimation(null).show();
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen row position is passed on directly as the new wrong-type
                        // code. With no record loaded, the dialog just closes.
                        if (wrongBean != null)
                            presenter.updateWrongType(wrongBean.getId(), position);
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    @Override
    public void showContent(QuizWrongInfo info) {
        wrongBean = info.getQuizWrong();
        tagName.setText(wrongBean.getTag1Name());

        // A code outside the array leaves the earlier text in place. For example, code 5 with a
        // 4-entry array changes nothing.
        String[] wrongTypeArray = getActivity().getResources().getStringArray(R.array.quiz_worng_wrongType);
        if (wrongBean.getWrongType() < wrongTypeArray.length) {
            wrongType.setText(wrongTypeArray[wrongBean.getWrongType()]);
        }

        String[] quizTypeArray = getActivity().getResources().getStringArray(R.array.quiz_worng_quizType);
        if (wrongBean.getQuizType() < quizTypeArray.length) {
            quizType.setText(quizTypeArray[wrongBean.getQuizType()]);
        }

        String[] sourceTypeArray = getActivity().getResources().getStringArray(R.array.quiz_worng_source);
        if (wrongBean.getSourceType() < sourceTypeArray.length) {
            sourceType.setText(sourceTypeArray[wrongBean.getSourceType()]);
        }

        wrongNum.setText(wrongBean.getWrongNum() + "");

        if (wrongBean.getSubject() != null)
            subject.setText(Utils.pinyinTosubject(wrongBean.getSubject()));

        score.setText(wrongBean.getScore() + "");


        String[] gradeArray = getActivity().getResources().getStringArray(R.array.grade);
        // A grade of 0 or less leaves the field unchanged.
        if (wrongBean.getGrade() > 0) {
            grade.setText(Utils.getGrade(wrongBean.getGrade()));
        }

        uploadTime.setText(DateUtil.longToString(wrongBean.getUploadTime(), "yyyy-MM-dd HH:mm:ss"));

        lastTodoTime.setText(DateUtil.longToString(wrongBean.getLastTodoTime(), "yyyy-MM-dd HH:mm:ss"));

        // The text entry, when not empty, goes first and the image URLs follow it. Text plus two
        // URLs gives three pages, with the text at index 0. A null image field hides the whole
        // question section.
        if (wrongBean.getImgs() != null) {
            List<String> posters = new ArrayList<>();
            String imgText = Utils.getImgText(wrongBean.getImgs());
            if (!StringUtil.isEmpty(imgText))
                posters.add(imgText);
            List<String> imgUrl = Utils.getImgUrl(wrongBean.getImgs());
            if (imgUrl != null)
                posters.addAll(imgUrl);
            initPoints(pointsLayout, mPosterPager, posters, 0);
            quizLl.setVisibility(View.VISIBLE);
        } else {
            quizLl.setVisibility(View.GONE);
        }
        // Built the same way as the question posters, from the answer field instead.
        if (wrongBean.getAnswers() != null) {
            List<String> answers = new ArrayList<>();
            String imgText = Utils.getImgText(wrongBean.getAnswers());
            if (!StringUtil.isEmpty(imgText))
                answers.add(imgText);
            List<String> imgUrl = Utils.getImgUrl(wrongBean.getAnswers());
            if (imgUrl != null)
                answers.addAll(imgUrl);
            initPoints(answerPointsLayout, answerPosterPager, answers, 0);
            answerLl.setVisibility(View.VISIBLE);
        } else {
            answerLl.setVisibility(View.GONE);
        }


        final List<QuizTodosBean> todosBeanList = info.getQuizTodos();
        // Clearing first makes a repeated showContent call replace the list rather than append to
        // it.
        adapter.clear();
        if (todosBeanList != null)
            adapter.addAll(todosBeanList);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String img = "http://resource-host.example/tmimg/" + todosBeanList.get(position).getAnswer() + "!min";
                List<String> posters = new ArrayList<>();
                posters.add(img);
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putStringArrayListExtra("imgs", (ArrayList<String>) posters);
                intent.putExtra("index", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void updateContent(int position) {
        // Uses the same index space as the dialog rows in initView.
        wrongType.setText(mStringItems[position]);
    }

    @Override
    public void setPresenter(QuizwrongInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        if (waitDialog != null)
            waitDialog.showWaitDialog();
    }

    @Override
    public void hideProgress() {
        if (waitDialog != null)
            waitDialog.dimissWaitDialog();
    }

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    @OnClick(R.id.upload)
    public void onViewClicked() {
        // Opens a gallery for picking one image with cropping; the result is delivered to the
        // subscriber below.
        RxGalleryFinal
                .with(getActivity())
                .image()
                .radio()
                .crop()
                .imageLoader(ImageLoaderType.GLIDE)
                .subscribe(new RxBusResultSubscriber<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(final ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        // The upload starts on the UI thread because showProgress touches a
                        // dialog. The crop path, the record's quiz id, the constant 4 and the
                        // record id are passed to the presenter.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (wrongBean == null)
                                    return;
                                showProgress();
                                presenter.uploadImg(imageRadioResultEvent.getResult().getCropPath(), wrongBean.getQuizId(), 4, wrongBean.getId());
                            }
                        });
                    }
                })
                .openGallery();
    }

    @Override
    protected void posterClicked(int clickPosition, List<String> posters) {
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putStringArrayListExtra("imgs", (ArrayList<String>) posters);
        intent.putExtra("index", clickPosition);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and the reference dropped so it does not outlive the fragment.
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
            waitDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Gallery state is cleared along with the view that holds the upload button that opens it.
        RxGalleryFinal.clearRxGallery();
    }

}
