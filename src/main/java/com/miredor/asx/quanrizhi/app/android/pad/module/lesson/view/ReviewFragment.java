/*
 * Shows the review of the last course: a poster pager of page images above two tabs that split the
 * entries by their type field. The constructor passes the list to a model and presenter, and
 * initView starts the load. showContent then fills the tabs through initViewPager and, when the
 * first entry has images, builds page URLs in showImageContent. There, overlays from the static
 * LessonActivity.courseNote may replace plain pages, and a global switch decides which of the two
 * URL lists the pager shows.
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
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.ReviewContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.ReviewModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.ReviewTabKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.ReviewTabTopicModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.ReviewPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.ReviewTabKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.ReviewTabTopicPresenterImpl;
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
 * The ValidFragment lint check is silenced because the fragment is built through a constructor
 * that takes its data list.
 */
@SuppressLint("ValidFragment")
public class ReviewFragment extends TemplateFragment<ReviewContract.Presenter>
        implements ReviewContract.View {
    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    /**
     * The two lists are parallel, so tab i shows fragments[i] under title[i]. initViewPager
     * refills them and gives them to the adapter.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    ReviewPresenterImpl reviewPresenter;


    public static ReviewFragment newInstance(List<PrepareLessonInfo.ReviewLastCourseBean> list) {
        ReviewFragment fragment = new ReviewFragment(list);
        return fragment;
    }

    @SuppressLint("ValidFragment")
    public ReviewFragment(List<PrepareLessonInfo.ReviewLastCourseBean> list) {
        super();
        ReviewModelImpl model = new ReviewModelImpl(list);
        reviewPresenter = new ReviewPresenterImpl(model, this);
    }

    @Override
    public void setCurrentItem(int position) {
        // This moves the lower tab pager with ViewPager's default smooth scroll.
        pager.setCurrentItem(position);
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);

        // The presenter starts loading only after the base initView has finished.
        reviewPresenter.startLoadData();
    }

    /**
     * Type 1 entries go to the knowledge tab and type 2 entries to the topic tab, while any other
     * type is dropped. Order is kept within each tab, so types [1, 2, 1, 3] give a knowledge tab
     * of [e0, e2] and a topic tab of [e1].
     */
    public void initViewPager(List<PrepareLessonInfo.ReviewLastCourseBean> list) {
        List<PrepareLessonInfo.ReviewLastCourseBean> knowledgeContentBeans = new ArrayList<>();
        List<PrepareLessonInfo.ReviewLastCourseBean> topicList = new ArrayList<>();
        for (PrepareLessonInfo.ReviewLastCourseBean data : list) {
            if (data.getType() == 1) {
                knowledgeContentBeans.add(data);
            } else if (data.getType() == 2) {
                topicList.add(data);
            }
        }
        // The lists are cleared before refilling, so repeated calls replace the tabs instead of
        // adding to them.
        fragments.clear();
        title.clear();
        ReviewTabKnowledgeModelImpl knowledgeModel = new ReviewTabKnowledgeModelImpl(knowledgeContentBeans);
        ReviewTabKnowledgeFragment knowledgeFragment = ReviewTabKnowledgeFragment.newInstance();
        // Only the fragment is kept in the list; the presenter's constructor is handed the model
        // and the fragment and is not stored here.
        new ReviewTabKnowledgePresenterImpl(knowledgeModel, knowledgeFragment);
        fragments.add(knowledgeFragment);
        title.add("教案");

        ReviewTabTopicModelImpl topicModel = new ReviewTabTopicModelImpl(topicList);
        ReviewTabTopicFragment topicFragment = ReviewTabTopicFragment.newInstance();
        new ReviewTabTopicPresenterImpl(topicModel, topicFragment);
        fragments.add(topicFragment);
        title.add("题目");

        // On the first call the adapter is built, and later calls pass the rebuilt lists to that
        // same adapter.
        if (pager.getAdapter() == null) {
            BaseFragmentAdapter fragmentAdapter =
                    new BaseFragmentAdapter(getChildFragmentManager(), fragments, title);

            pager.setAdapter(fragmentAdapter);
        } else {
            ((BaseFragmentAdapter) pager.getAdapter()).updateFragments(fragments, title);
        }
        // The pager resets to the first tab without animation. A limit of 2 keeps both pages in
        // memory.
        pager.setCurrentItem(0, false);
        pager.setOffscreenPageLimit(2);

        tabs.setViewPager(pager);
    }

    @Override
    public void showImageContent(LessonContentEntity contentEntity) {
        // A null entity hides the content area and returns before any shared field or list
        // changes.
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
        // Type 2 turns every name into its own URL. Other types repeat the first name with page
        // numbers 1 through pageTotal, so a name x with pageTotal 2 gives x/1 and x/2.
        if (type == 2) {
            for (String data : url) {
                str = "http://media-cdn.example/tmimg/" + data;
                list.add(str);
            }
        } else {
            while (num < contentEntity.getPageTotal()) {
                str = contentEntity.getList().get(0);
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
        // With no course note, both lists end up holding the same plain URLs.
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
                // Page i is looked up under the key i + 1 in the note entry for contentId, and
                // pages without a key keep their plain URL.
                for (int i = 0; i < list.size(); i++) {
                    JsonElement jsonElement = courseObject.get(i + 1 + "");
                    if (jsonElement != null) {
                        KLog.e("Review img======>", "http://media-cdn.example/blackboard/" + jsonElement.getAsString());
                        list.set(i, "http://media-cdn.example/blackboard/" + jsonElement.getAsString());
                    }
                }
            }
        }
        resList.addAll(list);
        // When the switch is on, the pager shows the overlaid list; otherwise it shows the plain
        // list.
        if (Constant.isIsSwitch()) {
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }
    }

    @Override
    public void showContent(List<PrepareLessonInfo.ReviewLastCourseBean> list) {
        initViewPager(list);
        // Only the first entry's images are shown, so an empty list would throw at get(0).
        String imgs = list.get(0).getImgs();
        if (!StringUtil.isEmpty(imgs)) {
            // The split does no trimming, so "a, b" yields "a" and " b".
            List<String> imgList = Arrays.asList(imgs.split(","));
            LessonContentEntity lessonContentEntity = new LessonContentEntity(Integer.valueOf(list.get(0).getType()), Integer.valueOf(list.get(0).getId()),
                    Integer.valueOf(list.get(0).getTagContentId()), imgList, list.get(0).getPageTotal(), list.get(0).getSubject());
            showImageContent(lessonContentEntity);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_review;
    }

}
