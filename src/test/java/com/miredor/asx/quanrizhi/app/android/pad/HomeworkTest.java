/*
 * Drives the tablet app's homework screens under Robolectric as the signed-in student "student",
 * then checks what the views show and which requests the stub SchoolServer recorded. Most tests
 * begin with openList or openHomework. These helpers sign in, open the task tab and wait until the
 * list or the question pager has content. They also set main, which the toolbar and fragment
 * helpers below read. Views are found by their shown text (tappable, shownTexts) or by resource
 * id. Recorded requests are matched by path and by their parameters or JSON body. Screens that are
 * started for a result are started by hand, and their result is handed back with receiveResult.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.HomeWorkActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.UpLoadAnswerActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.SubjectDialogAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkListFragment;
import com.rrtoyewx.touchimageviewlibrary.TouchImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SchoolServer;

/**
 * Jobs 17 and 24: the homework lists of the task tabs 作业查看 and 错题测试, a homework's questions
 * with a choice answer and the remark, answer photos (picked, cropped, uploaded with progress),
 * submitting, the corrections of a corrected homework, the image viewer, and HomeWorkActivity.
 */
public class HomeworkTest extends AppTestBase {

    /**
     * The signed-in main screen, assigned only in openList. shownList, submitConfirming,
     * backAndRefreshUntilTheListShows and toolbarUpload read it, so they need openList to have run
     * first; homeWorkActivityShowsTheHomeworkOfItsClass never sets it.
     */
    private Activity main;

