/*
 * Robolectric tests for the student's wrong-question book, driven through the real screens against
 * the test base's stub server. Each test signs in as a student and opens the book tab through
 * openBook. It then acts on the book: the subject picker, SearchWrongDialog, the question detail
 * screen, or the upload screen. Checks are made on the requests the server recorded and on the
 * grid's adapter data. Network answers arrive asynchronously, so every action is followed by
 * until, and often by frames, before anything is asserted.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.QuizWrongInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.SubjectDialogAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.dialog.SearchWrongDialog;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view.UpLoadActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view.WrongFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.SchoolServer;

/** Jobs 21, 22 and 23: the wrong-question book (bottom tab 错题本) — search and filter, detail, upload. */
public class WrongBookTest extends AppTestBase {

    @Test
    public void bookPagesAndFiltersBySubjectKnowledgeTreeAndTeacher() throws Exception {
        FragmentActivity main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
        // The first query goes out while the book tab is still hidden, so it is awaited before the
        // tab is opened.
        until("the first page", () -> !server.requests("quizWrong/query").isEmpty());
        frames();
        // With the tab hidden no footer is laid out, so only page 1 is recorded.
        assertEquals("hidden, the book asks for no further page", Arrays.asList(1), pages());

        // Opening the tab lays out the footer, which asks for page 2. After page 2 the list stops,
        // so pages() stays at [1, 2].
        RecyclerView grid = openBook(main);
        until("page 2, which ends the paging", () -> pages().size() == 2);
        frames();
        assertEquals(Arrays.asList(1, 2), pages());
        assertEquals(Arrays.asList(5001, 5002), ids(grid));

        // the subject picker (vMore) shows the class's subjects; 语文 filters the book
        click(book(main).findViewById(R.id.vMore));
        // The picker is the dialog shown by the click just made, so the latest dialog is that
        // picker.
        Dialog subjects = ShadowDialog.getLatestDialog();
        ListView list = (ListView) subjects.findViewById(R.id.gv_discipline);
        // Only the item whose sub is "yuwen" is clicked. If the class has no such subject, nothing
        // is clicked and the until below times out.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("yuwen".equals(((SubjectDialogAdapter.Subject) list.getAdapter().getItem(i)).sub)) {
                list.performItemClick(null, i, i);
            }
        }
        until("the 语文 questions", () -> ids(grid).equals(Arrays.asList(5002)));
        // The filter is sent as a JSON array of subject codes, here ["yuwen"].
        assertEquals("[\"yuwen\"]", lastQuery().get("subjects").toString());

        // the fab menu's search opens SearchWrongDialog: knowledge tree, subject, teacher, wrong type
        SearchWrongDialog dialog = openSearch(main);
        ViewGroup tree = (ViewGroup) dialog.findViewById(R.id.tree_ll);
        assertNotNull(withText(tree, "古诗文"));
        View node = withText(tree, "一元一次方程");
        // Climbs from the node's label to the nearest ancestor that holds the node's add button,
        // which is the node's row.
        while (node.findViewById(R.id.btn_addFolder) == null) {
            node = (View) node.getParent();
        }
        click(node.findViewById(R.id.btn_addFolder));
        // Adding a node writes its name into the tags field; trim removes any separator around it.
        assertEquals("一元一次方程", ((EditText) dialog.findViewById(R.id.tags)).getText().toString().trim());
        click(dialog.findViewById(R.id.yuwen));
        // Both subject buttons are clicked, but the query below carries only "shuxue", so the
        // later click replaces the earlier one.
        click(dialog.findViewById(R.id.shuxue));
        AutoCompleteTextView teacher = (AutoCompleteTextView) dialog.findViewById(R.id.teacher_edit);
        teacher.setText("赵");
        // Advances the main looper by 1.1 s of virtual time, so a lookup posted with a delay of up
        // to that long gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        until("the teachers' names", () -> teacher.getAdapter() != null && teacher.getAdapter().getCount() == 2);
        assertEquals("赵", server.requests("teacher/queryNames").get(0).param("name"));
        // Picking the first suggestion replaces the typed "赵" with the full name, and the query
        // then carries that teacher's id.
        teacher.setListSelection(0);
        teacher.performCompletion();
        assertEquals("赵老师", teacher.getText().toString());
        ((Spinner) dialog.findViewById(R.id.wrongType_sp)).setSelection(1);
        // The request count is taken before the search, so the search's own request is the entry
        // at index before.
        int before = server.requests("quizWrong/query").size();
        click(dialog.findViewById(R.id.tv_search));
        until("the search", () -> server.requests("quizWrong/query").size() > before);
        JsonObject query = server.requests("quizWrong/query").get(before).json;
        assertEquals("[11]", query.get("tagIds").toString());
        assertEquals("[\"shuxue\"]", query.get("subjects").toString());
        assertEquals("t3001", query.get("teacherId").getAsString());
        assertEquals(1, query.get("wrongType").getAsInt());
        // A new search restarts the paging at page 1.
        assertEquals(1, query.getAsJsonObject("page").get("index").getAsInt());
        until("the questions of that node", () -> ids(grid).equals(Arrays.asList(5001)));

        // shown again: a name typed is looked up once, and with the field cleared no teacher goes out
        openSearch(main);
        // Lets anything triggered by reopening the dialog run before the lookups are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        int lookups = server.requests("teacher/queryNames").size();
        teacher.setText("钱");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        until("the lookup", () -> server.requests("teacher/queryNames").size() > lookups);
        frames();
        // After frames, exactly one more lookup exists, so the typed name was sent once and not
        // repeated.
        assertEquals(lookups + 1, server.requests("teacher/queryNames").size());
        teacher.setText("");
        int cleared = server.requests("quizWrong/query").size();
        click(dialog.findViewById(R.id.tv_search));
        until("the search without a teacher", () -> server.requests("quizWrong/query").size() > cleared);
        JsonObject noTeacher = server.requests("quizWrong/query").get(cleared).json;
        // A cleared field must send no teacher: the key is either absent or JSON null.
        assertTrue(!noTeacher.has("teacherId") || noTeacher.get("teacherId").isJsonNull());
    }

    @Test
    public void aFilterThatMatchesNothingEmptiesTheBook() throws Exception {
        // The stub data for teacher/queryNames loses its teacherNames list, so every lookup in
        // this test answers without names.
        restartServer(data -> data.getAsJsonObject("http").getAsJsonObject("teacher/queryNames").remove("teacherNames"));
        FragmentActivity main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
        RecyclerView grid = openBook(main);
        // the toolbar's search opens the same dialog
        click(main.findViewById(R.id.rv_seach));
        SearchWrongDialog dialog = (SearchWrongDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.wuli));
        // a teacher whom the lookup answers with no list
        ((AutoCompleteTextView) dialog.findViewById(R.id.teacher_edit)).setText("孙");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        until("the lookup", () -> !server.requests("teacher/queryNames").isEmpty());
        frames();
        click(dialog.findViewById(R.id.tv_search));
        // Both conditions are needed: the grid must be empty and it must come from the physics
        // query. String.valueOf turns a missing subjects entry into "null" instead of throwing.
        until("the empty book", () -> ids(grid).isEmpty() && "[\"wuli\"]".equals(String.valueOf(lastQuery().get("subjects"))));
        frames();
        // The adapter still counts its footer, so an empty book has 1 item.
        assertEquals("only the no-more footer", 1, grid.getAdapter().getItemCount());
        // Paging stops at the empty page 1 and asks for no page 2.
        assertEquals("no page after the empty one", 1, (int) pages().get(pages().size() - 1));
    }

    @Test
    public void detailShowsTheQuestionChangesItsTypeTakesARedoPhotoAndOpensImages() throws Exception {
        FragmentActivity main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
        RecyclerView grid = openBook(main);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        // Robolectric only records started intents, so the detail screen is launched by hand with
        // start(open).
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QuizWrongInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(5001, open.getIntExtra("id", 0));

        FragmentActivity detail = (FragmentActivity) start(open);
        TextView wrongType = (TextView) detail.findViewById(R.id.wrongType);
        until("the question", () -> "解方程".equals(((TextView) detail.findViewById(R.id.tagName)).getText().toString()));
        assertEquals("审题不细心", wrongType.getText().toString());
        assertEquals("数学", ((TextView) detail.findViewById(R.id.subject)).getText().toString());
        EasyRecyclerView attempts = (EasyRecyclerView) detail.findViewById(R.id.recyclerView);
        assertEquals(2, ((RecyclerArrayAdapter) attempts.getRecyclerView().getAdapter()).getCount());
        // The detail screen loads the question with infoCorrect, keyed by the id passed in the
        // intent.
        assertEquals("5001", server.requests("quizWrong/infoCorrect").get(0).param("id"));

        // the wrong type: a list of the types, the picked one is saved and shown
        click(wrongType);
        // The type list is a ListView somewhere inside the latest dialog's window, so it is
        // searched for by class.
        ListView types = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class::isInstance);
        // Picking position 3 sends wrongType "3" and shows the label of that type.
        types.performItemClick(null, 3, 3);
        until("the new type", () -> "知识点遗忘".equals(wrongType.getText().toString()));
        SchoolServer.Request change = server.requests("quizWrong/updateWrongType").get(0);
        assertEquals("5001", change.param("id"));
        assertEquals("3", change.param("wrongType"));

        // a redo photo: uploaded, handed in as quiz/quizTodo (sourceType 4) and shown as a new attempt
        click(detail.findViewById(R.id.upload));
        pick(photo("wrong.png", Color.RED));
        until("the redo", () -> !server.requests("quiz/quizTodo").isEmpty());
        // The values checked below come from the stub server's data and from the question id 5001.
        SchoolServer.Request todo = server.requests("quiz/quizTodo").get(0);
        assertEquals("701", todo.param("id"));
        assertEquals("4", todo.param("sourceType"));
        assertEquals("5001", todo.param("sourceId"));
        // The answer parameter is the key of a file the server received through the upload
        // endpoint.
        assertNotNull(server.upload(todo.param("answer")));
        until("the third attempt", () -> ((RecyclerArrayAdapter) attempts.getRecyclerView().getAdapter()).getCount() == 3);
        // Handing in the redo reloads the detail, and the type chosen above must survive that
        // reload.
        assertEquals("the reload keeps the saved type", "知识点遗忘", wrongType.getText().toString());

        // a tap on the question's image opens the image viewer
        ViewGroup pager = (ViewGroup) detail.findViewById(R.id.mPosterPager);
        // The poster pager needs layout passes before it has a child to tap.
        frames();
        click(pager.getChildAt(0));
        Intent image = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(image.getStringArrayListExtra("imgs").get(0).endsWith("w5001.png"));
        // Launches the viewer so its startup with this intent is exercised.
        start(image);
    }

    @Test
    public void uploadFromTheButtonFabOrToolbarAddsTheQuestionToTheBook() throws Exception {
        FragmentActivity main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
        RecyclerView grid = openBook(main);
        View book = book(main);
        // The upload button and the fab entry start UpLoadActivity with a plain start. The toolbar
        // entry uses startActivityForResult, and only that intent's result is fed back later.
        click(book.findViewById(R.id.upload));
        assertEquals(UpLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The fab menu must be expanded before its upload action can be clicked.
        click(book.findViewById(R.id.fab_actions));
        click(book.findViewById(R.id.fab_draw_upload));
        assertEquals(UpLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        View toolbarUpload = main.findViewById(R.id.rv_upload);
        assertEquals(View.VISIBLE, toolbarUpload.getVisibility());
        click(toolbarUpload);
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UpLoadActivity.class.getName(), forResult.intent.getComponent().getClassName());

        Activity upload = start(forResult.intent);
        click(upload.findViewById(R.id.ivAddPhoto));
        pick(photo("wrong.png", Color.RED));
        ViewGroup thumbnails = (ViewGroup) upload.findViewById(R.id.layIVs);
        until("the thumbnail", () -> thumbnails.getChildCount() == 1);
        // The subject radio button is found by its label, not by id.
        click(withText(upload.findViewById(R.id.radioGroup), "数学"));
        ((Spinner) upload.findViewById(R.id.upload_quiz_type_sp)).setSelection(1);
        // Runs the spinner's selection callback, which is posted to the looper and not called
        // synchronously.
        shadowOf(Looper.getMainLooper()).idle();
        click(upload.findViewById(R.id.vComfirm));
        until("the new question", () -> !server.requests("quizWrong/addForApp").isEmpty());
        SchoolServer.Request add = server.requests("quizWrong/addForApp").get(0);
        assertEquals("shuxue", add.param("subject"));
        // Type position 1 goes out as quizType "11011", and the subject goes out as its code.
        assertEquals("11011", add.param("quizType"));
        assertNotNull(server.upload(add.param("img")));
        until("the upload screen closes", upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Hands the upload screen's result back to the main screen, which is what makes the book
        // reload.
        shadowOf(main).receiveResult(forResult.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
        until("the new question in the book", () -> ids(grid).size() == 3);
        // The new question is listed first, ahead of the two existing ones.
        assertEquals(Arrays.asList(5001, 5002), ids(grid).subList(1, 3));
    }

    @Test
    public void uploadWithoutSubjectOrPhotoIsRefused() throws Exception {
        FragmentActivity main = (FragmentActivity) start(signIn(launch(), "student", "123456"));
        click(book(main).findViewById(R.id.upload));
        Activity upload = start(shadowOf(main).getNextStartedActivity());
        // Validation runs in a fixed order (subject, then type, then photo), and each failure only
        // shows a toast.
        click(upload.findViewById(R.id.vComfirm));
        assertEquals("请选择学科", ShadowToast.getTextOfLatestToast());
        click(withText(upload.findViewById(R.id.radioGroup), "语文"));
        click(upload.findViewById(R.id.vComfirm));
        assertEquals("请选择题型", ShadowToast.getTextOfLatestToast());
        ((Spinner) upload.findViewById(R.id.upload_quiz_type_sp)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(upload.findViewById(R.id.vComfirm));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Gives any background request time to start, then drains the looper once, so the empty
        // checks below are meaningful.
        Thread.sleep(200);
        until("nothing more", () -> true);
        assertTrue(server.requests("upload/tmimg").isEmpty());
        assertTrue(server.requests("quizWrong/addForApp").isEmpty());
        // A refused upload leaves the screen open.
        assertTrue(!upload.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the bottom tab 错题本 and waits for its first page; the book's grid. */
    private RecyclerView openBook(FragmentActivity main) throws Exception {
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.activity_curriculum);
        // The tab bar is the first child of the screen's last child; index 1 is the 错题本 tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.getChildAt(screen.getChildCount() - 1)).getChildAt(0);
        click(tabs.getChildAt(1));
        RecyclerView grid = ((EasyRecyclerView) book(main).findViewById(R.id.recyclerView)).getRecyclerView();
        // The stub server's first page holds two questions.
        until("the book's first page", () -> ids(grid).size() == 2);
        frames();
        return grid;
    }

    private static View book(FragmentActivity main) {
        // The view belongs to the first WrongFragment among the fragments the support manager
        // reports. The method fails the test if the book was never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WrongFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no WrongFragment");
    }

    /** The fab menu, then its search: the SearchWrongDialog shown. */
    private static SearchWrongDialog openSearch(FragmentActivity main) {
        // Same order as a user: open the fab menu first, then its search action.
        click(book(main).findViewById(R.id.fab_actions));
        click(book(main).findViewById(R.id.fab_draw_search));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (SearchWrongDialog) dialog;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> ids(RecyclerView grid) {
        List<Integer> ids = new ArrayList<>();
        // getAllData holds only the questions, so the footer counted by getItemCount is not
        // included.
        for (Object item : ((RecyclerArrayAdapter<QuizWrongQuery.QuizWrongItemsBean>) grid.getAdapter()).getAllData()) {
            ids.add(((QuizWrongQuery.QuizWrongItemsBean) item).getId());
        }
        return ids;
    }

    /** The pages asked of quizWrong/query, in order. */
    private List<Integer> pages() {
        List<Integer> pages = new ArrayList<>();
        // One entry per recorded query, in the order sent, read from the request's page.index.
        for (SchoolServer.Request r : server.requests("quizWrong/query")) {
            pages.add(r.json.getAsJsonObject("page").get("index").getAsInt());
        }
        return pages;
    }

    private JsonObject lastQuery() {
        // The JSON body of the most recent quizWrong/query.
        return last("quizWrong/query").json;
    }

    /** Lets the screen draw a few frames (layout binds the grid's footer, which asks for the next page). */
    private static void frames() throws Exception {
        // Ten rounds of 50 ms virtual time on the looper and 30 ms of real sleep. This lets
        // answers from background threads reach the looper and lets layout bind the footer. The
        // final idle drains whatever those rounds posted.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
