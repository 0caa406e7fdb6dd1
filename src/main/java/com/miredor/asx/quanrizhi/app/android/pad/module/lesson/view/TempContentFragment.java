/*
 * Shows a lesson's prepared content as two tabs, with the first entry's page images in a poster
 * pager above them. initViewPager splits the incoming entries into two groups. Entries that have a
 * knowledge tag id feed the first tab. The quizzes of entries without one feed the second tab.
 * Each tab fragment is wired to its own model and presenter. showImageContent turns a
 * LessonContentEntity into a list of image URLs and swaps in saved note images from
 * LessonActivity.courseNote. It fills originalList and resList, then hands one of them to
 * initPoints depending on Constant.isIsSwitch().
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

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
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TempContentTabKnowledgeModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TempContentTabTopicModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TempContentTabKnowledgePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TempContentTabTopicPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.AutoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TempContentFragment extends TemplateFragment<TempContentContract.Presenter> implements
        TempContentContract.View {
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

    public static TempContentFragment newInstance() {
        return new TempContentFragment();
    }


    @Override
    protected void initView(LayoutInflater inflater) {
        super.initView(inflater);
    }


    /**
     * Iterates over data, not over the copy it removes from, so removal cannot disturb the loop.
     * Example: data [A(tagId 5), B(tagId null, quizzes q1, q2)] gives knowledgeData [A] and
     * topicData [q1, q2].
     */
    public void initViewPager(List<PrepareLessonInfo.TempContentBean> data) {

        List<PrepareLessonInfo.TempContentBean> knowledgeData = new ArrayList<>();
        knowledgeData.addAll(data);
        List<PrepareLessonInfo.TempContentBean.QuizsBean> topicData = new ArrayList<>();
        for(PrepareLessonInfo.TempContentBean tempContentBean:data){
            if(tempContentBean.getKnowledge().getTagId()==null) {
                topicData.addAll(tempContentBean.getQuizs());
                knowledgeData.remove(tempContentBean);
            }
        }

        // Tab 0 gets only the entries that kept a tag id.
        TempContentTabKnowledgeModelImpl tempPickModel = new TempContentTabKnowledgeModelImpl(knowledgeData);
        TempContentTabKnowledgeFragment tempPickFragment = TempContentTabKnowledgeFragment.newInstance();
        // The presenter reference is not kept here; only the links its constructor makes to the
        // model and fragment are used.
        new TempContentTabKnowledgePresenterImpl(tempPickModel, tempPickFragment);
        // fragments and title are fields and are not cleared in this method, so each call appends
        // after whatever earlier calls added.
        fragments.add(tempPickFragment);
        title.add("教案");

        TempContentTabTopicModelImpl tempContentModel = new TempContentTabTopicModelImpl(topicData);
        TempContentTabTopicFragment tempContentFragment = TempContentTabTopicFragment.newInstance();
        new TempContentTabTopicPresenterImpl(tempContentModel, tempContentFragment);
        fragments.add(tempContentFragment);
        title.add("题目");

        // On the first call a new adapter is built; on later calls the existing adapter is handed
        // the lists instead of being replaced.
        if (pager.getAdapter() == null) {
            BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, title);
            pager.setAdapter(baseFragmentAdapter);
        } else {
            BaseFragmentAdapter baseFragmentAdapter = (BaseFragmentAdapter) pager.getAdapter();
            baseFragmentAdapter.updateFragments(fragments, title);
        }
        // Jumps to the first tab without a scroll animation.
        pager.setCurrentItem(0, false);
        //设置预加载界面数量
        pager.setOffscreenPageLimit(2);
        //绑定ViewPager
        tabs.setViewPager(pager);

    }




    @Override
    protected int getLayout() {
        return R.layout.fragment_new_knowledge;
    }


    /**
     * Sets subject, type, contentId and tagContentId from the entity for later use, then rebuilds
     * both URL lists. A null entity only hides the content area and leaves the previous lists in
     * place.
     */
    @Override
    public void showImageContent(LessonContentEntity entity) {
        if (entity == null) {
            contentLl.setVisibility(View.INVISIBLE);
            return;
        } else {
            contentLl.setVisibility(View.VISIBLE);
        }
        subject = entity.getSubject();
        type = entity.getType();
        contentId = entity.getContentId();
        tagContentId = entity.getTagContentId();
        List<String> list = entity.getList();
        List<String> resultList = new ArrayList<>();
        // type 2 is a quiz, anything else is a courseware page set
        if (type.intValue() == 2) {
            for (String name : list) {
                resultList.add("http://resource.example/tmimg/" + name);
            }
        } else {
            // Courseware uses only the first list element as a folder and numbers pages from 1.
            // Example: pageTotal 3 and list ["abc"] give ".../abc/1", ".../abc/2" and ".../abc/3".
            // The list must therefore be non-empty whenever pageTotal is above zero.
            int index = entity.getPageTotal();
            for (int i = 0; i < index; i++) {
                resultList.add("http://resource.example/kjimg/" + list.get(0) + "/" + (i + 1));
            }
        }
        // originalList gets the plain URLs before the note substitution below rewrites resultList
        // in place. addAll copies the elements, so later set() calls do not reach originalList.
        // resList gets the same pages, with courseNote's overlays where it has them.
        originalList.clear();
        resList.clear();
        originalList.addAll(resultList);

        // Notes are looked up under the quiz map for type 2 and the tag map otherwise, then by
        // contentId as a string key.
        if (LessonActivity.courseNote != null) {
            JsonObject img;
            if (type.intValue() == 2) {
                img = LessonActivity.courseNote.getQuizs();
            } else {
                img = LessonActivity.courseNote.getTags();
            }
            JsonObject object = null;
            if (img != null) {
                object = img.getAsJsonObject("" + contentId);
            }
            if (object != null) {
                // replace pages that have a saved blackboard note (keys are 1-based page numbers)
                for (int i = 0; i < resultList.size(); i++) {
                    // Index 0 is looked up under key "1", index 1 under "2", and so on. Pages
                    // without a key keep their plain URL.
                    JsonElement jsonElement = object.get(i + 1 + "");
                    if (jsonElement != null) {
                        KLog.e("TempContent img======>", "http://resource.example/blackboard/" + jsonElement.getAsString());
                        resultList.set(i, "http://resource.example/blackboard/" + jsonElement.getAsString());
                    }
                }
            }
        }
        resList.addAll(resultList);
        // The switch chooses between the pages with notes swapped in and the plain pages; both
        // start at page 0.
        if (Constant.isIsSwitch()) {
            //显示页码栏
            initPoints(pointsLayout, mPosterPager, resList, 0);
        } else {
            initPoints(pointsLayout, mPosterPager, originalList, 0);
        }
    }

    @Override
    public void setCurrentItem(int position) {
        // Moves the tab pager, not a row inside either tab.
        pager.setCurrentItem(position);
    }

    /**
     * Builds the tabs, then previews the first entry's knowledge images as a type 1 entity. data
     * must be non-empty because of get(0). If imgs is empty, no preview is built and the previous
     * image content stays.
     */
    @Override
    public void showContent(List<PrepareLessonInfo.TempContentBean> data) {
        initViewPager(data);
        PrepareLessonInfo.TempContentBean tempContentBean = data.get(0);
        String imgs = tempContentBean.getKnowledge().getImgs();
        if (!StringUtil.isEmpty(imgs)) {
            List<String> img = Arrays.asList(imgs.split(","));
            // getTagContentId is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException.
            LessonContentEntity entity = new LessonContentEntity(Integer.valueOf(1), tempContentBean.getKnowledge().getTagId(), Integer.valueOf(tempContentBean.getKnowledge().getTagContentId()), img, tempContentBean.getKnowledge().getPageTotal(), tempContentBean.getKnowledge().getSubject());
            showImageContent(entity);
        }
    }

}
