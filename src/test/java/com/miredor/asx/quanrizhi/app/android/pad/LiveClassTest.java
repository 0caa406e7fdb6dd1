/*
 * Drives the student's side of a live class, where the teacher acts by pushing messages over the
 * main WebSocket. Every test first calls home, then has the server push an act, taps the dialog
 * that the pushed CourseActivity shows, and checks four things: what the app sent back on the
 * socket, what it requested over HTTP, which activity it started next and what it left in
 * Cache.courseId. The helpers run in a set order: home, then push or review to get the started
 * CourseActivity, then dialog to wait for a fragment whose view exists, then next to take the
 * following started intent. State carries between steps only through the server's request and
 * message logs and through Cache.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.EvaluateFragment1;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.JoinFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.view.ReviewFeedbackFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.LessonTestActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PaletteActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.ImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.SchoolServer;

/**
 * Jobs 6, 10, 12, 13 and 14: the live class that the teacher drives with pushes on the main WebSocket —
 * joining, the in-class test, review feedback, the evaluation and the reward.
 */
public class LiveClassTest extends AppTestBase {

    @Test
    public void beginPushJoinsTheClassAndOpensTheLesson() throws Exception {
        home();
        Intent lesson = join("begin");
        // Only the first join message is checked, and as a substring of its JSON text, so key
        // order and spacing must match exactly.
        assertTrue(sent("join").get(0).contains("{\"courseId\":501,\"agree\":true}"));
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        // The extra is read as an Object and cast to Number, so the check passes whether it was
        // stored as an int or a long.
        assertEquals(501, ((Number) lesson.getExtras().get("courseId")).intValue());
        assertEquals("数学", lesson.getStringExtra("subject"));
        assertTrue(lesson.getBooleanExtra("isStudent", false));
        // Cache.courseId records the joined class; later steps and tests read it to tell whether a
        // join happened.
        assertEquals(Integer.valueOf(501), Cache.courseId);
    }

    @Test
    public void declinedJoinSendsNothingAndLaterPushesOfThatClassCloseAtOnce() throws Exception {
        home();
        CourseActivity course = push(server.pushJson("begin"));
        // tv_cancel declines the class, and the CourseActivity must finish right away.
        click(dialog(course, JoinFragment.class).getView().findViewById(R.id.tv_cancel));
        assertTrue(course.isFinishing());
        // After a decline, later pushes for the same class must each finish their CourseActivity
        // without showing a dialog; the loop tries both the review push and the commitReview push.
        for (String name : new String[]{"review", "commitReview"}) {
            CourseActivity later = push(server.pushJson(name));
            until(name + " closing", later::isFinishing);
            // A null fragment list and an empty one both mean that no dialog was ever added.
            assertTrue(later.getSupportFragmentManager().getFragments() == null
                    || later.getSupportFragmentManager().getFragments().isEmpty());
        }
        // A decline sends no join, leaves Cache.courseId null and never loads the lesson info.
        assertTrue(sent("join").isEmpty());
        assertNull(Cache.courseId);
        assertTrue(server.requests("prepareLesson/info").isEmpty());
    }

    @Test
    public void aDeclinedInviteToAnotherClassLeavesTheJoinedOne() throws Exception {
        home();
        join("begin");
        // The invite push is for another class (502 in the invite test below). Declining it must
        // leave the class already joined untouched.
        CourseActivity other = push(server.pushJson("invite"));
        click(dialog(other, JoinFragment.class).getView().findViewById(R.id.tv_cancel));
        ReviewFeedbackFragment review = dialog(push(server.pushJson("review")), ReviewFeedbackFragment.class);
        // The review push loads its lesson through prepareLesson/info, so the first such request
        // shows which class the app still considers joined.
        until("the review's lesson", () -> !server.requests("prepareLesson/info").isEmpty());
        // 501 rather than 502 proves that the declined invite did not replace the joined class.
        assertEquals("501", server.requests("prepareLesson/info").get(0).param("courseId"));
        assertNotNull(review);
        assertEquals(Integer.valueOf(501), Cache.courseId);
    }

