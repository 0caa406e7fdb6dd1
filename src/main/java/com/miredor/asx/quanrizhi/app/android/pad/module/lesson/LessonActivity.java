/*
 * Shows one lesson: it reads the course and segment from the intent extras, binds the views,
 * creates a LessonPresenterImpl, fills the bottom page list from the local table and, on first
 * creation, opens PaletteActivity on top. When the presenter calls showContent, one tab fragment
 * is built for each non-null segment and the pager adapter gets the new list. Three of those tabs
 * (test papers, temporary content, board) get their presenters from pendingPresenters, which the
 * fragment lifecycle callback runs once that fragment's view exists. Tapping a page in the bottom
 * list opens it as an overlay in flPalette, and a tap on the overlay closes it. The static
 * feedback_json and courseNote are shared with the segment pages for as long as this screen lives,
 * and onDestroy clears them.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseTemplateFragmentAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseGetCourseNote;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter.LessonListAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BoardModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.LessonModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TempContentModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.TestPapersModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BoardPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.LessonPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TempContentPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.TestPapersPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.BoardFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.HomeWorkCommentsFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LimitedTrainingFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.NewKnowledgeFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.QuizFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.ReviewForTestFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.ReviewFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.TempContentFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.TestPapersFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.LessonListViewHolder;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PaletteActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.Utils;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课堂内容：上方是本节课各环节的 tab（SlidingTabLayout + ViewPager），下方是老师讲过的课件页列表
 * （本地表 LessonListEntityService），点一页在 fl_palette 上打开它。
 * extras：courseId、segmentType、isStudent、subject。isStudent 就是 Cache.isStudent，
 * 反馈按钮（button3_ll 和各页的按钮）只给学生显示。
 */
public class LessonActivity extends BaseActivity implements LessonContract.View {

    /**
     * 已提交的反馈（prepareLessonInfo 的 feedback），列表项据此显示红黄绿标记。
     */
    public static String feedback_json;
    /**
     * 老师的板书（course/getCourseNote），各环节按题目/知识点的页码取用。
     */
    public static CourseGetCourseNote courseNote;

    /**
     * These views are assigned by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    FrameLayout flPalette;
    EasyRecyclerView mRecyclerView;
    LinearLayout bottomList;
    TextView fab;
    LinearLayout button3Ll;
    LinearLayout cover;

    /**
     * This field is set only through setPresenter and may still be null, which is why
     * clickFeedBack and onDestroy check it.
     */
    private LessonContract.Presenter presenter;
    private Unbinder unbinder;
    private WaitDialog waitDialog;
    private LessonListAdapter mAdapter;

    private Integer courseId;
    private Integer segmentType;
    private String subject;

    /**
     * 重建后选中的 tab，apply 的切换消息经 setDefItem 改它。
     */
    int def = 0;
    /**
     * These are parallel lists where index i is tab i and its title. showContent replaces both
     * lists as a whole, and setCurrentItem, setDefItem and onClick(View) use fragments.size() as
     * the tab count.
     */
    List<TemplateFragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    /**
     * 在构造时就加载数据的环节（临时内容、电子白板、试卷讲解），等它的界面建好才建 presenter，
     * 数据到时界面已在。
     */
    private final Map<Fragment, Runnable> pendingPresenters = new HashMap<>();

