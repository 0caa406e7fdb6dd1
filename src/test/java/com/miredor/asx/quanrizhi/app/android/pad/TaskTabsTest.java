/*
 * These tests drive the student's main screen: sign in, tap the bottom 任务 tab, then one of its
 * task tabs. They then poll the stub SchoolServer's recorded request bodies together with the
 * adapters of the lists. openTask signs in lazily and stores the activity in main and the task tab
 * fragment in taskTab, which the tests then use for toolbar and tab searches. settle waits a fixed
 * 600 ms so replies still under way arrive before counts are asserted. item forces a layout so the
 * RecyclerView binds the row asked for. Dates in request bodies use yyyyMMdd, as today() builds
 * them.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.CourseWebActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.TaskTabFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.CourseListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.PaperAnalyseListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.PlanListFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.StudyPlanFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.TabDayFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stubs.server.SchoolServer;

/**
 * Jobs 16, 18, 19 and 20: the task tabs 课堂总结, 试卷查看, 教学计划 and 学习目标 of the bottom tab 任务, with their
 * search dialogs; also a search that matches nothing and the last page of a list.
 */
public class TaskTabsTest extends AppTestBase {

    /**
     * Set by signInToMain. openTask signs in only while it is null.
     */
    private FragmentActivity main;
    /**
     * The task tab fragment found by the latest openTask; its search button is tapped in the
     * teaching plan test.
     */
    private TaskTabFragment taskTab;

    @Test
    public void classSummaryPagesToTheLastPageAndShowsTheTappedClass() throws Exception {
        // Signing in without opening the tab shows the list's request while it is still hidden.
        signInToMain();
        until("page 1", () -> !server.requests("classScheduleInstance/courseList").isEmpty());
        settle();
        // Only one request has been made while hidden, so paging waits until the list is shown.
        assertEquals("hidden, the list asks for no further page", 1, server.requests("classScheduleInstance/courseList").size());
        CourseListFragment list = openTask(0, CourseListFragment.class);
        final RecyclerArrayAdapter<?> adapter = adapter(list.getView());
        // page 1 has two classes, page 2 one, page 3 none: paging stops there
        until("three pages", () -> server.requests("classScheduleInstance/courseList").size() == 3 && adapter.getCount() == 3);
        settle();
        List<SchoolServer.Request> pages = server.requests("classScheduleInstance/courseList");
        assertEquals(3, pages.size());
        // Page indexes are 1-based: request i carries index i + 1.
        for (int i = 0; i < 3; i++) {
            JsonObject body = pages.get(i).json;
            assertEquals(i + 1, body.getAsJsonObject("page").get("index").getAsInt());
            assertEquals("s1001", body.get("studentId").getAsString());
            // endDate is today in yyyyMMdd, the format today() produces.
            assertEquals(today(), body.get("endDate").getAsString());
        }
        assertEquals(3, adapter.getCount());

        // the first class is shown at once; a tap shows another
        WebView web = list.getView().findViewById(R.id.vWeb);
        // Course 501, the first row, is loaded without any tap.
        assertEquals(summaryUrl(501), shadowOf(web).getLastLoadedUrl());
        // Row 1 is the second class, course 502.
        click(item(list.getView(), 1));
        assertEquals(summaryUrl(502), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void classSummaryFiltersBySubjectAndASearchCanMatchNothing() throws Exception {
        // main is null here, so openTask signs in first.
        CourseListFragment list = openTask(0, CourseListFragment.class);
        final RecyclerArrayAdapter<?> adapter = adapter(list.getView());
        until("the list", () -> adapter.getCount() == 3);

        // the subject picker: 语文 only
        click(list.getView().findViewById(R.id.vMore));
        ListView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.gv_discipline);
        // Position 0 is the first subject in the picker; the next lines expect it to be 语文
        // ("yuwen").
        subjects.performItemClick(null, 0, 0);
        until("the 语文 classes", () -> adapter.getCount() == 1);
        assertEquals(subjects("yuwen"), last("classScheduleInstance/courseList").json.get("subjects"));
        WebView web = list.getView().findViewById(R.id.vWeb);
        until("its summary", () -> summaryUrl(502).equals(shadowOf(web).getLastLoadedUrl()));

        // the toolbar's search: 英语 only, which has no class
        click(main.findViewById(R.id.rv_seach));
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        ((CheckBox) search.findViewById(R.id.yuwen)).setChecked(false);
        ((CheckBox) search.findViewById(R.id.yingyu)).setChecked(true);
        // The count is taken before the tap so the wait can tell the new request from the older
        // ones.
        int before = server.requests("classScheduleInstance/courseList").size();
        click(search.findViewById(R.id.tv_search));
        // Both are awaited: the new request has been sent and the dialog has closed.
        until("the empty result", () -> server.requests("classScheduleInstance/courseList").size() > before && !search.isShowing());
        settle();
        assertEquals(subjects("yingyu"), last("classScheduleInstance/courseList").json.get("subjects"));
        assertEquals("s1001", last("classScheduleInstance/courseList").json.get("studentId").getAsString());
        // An empty reply leaves no rows, so the earlier 语文 rows were cleared.
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void courseWebActivityShowsTheSummaryOfItsCourse() throws Exception {
        signIn(launch(), "student", "123456");
        // courseId is an int extra; 502 must appear in the loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWebActivity.class).putExtra("courseId", 502);
        Activity web = start(intent);
        settle();
        assertEquals(summaryUrl(502), shadowOf((WebView) web.findViewById(R.id.vWeb)).getLastLoadedUrl());
    }

    @Test
    public void paperAnalysisListDetailAndImages() throws Exception {
        PaperAnalyseListFragment list = openTask(2, PaperAnalyseListFragment.class);
        final RecyclerArrayAdapter<?> adapter = adapter(list.getView());
        until("the papers", () -> adapter.getCount() == 2);
        // scrolled to its end, the list asks for page 2, which is empty: the last page
        item(list.getView(), 1);
        until("page 2", () -> server.requests("tmsExam/queryExamStudentList").size() == 2);
        settle();
        JsonObject first = server.requests("tmsExam/queryExamStudentList").get(0).json;
        assertEquals("s1001", first.get("studentId").getAsString());
        // The list request carries no examId.
        assertFalse(first.has("examId"));
        // Still 2 after settling: the empty page 2 ends paging.
        assertEquals(2, server.requests("tmsExam/queryExamStudentList").size());

        // the toolbar's search: 数学 only
        click(main.findViewById(R.id.rv_seach));
        Dialog search = ShadowDialog.getLatestDialog();
        ((CheckBox) search.findViewById(R.id.shuxue)).setChecked(true);
        click(search.findViewById(R.id.tv_search));
        until("the 数学 papers", () -> !search.isShowing() && adapter.getCount() == 1);
        assertEquals(subjects("shuxue"), last("tmsExam/queryExamStudentList").json.get("subjects"));

        // a tap opens the analysis over the list
        click(item(list.getView(), 0));
        // The detail is shown in a contentFrame inside the list fragment's own view.
        View detail = list.getView().findViewById(R.id.contentFrame);
        // A score of "92.0" shows that the detail reply has been bound.
        until("the analysis", () -> "92.0".equals(text(detail, R.id.score)));
        // The detail request asks for id 901, the paper in row 0.
        assertEquals(901, last("tmsExam/infoStuPaperAnalyse").json.get("id").getAsInt());
        assertTrue(detail.isShown());
        assertEquals("整体不错", text(detail, R.id.teacherComment));
        assertEquals("计算要细心", text(detail, R.id.studentComment));
        final RecyclerArrayAdapter<?> details = adapter(detail);
        until("its questions", () -> details.getCount() == 2);

        // the answer image and a question's image open the image viewer
        click(detail.findViewById(R.id.image));
        // nextStarted takes the next intent from the shadow application's queue, so two calls see
        // two starts in order.
        Intent viewer = nextStarted();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("imgs").get(0).endsWith("e901.png"));
        // Row 1 of the detail's question list holds the image ending in e901b.png.
        click(item(detail, 1));
        viewer = nextStarted();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("imgs").get(0).endsWith("e901b.png"));
    }

