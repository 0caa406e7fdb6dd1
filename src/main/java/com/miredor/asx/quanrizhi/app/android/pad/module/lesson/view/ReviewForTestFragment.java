/*
 * Shows review-for-test content: a poster pager of page images above two tabs, one listing entries
 * that carry a knowledge tag and one listing quizzes collected from untagged entries. The
 * constructor wraps the given list in a model and presenter, and initView tells that presenter to
 * start loading. showContent receives a list, rebuilds both tabs through initViewPager and, if the
 * first entry has images, passes them to showImageContent. That method builds page URLs, may swap
 * pages for overlays from the static LessonActivity.courseNote, and lets a global switch choose
 * overlaid or plain URLs for the pager.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragment;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseFragmentAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewForTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.ReviewForTestModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TestTabKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TestTabTopicModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.ReviewForTestPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TestTabKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TestTabTopicPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lint's ValidFragment check is silenced because the only constructor takes a list instead of
 * reading arguments from a Bundle.
 */
@SuppressLint("ValidFragment")
public class ReviewForTestFragment
        extends TemplateFragment<ReviewForTestContract.Presenter> implements ReviewForTestContract.View {
    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * fragments and title are parallel lists, where index i of one matches index i of the other.
     * Both are cleared and refilled on every initViewPager call and are handed to the pager
     * adapter.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    ReviewForTestPresenterImpl reviewForTestPresenter;

    @SuppressLint("ValidFragment")
    public ReviewForTestFragment(List<PrepareLessonInfo.ReviewForTestBean> list) {
        super();
        // The list is handed to the model at construction; loading starts only when initView runs.
        ReviewForTestModelImpl model = new ReviewForTestModelImpl(list);
        reviewForTestPresenter = new ReviewForTestPresenterImpl(model, this);
    }

    public static ReviewForTestFragment newInstance(List<PrepareLessonInfo.ReviewForTestBean> list) {
        ReviewForTestFragment fragment = new ReviewForTestFragment(list);
        return fragment;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // Loading starts after super.initView returns, so the base setup is finished before any
        // results are shown.
        reviewForTestPresenter.startLoadData();
    }

    /**
     * Entries with a null knowledge tag id give their quizzes to the topic tab and are left out of
     * the knowledge tab. For example, A with tag 5 and B with no tag and quizzes q1 and q2 give a
     * knowledge tab of [A] and a topic tab of [q1, q2]. Each entry needs a non-null knowledge
     * object.
     */
    public void initViewPager(List<PrepareLessonInfo.ReviewForTestBean> list) {
        List<PrepareLessonInfo.ReviewForTestBean> reviewForTestBeanList = new ArrayList<>();
        reviewForTestBeanList.addAll(list);

        List<PrepareLessonInfo.ReviewForTestBean.QuizsBeanX> quizsBeanXList = new ArrayList<>();
        // The loop walks the caller's list while entries are removed from the copy, so the
        // removals don't disturb the iteration.
        for (PrepareLessonInfo.ReviewForTestBean data : list) {
            if (data.getKnowledge().getTagId() == null) {
                quizsBeanXList.addAll(data.getQuizs());
                reviewForTestBeanList.remove(data);
            }
        }

        TestTabKnowledgeModelImpl knowledgeModel = new TestTabKnowledgeModelImpl(reviewForTestBeanList);
        TestTabKnowledgeFragment knowledgeFragment = TestTabKnowledgeFragment.newInstance();
        // The presenter is not stored here; its constructor receives the model and the fragment.
        new TestTabKnowledgePresenterImpl(knowledgeModel, knowledgeFragment);
        fragments.clear();
        title.clear();
        fragments.add(knowledgeFragment);
        title.add("教案");

        TestTabTopicModelImpl topicModel = new TestTabTopicModelImpl(quizsBeanXList);
        TestTabTopicFragment topicFragment = TestTabTopicFragment.newInstance();
        new TestTabTopicPresenterImpl(topicModel, topicFragment);
        fragments.add(topicFragment);
        title.add("题目");

        // The adapter is created only once; later calls hand the new lists to the existing adapter
        // through updateFragments.
        if (pager.getAdapter() == null) {
            BaseFragmentAdapter fragmentAdapter =
                    new BaseFragmentAdapter(getChildFragmentManager(), fragments, title);

            pager.setAdapter(fragmentAdapter);
        } else {
            ((BaseFragmentAdapter) pager.getAdapter()).updateFragments(fragments, title);
        }
        // This jumps to the first tab without animation. With only two pages, an offscreen limit
        // of 2 keeps both of them alive.
        pager.setCurrentItem(0, false);
        pager.setOffscreenPageLimit(2);

        // The tab strip is attached last so it reads the titles from the adapter set above.
        tabs.setViewPager(pager);
    }

    @Override
    public void showImageContent(LessonContentEntity contentEntity) {
        // A null entity hides the content area and leaves both URL lists as they were.
        if (contentEntity == null) {
            contentLl.setVisibility(android.view.View.INVISIBLE);
            return;
        }
        contentLl.setVisibility(android.view.View.VISIBLE);
        subject = contentEntity.getSubject();
        type = contentEntity.getType();
        contentId = contentEntity.getContentId();
        tagContentId = contentEntity.getTagContentId();
        int num = 0;
        List<String> url = contentEntity.getList();
        List<String> list = new ArrayList<>();
        String str = "";
        // Type 2 maps each name to one URL under one base. Any other type uses only the first name
        // and builds pageTotal URLs numbered from 1, so name abc with pageTotal 3 gives abc/1,
        // abc/2 and abc/3 under another base. A pageTotal of 0 gives no URLs; otherwise the name
        // list must not be empty.
        if (type == 2) {
            for (String data : url) {
                str = "http://media-cdn.example/tmimg/" + data;
                list.add(str);
            }
        } else {
            while (num < contentEntity.getPageTotal()) {
                str = url.get(0);
                num++;
                str = "http://media-cdn.example/kjimg/" + str + "/" + num;
                list.add(str);
            }
        }
        // originalList holds the plain URLs. resList gets the same URLs with note overlays where
        // a course note has them.
        originalList.clear();
        resList.clear();
        originalList.addAll(list);
        // Overlays apply only when a course note is loaded. Type 2 reads the note's quiz map and
        // any other type reads its tag map, each keyed by contentId as a string.
        if (LessonActivity.courseNote != null) {
            JsonObject jsonObject;
            if (type == 2) {
                jsonObject = LessonActivity.courseNote.getQuizs();
            } else {
                jsonObject = LessonActivity.courseNote.getTags();
            }
            JsonObject courseObject = null;
            if (jsonObject != null) {
                courseObject = jsonObject.getAsJsonObject(contentId + "");
            }
            if (courseObject != null) {
                // Keys inside the entry are 1-based page numbers, so key "2" replaces index 1.
                // With pages p1, p2, p3 and the entry {"2":"n.png"}, the list becomes p1, the
                // overlay base plus n.png, then p3.
                for (int i = 0; i < list.size(); i++) {
                    JsonElement jsonElement = courseObject.get(i + 1 + "");
                    if (jsonElement != null) {
                        KLog.e("ReviewForTest img======>", "http://media-cdn.example/blackboard/" + jsonElement.getAsString());
                        list.set(i, "http://media-cdn.example/blackboard/" + jsonElement.getAsString());
                    }
                }
            }
        }
        resList.addAll(list);
        // The global switch chooses which list feeds the poster pager; both lists are filled
        // either way.
        if (Constant.isIsSwitch()) {
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // This moves the tab pager, not the poster pager, using ViewPager's default smooth
        // scrolling.
        pager.setCurrentItem(position);
    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewForTestBean> list) {
        initViewPager(list);
        // Images come from the first entry only, so the list must not be empty. An empty imgs
        // string leaves the image area untouched, and "a,b" splits into [a, b].
        String imgs = list.get(0).getKnowledge().getImgs();
        if (!StringUtil.isEmpty(imgs)) {
            List<String> imgList = Arrays.asList(imgs.split(","));
            LessonContentEntity lessonContentEntity = new LessonContentEntity(1, list.get(0).getKnowledge().getTagId(),
                    Integer.valueOf(list.get(0).getKnowledge().getTagContentId()), imgList, list.get(0).getKnowledge().getPageTotal(), list.get(0).getKnowledge().getSubject());
            showImageContent(lessonContentEntity);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_review_for_test;
    }

}
