/*
 * Hosts the sections of one lesson as tabs over a view pager. newInstance stores the course id and
 * segment type as arguments. initView reads them, builds the model and presenter, and asks for the
 * list. showContent receives the lesson info, saves its feedback and course note in
 * LessonActivity's static fields, and then builds the pages. Each section present in the info adds
 * one fragment and one title at the same index. initView turns Constant's switch flag off, and
 * onDestroy turns it back on and clears the statics.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseTemplateFragmentAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.NoRedrawFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.InclassKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BoardModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.InclassKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TempContentModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TestPapersModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BoardPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.InclassKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TempContentPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TestPapersPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.CustomViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 课间知识tabs Fragment
 */
@SuppressLint("ValidFragment")
public class InclassKnowledgeFragment extends NoRedrawFragment<InclassKnowledgeContract.Presenter> implements InclassKnowledgeContract.View {
    @BindView(R.id.fragment_inclass_knowledge_tabs)
    SlidingTabLayout tabLayout;
    @BindView(R.id.fragment_inclass_knowledge_viewpager)
    CustomViewPager viewPager;

    private Integer mCourseId;
    private Integer mSegmentType;

    private static final String COURSE_ID = "courseId";
    private static final String SEGMENT_TYPE = "segmentType";

    InclassKnowledgeContract.Presenter newKnowledgePresenter;

    public static InclassKnowledgeFragment newInstance(Integer courseId, Integer segmentType) {
        InclassKnowledgeFragment inclassKnowledgeFragmentFragment = new InclassKnowledgeFragment();
        Bundle bundle = new Bundle();
        // A null value is left out of the bundle, and initView then reads 0 for it, because
        // Bundle.getInt returns 0 for a missing key.
        if (courseId != null) {
            bundle.putInt(COURSE_ID, courseId);
        }
        if (segmentType != null) {
            bundle.putInt(SEGMENT_TYPE, segmentType);
        }
        inclassKnowledgeFragmentFragment.setArguments(bundle);
        return inclassKnowledgeFragmentFragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The flag is turned off before any content arrives; initViewPager's board-tab check reads
        // it, and so does HomeWorkCommentsFragment's choice of image list.
        Constant.setIsSwitch(false);
        Bundle bundle = getArguments();
        // getArguments() must be non-null here, which holds when the fragment comes from
        // newInstance.
        mCourseId = bundle.getInt(COURSE_ID);
        mSegmentType = bundle.getInt(SEGMENT_TYPE);
        InclassKnowledgeModelImpl newKnowledgeModel = new InclassKnowledgeModelImpl(mCourseId, mSegmentType);
        newKnowledgePresenter = new InclassKnowledgePresenterImpl(newKnowledgeModel, this);
        newKnowledgePresenter.updateList();
    }

    @Override
    public void setCurrentItem(int position) {

    }

    @Override
    public void setDefItem(int position) {

    }

    @Override
    public void refreshList(List<LessonListEntity> list) {
    }

    @Override
    public void showContent(PrepareLessonInfo entity) {

        // Each static is overwritten only when the new info has a value, and it is set before the
        // pages are built, so child pages reading courseNote see this lesson's note.
        if (entity.getFeedback() != null) {
            LessonActivity.feedback_json = entity.getFeedback().toString();
        }

        if (entity.getCourseGetCourseNote() != null) {
            LessonActivity.courseNote = entity.getCourseGetCourseNote();
        }

        initViewPager(entity);
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_inclass_knowledge;
    }

