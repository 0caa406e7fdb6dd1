/*
 * Robolectric tests that drive the student app from login and the lesson join into the whiteboard
 * activity, push board messages through the test server's board socket, and check the screen, the
 * stored lesson pages and the messages the app sent back. openBoard must run first in each test,
 * because it sets the board and boardController fields that every helper reads. The helpers
 * inspect what the app sent by re-reading the server's recorded message lists (boardMessages,
 * wsMessages) each time they are called. Handling is asynchronous, so each check waits with
 * untilWithClock until the app has caught up.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.byox.drawview.enums.DrawingMode;
import com.byox.drawview.enums.DrawingTool;
import com.byox.drawview.views.DrawView;
import com.github.bassaer.chatmessageview.models.Message;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.LessonActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PPTFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.PaletteActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.palette.view.WebFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.tencentlive.presenter.LoginHelper;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.BJwsService;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.VideoRTCService;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 11: the live whiteboard. From the launcher: login, the teacher's "begin" push, the join; the lesson screen opens
 * the board (PaletteActivity) over itself, which takes course/info and starts its board and video services as Android
 * would. The teacher's board messages come over the stand-in's board socket. Native graphics, as on the device: the
 * legacy ones write a quality-100 PNG uncompressed, and a kept page's drawing at the tablet's size then overflows
 * SQLite's 2 MB cursor window when it is read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardTest extends AppTestBase {

    /**
     * Set by openBoard and used to move the board through its lifecycle (pause, stop, restart,
     * resume, destroy); it is null until openBoard has run.
     */
    private ActivityController<PaletteActivity> boardController;
    /**
     * The running PaletteActivity; every view lookup in the helpers goes through it, so calling a
     * helper before openBoard throws.
     */
    private PaletteActivity board;

    @Test
    public void theJoinedLessonOpensTheBoardWhichReplaysItsPages() throws Exception {
        // openBoard returns only after the replayed line is on the first page, so the board is
        // fully built at this point.
        openBoard(501);
        assertTrue(AppManager.getAppManager().currentActivity() instanceof PaletteActivity);
        // Api.WS_HOST is static and is set by the app from course/info; the expected value shows
        // the student's id appended as a userId query parameter.
        assertEquals(server.getBoardUrl() + "&userId=s1001", Api.WS_HOST);
        // board() returns the last initPalette message the app sent on the board socket, not one
        // pushed to it.
        JsonObject init = board("initPalette");
        assertEquals("s1001", init.get("userId").getAsString());
        assertEquals(1, tabs().getTabCount());
        assertEquals("白板", tabs().getTabAt(0).getText().toString());
        // The channel index equals the tab's id in the changetab messages; later messages address
        // tabs by this number (compare id 3 giving index 3 in the reconnect test).
        assertEquals(1, tab(0).getChannelIndex());
        // the teacher's line on it is drawn once the replay has ended
        DrawView drawView = tab(0).getCurrentDrawView();
        assertEquals(DrawingTool.LINE, drawView.getDrawingTool());
        // Tool and colour come from the replayed line, not from the view's defaults.
        assertEquals(Color.parseColor("#1565C0"), drawView.getDrawColor());
    }

    @Test
    public void theTeachersChangetabsMoveTabsAndPagesAndKeepTheDrawings() throws Exception {
        openBoard(501);
        // An action 12 changetab adds a tab with id 2; the test waits until there are two tabs and
        // the pager has moved to position 1.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":12,\"id\":2,\"text\":\"课件\",\"type\":1,"
                + "\"contentId\":801,\"currentType\":2,\"tagContentId\":11,\"subject\":\"shuxue\",\"bgType\":1}}");
        untilWithClock("the new tab", () -> tabs().getTabCount() == 2 && outer().getCurrentItem() == 1);
        assertEquals("课件", tabs().getTabAt(1).getText().toString());

        // The server's canned changetab push, with its text field removed, still targets id 2, so
        // it fills the existing tab rather than adding a third; the wait is for its three PPT
        // pages.
        pushBoard(server.pushJson("changetab").replace("\"id\":2,\"text\":\"课件\",", "\"id\":2,"));
        untilWithClock("the PPT's pages", () -> pages(tab(1)) == 3);
        // Action 16 turns tab 2 to page 2, which is read back through getPageMum.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":16,\"id\":2,\"page\":2}}");
        untilWithClock("the page turn", () -> tab(1).getPageMum() == 2);
        // each page of the content is kept in the lesson list, as LessonActivity lists it
        untilWithClock("the kept pages", () -> LessonListEntityService.queryData(801, 3, 501) != null);
        // The tagContentId of 11 from the changetab message is stored with the page row.
        assertEquals(11, (int) LessonListEntityService.queryData(801, 1, 501).getTagContentId());

        // A teacher stroke (action 1, status 2) on tab 2, page 2 makes canUndo true on that page's
        // draw view.
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":2,\"page\":2,\"action\":1,\"status\":2,"
                + "\"p\":[{\"x\":10,\"y\":10},{\"x\":60,\"y\":60}]}}");
        untilWithClock("the teacher's stroke on the page", () -> tab(1).getCurrentDrawView().canUndo());
        // Action 14 switches to the tab with id 1, which is pager position 0.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":14,\"id\":1}}");
        untilWithClock("the switch back", () -> outer().getCurrentItem() == 0);
        // Switching away stores the drawing of the page left behind; this row is read after the
        // switch so its bytes are present.
        LessonListEntity drawn = LessonListEntityService.queryData(801, 3, 501);
        assertNotNull("the left page's drawing is kept", drawn.getBytes());

        // Action 13 removes the tab with id 2, which leaves only the first tab.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":13,\"id\":2}}");
        untilWithClock("the removed tab", () -> tabs().getTabCount() == 1);
        assertEquals("白板", tabs().getTabAt(0).getText().toString());

        // A type 0 tab carries no content id; it is added only so that the clear below has two
        // tabs to remove.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":12,\"id\":4,\"text\":\"练习\",\"type\":0}}");
        untilWithClock("another tab", () -> tabs().getTabCount() == 2 && outer().getCurrentItem() == 1);
        // Action 100 addressed to "all" empties both the adapter and the tab strip; the same
        // action for another student's id changes nothing (see the next test).
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":100,\"userId\":\"all\"}}");
        untilWithClock("the cleared board", () -> outer().getAdapter().getCount() == 0 && tabs().getTabCount() == 0);
        // a feedback tap on the empty board is refused, not a crash
        click(board.findViewById(R.id.button_red));
        assertEquals("当前内容不符合提交条件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChangetabForATabThatIsNotThereChangesNothing() throws Exception {
        openBoard(501);
        // Every message here targets the missing tab 9 or is a clear for another student, so none
        // of them may change the board.
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":14,\"id\":9}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":16,\"id\":9,\"page\":4}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":13,\"id\":9}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":100,\"userId\":\"s1002\"}}");
        // a later message still arrives: the ones before it were taken and did nothing
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":true}}");
        // The problem message is pushed after the others and pushes are handled in order, so
        // seeing its effect proves the earlier four were taken.
        untilWithClock("the later message", () -> fab().getVisibility() == View.VISIBLE);
        assertEquals(1, tabs().getTabCount());
        assertEquals(0, outer().getCurrentItem());
        assertEquals(1, tab(0).getChannelIndex());
    }

    @Test
    public void drawingToolsWorkOnlyWhenTheTeacherAllowsThemAndAreSent() throws Exception {
        openBoard(501);
        DrawView drawView = tab(0).getCurrentDrawView();
        // before the teacher allows it: no tools, and a stroke is neither drawn nor sent
        assertEquals(View.GONE, fab().getVisibility());
        // Undoing the replayed line first leaves canUndo false, so any later true value can only
        // come from a new stroke.
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":9}}");
        untilWithClock("the replayed line taken back", () -> !drawView.canUndo());
        stroke(drawView);
        assertFalse(drawView.canUndo());
        // actions() reads what the app sent; an empty list means the refused stroke produced no
        // message.
        assertTrue(actions().isEmpty());

        // Two messages are needed: problem status true shows the tools, and action 18 addressed to
        // this student (s1001, userType 4) turns drawing on, which isDraw reports.
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":true}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":18,\"userId\":\"s1001\",\"userType\":4}}");
        untilWithClock("the tools", () -> fab().getVisibility() == View.VISIBLE && drawView.isDraw());

        // Each pair is a button id and the action code the sent stroke must carry; for example the
        // rectangle button must send action 5.
        int[][] tools = {{R.id.fab_draw_line, 8}, {R.id.fab_draw_rectangle, 5}, {R.id.fab_draw_circular, 6},
                {R.id.fab_draw_arrow, 7}, {R.id.fab_draw_eraser, 2}, {R.id.fab_draw_paint, 1}};
        for (int[] tool : tools) {
            chooseTool(tool[0]);
            // The count is copied into a local first because the lambda below can only capture an
            // effectively final value.
            int before = actions().size();
            stroke(drawView);
            untilWithClock("the stroke of tool " + tool[1], () -> actions().size() > before);
            JsonObject data = last(actions()).getAsJsonObject("data");
            assertEquals(tool[1], data.get("action").getAsInt());
            assertEquals("board", last(actions()).get("obj").getAsString());
            assertEquals(1, data.get("id").getAsInt());
        }
        // Paint is the last tool in the table, so the touch tool ends as PEN.
        assertEquals(DrawingTool.PEN, drawView.getTouchDrawingTool());

        // The first fab tap opens the menu, undo then sends action 9 and redo action 10, and the
        // last tap closes the menu again.
        click(fab());
        click(board.findViewById(R.id.fab_draw_undo));
        untilWithClock("undo", () -> last(actions()).getAsJsonObject("data").get("action").getAsInt() == 9);
        click(board.findViewById(R.id.fab_draw_redo));
        untilWithClock("redo", () -> last(actions()).getAsJsonObject("data").get("action").getAsInt() == 10);
        click(fab());

        chooseTool(R.id.fab_draw_text);
        assertEquals(DrawingMode.TEXT, drawView.getTouchDrawingMode());
        // In text mode a tap opens a dialog instead of drawing; its EditText is filled before
        // confirming.
        stroke(drawView);
        AlertDialog text = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(text.getWindow().getDecorView(), EditText.class::isInstance)).setText("x=2");
        click(text.getButton(DialogInterface.BUTTON_POSITIVE));
        untilWithClock("the text", () -> "x=2".equals(textOf(last(actions()))));
        // A text entry is sent as action 3, with the typed text in data.text.
        assertEquals(3, last(actions()).getAsJsonObject("data").get("action").getAsInt());

        click(fab());
        click(board.findViewById(R.id.fab_draw_attrs));
        AlertDialog attrs = (AlertDialog) ShadowDialog.getLatestDialog();
        // The attributes dialog's swatch at index 1 is the one that sets red.
        click(swatches(attrs.getWindow().getDecorView()).getChildAt(1));
        click(attrs.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("the red of the attributes", Color.RED, drawView.getDrawColor());

        // the teacher takes it back
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":false}}");
        untilWithClock("the tools gone", () -> fab().getVisibility() == View.GONE);
        int sent = actions().size();
        stroke(drawView);
        assertEquals(sent, actions().size());
    }

    @Test
    public void theTeachersConfigAndActionsDrawOnTheStudentsBoard() throws Exception {
        openBoard(501);
        DrawView drawView = tab(0).getCurrentDrawView();
        // The config message sets the drawing colour from its r, g, b fields, so 255, 0, 0 must
        // become Color.rgb(255, 0, 0).
        pushBoard("{\"obj\":\"board\",\"act\":\"config\",\"data\":{\"id\":1,\"canvas\":{\"w\":800,\"h\":600},"
                + "\"color\":{\"r\":255,\"g\":0,\"b\":0},\"size\":2,\"opacity\":1}}");
        untilWithClock("the teacher's colour", () -> drawView.getDrawColor() == Color.rgb(255, 0, 0));
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":9}}");
        untilWithClock("the replayed line taken back", () -> !drawView.canUndo());
        // A line arrives as a start message (status 0) and an end message (status 2); canUndo
        // turns true only after both have been pushed.
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":8,\"status\":0,"
                + "\"p\":[{\"x\":10,\"y\":10},{\"x\":200,\"y\":120}]}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":8,\"status\":2,"
                + "\"p\":[{\"x\":200,\"y\":120},{\"x\":200,\"y\":120}]}}");
        untilWithClock("the teacher's line", drawView::canUndo);
        assertEquals(DrawingTool.LINE, drawView.getDrawingTool());
        // The teacher's action 9 undoes the line on the student's view as well.
        pushBoard("{\"obj\":\"board\",\"act\":\"action\",\"data\":{\"id\":1,\"page\":0,\"action\":9}}");
        untilWithClock("the teacher's undo", () -> !drawView.canUndo());
    }

    @Test
    public void aLongPressOnTheToolsSavesTheDrawingOnceStorageIsAllowed() throws Exception {
        // External storage is marked mounted before the board opens, so that the save path under
        // Pictures can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openBoard(501);
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":true}}");
        untilWithClock("the tools", () -> fab().getVisibility() == View.VISIBLE);

        // A long press on the tools asks for permissions; index 1 of the request must be external
        // storage write.
        fab().performLongClick();
        String[] asked = shadowOf(board).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[1]);
        // the student allows it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        board.onRequestPermissionsResult(shadowOf(board).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        untilWithClock("the save dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find(save.getWindow().getDecorView(), EditText.class::isInstance)).setText("board-1");
        click(save.getButton(DialogInterface.BUTTON_POSITIVE));
        // The name typed in the dialog becomes board-1.png under Pictures/Palette; a non-zero
        // length shows the PNG was written.
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Palette"), "board-1.png");
        assertTrue(saved + " written", saved.length() > 0);
    }

    @Test
    public void theClassTestPageOpensFollowsAndCloses() throws Exception {
        openBoard(501);
        // The canned classTest push opens a WebFragment whose WebView loads the summary page for
        // course 501.
        pushBoard(server.pushJson("classTest"));
        untilWithClock("the test page", () -> web() != null && web().isAdded() && web().getView() != null);
        WebView page = (WebView) find(web().getView(), WebView.class::isInstance);
        assertEquals(server.getHttpUrl() + "H5/classSummary/index.html?courseId=501", shadowOf(page).getLastLoadedUrl());

        // The ${http} placeholder in the pushed url is replaced with the server's http url, as the
        // expected url on the next line shows.
        pushBoard("{\"obj\":\"classTest\",\"act\":\"end\",\"data\":{\"title\":\"随堂测结果\",\"url\":\"${http}H5/classSummary/index.html?courseId=502\"}}");
        untilWithClock("the result page", () -> (server.getHttpUrl() + "H5/classSummary/index.html?courseId=502")
                .equals(shadowOf((WebView) find(web().getView(), WebView.class::isInstance)).getLastLoadedUrl()));
        // a close for another student leaves it open
        pushBoard("{\"obj\":\"classTest\",\"act\":\"close\",\"data\":{\"userId\":\"s1002\"}}");
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":true}}");
        untilWithClock("a later message", () -> fab().getVisibility() == View.VISIBLE);
        assertNotNull(web());
        // A close with no userId removes the page for this student.
        pushBoard("{\"obj\":\"classTest\",\"act\":\"close\",\"data\":{}}");
        untilWithClock("the closed page", () -> web() == null);
    }

    @Test
    public void tlsVideoLogsInEntersTheRoomInAWindowThatIsDraggedAndResized() throws Exception {
        openBoard(501);
        // Course 501 runs its video in tls mode, so no VideoRTCService is started, while a
        // floating window is added through the WindowManager.
        assertNull("no Kurento service in tls mode", startedService(VideoRTCService.class));
        View window = videoWindow();
        assertNotNull("the floating video window", window);
        pushBoard(server.pushJson("video"));
        // The video push logs the student in through LoginHelper and enters the room.
        untilWithClock("the room", () -> ILiveRoomManager.getInstance().isEnterRoom());
        assertTrue(LoginHelper.isLogin());
        assertEquals("s1001", LoginHelper.getCurrentAccount());

        View catcher = window.findViewById(R.id.gbl_event_catch);
        // A drag from (10, 10) to (110, 210) on the event catcher moves the window, and its layout
        // x must then read 100.
        touch(catcher, MotionEvent.ACTION_DOWN, 10, 10);
        touch(catcher, MotionEvent.ACTION_MOVE, 110, 210);
        touch(catcher, MotionEvent.ACTION_UP, 110, 210);
        assertEquals("dragged", 100, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        int big = (int) board.getResources().getDimension(R.dimen.x650);
        // Two down/up pairs in quick succession count as a double tap; touch uses the current
        // uptime, so both taps fall close together in time.
        for (int i = 0; i < 2; i++) {
            touch(catcher, MotionEvent.ACTION_DOWN, 20, 20);
            touch(catcher, MotionEvent.ACTION_UP, 20, 20);
        }
        assertEquals("a double tap makes it big", big, ((WindowManager.LayoutParams) window.getLayoutParams()).width);
        for (int i = 0; i < 2; i++) {
            touch(catcher, MotionEvent.ACTION_DOWN, 20, 20);
            touch(catcher, MotionEvent.ACTION_UP, 20, 20);
        }
        // A second double tap sets the width back to the x240 dimension.
        assertEquals("and another one small again", (int) board.getResources().getDimension(R.dimen.x240),
                ((WindowManager.LayoutParams) window.getLayoutParams()).width);

        // leaving quits the room and logs out
        leave();
        untilWithClock("the room left", () -> !ILiveRoomManager.getInstance().isEnterRoom() && !LoginHelper.isLogin());
    }

    @Test
    public void kurentoVideoStartsTheVideoServiceWhichJoinsTheRoomAndLeavesWithTheBoard() throws Exception {
        // Course 504 uses the Kurento video path, so VideoRTCService is started with the student's
        // id as the userName extra.
        openBoard(504);
        // Api.WS_URI is derived from the main socket url by replacing the api/ws path with
        // kurento.
        assertEquals(server.getWsUrl().replace("api/ws", "kurento"), Api.WS_URI);
        ServiceController<? extends Service> video = startedService(VideoRTCService.class);
        assertNotNull("the video service", video);
        // serviceIntents is indexed in step with services, so the service's position gives its
        // starting intent.
        assertEquals("s1001", serviceIntents.get(services.indexOf(video)).getStringExtra("userName"));
        pushBoard(server.pushJson("video"));
        // rpc() searches the main socket's recorded messages for JSON-RPC methods; joinRoom must
        // carry the student and the course id as the room.
        untilWithClock("joinRoom", () -> rpc("joinRoom") != null);
        JsonObject join = rpc("joinRoom").getAsJsonObject("params");
        assertEquals("s1001", join.get("user").getAsString());
        assertEquals("504", join.get("room").getAsString());
        untilWithClock("the teacher's video asked for", () -> rpc("receiveVideoFrom") != null);
        // After joining, the app asks for the teacher's stream, t3001.
        assertEquals("t3001", rpc("receiveVideoFrom").getAsJsonObject("params").get("sender").getAsString());

        leave();
        // Leaving sends leaveRoom both on the board socket and to the video room.
        untilWithClock("leaveRoom on the board", () -> board("leaveRoom") != null);
        untilWithClock("leaveRoom in the video room", () -> rpc("leaveRoom") != null);
    }

    @Test
    public void withoutVideoTheBoardRunsAloneAndTheTeachersVideoIsIgnored() throws Exception {
        // Course 503 has no video, so neither the service nor the floating window exists.
        openBoard(503);
        assertNull(startedService(VideoRTCService.class));
        assertNull(videoWindow());
        // The later problem message proves the video push was handled and ignored rather than left
        // unprocessed.
        pushBoard(server.pushJson("video"));
        pushBoard("{\"obj\":\"board\",\"act\":\"problem\",\"data\":{\"status\":true}}");
        untilWithClock("a later board message", () -> fab().getVisibility() == View.VISIBLE);
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertNull(videoWindow());
        assertEquals(1, tabs().getTabCount());
    }

    @Test
    public void chatShowsTheTeachersMessagesMutesAndSendsTheStudents() throws Exception {
        openBoard(501);
        // Action 11 on the video channel is a chat message; it goes both into the chat list and
        // onto the danmaku view.
        pushBoard("{\"obj\":\"video\",\"act\":\"video\",\"data\":{\"action\":11,\"userId\":\"t3001\",\"name\":\"赵老师\","
                + "\"val\":\"大家好\",\"color\":\"#FF0000\",\"size\":24}}");
        untilWithClock("the teacher's message", () -> chat().getAdapter().getCount() == 1);
        assertEquals("大家好", ((Message) chat().getAdapter().getItem(0)).getMessageText());
        assertEquals(1, danmakus());

        // Action 12 with this student's id mutes or unmutes; the static Constant.isSpeech flag
        // follows it.
        pushBoard("{\"obj\":\"video\",\"act\":\"video\",\"data\":{\"action\":12,\"userId\":\"s1001\",\"type\":\"禁言\"}}");
        untilWithClock("muted", () -> !Constant.isSpeech);
        assertEquals(View.VISIBLE, board.findViewById(R.id.fab_message).getVisibility());
        // While muted, sending only shows a toast, and no video message reaches the board socket.
        send("我有问题");
        assertEquals("你已被禁言！", ShadowToast.getTextOfLatestToast());
        assertNull(board("video"));

        pushBoard("{\"obj\":\"video\",\"act\":\"video\",\"data\":{\"action\":12,\"userId\":\"s1001\",\"type\":\"解禁\"}}");
        untilWithClock("allowed again", () -> Constant.isSpeech);
        send("我有问题");
        untilWithClock("the student's message", () -> board("video") != null);
        JsonObject sent = board("video").getAsJsonObject("data");
        assertEquals(11, sent.get("action").getAsInt());
        assertEquals("我有问题", sent.get("val").getAsString());
        assertEquals("s1001", sent.get("userId").getAsString());
        // The student's own message is added to the danmaku view too, which brings the count to 2.
        assertEquals(2, danmakus());
    }

    @Test
    public void theDelayIsReportedEverySecondsPingsAndAStopOnlyLeavesWhenLeaving() throws Exception {
        openBoard(501);
        pushBoard(server.pushJson("video"));
        // After the video push the app sends delay reports whose first timing entry is the ping;
        // by then the server has recorded at least four ping requests.
        untilWithClock("a delay report", () -> board("delay") != null);
        JsonObject delay = board("delay").getAsJsonObject("data");
        assertEquals("s1001", delay.get("user").getAsString());
        assertEquals("ping", delay.getAsJsonArray("times").get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(server.requests("ping").size() >= 4);

        // another screen over the board (a push, a picture) does not take the student out of the class
        boardController.pause().stop();
        boardController.restart().resume();
        assertNull(board("leaveRoom"));

        leave();
        untilWithClock("leaveRoom", () -> board("leaveRoom") != null);
        // The leaveRoom message carries the student's id under response.userId.
        assertEquals("s1001", board("leaveRoom").getAsJsonObject("response").get("userId").getAsString());
        int pings = server.requests("ping").size();
        // After 1.5 s one more ping may already have been in flight, so at most one more is
        // allowed.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the pings stop", server.requests("ping").size() <= pings + 1);
    }

    @Test
    public void theBoardSocketDropsComesBackAndTheBoardFollowsAgain() throws Exception {
        openBoard(501);
        PPTFragment before = tab(0);
        // dropClients closes the board connection; the returned 1 is the number of clients
        // dropped.
        assertEquals(1, server.dropClients(true));
        // the client opens it again by itself, asks for the board again and rebuilds it from the replay
        untilWithClock("the board back", () -> server.boardClients() == 1 && count("initPalette") == 2
                && outer().getAdapter().getCount() == 1 && tab(0) != before);
        assertEquals(1, tabs().getTabCount());
        assertEquals("白板", tabs().getTabAt(0).getText().toString());
        untilWithClock("the replayed line", () -> tab(0).getCurrentDrawView().canUndo());

        pushBoard("{\"obj\":\"board\",\"act\":\"changetab\",\"data\":{\"action\":12,\"id\":3,\"text\":\"板书\",\"type\":0}}");
        untilWithClock("the new tab", () -> tabs().getTabCount() == 2);
        assertEquals("板书", tabs().getTabAt(1).getText().toString());
        // A tab added after the reconnect uses its id as its channel index, just as before the
        // drop.
        assertEquals(3, tab(1).getChannelIndex());
    }

    // ------------------------------------------------------------------ the path to the board

    /** Login, the teacher's begin push for the course, the join; the board opened by the lesson screen. */
    private void openBoard(int courseId) throws Exception {
        // launch, signIn and start bring the app to its main screen, which opens the main
        // WebSocket.
        start(signIn(launch(), "student", "123456"));
        untilWithClock("the main WebSocket", () -> server.wsClients() == 1);
        // The canned begin push names course 501; the course id is replaced so one path serves the
        // tls, no-video and Kurento courses.
        server.push(server.pushJson("begin").replace("\"courseId\":501", "\"courseId\":" + courseId));
        FragmentActivity course = (FragmentActivity) start(nextStartedWithClock(CourseActivity.class));
        DialogFragment join = null;
        // The last DialogFragment on the course screen is taken as the join dialog; one must be
        // showing, or the click below throws.
        for (Fragment f : course.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                join = (DialogFragment) f;
            }
        }
        click(join.getView().findViewById(R.id.tv_sure));
        Activity lesson = start(nextStartedWithClock(LessonActivity.class));
        // LessonActivity starts the board itself; its intent is rebuilt here with Robolectric so
        // the test can hold the controller.
        Intent open = shadowOf(lesson).getNextStartedActivity();
        assertEquals(PaletteActivity.class.getName(), open.getComponent().getClassName());
        // setup runs create, start and resume, which triggers course/info and the start of the
        // services.
        boardController = Robolectric.buildActivity(PaletteActivity.class, open).setup();
        started.add(boardController);
        board = boardController.get();
        // startServices runs inside the wait because the board service is started only after
        // course/info has answered.
        untilWithClock("the board service", () -> {
            startServices();
            return startedService(BJwsService.class) != null;
        });
        untilWithClock("the board's pages", () -> tabs().getTabCount() > 0 && server.boardClients() == 1);
        // Called again for services started after the pages appear, such as VideoRTCService on
        // course 504.
        startServices();
        // a page sets the drawing controls from its permission 500 ms after its view is made, and
        // replays the board's initial data from 1 s on: both run before a test sends anything
        untilWithClock("the replayed line", () -> tab(0).getCurrentDrawView().canUndo());
    }

    /**
     * Returns the first recorded controller whose service is an instance of cls, or null when none
     * has been started.
     */
    private ServiceController<? extends Service> startedService(Class<? extends Service> cls) {
        for (ServiceController<? extends Service> s : services) {
            if (cls.isInstance(s.get())) {
                return s;
            }
        }
        return null;
    }

    /** The student leaves the board (back), as Android ends it. */
    private void leave() {
        // finish comes before the lifecycle calls so the board ends as it does on back, and the
        // idle runs the work posted during destroy.
        board.finish();
        boardController.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ the board's parts

    private TabLayout tabs() {
        return (TabLayout) board.findViewById(R.id.tabs);
    }

    private ViewPager outer() {
        return (ViewPager) board.findViewById(R.id.viewpager);
    }

    private PPTFragment tab(int position) {
        // Reads through the outer pager's adapter; the reconnect test relies on the returned
        // fragment changing after the board is rebuilt.
        return (PPTFragment) ((android.support.v4.app.FragmentPagerAdapter) outer().getAdapter()).getItem(position);
    }

    private static int pages(PPTFragment tab) {
        // Each tab has its own inner pager with the same id; it has no adapter until content
        // arrives, which counts as 0 pages.
        ViewPager inner = (ViewPager) tab.getView().findViewById(R.id.viewpager);
        return inner.getAdapter() == null ? 0 : inner.getAdapter().getCount();
    }

    private View fab() {
        return board.findViewById(R.id.fab_actions);
    }

    private void chooseTool(int id) {
        // The fab opens the tool menu, so every tool choice takes two taps.
        click(fab());
        click(board.findViewById(id));
    }

    private WebFragment web() {
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebFragment) {
                return (WebFragment) f;
            }
        }
        return null;
    }

    private ListView chat() {
        // The chat list is the first child of the chat view.
        return (ListView) ((ViewGroup) board.findViewById(R.id.chat_view)).getChildAt(0);
    }

    /** The items on the danmaku view. */
    private int danmakus() throws Exception {
        // The danmaku view offers no count, so its private items list is read by reflection.
        java.lang.reflect.Field items = board.findViewById(R.id.sv_danmaku).getClass().getDeclaredField("items");
        items.setAccessible(true);
        return ((List<?>) items.get(board.findViewById(R.id.sv_danmaku))).size();
    }

    /** Types a chat message and taps send. */
    private void send(String text) {
        ViewGroup chatView = (ViewGroup) board.findViewById(R.id.chat_view);
        // Child 1 of the chat view holds the input row at its child 1; in that row child 0 is the
        // text box and child 1 the send button.
        ViewGroup input = (ViewGroup) ((ViewGroup) chatView.getChildAt(1)).getChildAt(1);
        ((EditText) input.getChildAt(0)).setText(text);
        click(input.getChildAt(1));
    }

    /** The floating video window, when the board has added it. */
    private View videoWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // Views added through the WindowManager are read from its shadow; the video window is the
        // one that contains gl_surface.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.findViewById(R.id.gl_surface) != null) {
                return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ touches

    /** A short stroke across the view: down, move, up. */
    private static void stroke(View v) {
        // The stroke moves 80 px right and 70 px down, enough for every tool to draw something.
        touch(v, MotionEvent.ACTION_DOWN, 20, 20);
        touch(v, MotionEvent.ACTION_MOVE, 60, 50);
        touch(v, MotionEvent.ACTION_MOVE, 100, 90);
        touch(v, MotionEvent.ACTION_UP, 100, 90);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both the current uptime, and the event is recycled after
        // dispatch; the idle lets posted handlers run before the next touch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ what the app sent

    private void pushBoard(String json) {
        // The server reports how many board clients received the push; exactly one must have, or
        // the test fails here.
        assertEquals(1, server.pushBoard(json));
    }

    /** The last message of that act on the board socket, or null. */
    private JsonObject board(String act) {
        // Every recorded message is parsed and the last match is kept, so a repeated act returns
        // its newest message.
        JsonObject found = null;
        for (String m : server.boardMessages()) {
            JsonObject o = new JsonParser().parse(m).getAsJsonObject();
            if (o.has("act") && act.equals(o.get("act").getAsString())) {
                found = o;
            }
        }
        return found;
    }

    private int count(String act) {
        int n = 0;
        for (String m : server.boardMessages()) {
            // Matches on the compact text "act":"name", so it counts only messages serialized
            // without spaces around the colon.
            if (m.contains("\"act\":\"" + act + "\"")) {
                n++;
            }
        }
        return n;
    }

    /** The drawing messages the student sent. */
    private List<JsonObject> actions() {
        List<JsonObject> out = new ArrayList<>();
        for (String m : server.boardMessages()) {
            JsonObject o = new JsonParser().parse(m).getAsJsonObject();
            if (o.has("act") && "action".equals(o.get("act").getAsString())) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject last(List<JsonObject> list) {
        // Throws on an empty list; callers wait for at least one action before calling it.
        return list.get(list.size() - 1);
    }

    private static String textOf(JsonObject action) {
        JsonObject data = action.getAsJsonObject("data");
        // Only text actions carry data.text; every other action gives null.
        return data.has("text") ? data.get("text").getAsString() : null;
    }

    /** The video room's request of that method (JSON-RPC on the Kurento socket), or null. */
    private JsonObject rpc(String method) {
        // Unlike board(), this returns the first matching request, not the last.
        for (String m : server.wsMessages()) {
            JsonObject o = new JsonParser().parse(m).getAsJsonObject();
            if (o.has("method") && method.equals(o.get("method").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The row of colour swatches in the attributes dialog. */
    private static ViewGroup swatches(View v) {
        // The swatch row is the first ViewGroup with eight children whose first child is a plain
        // View.
        return (ViewGroup) find(v, g -> g instanceof ViewGroup && ((ViewGroup) g).getChildCount() == 8
                && ((ViewGroup) g).getChildAt(0).getClass() == View.class);
    }
}