    @Test
    public void reconnectSendsTheJoinAgain() throws Exception {
        home();
        join("begin");
        // Dropping the server's clients forces the app to reconnect, and it must then send the
        // join again.
        server.dropClients(false);
        // The total count of join messages tracks the rejoins: 2 means one rejoin after the first
        // join.
        untilWithClock("the rejoin", Duration.ofSeconds(1), () -> sent("join").size() == 2);
        assertTrue(sent("join").get(1).contains("{\"courseId\":501,\"agree\":true}"));
        // The server's answer to the rejoin surfaces as a toast.
        until("the rejoin's reply", () -> "重连成功".equals(ShadowToast.getTextOfLatestToast()));
        // and again on the next drop
        until("the socket back", () -> server.wsClients() == 1);
        // The second drop needs the socket to be back first; otherwise there would be no client to
        // drop and the count would stay at 2.
        server.dropClients(false);
        untilWithClock("the second rejoin", Duration.ofSeconds(1), () -> sent("join").size() == 3);
    }

    @Test
    public void inviteOpensTheInClassTestToStartAnswerAndSubmitWithUnansweredQuestions() throws Exception {
        home();
        // The invite push, once joined, opens the in-class test directly instead of the lesson,
        // for class 502.
        Intent intent = join("invite");
        assertEquals(LessonTestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(502, ((Number) intent.getExtras().get("courseId")).intValue());
        LessonTestActivity test = (LessonTestActivity) start(intent);

        // Not started yet: the student starts it.
        until("the test info", () -> server.requests("inclassTest/info").size() == 1);
        // The start panel's visibility is only final after the single inclassTest/info reply has
        // arrived.
        View notStarted = test.findViewById(R.id.frg_lesson_not_start_ll);
        until("the start panel", () -> notStarted.getVisibility() == View.VISIBLE);
        click(test.findViewById(R.id.frg_lesson_start_tv));
        until("the questions", () -> notStarted.getVisibility() == View.GONE);
        // Starting the test sends startForStudent for the same class and hides the start panel.
        assertEquals("502", server.requests("inclassTest/startForStudent").get(0).param("courseId"));

        // Answers the first question with A.
        click(find(test.findViewById(R.id.frg_lesson_verticalviewpager), v -> v.getId() == R.id.answer_a));
        until("the answer", () -> !server.requests("inclassTest/reply").isEmpty());
        SchoolServer.Request reply = server.requests("inclassTest/reply").get(0);
        // Choice A goes out as answer 1 for quiz 801, and the course id travels with every reply.
        assertEquals("801", reply.param("quizId"));
        assertEquals("1", reply.param("answer"));
        assertEquals("502", reply.param("courseId"));

        // A tap on the question's image opens the image viewer.
        click(find(test.findViewById(R.id.frg_lesson_verticalviewpager), v -> v instanceof ImageView && v.hasOnClickListeners()));
        // The tap target is the only kind of ImageView in the pager that has a click listener,
        // which is the question's picture.
        Intent image = next("the image viewer");
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        // The viewer gets the picture paths as a string list under imgs; only the first path's
        // file name is checked.
        assertTrue(image.getStringArrayListExtra("imgs").get(0).endsWith("t801.png"));

        // Submitting all tells which question is still unanswered, then hands the test in.
        click(test.findViewById(R.id.frg_lesson_submit_all_hw));
        // With question 2 still unanswered, submitting all first shows a confirm dialog that names
        // it; confirming sends inclassTest/fulfil.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(withText(confirm.getWindow().getDecorView(), "第2题还未做，是否继续提交"));
        click(withText(confirm.getWindow().getDecorView(), "确定"));
        until("the hand-in", () -> !server.requests("inclassTest/fulfil").isEmpty());
        // The submit button disappearing marks the test as handed in.
        until("the finished test", () -> test.findViewById(R.id.frg_lesson_submit_all_hw).getVisibility() == View.GONE);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After hand-in, each question shows the student's own answer, which for the first
        // question is the A chosen above.
        untilWithClock("the answer on the handed-in test", Duration.ofMillis(20),
                () -> withText(test.findViewById(R.id.frg_lesson_verticalviewpager), "学生：A") != null);
    }

    @Test
    public void reviewInModeOneSendsEachRatingAtOnce() throws Exception {
        home();
        join("begin");
        // review returns the dialog only once its views exist, so the rating rows can be searched.
        ReviewFeedbackFragment review = review(server.pushJson("review"));
        View yellow = firstQuizRating(review, R.id.button_yellow);
        // In this mode the submit button stays hidden, because each tap is sent on its own.
        assertEquals(View.GONE, review.getView().findViewById(R.id.submit_feedback).getVisibility());
        click(yellow);
        // A yellow rating on quiz 701 is sent as type 2, id 701, feedback 2 in a reviewFeedback
        // message.
        until("the rating", () -> sent("reviewFeedback").stream()
                .anyMatch(m -> m.contains("{\"type\":2,\"id\":701,\"feedback\":2}")));
        // the saved ratings the dialog shows are not sent again: only the tap is
        assertEquals(1, sent("reviewFeedback").size());
    }

    @Test
    public void reviewInBatchModeSubmitsAllRatingsThenAsksForTheEvaluation() throws Exception {
        home();
        join("begin");
        // Changing the sample's s1001 value from 1 to 0 switches the same review into batch mode,
        // where ratings are held until submit_feedback is tapped.
        ReviewFeedbackFragment review = review(server.pushJson("review").replace("\"s1001\":1", "\"s1001\":0"));
        click(firstQuizRating(review, R.id.button_yellow));
        click(review.getView().findViewById(R.id.submit_feedback));
        // No per-tap message goes out in batch mode.
        assertTrue(sent("reviewFeedback").isEmpty());
        until("the commit", () -> !sent("commitReviewForStudent").isEmpty());
        String commit = sent("commitReviewForStudent").get(0);
        // The commit carries courseId as a string and the full set of ratings: the tapped 701 with
        // feedback 2, and 702, which was not tapped, with feedback 1.
        assertTrue(commit, commit.contains("\"courseId\":\"501\"") && commit.contains("{\"type\":2,\"id\":701,\"feedback\":2}")
                && commit.contains("{\"type\":2,\"id\":702,\"feedback\":1}"));
        // The commit is followed by the evaluation dialog on the same activity.
        assertNotNull(dialog(review.getActivity(), EvaluateFragment1.class));
    }

    @Test
    public void evaluationSendsTheChoicesAndReturnsToTheTimetable() throws Exception {
        home();
        join("begin");
        // The commitReview push opens the evaluation dialog directly, with no review step before
        // it.
        EvaluateFragment1 evaluate = dialog(push(server.pushJson("commitReview")), EvaluateFragment1.class);
        View v = evaluate.getView();
        click(v.findViewById(R.id.very_full));
        click(v.findViewById(R.id.secondary));
        click(v.findViewById(R.id.good));
        ((RatingBar) v.findViewById(R.id.score_ratingBar)).setRating(4);
        ((EditText) v.findViewById(R.id.classroom_summary_edit)).setText("学会了解方程");
        // Submitting sends the evaluate message and returns to CurriculumActivity.
        click(v.findViewById(R.id.submit));
        Intent back = next("the timetable");
        assertEquals(CurriculumActivity.class.getName(), back.getComponent().getClassName());
        // The evaluate message holds the summary text under data.evaluate and the chosen options
        // under data.datas.
        JsonObject data = new JsonParser().parse(sent("evaluate").get(0)).getAsJsonObject().getAsJsonObject("data");
        assertEquals("学会了解方程", data.get("evaluate").getAsString());
        JsonObject datas = data.getAsJsonObject("datas");
        assertEquals("非常充分", datas.get("evaluatePrepare").getAsString());
        assertEquals("适中", datas.get("lessionDifficult").getAsString());
        assertEquals("好", datas.get("teachingEnv").getAsString());
        // The rating of 4 is sent as the text of a float, "4.0".
        assertEquals("4.0", datas.get("ClassScore").getAsString());
        // Options that were not chosen are left out of the message rather than sent empty.
        assertFalse(datas.has("videoFluency"));
    }

    @Test
    public void aPushBeforeTheEvaluationsReplyStaysAPushAndGoTestOpensTheTest() throws Exception {
        // The teacher's push comes between the evaluation and its reply, which asks for the test.
        restartServer(data -> {
            // The ws object maps an act to the server's reply. The evaluate reply is rebuilt from
            // its text, giving a separate copy to which goTest is added.
            JsonObject ws = data.getAsJsonObject("ws");
            JsonObject reply = new JsonParser().parse(ws.get("evaluate").toString()).getAsJsonObject();
            reply.getAsJsonObject("response").addProperty("goTest", true);
            // Replacing the evaluate reply with an array of the break push followed by the reply
            // fixes the order in which the app receives them.
            JsonArray both = new JsonArray();
            both.add(data.getAsJsonObject("pushes").get("break"));
            both.add(reply);
            ws.add("evaluate", both);
        });
        home();
        join("begin");
        EvaluateFragment1 evaluate = dialog(push(server.pushJson("commitReview")), EvaluateFragment1.class);
        click(evaluate.getView().findViewById(R.id.submit));
        List<Intent> started = new ArrayList<>();
        until("the push's course screen and the test", () -> {
            // Each poll drains every started intent, because the push's screen and the test can
            // start in either order.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i);
            }
            return started.size() >= 2;
        });
        // Whichever of the first two intents is the CourseActivity is taken as the push.
        Intent pushed = started.get(0).getComponent().getClassName().equals(CourseActivity.class.getName())
                ? started.get(0) : started.get(1);
        // XOR with 1 picks the other of the two: index 0 gives 1 and index 1 gives 0.
        Intent test = started.get(started.indexOf(pushed) ^ 1);
        assertTrue(pushed.getStringExtra("value").contains("\"act\":\"break\""));
        assertEquals(LessonTestActivity.class.getName(), test.getComponent().getClassName());
        // Here courseId is read as an int extra, and it is the joined class 501.
        assertEquals(501, test.getIntExtra("courseId", 0));
    }

