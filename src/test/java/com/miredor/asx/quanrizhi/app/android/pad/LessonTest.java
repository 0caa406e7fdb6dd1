/*
 * Drives the lesson screen under Robolectric after a student joins a begun lesson. Its tabs come
 * from prepareLesson/info and course/getCourseNote. The teacher's switchContent arrives either
 * posted on RxBus or pushed on the board's socket. Pages are kept on the device through
 * LessonListEntityService, and feedback goes out on the main WebSocket. joinLesson is the common
 * entry: sign in, wait for the socket, push begin, confirm the join, and wait for the first page.
 * teacher posts a switch and then runs the main looper's clock on. Tests that need other server
 * data call restartServer before joinLesson.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TemplateFragment;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.JoinFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PaletteActivity;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.SchoolServer;

/** Jobs 7, 8 and 9 on a tablet's screen: the lesson's content after a join, per-page feedback, and the photo answer. */
public class LessonTest extends AppTestBase {

    @Test
    public void lessonContentShowsTheSegmentsAndFollowsTheTeacher() throws Exception {
        FragmentActivity lesson = joinLesson();
        assertEquals("501", server.requests("prepareLesson/info").get(0).param("courseId"));
        assertEquals("501", server.requests("course/getCourseNote").get(0).param("courseId"));
        assertEquals(Arrays.asList("课前小测试", "上节课回顾", "新内容讲解", "课中测", "考前复习", "限训", "作业评讲",
                "试卷讲解", "临时内容", "电子白板"), titles(lesson));
        // contentId is the id shown by a tab's page; quiz 701 is the first item of the first tab.
        assertEquals(Integer.valueOf(701), page(lesson, 0).contentId);

        final ViewPager pager = pager(lesson);
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":1,\"index\":2}}");
        until("the third tab", () -> pager.getCurrentItem() == 2);
        // new knowledge, knowledge tab, second point (tag 12)
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":4}}");
        until("the knowledge point 12", () -> Integer.valueOf(12).equals(page(lesson, 2).contentId));
        // review for the test, knowledge tab, second point (tag 14)
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":8}}");
        until("the review point 14", () -> Integer.valueOf(14).equals(page(lesson, 4).contentId));
        // temporary content, knowledge tab, second point (tag 16); test papers, second quiz (716)
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":64}}");
        until("the temporary point 16", () -> Integer.valueOf(16).equals(page(lesson, 8).contentId));
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":32}}");
        until("the test paper 716", () -> Integer.valueOf(716).equals(page(lesson, 7).contentId));
        // the teacher's sample push applies a new state: the content is loaded again on tab 1
        teacher(server.pushJson("switchContent"));
        until("the reload", () -> server.requests("prepareLesson/info").size() == 2);
        until("the second tab", () -> pager.getCurrentItem() == 1);
        // and the reloaded pages follow the teacher too
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":1}}");
        until("quiz 702", () -> Integer.valueOf(702).equals(page(lesson, 0).contentId));

        // a turned tablet builds the screen again: its pages are loaded anew, not restored
        started.get(started.size() - 1).recreate();
        // recreate replaces the activity held by the last controller in started, so the new
        // instance is read back from that controller.
        FragmentActivity turned = (FragmentActivity) started.get(started.size() - 1).get();
        // Ten tabs and 701 on tab 0 again, not 702, show the pages were built from a new load.
        until("the pages again", () -> pager(turned).getAdapter() != null && pager(turned).getAdapter().getCount() == 10
                && page(turned, 0).getView() != null && Integer.valueOf(701).equals(page(turned, 0).contentId));
    }

    @Test
    public void theTeachersSwitchContentComesOverTheBoardSocket() throws Exception {
        FragmentActivity lesson = joinLesson();
        // the lesson screen opens the board on top of it; the board's socket carries the teacher's switch
        Intent open = shadowOf(lesson).getNextStartedActivity();
        assertEquals(PaletteActivity.class.getName(), open.getComponent().getClassName());
        started.add(Robolectric.buildActivity(PaletteActivity.class, open).setup());
        untilWithClock("the board socket", () -> {
            startServices();
            return server.boardClients() == 1;
        });
        // The same switch as in the first test, but sent through the board; the tab moves to index
        // 2 in the same way.
        server.pushBoard("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":1,\"index\":2}}");
        untilWithClock("the third tab", () -> pager(lesson).getCurrentItem() == 2);
    }

    @Test
    public void lessonListIsKeptOnTheDeviceAndJumpsToItsPage() throws Exception {
        FragmentActivity lesson = joinLesson();
        RecyclerView list = lessonList(lesson);
        // The list starts empty, and saving a row for course 501 makes it show up without any
        // click.
        assertEquals(0, list.getAdapter().getItemCount());
        LessonListEntityService.save(row(2, 701, 1));
        until("the saved page in the list", () -> list.getAdapter().getItemCount() == 1);

        // Jumping to tab 4 first shows that the list item brings the pager back to tab 0, where
        // quiz 701 sits. The item also shows fl_palette, which a click hides again.
        pager(lesson).setCurrentItem(4, false);
        click(item(list, 0));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.fl_palette).getVisibility());
        assertEquals(0, pager(lesson).getCurrentItem());
        click(lesson.findViewById(R.id.fl_palette));
        assertEquals(View.GONE, lesson.findViewById(R.id.fl_palette).getVisibility());

        // a new lesson screen for the same course finds the page on the device
        lesson.finish();
        FragmentActivity again = (FragmentActivity) start(lesson.getIntent());
        assertEquals(1, lessonList(again).getAdapter().getItemCount());
    }

    @Test
    public void feedbackIsSentAndTheListMarksThePage() throws Exception {
        FragmentActivity lesson = joinLesson();
        // A student's screen shows the feedback buttons twice: in the screen's own bar and on each
        // page.
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.button3_ll).getVisibility());
        assertEquals(View.VISIBLE, page(lesson, 0).getView().findViewById(R.id.button3_ll).getVisibility());
        LessonListEntityService.save(row(2, 701, 1));
        RecyclerView list = lessonList(lesson);
        until("the page in the list", () -> list.getAdapter().getItemCount() == 1);

        // the quiz page's red button: quiz 701, page 1
        click(page(lesson, 0).getView().findViewById(R.id.button_red));
        // The first feedback on the socket: type 2, quiz 701, page 1 and value 1 for red. The
        // buttons map red to 1, yellow to 2 and green to 4.
        JsonObject data = lastFeedback(1);
        assertEquals(2, data.get("type").getAsInt());
        assertEquals(701, data.get("contentId").getAsInt());
        assertEquals(1, data.get("feedback").getAsInt());
        assertEquals(1, data.get("pageNum").getAsInt());
        until("the reply", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only after the success reply is the saved row marked as selected, and its item then gets
        // the green frame.
        assertTrue(LessonListEntityService.queryData(701, 1, 501).isIsSelect());
        until("the mark on the page", () -> isMarked(item(list, 0)));

        // the screen's yellow button, for the page on the current tab
        click(lesson.findViewById(R.id.button3_ll).findViewById(R.id.button_yellow));
        assertEquals(2, lastFeedback(2).get("feedback").getAsInt());
        assertEquals(701, lastFeedback(2).get("contentId").getAsInt());

        // the list's own green button
        click(item(list, 0).findViewById(R.id.button_greem));
        assertEquals(4, lastFeedback(3).get("feedback").getAsInt());

        // a teacher's screen (isStudent false) has no feedback buttons
        Intent teacher = new Intent(lesson.getIntent()).putExtra("isStudent", false);
        FragmentActivity other = (FragmentActivity) start(teacher);
        assertEquals(View.GONE, other.findViewById(R.id.button3_ll).getVisibility());
        until("the teacher's first page", () -> pager(other).getAdapter() != null && page(other, 0).getView() != null);
        assertEquals(View.GONE, page(other, 0).getView().findViewById(R.id.button3_ll).getVisibility());
    }

    @Test
    public void feedbackWhoseReplyFailsLeavesThePageUnmarked() throws Exception {
        // The feedback reply is replaced by one with success false before joining, so the reply
        // reports failure.
        restartServer(data -> data.getAsJsonObject("ws").add("feedback", new JsonParser().parse(
                "{\"obj\":\"course\",\"act\":\"feedback\",\"response\":{\"code\":0,\"result\":{\"success\":false,\"message\":\"课堂已结束\"}}}")));
        FragmentActivity lesson = joinLesson();
        LessonListEntityService.save(row(2, 701, 1));
        RecyclerView list = lessonList(lesson);
        until("the page in the list", () -> list.getAdapter().getItemCount() == 1);
        click(item(list, 0).findViewById(R.id.button_yellow));
        assertEquals(2, lastFeedback(1).get("feedback").getAsInt());
        until("the failed reply", () -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        // The saved row stays unselected after the failed reply, and the item gets no green frame.
        assertFalse(LessonListEntityService.queryData(701, 1, 501).isIsSelect());
        assertFalse(isMarked(item(list, 0)));
    }

    @Test
    public void photoAnswerIsUploadedAndHandedIn() throws Exception {
        FragmentActivity lesson = joinLesson();
        TemplateFragment quiz = page(lesson, 0);
        // operation_answer is disabled until the photo answer has been handed in.
        assertFalse(quiz.getView().findViewById(R.id.operation_answer).isEnabled());
        click(quiz.getView().findViewById(R.id.photograph));
        pick(photo("answer.png", Color.BLUE));
        until("the answer", () -> !server.requests("quiz/quizTodo").isEmpty());
        assertEquals(1, server.requests("upload/tmimg").size());
        // The lesson's quizTodo names the quiz 701, sourceType "8" and the course 501 as sourceId,
        // and its answer refers to a file the server received through upload/tmimg.
        SchoolServer.Request todo = server.requests("quiz/quizTodo").get(0);
        assertEquals("701", todo.param("id"));
        assertEquals("8", todo.param("sourceType"));
        assertEquals("501", todo.param("sourceId"));
        assertNotNull(server.upload(todo.param("answer")));
        until("the toast", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // handed in: the teacher's next question shows its reference answer
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":1,\"link\":1}}");
        until("quiz 702", () -> Integer.valueOf(702).equals(quiz.contentId));
        assertTrue(quiz.getView().findViewById(R.id.operation_answer).isEnabled());
    }

    @Test
    public void aLessonWithOneSegmentHasOneTabAndIgnoresTabsThatAreNotThere() throws Exception {
        // Keeps only result and newKnowledge in prepareLesson/info and drops the note's boards, so
        // the lesson has just the 新内容讲解 tab.
        restartServer(data -> {
            JsonObject http = data.getAsJsonObject("http");
            JsonObject info = new JsonObject();
            info.add("result", http.getAsJsonObject("prepareLesson/info").get("result"));
            info.add("newKnowledge", http.getAsJsonObject("prepareLesson/info").get("newKnowledge"));
            http.add("prepareLesson/info", info);
            http.getAsJsonObject("course/getCourseNote").remove("boards");
        });
        FragmentActivity lesson = joinLesson();
        assertEquals(Arrays.asList("新内容讲解"), titles(lesson));
        // tab 1, the test papers (link 32) and a tenth knowledge point are not in this lesson: the page stays
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":1,\"index\":1}}");
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":0,\"link\":32}}");
        teacher("{\"obj\":\"course\",\"act\":\"switchContent\",\"data\":{\"action\":2,\"index\":9,\"link\":4}}");
        assertEquals(0, pager(lesson).getCurrentItem());
        assertEquals(Integer.valueOf(11), page(lesson, 0).contentId);
        assertFalse(lesson.isFinishing());
    }

    @Test
    public void aLessonWithoutACourseNoteShowsThePlainPages() throws Exception {
        // A null course note still yields a quiz page whose pager has one page per entry of
        // originalList.
        restartServer(data -> data.getAsJsonObject("http").add("course/getCourseNote", com.google.gson.JsonNull.INSTANCE));
        FragmentActivity lesson = joinLesson();
        TemplateFragment quiz = page(lesson, 0);
        ViewPager pages = (ViewPager) quiz.getView().findViewById(R.id.mPosterPager);
        assertTrue(quiz.originalList.size() > 0);
        assertEquals(quiz.originalList.size(), pages.getAdapter().getCount());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the student, takes the teacher's "begin" and joins: the lesson screen with its tabs. */
    private FragmentActivity joinLesson() throws Exception {
        start(signIn(launch(), "student", "123456"));
        // The begin push needs the main socket to be connected first; CourseActivity is only
        // recorded as started, so it and LessonActivity are started here by hand.
        until("the main WebSocket", () -> server.wsClients() == 1);
        server.push(server.pushJson("begin"));
        Activity course = start(nextStarted(CourseActivity.class));
        JoinFragment join = null;
        // Takes the last JoinFragment of the course screen, whose tv_sure confirms the join.
        for (Fragment f : ((FragmentActivity) course).getSupportFragmentManager().getFragments()) {
            if (f instanceof JoinFragment) {
                join = (JoinFragment) f;
            }
        }
        click(join.getView().findViewById(R.id.tv_sure));
        FragmentActivity lesson = (FragmentActivity) start(nextStarted(LessonActivity.class));
        // Waits until the pager has tabs and the first page has both a view and a contentId, which
        // the tests read right away.
        until("the lesson's first page", () -> pager(lesson).getAdapter() != null && pager(lesson).getAdapter().getCount() > 0
                && page(lesson, 0).getView() != null && page(lesson, 0).contentId != null);
        return lesson;
    }

    /**
     * The teacher's switchContent as the board's PalettePresenterImpl hands it on; then the main
     * looper's clock runs on past the lesson's delay before a switch.
     */
    private static void teacher(String json) throws Exception {
        // The message is posted on the RxBus tag "LessonModelImpl". For about 300 ms of wall time,
        // each round then idles the main looper by 100 ms of its clock and sleeps 20 ms. With
        // rounds of about 20 ms that is roughly 15 rounds, or about 1.5 s of looper time.
        RxBus.get().post("LessonModelImpl", new Gson().fromJson(json, CourseEntity.class));
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static ViewPager pager(Activity lesson) {
        return (ViewPager) lesson.findViewById(R.id.viewpager);
    }

    private static TemplateFragment page(Activity lesson, int tab) {
        // The tests read contentId, originalList and getView from what the adapter's getItem
        // returns for the tab.
        return (TemplateFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager(lesson).getAdapter()).getItem(tab);
    }

    private static List<String> titles(Activity lesson) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns each page title into text, so a null title is listed as "null".
        for (int i = 0; i < pager(lesson).getAdapter().getCount(); i++) {
            out.add(String.valueOf(pager(lesson).getAdapter().getPageTitle(i)));
        }
        return out;
    }

    private static RecyclerView lessonList(Activity lesson) {
        // The saved pages show in the EasyRecyclerView inside bottom_list, and its inner
        // RecyclerView is what the tests read.
        return ((com.jude.easyrecyclerview.EasyRecyclerView) lesson.findViewById(R.id.bottom_list)
                .findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The list's item view at a position, once laid out. */
    private static View item(RecyclerView list, int position) throws Exception {
        // A one-element array lets the lambda hand back the item view. The wait ends once a view
        // holder is bound at that adapter position.
        final View[] view = new View[1];
        until("list item " + position, () -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return (view[0] = h == null ? null : h.itemView) != null;
        });
        return view[0];
    }

    /** A selected page has the green frame. */
    private static boolean isMarked(View item) {
        // Only a ColorDrawable background of exactly #66BB6A counts; any other background type or
        // colour means unmarked.
        View frame = item.findViewById(R.id.fl);
        return frame.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) frame.getBackground()).getColor() == Color.parseColor("#66BB6A");
    }

    /** A page of the current course as the whiteboard keeps it. */
    private static LessonListEntity row(int type, int contentId, int pageNum) {
        // Course 501 is the course the lesson is joined for, so the list of the current lesson
        // picks the row up.
        LessonListEntity e = new LessonListEntity();
        e.setCourseId(501);
        e.setType(type);
        e.setContentId(contentId);
        e.setPageNum(pageNum);
        return e;
    }

    /** The data of the n-th feedback message that the app sent on the main WebSocket. */
    private JsonObject lastFeedback(int n) throws Exception {
        // Each poll parses every message sent on the main socket again, clearing found first so
        // nothing is counted twice. It then returns the data of the n-th course feedback, counted
        // from 1. For example, lastFeedback(2) returns the second one even after a third has been
        // sent.
        final List<JsonObject> found = new ArrayList<>();
        until("feedback " + n, () -> {
            found.clear();
            for (String m : server.wsMessages()) {
                JsonObject o = new JsonParser().parse(m).getAsJsonObject();
                if ("feedback".equals(o.get("act").getAsString()) && "course".equals(o.get("obj").getAsString())) {
                    found.add(o.getAsJsonObject("data"));
                }
            }
            return found.size() >= n;
        });
        return found.get(n - 1);
    }
}