    /**
     * Registered with recursive set to false, so it only sees fragments of the activity's own
     * FragmentManager and not child fragments.
     */
    private final FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            // Using remove rather than get means the presenter is built only once, even if the
            // same fragment's view is created again later.
            Runnable build = pendingPresenters.remove(f);
            if (build != null) {
                build.run();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 各环节页由下面重新载入的内容建出（数据经构造方法传入，系统无法重建），不恢复旧页
        super.onCreate(null);
        // super.onCreate was given null, but the real savedInstanceState is still kept and is
        // checked further down before PaletteActivity is started.
        setContentView(R.layout.activity_lesson);
        unbinder = ButterKnife.bind(this);
        waitDialog = WaitDialog.getInstance(this);

        Bundle extras = getIntent().getExtras();
        // courseId falls back to Cache.courseId and segmentType to null when the extra is missing
        // or unreadable, and both then go into LessonModelImpl.
        courseId = intExtra(extras, "courseId", Cache.courseId);
        segmentType = intExtra(extras, "segmentType", null);
        subject = getIntent().getStringExtra("subject");
        // extra 与 Cache.isStudent 是同一个值：有 extra 时以它为准，没有时沿用缓存
        Cache.isStudent = getIntent().getBooleanExtra("isStudent", Cache.isStudent);
        // 新的一节课：学生上传答案之前不显示参考答案
        Cache.status = null;
        KLog.e("lesson courseId=" + courseId + " segmentType=" + segmentType + " isStudent=" + Cache.isStudent);
        // The subject only becomes the screen title when it is non-empty; otherwise the default
        // title stays.
        if (!StringUtil.isEmpty(subject)) {
            setTitle(subject);
        }

        // The top feedback buttons are shown only to students.
        button3Ll.setVisibility(Cache.isStudent ? View.VISIBLE : View.GONE);
        cover.setVisibility(View.GONE);
        // The overlay stays hidden until showPage fills it.
        flPalette.setVisibility(View.GONE);
        initLessonList();

        // This is registered before the presenter exists, so any fragment that showContent adds is
        // already watched when its view is created.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(lifecycleCallbacks, false);
        // The instance is not kept here; the presenter field is filled only if setPresenter gets
        // called.
        new LessonPresenterImpl(new LessonModelImpl(courseId, segmentType), this);
        // The bottom list shows the locally stored pages right away, without waiting for the
        // presenter.
        refreshList(LessonListEntityService.queryData());
        // 课上白板（PaletteActivity）开在本界面之上：它连着白板 WebSocket，老师的 switchContent
        // 经它转到这里的 presenter，HomeFragment 也以它在前为正在上课
        if (savedInstanceState == null) {
            // This runs only on a fresh start, so a recreated activity does not open a second
            // palette.
            startActivity(new Intent(this, PaletteActivity.class));
        }
    }

    /**
     * courseId 有的调用方按 long 放、有的按 Integer 放，这里都按数字读。
     */
    private static Integer intExtra(Bundle extras, String key, Integer def) {
        // With no extras at all, every key gets its default.
        if (extras == null) {
            return def;
        }
        Object value = extras.get(key);
        // Number covers both Long and Integer; for example a Long of 42 gives 42, while a long
        // outside int range is narrowed by intValue.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // A numeric string such as "17" gives 17, while "abc" is logged and falls through to the
        // default.
        if (value instanceof String && !StringUtil.isEmpty((String) value)) {
            try {
                return Integer.valueOf((String) value);
            } catch (NumberFormatException e) {
                KLog.e("bad " + key + ": " + value);
            }
        }
        return def;
    }