    @Test
    public void thumbPushPlaysTheCoinAnimationOnTheBoard() throws Exception {
        home();
        // The lesson screen started after the join in turn starts the PaletteActivity board.
        start(join("begin"));
        Activity board = start(nextStarted(PaletteActivity.class));
        ImageView coin = board.findViewById(R.id.gif_image);
        // The coin view stays hidden until a thumb push arrives.
        assertEquals(View.GONE, coin.getVisibility());
        server.push(server.pushJson("thumb"));
        // The thumb push's CourseActivity is built and resumed directly with Robolectric, which
        // lets it play its part while the board shows the coin.
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, nextStarted(CourseActivity.class))
                .create().start().resume().get();
        // The stand-in's coin.gif: two 160 x 120 frames; the view takes the first one's size times the density.
        until("the coin animation", () -> coin.getDrawable() instanceof GifDrawable);
        // The expected size scales by density. At a density of 1.5, for example, the view is
        // (int)(160 * 1.5) = 240 wide and (int)(120 * 1.5) = 180 high.
        float density = board.getResources().getDisplayMetrics().density;
        assertEquals(View.VISIBLE, coin.getVisibility());
        assertEquals((int) (160 * density), coin.getLayoutParams().width);
        assertEquals((int) (120 * density), coin.getLayoutParams().height);
        // Hidden 2 s after one pass of the frames' delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2 * SchoolServer.GIF_FRAME_DELAY_CS * 10 + 2000));
        // GIF frame delays are in hundredths of a second. Two frames times the delay times 10
        // gives milliseconds, plus 2000 ms; a delay of 5, for example, idles 100 + 2000 = 2100 ms.
        assertEquals(View.GONE, coin.getVisibility());
        // Showing the coin finishes the thumb push's CourseActivity.
        assertTrue(course.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Signs in as the student, opens the main screen and waits for its WebSocket. */
    private Activity home() throws Exception {
        // Signs in with the sample student's password and starts whatever screen the login leads
        // to.
        Activity main = start(signIn(launch(), "student", "123456"));
        // Every push must wait for this; a push sent before the socket is connected would reach no
        // client.
        until("the main WebSocket", () -> server.wsClients() == 1);
        return main;
    }

    /** Joins the class of the named push with "马上加入"; the lesson screen that the reply opens. */
    private Intent join(String push) throws Exception {
        CourseActivity course = push(server.pushJson(push));
        click(dialog(course, JoinFragment.class).getView().findViewById(R.id.tv_sure));
        // Joining finishes the CourseActivity before the reply opens the lesson, so the next
        // started intent is the lesson.
        assertTrue(course.isFinishing());
        return next("the lesson");
    }

    /** Gives a teacher's push; the CourseActivity it opens, started. */
    private CourseActivity push(String json) throws Exception {
        server.push(json);
        // Any intents started before the pushed CourseActivity are skipped over to reach it.
        return (CourseActivity) start(nextStarted(CourseActivity.class));
    }

    /**
     * Gives a review push; its dialog. The stand-in's answers wait until the dialog is up: the review's
     * lesson request starts before the dialog is shown, and under Robolectric its answer may otherwise be
     * handled before the dialog's views exist (SchoolServer answers its records under its own lock).
     */
    private ReviewFeedbackFragment review(String json) throws Exception {
        // The push goes out before the lock is taken; only the screen's start and the wait for its
        // dialog run while the server's monitor is held.
        server.push(json);
        Intent intent = nextStarted(CourseActivity.class);
        synchronized (server) {
            // Leaving the synchronized block releases the server, which lets the held lesson
            // answer through once the dialog's views exist.
            return dialog((CourseActivity) start(intent), ReviewFeedbackFragment.class);
        }
    }

    /** The next activity that the app started. */
    private static Intent next(String what) throws Exception {
        // The one-element array lets the lambda hand back the intent it took, because lambdas may
        // only capture effectively final locals.
        final Intent[] next = new Intent[1];
        // Each poll removes one intent from Robolectric's started queue, so whatever was started
        // earlier and not yet taken is returned first.
        until(what, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The shown dialog of that type on the activity. */
    private static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) throws Exception {
        // The holder array lets the lambda report its match back to the caller.
        final Object[] found = new Object[1];
        until(type.getSimpleName(), () -> {
            List<?> fragments = activity.getSupportFragmentManager().getFragments();
            for (Object f : fragments == null ? new ArrayList<>() : fragments) {
                // A fragment counts only once its view exists; a dialog that has been added but
                // not yet created is ignored until then. If several fragments match, the last one
                // in the list wins.
                if (type.isInstance(f) && ((DialogFragment) f).getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Messages of that act that the app sent on the main WebSocket. */
    private List<String> sent(String act) {
        List<String> out = new ArrayList<>();
        for (String m : server.wsMessages()) {
            // The closing quote is part of the pattern, so sent("review") does not pick up
            // reviewFeedback messages.
            if (m.contains("\"act\":\"" + act + "\"")) {
                out.add(m);
            }
        }
        return out;
    }

    /** A rating button of the first quiz (701) in the review's first card (课前小测), once it is shown. */
    private static View firstQuizRating(ReviewFeedbackFragment review, int button) throws Exception {
        // The ll container holds the review's cards, one child per card.
        ViewGroup cards = (ViewGroup) find(review.getView(), v -> v.getId() == R.id.ll);
        // the rows come with the dialog's next frame
        untilWithClock("the review's ratings", Duration.ofMillis(20),
                () -> cards.getChildCount() > 0 && find(cards.getChildAt(0), v -> v.getId() == button) != null);
        // The button is looked up again, because the wait's lambda returns only a boolean.
        return find(cards.getChildAt(0), v -> v.getId() == button);
    }
}