    @Test
    public void teachingPlanTabsShowThePlansOfTheChosenDatesAndSubjects() throws Exception {
        StudyPlanFragment plan = openTask(4, StudyPlanFragment.class);
        // The four day lists each hold two plans, compared in the order of the child fragment
        // manager.
        until("the plans", () -> dayCounts(plan).equals(list(2, 2, 2, 2)));
        JsonObject body = last("tmsTeachingPlan/queryAllPlan").json;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // With no search, the range runs from year + "0101" to (year + 1) + "0101".
        assertEquals(year + "0101", body.get("startDate").getAsString());
        assertEquals((year + 1) + "0101", body.get("endDate").getAsString());
        ViewPager pager = plan.getView().findViewById(R.id.pager);
        assertEquals("期", pager.getAdapter().getPageTitle(3));
        // tl_1's first child holds one view per tab; child 2 is the third tab, so the pager moves
        // to page 2.
        click(((ViewGroup) ((ViewGroup) plan.getView().findViewById(R.id.tl_1)).getChildAt(0)).getChildAt(2));
        assertEquals(2, pager.getCurrentItem());

        // the search of the task tabs opens this tab's dialog: 语文 from today
        click(taskTab.getView().findViewById(R.id.search));
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        ((CheckBox) search.findViewById(R.id.yuwen)).setChecked(true);
        // After tapping classDate_start the request carries today as both startDate and endDate.
        click(search.findViewById(R.id.classDate_start));
        click(search.findViewById(R.id.tv_search));
        until("the 语文 plans", () -> !search.isShowing() && dayCounts(plan).equals(list(1, 1, 1, 1)));
        body = last("tmsTeachingPlan/queryAllPlan").json;
        assertEquals(today(), body.get("startDate").getAsString());
        assertEquals(today(), body.get("endDate").getAsString());
        assertEquals(subjects("yuwen"), body.get("subjects"));
    }

