/*
 * Shows one lesson's new-knowledge content: slide images in a pager with a dot row, above a
 * two-tab pager of lesson-plan items and quizzes. The constructor builds the model and presenter,
 * initView starts loading, and the presenter calls back into showContent. showContent splits the
 * beans into the tabs through initViewPager. When the first bean has images, it also feeds a
 * type-1 entity to showImageContent, which builds image URLs, overlays saved board images from the
 * static course note and passes the plain or annotated list to initPoints.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.NewKnowledgeContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.NewKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TabKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TabTopicModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.NewKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TabKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TabTopicPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressLint("ValidFragment")
public class NewKnowledgeFragment extends TemplateFragment<NewKnowledgeContract.Presenter> implements NewKnowledgeContract.View {
    @BindView(R.id.mPosterPager)
    protected AutoScrollViewPager mPosterPager;
    @BindView(R.id.pointsLayout)
    protected LinearLayout pointsLayout;
    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    List<BaseFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public NewKnowledgeFragment(List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeans) {
        NewKnowledgeModelImpl model = new NewKnowledgeModelImpl(newKnowledgeBeans);
        newKnowledgePresenter = new NewKnowledgePresenterImpl(model, this);
    }

    public static NewKnowledgeFragment newInstance(List<PrepareLessonInfo.NewKnowledgeBean> newKnowledgeBeans) {
        return new NewKnowledgeFragment(newKnowledgeBeans);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_new_knowledge;
    }

    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // Runs after the base setup because showContent, which the presenter calls, uses the bound
        // pager and tabs.
        newKnowledgePresenter.startLoadData();
    }


    NewKnowledgePresenterImpl newKnowledgePresenter;

    public void initViewPager(List<PrepareLessonInfo.NewKnowledgeBean> val) {
        // Works on a copy so beans can be removed while val is iterated. A bean whose knowledge
        // has no tag id leaves the lesson-plan tab, and its quizzes go to the quiz tab; three
        // beans where only the second lacks a tag id and has two quizzes give two lesson-plan
        // beans and two quiz items.
        List<PrepareLessonInfo.NewKnowledgeBean> data = new ArrayList<>();
        data.addAll(val);
        List<PrepareLessonInfo.NewKnowledgeBean.QuizsBean> quiz = new ArrayList<>();
        for (PrepareLessonInfo.NewKnowledgeBean newKnowledgeBean : val) {
            if (newKnowledgeBean.getKnowledge().getTagId() == null) {
                quiz.addAll(newKnowledgeBean.getQuizs());
                data.remove(newKnowledgeBean);
            }
        }

        TabKnowledgeModelImpl tabKnowledgeModel = new TabKnowledgeModelImpl(data);
        TabKnowledgeFragment knowledgeFragment = TabKnowledgeFragment.newInstance();
        // The presenter gets the fragment it drives and is not kept here.
        new TabKnowledgePresenterImpl(tabKnowledgeModel, knowledgeFragment);
        // Clearing lets repeat calls replace the tabs rather than append to them; fragments and
        // titles stay index-aligned.
        fragments.clear();
        title.clear();
        fragments.add(knowledgeFragment);
        title.add("教案");

        TabTopicModelImpl tabTopicModel = new TabTopicModelImpl(quiz);
        TabTopicFragment tabTopicFragment = TabTopicFragment.newInstance();
        new TabTopicPresenterImpl(tabTopicModel, tabTopicFragment);
        fragments.add(tabTopicFragment);
        title.add("题目");
        // The first call installs an adapter; later calls hand the new lists to the existing one.
        if (null == pager.getAdapter()) {
            BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, title);
            pager.setAdapter(baseFragmentAdapter);
        } else {
            BaseFragmentAdapter adapter = (BaseFragmentAdapter) pager.getAdapter();
            adapter.updateFragments(fragments, title);
        }

        pager.setCurrentItem(0, false);
        // A limit of 2 keeps both tabs alive while the other is shown; the tab strip is attached
        // last, once the adapter holds its titles.
        pager.setOffscreenPageLimit(2);
        tabs.setViewPager(pager);
    }

    @Override
    public void showImageContent(LessonContentEntity contentEntity) {
        KLog.e("dbg===knowledge===");
        // A null entity hides the content area and leaves the image lists as they were.
        if (contentEntity == null) {
            contentLl.setVisibility(View.INVISIBLE);
            return;
        }
        contentLl.setVisibility(View.VISIBLE);
        subject = contentEntity.getSubject();
        type = contentEntity.getType();
        contentId = contentEntity.getContentId();
        tagContentId = contentEntity.getTagContentId();
        List<String> val = contentEntity.getList();
        List<String> imgList = new ArrayList<>();
        // Type 2 treats each entry as an image file name. Other types use only the first entry, as
        // a folder whose pages are numbered from 1: entry "k1" with pageTotal 3 gives
        // .../kjimg/k1/1, /2 and /3, and pageTotal 0 gives no images.
        if (type == 2) {
            for (String url : val) {
                imgList.add("http://resource.example/tmimg/" + url);
            }
        } else {
            for (int i = 0; i < contentEntity.getPageTotal(); i++) {
                imgList.add("http://resource.example/kjimg/" + val.get(0) + "/" + (i + 1));
            }
        }

        // originalList always holds the plain images. resList gets the same pages, with the
        // course note's saved board images where it has them.
        originalList.clear();
        resList.clear();
        originalList.addAll(imgList);
        if (LessonActivity.courseNote != null) {
            //教案笔记
            JsonObject jsonObject;
            // Within the chosen object, the content id picks an object keyed by 1-based page
            // number; {"2": "b7"} replaces only the second image with the blackboard URL for b7.
            if (type == 2) {
                jsonObject = LessonActivity.courseNote.getQuizs();
            } else {
                jsonObject = LessonActivity.courseNote.getTags();
            }
            JsonObject imgObj = null;
            if (jsonObject != null) {
                imgObj = jsonObject.getAsJsonObject("" + contentId);
            }
            if (imgObj != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    JsonElement noteNum = imgObj.get("" + (i + 1));
                    if (noteNum != null) {
                        KLog.e("dbg==NewKnowledge img======>", "http://resource.example/blackboard/" + noteNum.getAsString());
                        imgList.set(i, "http://resource.example/blackboard/" + noteNum.getAsString());
                    }
                }
            }
        }
        resList.addAll(imgList);

        KLog.e("dbg===knowledge==Constant.isSwitch=" + Constant.isIsSwitch()+";resList size="+resList.size()+";originalList size="+originalList.size());
        // The switch chooses the annotated list or the plain list.
        if (Constant.isIsSwitch()) {
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }

    }

    @Override
    public void setCurrentItem(int item) {
        // Moves the lower tab pager, not the image pager.
        pager.setCurrentItem(item);
    }

    @Override
    public void showContent(List<PrepareLessonInfo.NewKnowledgeBean> data) {
        initViewPager(data);
        // Needs a non-empty list, since only the first bean is read. It becomes a type-1 entity,
        // so only the first comma-separated image entry is used, as a folder with pageTotal pages;
        // tagContentId must parse as an integer. With empty imgs the image area is left as it was.
        String imgs = data.get(0).getKnowledge().getImgs();
        if (!StringUtil.isEmpty(imgs)) {
            List<String> strings = Arrays.asList(imgs.split(","));
            LessonContentEntity baseContentEntity = new LessonContentEntity(1, data.get(0).getKnowledge().getTagId(), Integer.valueOf(data.get(0).getKnowledge().getTagContentId()), strings, data.get(0).getKnowledge().getPageTotal(), data.get(0).getKnowledge().getSubject());
            showImageContent(baseContentEntity);
        }
    }


}