    /**
     * Covers the first page of 作业查看, its empty second page, narrowing by one subject, and the 错题测试
     * tab, which asks for homeworkType 8.
     */
    @Test
    public void listsOfBothTabsPageAndFilterBySubject() throws Exception {
        HomeWorkListFragment list = openList("作业查看");
        assertEquals(names("一元一次方程练习", "古诗默写"), rows(list));
        // The first recorded queryForApp body carries the signed-in student's id as a JSON field;
        // later tests read the same id with param instead.
        JsonObject first = server.requests("homework/queryForApp").get(0).json;
        assertEquals("s1001", first.get("studentId").getAsString());

        // the last page: the next page came back empty and the list says so
        assertEquals(1, requests("homework/queryForApp", "2", 2).size());
        // The footer text only shows once the page-2 request has come back empty, and the row
        // count stays at the two rows of page 1.
        assertTrue(shownTexts(list.getView()).contains("没有更多了"));
        assertEquals(2, rows(list).size());

        // the subject chooser
        click(list.getView().findViewById(R.id.vMore));
        // The dialog opened by vMore is the latest one, so its ListView holds the subjects.
        Dialog subjects = ShadowDialog.getLatestDialog();
        ListView grid = (ListView) subjects.findViewById(R.id.gv_discipline);
        // Scans the adapter for the item whose sub is "yuwen" and clicks that position with a null
        // view and the position as id, so the test does not depend on where 语文 sits in the list.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SubjectDialogAdapter.Subject) grid.getAdapter().getItem(i)).sub.equals("yuwen")) {
                grid.performItemClick(null, i, i);
            }
        }
        // Waits for the reload: only 古诗默写 is a yuwen homework, and the last query sends the chosen
        // subjects as a JSON array.
        until("the Chinese homework", () -> rows(list).equals(names("古诗默写")));
        assertEquals("[\"yuwen\"]", last("homework/queryForApp").json.get("subjects").toString());

        // the other tab lists type 8
        click(tappable(main.getWindow().getDecorView(), "错题测试"));
        // shownList returns the first visible list fragment, so after the tab click it picks up
        // the 错题测试 list and not the hidden 作业查看 one.
        HomeWorkListFragment tests = shownList();
        assertEquals(names("错题测试：移项"), rows(tests));
        // requests keeps only queryForApp calls whose homeworkType is "8" and whose page index is
        // 1, so exactly one first-page request for this tab.
        assertEquals(1, requests("homework/queryForApp", "8", 1).size());
    }

    @Test
    public void searchMatchingNothingShowsAnEmptyList() throws Exception {
        HomeWorkListFragment list = openList("作业查看");
        click(main.findViewById(R.id.rv_seach));
        Dialog search = ShadowDialog.getLatestDialog();
        assertTrue(search.isShowing());
        // Picks 英语 in the search dialog, then tv_search runs the query with that subject.
        click(search.findViewById(R.id.yingyu));
        click(search.findViewById(R.id.tv_search));
        // Waits on the subjects of the last query before reading its studentId, so the check
        // applies to the search request and not to the earlier list load.
        until("the search", () -> "[\"yingyu\"]".equals(last("homework/queryForApp").json.get("subjects").toString()));
        assertEquals("s1001", last("homework/queryForApp").param("studentId"));
        // An empty result still shows the 没有更多了 footer, with no rows.
        until("the empty list", () -> rows(list).isEmpty() && shownTexts(list.getView()).contains("没有更多了"));
    }

    @Test
    public void detailShowsTheQuestionsAndSendsAChoiceAnswer() throws Exception {
        HomeWorkFragment detail = openHomework("一元一次方程练习");
        // infoId 601 belongs to 一元一次方程练习; the corrections are then fetched for the same student.
        assertEquals("601", server.requests("homework/info").get(0).param("infoId"));
        assertEquals("s1001", server.requests("homework/queryCorrect").get(0).param("studentId"));
        View question = page(detail, "方程-701");
        // Question 701 is a choice question: its A/B/… row is visible and its pointsLayout holds
        // two children. Question 702 instead offers the photograph button.
        assertEquals(View.VISIBLE, question.findViewById(R.id.answer_select_ll).getVisibility());
        assertEquals(2, ((ViewGroup) question.findViewById(R.id.pointsLayout)).getChildCount());
        assertEquals(View.VISIBLE, page(detail, "方程-702").findViewById(R.id.photograph).getVisibility());

        // One tap on A sends the answer at once through quiz/quizTodo, with the question id, "#A"
        // as the answer and the homework id 601 as sourceId.
        click(question.findViewById(R.id.answer_a));
        until("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        SchoolServer.Request todo = server.requests("quiz/quizTodo").get(0);
        assertEquals("701", todo.param("id"));
        assertEquals("#A", todo.param("answer"));
        assertEquals("601", todo.param("sourceId"));
        // reloaded, the question shows the answer
        until("the answer shown", () -> page(detail, "方程-701") != null && "学生：A".equals(
                ((TextView) page(detail, "方程-701").findViewById(R.id.tv_ans_answer)).getText().toString()));
        assertTrue(page(detail, "方程-701").findViewById(R.id.answer_a).isSelected());
        // A second queryCorrect shows that the questions were loaded again after the answer, which
        // is where 学生：A and the selected A come from.
        assertEquals(2, server.requests("homework/queryCorrect").size());
    }

    @Test
    public void answerPhotosAreCroppedUploadedWithProgressAndShown() throws Exception {
        openHomework("一元一次方程练习");
        // The answer screen is only recorded as started; it is started here by hand, and its
        // result is given back to main further down.
        ShadowActivity.IntentForResult answer = toolbarUpload();
        Activity upload = start(answer.intent);
        click(upload.findViewById(R.id.ivAddPhoto));
        // Two pictures are picked, so two thumbnails, two file uploads and two comma-separated
        // answer values are expected.
        pick(photo("one.png", Color.BLUE), photo("two.png", Color.RED));
        ViewGroup thumbs = (ViewGroup) upload.findViewById(R.id.layIVs);
        until("the thumbnails", () -> thumbs.getChildCount() == 2);

        // crop the first picture
        click(thumbs.getChildAt(0));
        // Tapping a thumbnail starts the crop screen for a result with request code 0x1a35 and the
        // picture's uri.
        ShadowActivity.IntentForResult crop = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(0x1a35, crop.requestCode);
        assertNotNull(crop.intent.getParcelableExtra("uri"));
        Activity cropper = start(crop.intent);
        click(tappable(cropper.getWindow().getDecorView(), "确定"));
        assertTrue(cropper.isFinishing());
        // The cropper's result code and intent are handed to the answer screen by hand, just as
        // the system would on return.
        shadowOf(upload).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // vComfirm uploads every picture, sends uploadAnswer for homework 601 and finishes the
        // answer screen when that succeeds.
        click(upload.findViewById(R.id.vComfirm));
        until("the answer upload", () -> upload.isFinishing());
        List<SchoolServer.Request> files = server.requests("upload/tmimgByFile");
        assertEquals(2, files.size());
        SchoolServer.Request sent = server.requests("homework/uploadAnswer").get(0);
        assertEquals("601", sent.param("homeworkId"));
        assertEquals(2, sent.param("answer").split(",").length);
        // mProgress is a private field of each thumbnail view, read by reflection; 100 means its
        // upload reached its end.
        for (int i = 0; i < 2; i++) {
            // each thumbnail, the cropped one too, showed its upload's progress
            assertEquals(100f, (Float) ReflectionHelpers.getField(thumbs.getChildAt(i), "mProgress"), 0.01f);
        }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // back in the list: the homework shows the photos as the answer of its photo question
        shadowOf(main).receiveResult(answer.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        // detail looks up the homework fragment inside the list now shown; it is the one the
        // earlier openHomework opened.
        HomeWorkFragment detail = detail(shownList());
        until("the photos as the answer", () -> page(detail, "方程-702") != null
                && ((ViewGroup) page(detail, "方程-702").findViewById(R.id.answer_pointsLayout)).getChildCount() == 2);
        // The answer screen's result makes the homework load its corrections a second time; the
        // photos then fill answer_pointsLayout of 702.
        assertEquals(2, server.requests("homework/queryCorrect").size());
    }

    @Test
    public void aFailedUploadKeepsTheAnswerScreen() throws Exception {
        openHomework("一元一次方程练习");
        Activity upload = start(toolbarUpload().intent);
        click(upload.findViewById(R.id.ivAddPhoto));
        pick(photo("one.png", Color.BLUE));
        until("the thumbnail", () -> ((ViewGroup) upload.findViewById(R.id.layIVs)).getChildCount() == 1);
        server.stop();
        click(upload.findViewById(R.id.vComfirm));
        until("the failure", () -> "网络连接失败，请检查网络或服务器地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(upload.isFinishing());
        assertTrue(server.requests("homework/uploadAnswer").isEmpty());
    }

    @Test
    public void submitWithUnansweredQuestionsAsksThenSubmits() throws Exception {
        HomeWorkFragment detail = openHomework("一元一次方程练习");
        // Both questions of 一元一次方程练习 are unanswered, so the confirmation names 第1、2题; 确定 then
        // sends homework/submit with the homework and student ids.
        submitConfirming("第1、2题还没做,确定要提交吗？");
        until("the submit", () -> !server.requests("homework/submit").isEmpty());
        SchoolServer.Request submit = server.requests("homework/submit").get(0);
        assertEquals("601", submit.param("infoId"));
        assertEquals("s1001", submit.param("studentId"));

        // After submitting, the row's status becomes 待审核 once the list is refreshed.
        backAndRefreshUntilTheListShows(detail, "待审核");
    }

    @Test
    public void correctionsAreCollectedAndSentAsFeedback() throws Exception {
        HomeWorkFragment detail = openHomework("古诗默写");
        // the teacher's remark
        click(detail.getView().findViewById(R.id.quiz_text));
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("书写认真，注意错字", ((TextView) remark.findViewById(R.id.text)).getText().toString());
        remark.dismiss();

        // Nothing has been corrected yet, so submit only shows 请订正作业 and opens no dialog.
        click(main.findViewById(R.id.rv_submit));
        assertEquals("请订正作业", ShadowToast.getTextOfLatestToast());

        // Question 722 gets the red choice and a correction photo, which is uploaded through
        // upload/tmimg and not upload/tmimgByFile.
        View wrong = page(detail, "古诗-722");
        ((android.widget.RadioGroup) wrong.findViewById(R.id.button_rg)).check(R.id.button_red);
        click(wrong.findViewById(R.id.photograph));
        pick(photo("fix.png", Color.GREEN));
        until("the correction photo", () -> server.requests("upload/tmimg").size() == 1 && "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        submitConfirming("确定要提交吗？");
        until("the feedback", () -> !server.requests("homework/studentFeedback").isEmpty());
        // The feedback body holds the homework id 602, the student, and one entry for 722 with
        // feedback 1 (the red button) and the uploaded photo as its answer.
        JsonObject sent = server.requests("homework/studentFeedback").get(0).json;
        assertEquals(602, sent.get("id").getAsInt());
        assertEquals("s1001", sent.get("studentId").getAsString());
        assertEquals(1, sent.getAsJsonArray("feedbacks").size());
        JsonObject fix = sent.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals(722, fix.get("id").getAsInt());
        assertEquals(1, fix.get("feedback").getAsInt());
        assertTrue(fix.get("answer").getAsString().startsWith("u"));

        // A corrected homework that is sent back shows 已完成 in the list.
        backAndRefreshUntilTheListShows(detail, "已完成");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageViewerPagesAndZooms() throws Exception {
        HomeWorkFragment detail = openHomework("一元一次方程练习");
        ViewPager images = (ViewPager) page(detail, "方程-701").findViewById(R.id.mPosterPager);
        // Tapping the second picture of 701 opens ImageActivity with both image urls and index 1.
        click(images.getChildAt(1));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getStringArrayListExtra("imgs").size());
        assertEquals(1, open.getIntExtra("index", -1));

        Activity viewer = start(open);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.mPosterPager);
        ViewGroup points = (ViewGroup) viewer.findViewById(R.id.pointsLayout);
        assertEquals(1, pager.getCurrentItem());
        // The dot of the current page gets guide_point_select and the others get
        // guide_point_normal, checked by the resource each background was made from.
        assertEquals(R.mipmap.guide_point_select, shadowOf(points.getChildAt(1).getBackground()).getCreatedFromResId());
        pager.setCurrentItem(0);
        assertEquals(R.mipmap.guide_point_select, shadowOf(points.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.guide_point_normal, shadowOf(points.getChildAt(1).getBackground()).getCreatedFromResId());

        TouchImageView shown = null;
        // The child whose left edge equals the pager's scroll offset is the page on screen; after
        // setCurrentItem(0) that is still page 1, as the comment below notes.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = (TouchImageView) pager.getChildAt(i);
            }
        }
        // the picture on the code's own host comes from the stand-in (the device's proxy), in its colour for the
        // shown page's name (the pager's scroll to page 0 has not run: q701b is on screen)
        final TouchImageView page = shown;
        until("the picture", () -> page.getDrawable() != null);
        Bitmap drawn = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(drawn));
        // Only the centre pixel is compared, with each channel allowed to differ by 8, which
        // leaves room for scaling and blending.
        int pixel = drawn.getPixel(page.getWidth() / 2, page.getHeight() / 2);
        int expected = Color.parseColor("#ffcc80");
        assertEquals(Color.red(expected), Color.red(pixel), 8);
        assertEquals(Color.green(expected), Color.green(pixel), 8);
        assertEquals(Color.blue(expected), Color.blue(pixel), 8);
        // A double tap zooms the fitted picture by 2.5, read from the image matrix before and
        // after.
        float fitted = scale(shown);
        doubleTap(shown);
        assertEquals(2.5f, scale(shown) / fitted, 0.01f);
    }

    @Test
    public void homeWorkActivityShowsTheHomeworkOfItsClass() throws Exception {
        start(signIn(launch(), "student", "123456"));
        Activity activity = start(new Intent(RuntimeEnvironment.getApplication(), HomeWorkActivity.class).putExtra("courseId", 501));
        HomeWorkFragment detail = (HomeWorkFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        until("the class's homework", () -> page(detail, "方程-701") != null);
        SchoolServer.Request info = server.requests("homework/info").get(0);
        assertEquals("501", info.param("courseId"));
        // The homework of course 501 is 601; its corrections are asked for by homeworkId here,
        // while the list path checked studentId.
        assertEquals("601", server.requests("homework/queryCorrect").get(0).param("homeworkId"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_submit).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_upload).getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in as the student and opens the bottom tab 任务 and its tab {@code tab}, once it has loaded. */
    private HomeWorkListFragment openList(String tab) throws Exception {
        // main is set here. The other helpers that use it depend on this call having run in the
        // same test.
        main = start(signIn(launch(), "student", "123456"));
        click(tappable(main.getWindow().getDecorView(), "任务"));
        click(tappable(main.getWindow().getDecorView(), tab));
        HomeWorkListFragment list = shownList();
        // settled: the first page shown and the (empty) next one asked for
        until("the homework list", () -> !rows(list).isEmpty() && shownTexts(list.getView()).contains("没有更多了"));
        return list;
    }

    /** Opens the homework of that name from the list of 作业查看; its questions shown. */
    private HomeWorkFragment openHomework(String name) throws Exception {
        HomeWorkListFragment list = openList("作业查看");
        // Clicks the clickable view around the row's name. The wait then needs both the
        // corrections request and at least one laid-out question page.
        click(tappable(list.getView(), name));
        HomeWorkFragment detail = detail(list);
        until("the questions", () -> !server.requests("homework/queryCorrect").isEmpty()
                && ((ViewGroup) detail.getView().findViewById(R.id.verticalviewpager)).getChildCount() > 0);
        return detail;
    }

    /** The toolbar's submit, and 确定 on its question, which must be that one. */
    private void submitConfirming(String question) {
        click(main.findViewById(R.id.rv_submit));
        // The latest dialog must be the confirmation, so a dialog left open earlier would be
        // checked in its place; the remark test dismisses its dialog for this reason.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shownTexts(confirm.getWindow().getDecorView()).contains(question));
        click(tappable(confirm.getWindow().getDecorView(), "确定"));
    }

    /** Back from the homework to the list, refreshed until a row shows that status. */
    private void backAndRefreshUntilTheListShows(HomeWorkFragment detail, String status) throws Exception {
        // The list fragment is taken while it is still the shown one, before back and refresh, and
        // its texts are then polled for the status.
        HomeWorkListFragment list = shownList();
        click(detail.getView().findViewById(R.id.back));
        click(main.findViewById(R.id.rv_refresh));
        until("the list showing " + status, () -> shownTexts(list.getView()).contains(status));
    }

    /** The toolbar's upload; the answer screen that the homework asks for. */
    private ShadowActivity.IntentForResult toolbarUpload() {
        click(main.findViewById(R.id.rv_upload));
        // The upload screen is started for a result, and its IntentForResult is returned so that
        // the test can return the result to main later.
        ShadowActivity.IntentForResult answer = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UpLoadAnswerActivity.class.getName(), answer.intent.getComponent().getClassName());
        return answer;
    }

    private HomeWorkListFragment shownList() {
        // Returns the first visible HomeWorkListFragment of main and fails the test with an
        // AssertionError when none is visible.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeWorkListFragment && f.isVisible()) {
                return (HomeWorkListFragment) f;
            }
        }
        throw new AssertionError("no homework list shown");
    }

    private static HomeWorkFragment detail(HomeWorkListFragment list) {
        // The homework detail lives in the list fragment's own child manager under contentFrame;
        // this returns null before a row has been opened.
        return (HomeWorkFragment) list.getChildFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The names of the homework rows on the screen. */
    private static List<String> rows(HomeWorkListFragment list) {
        // Only rows that the RecyclerView has laid out are counted, and a child without a TextView
        // named name (such as a footer) is skipped. So this compares what is on screen, not the
        // adapter's data.
        List<String> names = new ArrayList<>();
        RecyclerView recycler = ((EasyRecyclerView) list.getView().findViewById(R.id.recyclerView)).getRecyclerView();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View name = recycler.getChildAt(i).findViewById(R.id.name);
            if (name instanceof TextView) {
                names.add(((TextView) name).getText().toString());
            }
        }
        return names;
    }

    private static List<String> names(String... names) {
        // Builds a plain list so that rows(...) can be compared with equals.
        List<String> list = new ArrayList<>();
        for (String n : names) {
            list.add(n);
        }
        return list;
    }

    /** The question page (of the detail's vertical pager) titled {@code title}, or null. */
    private static View page(HomeWorkFragment detail, String title) {
        // Only laid-out pages of the vertical pager are searched, so a page that has not been
        // built yet yields null. Callers poll until it appears.
        ViewGroup pager = (ViewGroup) detail.getView().findViewById(R.id.verticalviewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView t = (TextView) pager.getChildAt(i).findViewById(R.id.quiz_text);
            if (t != null && title.equals(t.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The list requests of that homework type and page. */
    private List<SchoolServer.Request> requests(String path, String type, int page) {
        // Keeps the requests of that path whose homeworkType parameter equals type and whose JSON
        // page.index equals page. For example, ("homework/queryForApp", "2", 2) matches the
        // second-page request of 作业查看.
        List<SchoolServer.Request> out = new ArrayList<>();
        for (SchoolServer.Request r : server.requests(path)) {
            if (type.equals(r.param("homeworkType")) && r.json.getAsJsonObject("page").get("index").getAsInt() == page) {
                out.add(r);
            }
        }
        return out;
    }

    private static float scale(android.widget.ImageView view) {
        // Index MSCALE_X of the 3×3 image matrix is the horizontal scale. The tests compare ratios
        // of it, so the starting fit does not matter.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static void doubleTap(View view) {
        // Two 50 ms taps at the view's centre, with the second press 150 ms after the first, fall
        // within the platform's double-tap timeout.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown texts under a view. */
    private static List<String> shownTexts(View root) {
        // Uses isShown, so a TextView that is hidden itself or under a hidden ancestor is left
        // out.
        List<String> out = new ArrayList<>();
        for (View v : findAll(root, v -> v instanceof TextView && v.isShown())) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The tappable view around the last shown text {@code text} under root (e.g. a tab or a row). */
    private static View tappable(View root, String text) {
        // Starts from the last match, because the same text can appear in several places and the
        // later one is taken. From each match it climbs parents until one is clickable, and
        // returns null when nothing matches.
        List<View> shown = findAll(root, hasText(text).and(View::isShown));
        for (int i = shown.size() - 1; i >= 0; i--) {
            View found = shown.get(i);
            while (found != null && !found.isClickable()) {
                found = (View) found.getParent();
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