    @Test
    public void learningTargetsTreeAndTheTappedNodesPages() throws Exception {
        PlanListFragment targets = openTask(5, PlanListFragment.class);
        View tree = targets.getView().findViewById(R.id.container);
        until("the tree", () -> withText(tree, "一元一次方程") != null && withText(tree, "古诗文") != null);
        List<Integer> materials = new ArrayList<>();
        // The ids of every frameInfoTarget request are collected. 1001 and 1002 must both appear,
        // in any order.
        for (SchoolServer.Request r : server.requests("knowledge/frameInfoTarget")) {
            materials.add(r.json.get("id").getAsInt());
        }
        assertTrue(materials.contains(1001) && materials.contains(1002));

        // The node's TextView may take no taps itself, so clickable walks up to the view that
        // does.
        click(clickable(withText(tree, "一元一次方程")));
        until("the tag's pages", () -> !server.requests("knowledge/tagInfo").isEmpty());
        // The tapped node's tag request carries id 11.
        assertEquals(11, last("knowledge/tagInfo").json.get("id").getAsInt());
        ViewPager pages = targets.getView().findViewById(R.id.mPosterPager);
        until("two pages", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        // pointsLayout holds one child per page: 2.
        assertEquals(2, ((ViewGroup) targets.getView().findViewById(R.id.pointsLayout)).getChildCount());
        // the tapped node opens to its targets
        assertTrue(withText(tree, "解方程的步骤").isShown());
        assertTrue(withText(tree, "方程的应用").isShown());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in as the student if not yet, taps the bottom tab 任务 and the task tab; the fragment shown on it. */
    private <T extends Fragment> T openTask(int tab, Class<T> type) throws Exception {
        if (main == null) {
            signInToMain();
        }
        ViewGroup root = main.findViewById(R.id.activity_curriculum);
        // The bottom tab bar is the root's last child; CurriculumActivity.PAGE_TASK is its 任务 tab
        // index.
        click(tab((CommonTabLayout) root.getChildAt(root.getChildCount() - 1), CurriculumActivity.PAGE_TASK));
        // If several TaskTabFragments exist, the last one in the manager's list is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskTabFragment) {
                taskTab = (TaskTabFragment) f;
            }
        }
        click(tab((CommonTabLayout) taskTab.getView().findViewById(R.id.tabLayout), tab));
        View content = taskTab.getView().findViewById(R.id.realtabcontent);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // A fragment matches only if its view sits directly in realtabcontent, so one of the
            // same type elsewhere is not returned.
            if (type.isInstance(f) && f.getView() != null && f.getView().getParent() == content) {
                assertTrue(f.getView().isShown());
                return type.cast(f);
            }
        }
        // Reached only when no shown fragment of the given type is in the tab content.
        throw new AssertionError("no " + type.getSimpleName() + " on the task tab " + tab);
    }

    private void signInToMain() throws Exception {
        main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
    }

    private static View tab(CommonTabLayout layout, int i) {
        // A CommonTabLayout's first child is the container holding one view per tab, in tab order.
        return ((ViewGroup) layout.getChildAt(0)).getChildAt(i);
    }

    /** Lets the replies that are on their way arrive. */
    private static void settle() throws Exception {
        // The wait is measured in wall time, so until keeps polling for about 600 ms.
        long end = System.currentTimeMillis() + 600;
        until("a while", () -> System.currentTimeMillis() > end);
    }

    private static RecyclerArrayAdapter<?> adapter(View in) {
        return (RecyclerArrayAdapter<?>) ((EasyRecyclerView) in.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter();
    }

    /** Row i of the list in the view, laid out. */
    private static View item(View in, int i) {
        RecyclerView rv = ((EasyRecyclerView) in.findViewById(R.id.recyclerView)).getRecyclerView();
        // A fixed 1200x1600 exact size lays the list out, so holders exist for the rows that fit.
        // Without this layout findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 1600);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static List<Integer> dayCounts(StudyPlanFragment plan) {
        List<Integer> counts = new ArrayList<>();
        for (Fragment f : plan.getChildFragmentManager().getFragments()) {
            // Day fragments without a view are skipped, so the list can hold fewer than four
            // counts.
            if (f instanceof TabDayFragment && f.getView() != null) {
                counts.add(adapter(f.getView()).getCount());
            }
        }
        return counts;
    }

    private static List<Integer> list(Integer... values) {
        // A fixed list so dayCounts(...).equals(list(2, 2, 2, 2)) compares by value and order.
        return java.util.Arrays.asList(values);
    }

    /** The view itself or its nearest parent that takes taps. */
    private static View clickable(View view) {
        // Walks up from the view itself until a view with a click listener is reached.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds the JSON array to compare with a request's subjects field: subjects("yuwen") gives
     * ["yuwen"].
     */
    private static JsonArray subjects(String... names) {
        JsonArray array = new JsonArray();
        for (String name : names) {
            array.add(name);
        }
        return array;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String summaryUrl(int courseId) {
        // The studentId s1001 matches the one the signed-in student sends in its requests.
        return "https://app.example/H5/classSummary/index.html?courseId=" + courseId + "&studentId=s1001";
    }
}