    /**
     * 底部课件页列表：横向排列；选中（已反馈）的页加绿框；点一页打开它。
     */
    private void initLessonList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new LessonListAdapter(this) {
            @Override
            public void OnBindViewHolder(BaseViewHolder holder, int position) {
                // super binds the item first, and then the frame is applied on top of it.
                super.OnBindViewHolder(holder, position);
                if (holder instanceof LessonListViewHolder) {
                    LessonListViewHolder h = (LessonListViewHolder) holder;
                    boolean selected = getItem(position).isIsSelect();
                    // A selected page gets a 3dp padding over a green background, which shows as a
                    // 3dp green frame. Unselected pages reset both padding and color, because
                    // recycled holders would otherwise keep the frame from an earlier item.
                    int pad = selected ? Utils.dip2px(LessonActivity.this, 3) : 0;
                    h.frameLayout.setBackgroundColor(selected ? Color.parseColor("#66BB6A") : Color.TRANSPARENT);
                    h.frameLayout.setPadding(pad, pad, pad, pad);
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showPage(mAdapter.getItem(position));
            }
        });
    }

    /**
     * 跳到列表中的一页：正在显示同一内容的环节切到前面，该页（有板书截图时用截图）盖在 fl_palette 上，
     * 再点一下关闭。
     */
    private void showPage(LessonListEntity entity) {
        // The first tab whose contentId and type match the page is brought forward; if none
        // matches, the current tab stays.
        for (int i = 0; i < fragments.size(); i++) {
            TemplateFragment f = fragments.get(i);
            if (f.contentId != null && f.contentId == entity.getContentId()
                    && f.type != null && f.type == entity.getType()) {
                // Passing false switches without the scroll animation.
                viewPager.setCurrentItem(i, false);
                break;
            }
        }
        // The previous page is cleared first so that overlays do not stack up.
        flPalette.removeAllViews();
        // bg is added before page, so the background image lies beneath the page image.
        ImageView bg = new ImageView(this);
        ImageView page = new ImageView(this);
        bg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        flPalette.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flPalette.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flPalette.setBackgroundColor(Color.WHITE);
        // A stored screenshot (bytes) takes precedence; otherwise the background and page images
        // are loaded separately, each only when its string is non-empty.
        if (entity.getBytes() != null) {
            Glide.with(this).load(entity.getBytes()).into(page);
        } else {
            if (!StringUtil.isEmpty(entity.getImgbg())) {
                Glide.with(this).load(entity.getImgbg()).into(bg);
            }
            if (!StringUtil.isEmpty(entity.getImg())) {
                Glide.with(this).load(entity.getImg()).into(page);
            }
        }
        // Tapping anywhere on the overlay closes it.
        flPalette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePage();
            }
        });
        flPalette.setVisibility(View.VISIBLE);
    }

    private void hidePage() {
        // The listener is dropped along with the child views, so a hidden overlay keeps nothing
        // loaded.
        flPalette.setOnClickListener(null);
        flPalette.removeAllViews();
        flPalette.setVisibility(View.GONE);
    }

    /**
     * 悬浮按钮：收起/展开底部课件页列表。
     */
    public void onClick() {
        // This toggles the list: a visible list becomes GONE and any other state becomes VISIBLE.
        bottomList.setVisibility(bottomList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 顶部红黄绿：给当前环节正在显示的那一页反馈，和页内的按钮一样。
     */
    public void onClick(View view) {
        // There are no tabs before showContent has built any, or when every segment was null.
        if (fragments.isEmpty()) {
            ShowToast("暂无数据");
            return;
        }
        // getCurrentItem indexes fragments directly, because the adapter was built from this same
        // list.
        TemplateFragment f = fragments.get(viewPager.getCurrentItem());
        // A tab that is not yet attached, or that lacks type or contentId, cannot submit feedback.
        if (!f.isAdded() || f.type == null || f.contentId == null) {
            ShowToast("当前内容不符合提交条件");
            return;
        }
        // The same view is passed on so the fragment can tell which of the three buttons was
        // pressed.
        f.onClick(view);
    }

    /**
     * 底部列表某页的反馈（LessonListViewHolder），回复成功后该页在列表中加上标记。
     */
    public void clickFeedBack(int type, int contentId, int feedback, int pageNum, int tagContentId) {
        // A click that arrives before setPresenter has been called is ignored.
        if (presenter != null) {
            presenter.clickFeedBack(type, contentId, feedback, pageNum, tagContentId);
        }
    }

    @Override
    public void refreshList(List<LessonListEntity> lessonListEntityList) {
        // The list is cleared first, so a null list leaves it empty instead of keeping the old
        // pages.
        mAdapter.clear();
        if (lessonListEntityList != null) {
            mAdapter.addAll(lessonListEntityList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 按环节建 tab，顺序固定，某环节为 null 就没有这个 tab。反馈和板书先放到静态字段里，
     * 各环节的列表项要读。
     */
    @Override
    public void showContent(PrepareLessonInfo entity) {
        if (entity == null) {
            return;
        }
        // Each static field is only overwritten when the response carries a value, so a response
        // without feedback keeps the earlier value.
        if (entity.getFeedback() != null) {
            feedback_json = entity.getFeedback().toString();
        }
        if (entity.getCourseGetCourseNote() != null) {
            courseNote = entity.getCourseGetCourseNote();
        }

        // These local lists are built in full before they replace the fields further down.
        List<TemplateFragment> fragments = new ArrayList<>();
        List<String> title = new ArrayList<>();
        // Presenters queued for fragments from an earlier showContent whose views never appeared
        // are dropped here.
        pendingPresenters.clear();
        if (entity.getBeforeTest() != null) {
            fragments.add(QuizFragment.newInstance(entity.getBeforeTest()));
            title.add("课前小测试");
        }
        if (entity.getReviewLastCourse() != null) {
            fragments.add(ReviewFragment.newInstance(entity.getReviewLastCourse()));
            title.add("上节课回顾");
        }
        if (entity.getNewKnowledge() != null) {
            fragments.add(NewKnowledgeFragment.newInstance(entity.getNewKnowledge()));
            title.add("新内容讲解");
        }
        if (entity.getInclassTest() != null) {
            fragments.add(QuizFragment.newInstance(entity.getInclassTest()));
            title.add("课中测");
        }
        if (entity.getReviewForTest() != null) {
            fragments.add(ReviewForTestFragment.newInstance(entity.getReviewForTest()));
            title.add("考前复习");
        }
        if (entity.getLimitedTraining() != null) {
            fragments.add(LimitedTrainingFragment.newInstance(entity.getLimitedTraining()));
            title.add("限训");
        }
        if (entity.getHomeWorkComments() != null) {
            fragments.add(HomeWorkCommentsFragment.newInstance(entity.getHomeWorkComments()));
            title.add("作业评讲");
        }
        if (entity.getTestPapers() != null) {
            final TestPapersFragment testPapersFragment = TestPapersFragment.newInstance();
            final TestPapersModelImpl testPapersModel = new TestPapersModelImpl(entity.getTestPapers());
            pendingPresenters.put(testPapersFragment, new Runnable() {
                @Override
                public void run() {
                    new TestPapersPresenterImpl(testPapersModel, testPapersFragment);
                }
            });
            fragments.add(testPapersFragment);
            title.add("试卷讲解");
        }
        if (entity.getTempContent() != null) {
            final TempContentFragment tempContentFragment = TempContentFragment.newInstance();
            final TempContentModelImpl tempContentModel = new TempContentModelImpl(entity.getTempContent());
            pendingPresenters.put(tempContentFragment, new Runnable() {
                @Override
                public void run() {
                    new TempContentPresenterImpl(tempContentModel, tempContentFragment);
                }
            });
            fragments.add(tempContentFragment);
            title.add("临时内容");
        }
        //电子白板
        if (Constant.isIsSwitch() && entity.getCourseGetCourseNote() != null && entity.getCourseGetCourseNote().getBoards() != null
                && !StringUtil.isEmpty(entity.getCourseGetCourseNote().getBoards().toString())
                && entity.getCourseGetCourseNote().getBoards().toString().indexOf("{}") != 0) {
            final BoardFragment boardFragment = BoardFragment.newInstance();
            final BoardModelImpl boardModel = new BoardModelImpl(entity.getCourseGetCourseNote().getBoards());
            pendingPresenters.put(boardFragment, new Runnable() {
                @Override
                public void run() {
                    new BoardPresenterImpl(boardModel, boardFragment);
                }
            });
            fragments.add(boardFragment);
            title.add("电子白板");
        }
        this.fragments = fragments;
        this.title = title;

        // The first call creates the adapter; later calls hand the new lists to the existing one.
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(new BaseTemplateFragmentAdapter(getSupportFragmentManager(), fragments, title));
        } else {
            ((BaseTemplateFragmentAdapter) viewPager.getAdapter()).updateFragments(fragments, title);
        }
        // 所有环节都保留，老师切到任何一个环节时它的订阅都在
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
        // The tabs are re-linked so they follow the new page set.
        tabLayout.setViewPager(viewPager);
        // def is clamped to a valid tab; for example, def 5 with 3 tabs selects tab 0.
        viewPager.setCurrentItem(def >= 0 && def < fragments.size() ? def : 0, false);

        // An empty lesson still gets an (empty) adapter but tells the user there is no data.
        if (fragments.size() == 0) {
            ShowToast("暂无数据");
        }
    }

    /**
     * 老师切换环节；没有这个 tab 时不动。
     */
    @Override
    public void setCurrentItem(int position) {
        // An out-of-range position is only logged; for example, position 4 with 4 tabs logs "no
        // tab 4 of 4".
        if (position >= 0 && position < fragments.size()) {
            viewPager.setCurrentItem(position);
        } else {
            KLog.e("no tab " + position + " of " + fragments.size());
        }
    }

    /**
     * 重新加载后要选中的 tab。
     */
    @Override
    public void setDefItem(int position) {
        // def is stored even when it is out of range for now, so a later showContent with more
        // tabs can still select it.
        def = position;
        if (position >= 0 && position < fragments.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void showProgress() {
        // No dialog is shown on an activity that is already closing.
        if (waitDialog != null && !isFinishing()) {
            waitDialog.showWaitDialog();
        }
    }

    @Override
    public void hideProgress() {
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    @Override
    public void setPresenter(LessonContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The view counts as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // The presenter is notified before the views it may call are unbound.
        if (presenter != null) {
            presenter.onDestroyed();
        }
        // After unregistering and clearing, no pending presenter can be built for a destroyed
        // screen.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        pendingPresenters.clear();
        hideProgress();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The shared static data is cleared so it does not outlive this screen or leak into the
        // next lesson.
        feedback_json = null;
        courseNote = null;
        super.onDestroy();
    }
}