    /**
     * Index of the tab selected after each build; starts at 0.
     */
    int def = 0;
    /**
     * fragments and title are parallel lists: title.get(i) labels fragments.get(i).
     */
    List<TemplateFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the flag and drops this lesson's statics, so later screens do not see its note
        // or feedback.
        Constant.setIsSwitch(true);
        LessonActivity.feedback_json = null;
        LessonActivity.courseNote = null;
    }

    public void initViewPager(PrepareLessonInfo entity) {
        KLog.e("initViewPager");
        // Both lists are emptied so a repeated call rebuilds the tabs from this info alone.
        fragments.clear();
        title.clear();
        // Tabs follow this fixed order, each added only when its section is non-null; info with
        // only a before-test and homework comments yields two tabs, the quiz at index 0 and the
        // comments at index 1.
        if (entity.getBeforeTest() != null) {
            QuizFragment beforeTestFragment = QuizFragment.newInstance(entity.getBeforeTest());
            fragments.add(beforeTestFragment);
            title.add("课前小测试");
        }
        if (entity.getReviewLastCourse() != null) {
            ReviewFragment reviewFragment = ReviewFragment.newInstance(entity.getReviewLastCourse());
            fragments.add(reviewFragment);
            title.add("上节课回顾");
        }
        if (entity.getNewKnowledge() != null) {
            NewKnowledgeFragment newKnowledgeFragment = NewKnowledgeFragment.newInstance(entity.getNewKnowledge());
            fragments.add(newKnowledgeFragment);
            title.add("新内容讲解");
        }
        if (entity.getInclassTest() != null) {
            QuizFragment inClassTestFragment = QuizFragment.newInstance(entity.getInclassTest());
            fragments.add(inClassTestFragment);
            title.add("课中测");

        }
        if (entity.getReviewForTest() != null) {
            ReviewForTestFragment reviewForTestFragment = ReviewForTestFragment.newInstance(entity.getReviewForTest());
            fragments.add(reviewForTestFragment);
            title.add("考前复习");
        }
        if (entity.getLimitedTraining() != null) {
            LimitedTrainingFragment limitedTrainingFragment = LimitedTrainingFragment.newInstance(entity.getLimitedTraining());
            fragments.add(limitedTrainingFragment);
            title.add("限训");
        }

        if (entity.getHomeWorkComments() != null) {

            HomeWorkCommentsFragment homeWorkCommentsFragment = HomeWorkCommentsFragment.newInstance(entity.getHomeWorkComments());
            fragments.add(homeWorkCommentsFragment);
            title.add("作业评讲");

        }

        if (entity.getTestPapers() != null) {

            TestPapersFragment testPapersFragment = TestPapersFragment.newInstance();
            // The presenter is not stored here; it is given the page fragment as its view.
            new TestPapersPresenterImpl(new TestPapersModelImpl(entity.getTestPapers()), testPapersFragment);
            fragments.add(testPapersFragment);
            title.add("试卷讲解");

        }

        KLog.e("临时内容");
        if (entity.getTempContent() != null) {

            TempContentModelImpl tempContentModel = new TempContentModelImpl(entity.getTempContent());
            TempContentFragment tempContentFragment = TempContentFragment.newInstance();

            new TempContentPresenterImpl(tempContentModel, tempContentFragment);
            fragments.add(tempContentFragment);
            title.add("临时内容");

        }


        KLog.e("临时内容 ok==" + Constant.isIsSwitch());
        //电子白板
        if (Constant.isIsSwitch() && entity.getCourseGetCourseNote() != null && entity.getCourseGetCourseNote().getBoards() != null
                && !StringUtil.isEmpty(entity.getCourseGetCourseNote().getBoards().toString()) && entity.getCourseGetCourseNote().getBoards().toString().indexOf("{}") != 0) {

            // Reached only when the switch is on and the course note has a boards value whose text
            // is non-empty and does not begin with "{}", so an empty JSON object adds no tab.
            // Because initView turned the switch off, this tab appears only if other code has
            // turned it back on by the time content arrives.
            BoardModelImpl boardModel = new BoardModelImpl(entity.getCourseGetCourseNote().getBoards());
            BoardFragment boardFragment = BoardFragment.newInstance();

            new BoardPresenterImpl(boardModel, boardFragment);
            fragments.add(boardFragment);
            title.add("电子白板");

        }


        // The first call creates the adapter on this fragment's child fragment manager. Later calls swap
        // the lists in the existing adapter so the pager is not rebuilt.
        if (viewPager.getAdapter() == null) {


            BaseTemplateFragmentAdapter adapter = new BaseTemplateFragmentAdapter(getChildFragmentManager(), fragments, title);
            viewPager.setAdapter(adapter);
        } else {
            ((BaseTemplateFragmentAdapter) viewPager.getAdapter()).updateFragments(fragments, title);
        }
        // Keeps up to six pages on each side of the current one alive; with at most ten tabs, a
        // page more than six away can still be destroyed and recreated.
        viewPager.setOffscreenPageLimit(6);
        // The tab strip is attached after the adapter holds the final lists, so the titles match
        // the pages.
        tabLayout.setViewPager(viewPager);


        KLog.e("def");
        // Jumps to the default tab without the scroll animation.
        viewPager.setCurrentItem(def, false);

        KLog.e("initViewPager ok");
        // With no sections at all, the pager stays empty and a toast is shown.
        if (fragments.size() == 0) {
            ShowToast("暂无数据");
        }

    }
}
