/*
 * Exercises the screens reached after sign-in against the test server. For the student's
 * CurriculumActivity this covers its tab pages, toolbar buttons, week timetable, join prompt,
 * notification dialogs and app update. It also covers the profile screen with avatar upload and
 * logout, and the class account's StudentManagementActivity. Each test signs in through signInAs,
 * waits with until for server requests or view changes, and reads results from the server's
 * request log, the views, SpUtil and the next started activity or service. serveWith restarts the
 * server with one HTTP record replaced, so both its callers run it before signInAs.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.CurriculumActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.HomeFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.StudentManagementActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.NotificationFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.StudentInfoActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view.WeekFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.TaskTabFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view.UpLoadActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.wrong.view.WrongFragment;
import com.miredor.asx.quanrizhi.app.android.pad.net.service.UpdateService;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.server.SchoolServer;

/**
 * Jobs 3, 4, 5, 15 and 27: the main screens after login (the student's CurriculumActivity, the class account's
 * StudentManagementActivity) with the timetable, the join prompt, notifications and the app update, and the profile.
 * The app runs on a tablet, as it is made for (the snackbar's layout has its sizes only for sw600dp).
 */
public class MainScreenTest extends AppTestBase {

    @Test
    public void mainScreenShowsTheUserAndItsPagesAndTheToolbarFollowsThePage() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        // The header shows the signed-in student's name from the login reply.
        assertEquals("李明", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // the bottom tab bar, below the pages' frame
        ViewGroup root = (ViewGroup) main.findViewById(R.id.activity_curriculum);
        // The bottom tab bar is the root's last child, and its tabs are the children of its first
        // child.
        View tabs = root.getChildAt(root.getChildCount() - 1);
        assertEquals(3, tabBar(tabs).getChildCount());
        // The home page is the first page on show.
        assertTrue(current(main) instanceof HomeFragment);
        // the home page's poll finds the running classes: refresh and the classroom button
        until("the classroom button", () -> main.findViewById(R.id.rv_classroom).getVisibility() == View.VISIBLE);
        // assertShown checks all five toolbar buttons, so here search, upload and submit must be
        // hidden.
        assertShown(main, R.id.rv_refresh, R.id.rv_classroom);

        // the wrong-question book: refresh, search and upload; its upload button opens its upload screen
        click(tabBar(tabs).getChildAt(1));
        assertTrue(current(main) instanceof WrongFragment);
        assertShown(main, R.id.rv_refresh, R.id.rv_seach, R.id.rv_upload);
        click(main.findViewById(R.id.rv_upload));
        // The upload button opens UpLoadActivity.
        assertEquals(UpLoadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // back home, refresh goes to the home page: the week loads again
        click(tabBar(tabs).getChildAt(0));
        // The count before the tap is kept so the wait looks for exactly one more week request.
        int weeks = server.requests("classScheduleInstance/queryCourseTable").size();
        click(main.findViewById(R.id.rv_refresh));
        until("the week again", () -> server.requests("classScheduleInstance/queryCourseTable").size() == weeks + 1);

        // the home page's "任务" tab leads to the task lists page
        HomeFragment home = (HomeFragment) current(main);
        // Index 2, counted from 0, is the third tab of the home page's tabs.
        click(tabBar(home.getView().findViewById(R.id.tabLayout)).getChildAt(2));
        click(findText(home.getView(), "查看任务"));
        // The task lists page replaces home in the content frame and shows refresh and search
        // only.
        assertTrue(current(main) instanceof TaskTabFragment);
        assertShown(main, R.id.rv_refresh, R.id.rv_seach);
    }

    @Test
    public void weekTimetableShowsTheWeeksClassesAndChangingTheWeekLoadsThatWeek() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        WeekFragment week = weekOf(main);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday. DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so (d +
        // 5) % 7 is 0 on Monday and 6 on Sunday; a Wednesday (4) goes back (4 + 5) % 7 = 2 days.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // The first week request must span this week's Monday through Sunday.
        SchoolServer.Request first = server.requests("classScheduleInstance/queryCourseTable").get(0);
        assertEquals(day.format(monday.getTime()), first.param("startDate"));
        monday.add(Calendar.DAY_OF_MONTH, 6);
        assertEquals(day.format(monday.getTime()), first.param("endDate"));
        // Each class cell holds the subject and the teacher on two lines.
        until("this week's classes", () -> cells(week).contains("数学\n赵老师"));
        assertTrue(cells(week).containsAll(Arrays.asList("语文\n钱老师", "英语\n孙老师")));

        // Picking a midweek day must load the whole Monday-to-Sunday week around it.
        pickDate(main, week, 2024, 3, 13);
        until("the week of 2024-03-11", () -> cells(week).contains("物理\n周老师"));
        SchoolServer.Request picked = last("classScheduleInstance/queryCourseTable");
        assertEquals("2024-03-11", picked.param("startDate"));
        assertEquals("2024-03-17", picked.param("endDate"));
        // The date label shows the picked day, not the start of its week.
        assertEquals("2024-03-13", ((TextView) week.getView().findViewById(R.id.time)).getText().toString());
        // Classes of the first week disappear when the new week loads.
        assertFalse(cells(week).contains("数学\n赵老师"));
    }

    @Test
    public void aWeekWithNoClassesLeavesTheTableEmpty() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        WeekFragment week = weekOf(main);
        // The first week is waited for first, so an empty table later cannot simply be one that
        // has not loaded yet.
        until("this week's classes", () -> !cells(week).isEmpty());
        pickDate(main, week, 2024, 3, 20);
        // The empty check only starts once the request for the new week has been made.
        until("the week of 2024-03-18", () -> "2024-03-18".equals(last("classScheduleInstance/queryCourseTable").param("startDate")));
        until("the empty week", () -> cells(week).isEmpty());
    }

    @Test
    public void pollFindingARunningClassOffersToJoinAndJoiningOpensTheCourse() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        // The prompt's views exist only while it is shown, so findViewById returning non-null
        // marks it.
        until("the join prompt", () -> main.findViewById(R.id.snackButton) != null);
        assertEquals("当前有老师正在上课，是否加入!", ((TextView) main.findViewById(R.id.snackMessage)).getText().toString());
        click(main.findViewById(R.id.snackButton));
        // A notification's dialog may come up after the class list: take the shown dialog that holds a list.
        final ListView[] list = new ListView[1];
        // Each poll scans every shown dialog and keeps the first ListView found in one that is
        // still showing.
        until("the class list", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (list[0] = (ListView) find(d.getWindow().getDecorView(), ListView.class::isInstance)) != null));
        ListView classes = list[0];
        // The poll found two running classes.
        assertEquals(2, classes.getAdapter().getCount());
        assertTrue(classes.getAdapter().getItem(1).toString().contains("钱老师"));
        // Position 1 picks the second class, which the server gives as course 502.
        classes.performItemClick(classes, 1, 1);
        until("the join request", () -> !server.requests("course/requestJoin").isEmpty());
        assertEquals("502", server.requests("course/requestJoin").get(0).param("courseId"));
        final Intent[] course = new Intent[1];
        until("the course screen", () -> (course[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CourseActivity.class.getName(), course[0].getComponent().getClassName());
        // The join reply reaches CourseActivity as its value extra, shaped like an invite push
        // with act and response.courseId.
        JsonObject value = new JsonParser().parse(course[0].getStringExtra("value")).getAsJsonObject();
        assertEquals("invite", value.get("act").getAsString());
        assertEquals(502, value.getAsJsonObject("response").get("courseId").getAsInt());
    }

    @Test
    public void pollFindingNoRunningClassOffersNothing() throws Exception {
        // An empty itms list in the course/doing reply stands for no running class.
        serveWith("course/doing", "{\"result\": {\"success\": true, \"message\": \"ok\"}, \"itms\": []}");
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        until("the poll", () -> !server.requests("course/doing").isEmpty());
        // Waiting for the first week shows that the home page finished loading before the prompt's
        // absence is checked.
        until("the first week", () -> !cells(weekOf(main)).isEmpty());
        assertNull(main.findViewById(R.id.snackButton));
        // With no class running, the classroom button stays hidden.
        assertShown(main, R.id.rv_refresh);
        // Even tapped, the classroom button must not request a join.
        click(main.findViewById(R.id.rv_classroom));
        assertTrue(server.requests("course/requestJoin").isEmpty());
    }

    @Test
    public void notificationsShowOneAtATimeAndATapAnswersThem() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        // Notifications come one at a time under the same tag; the first one holds the outing
        // question.
        NotificationFragment first = notification(main, "本周五组织春游，请回复是否参加。");
        assertTrue(withText(first.getDialog().getWindow().getDecorView(), "春游通知").isShown());
        click(findText(first.getView(), "不参加"));
        until("the answer", () -> !server.requests("submitNotification/pad").isEmpty());
        // The tapped answer goes out for notification id 1 with value 0.
        SchoolServer.Request answer = server.requests("submitNotification/pad").get(0);
        assertEquals("1", answer.param("id"));
        assertEquals("0", answer.param("value"));
        // The next notification replaces the first, which is no longer added.
        NotificationFragment second = notification(main, "请按时完成数学练习。");
        assertFalse(first.isAdded());
        click(findText(second.getView(), "知道了"));
        until("the second answer", () -> server.requests("submitNotification/pad").size() == 2);
        // The third notification is the update one; here it is only waited for.
        notification(main, "有新版本可以更新");
    }

    @Test
    public void anUpgradeNotificationDownloadsTheNewVersionFromTheServer() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        // The first two notifications must be answered before the update one appears.
        click(findText(notification(main, "本周五组织春游，请回复是否参加。").getView(), "参加"));
        click(findText(notification(main, "请按时完成数学练习。").getView(), "知道了"));
        NotificationFragment upgrade = notification(main, "有新版本可以更新");
        // The update button starts UpdateService with a download URL built on the server's base
        // URL.
        click(findText(upgrade.getView(), "马上更新"));
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.getHttpUrl() + "download/121_Pad.apk", start.getStringExtra("url"));

        // as on a device, the public Downloads folder lies in the external storage (where the app's FileProvider looks)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // startCommand runs the service's start command directly, and the service enqueues one
        // download request.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // the system's download service fetches the file from the server into Downloads
        long id = 0;
        // The request's id is not known, so ids are tried from 0 upward; the request count of 1
        // above means the loop ends.
        while (shadowDm.getRequest(id) == null) {
            id++;
        }
        DownloadManager.Request request = shadowDm.getRequest(id);
        ShadowDownloadManager.ShadowRequest download = shadowOf(request);
        byte[] apk;
        // The test does the download's work itself: it fetches the URI from the server, writes the
        // bytes to the destination, then marks the request successful.
        try (InputStream in = new URL(download.getUri().toString()).openStream()) {
            apk = readAll(in);
        }
        File file = new File(download.getDestination().getPath());
        // The destination is the public Downloads folder plus the file name passed as appName.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                start.getStringExtra("appName")), file);
        // The Downloads folder is created first, in case it does not yet exist in the test's file
        // system.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        // Size, progress and status are all set before the completion broadcast, so the download
        // reads as finished when it is handled.
        download.setTotalSize(apk.length);
        download.setBytesSoFar(apk.length);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        final Intent[] install = new Intent[1];
        until("the installer", () -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The installer views the APK as a package archive through the app's FileProvider
        // authority.
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.miredor.asx.quanrizhi.app.android.pad.fileprovider", install[0].getData().getAuthority());
        assertEquals("下载完成，开始安装", ShadowToast.getTextOfLatestToast());

        // a download that fails ends its progress dialog as well
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // The second service run shows its progress dialog again.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The failed request's id is searched from just after the first one, because the new
        // request gets a later id.
        long failed = id + 1;
        while (shadowDm.getRequest(failed) == null) {
            failed++;
        }
        // Only the status changes here; the progress dialog must close on that alone, before any
        // broadcast is sent.
        shadowOf(shadowDm.getRequest(failed)).setStatus(DownloadManager.STATUS_FAILED);
        until("the progress dialog closed", () -> !progress.isShowing());
        // and its completion broadcast says so and opens no installer
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, failed));
        until("the failure toast", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed completion starts no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void profileUploadsANewAvatar() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        StudentInfoActivity info = openProfile(main);
        assertEquals("李明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("初一(3)班", ((TextView) info.findViewById(R.id.tv_class)).getText().toString());
        // The profile shows the app's version text.
        assertEquals("当前版本号：1.0", ((TextView) info.findViewById(R.id.currentapi_version)).getText().toString());
        // pickAvatar returns the cropped file that should be uploaded.
        File crop = pickAvatar(info);
        until("the head image", () -> !server.requests("student/uploadHeadimg").isEmpty());
        String id = server.requests("student/uploadHeadimg").get(0).param("headimgId");
        // The upload is looked up by the headimgId that the request carries, and its bytes must
        // equal the crop file's bytes.
        assertTrue(Arrays.equals(Files.readAllBytes(crop.toPath()), server.upload(id)));
        until("the toast", () -> "头像更新成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload, the stored headImg is the uploaded image's id.
        assertEquals(id, SpUtil.readString("headImg"));
    }

    @Test
    public void aFailedAvatarUploadSaysSo() throws Exception {
        // The upload reply reports success false, which should lead to the failure toast.
        serveWith("student/uploadHeadimg", "{\"result\": {\"success\": false, \"message\": \"保存失败\"}}");
        StudentInfoActivity info = openProfile((CurriculumActivity) signInAs("student"));
        pickAvatar(info);
        until("the failure toast", () -> "头像更新失败！".equals(ShadowToast.getTextOfLatestToast()));
        // A failed upload keeps the profile screen open.
        assertFalse(info.isFinishing());
    }

    @Test
    public void logOutClearsThePasswordAndAutoLoginAndReturnsToLogin() throws Exception {
        CurriculumActivity main = (CurriculumActivity) signInAs("student");
        StudentInfoActivity info = openProfile(main);
        click(info.findViewById(R.id.btn_exit));
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout empties the password and turns auto login off, but keeps the user name for the
        // next form.
        assertEquals("", SpUtil.readString("password"));
        assertFalse(SpUtil.readBoolean("auto_login"));
        assertEquals("student", SpUtil.readString("userName"));
        // Both the main screen and the profile finish.
        assertTrue(main.isFinishing());
        assertTrue(info.isFinishing());
        Activity login = start(next);
        // The login screen stays up after logout instead of signing back in.
        assertFalse(login.isFinishing());
    }

    @Test
    public void classAccountHomeShowsTheWeekAndItsToolbarAndOpensTheProfile() throws Exception {
        StudentManagementActivity home = (StudentManagementActivity) signInAs("monitor");
        assertEquals("王老师", ((TextView) home.findViewById(R.id.username)).getText().toString());
        // The class account's home puts WeekFragment directly in contentFrame.
        WeekFragment week = (WeekFragment) home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        until("the week", () -> cells(week).contains("数学\n赵老师"));
        assertShown(home, R.id.rv_refresh);
        click(home.findViewById(R.id.rv_refresh));
        // Two requests are expected: the first load and the refresh.
        until("the week again", () -> server.requests("classScheduleInstance/queryCourseTable").size() == 2);
        // On this screen, tapping the user name opens the profile.
        click(home.findViewById(R.id.username));
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(StudentInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The class account's several classes are joined with a comma.
        assertEquals("初一(3)班,初一(4)班", ((TextView) start(profile).findViewById(R.id.tv_class)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private Activity signInAs(String user) throws Exception {
        return start(signIn(launch(), user, "123456"));
    }

    /** Serves the sample data with one record replaced, on a new stand-in that the app's IP setting names. */
    private void serveWith(String key, String json) throws Exception {
        // In the sample data, http maps each request path to its reply, and the given text
        // replaces that path's entry.
        restartServer(data -> data.getAsJsonObject("http").add(key, new JsonParser().parse(json)));
    }

    private static ViewGroup tabBar(View commonTabLayout) {
        // The tabs are the children of the layout's first child, not of the layout itself.
        return (ViewGroup) ((ViewGroup) commonTabLayout).getChildAt(0);
    }

    /** The page on show in the activity's content frame. */
    private static Fragment current(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Null entries in the fragment list are skipped; null is returned when no page in
            // contentFrame is visible.
            if (f != null && f.getId() == R.id.contentFrame && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static WeekFragment weekOf(FragmentActivity main) {
        // Returns the first WeekFragment the manager holds, wherever it sits.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeekFragment) {
                return (WeekFragment) f;
            }
        }
        throw new AssertionError("no week page");
    }

    private static void assertShown(Activity activity, int... shown) {
        List<Integer> ids = new ArrayList<>();
        for (int id : shown) {
            ids.add(id);
        }
        for (int id : new int[]{R.id.rv_refresh, R.id.rv_seach, R.id.rv_upload, R.id.rv_submit, R.id.rv_classroom}) {
            // All five toolbar buttons are checked: the listed ones must be VISIBLE and the rest
            // must not, with the button's resource name as the failure message. assertShown(main,
            // R.id.rv_refresh), for example, fails if rv_seach is visible.
            assertEquals(activity.getResources().getResourceEntryName(id), ids.contains(id),
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    /** The texts of the timetable's cells that hold a class. */
    private static List<String> cells(WeekFragment week) {
        List<String> texts = new ArrayList<>();
        // Walks the morning, afternoon and night tables row by row and cell by cell, treating each
        // cell as a TextView.
        for (int table : new int[]{R.id.morning_table, R.id.afternoon_table, R.id.night_table}) {
            TableLayout t = (TableLayout) week.getView().findViewById(table);
            for (int i = 0; i < t.getChildCount(); i++) {
                TableRow row = (TableRow) t.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    String text = ((TextView) row.getChildAt(j)).getText().toString();
                    // Empty cells are skipped, so a week with no classes yields an empty list.
                    if (!text.isEmpty()) {
                        texts.add(text);
                    }
                }
            }
        }
        return texts;
    }

    /** Opens the calendar from the date label and taps a day (month from 1). */
    private static void pickDate(Activity main, WeekFragment week, int year, int month, int dayOfMonth) throws Exception {
        click(week.getView().findViewById(R.id.changeTime));
        // The calendar is shown through the framework fragment manager, and executing its pending
        // transactions makes the dialog findable at once.
        main.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment calendar = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("");
        MaterialCalendarView widget = (MaterialCalendarView) calendar.getDialog().findViewById(R.id.calendarView);
        // CalendarDay counts months from 0, so month 3 becomes 2.
        CalendarDay wanted = CalendarDay.from(year, month - 1, dayOfMonth);
        // The calendar jumps to the wanted month without a smooth scroll.
        widget.setCurrentDate(wanted, false);
        // The wait lasts until the wanted day's view has been laid out and is shown.
        until("the month on show", () -> dayView(widget, wanted) != null);
        click(dayView(widget, wanted));
    }

    /** The calendar's shown DayView of that day, or null. */
    private static View dayView(View widget, CalendarDay day) {
        // A DayView is matched by its simple class name, and its date is read by reflection
        // through getDate; isShown leaves out day views that are not on screen.
        return find(widget, v -> "DayView".equals(v.getClass().getSimpleName()) && v.isShown()
                && day.equals(ReflectionHelpers.callInstanceMethod(v, "getDate")));
    }

    /** Waits for the notification dialog with that text. */
    private static NotificationFragment notification(FragmentActivity main, String content) throws Exception {
        final NotificationFragment[] found = new NotificationFragment[1];
        until("the notification " + content, () -> {
            // All notifications share the tag notification, so each poll checks whether the one
            // under that tag is resumed and shows the wanted text.
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("notification");
            if (f instanceof NotificationFragment && f.isResumed() && content.equals(
                    ((TextView) f.getView().findViewById(R.id.content)).getText().toString())) {
                found[0] = (NotificationFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static StudentInfoActivity openProfile(CurriculumActivity main) {
        // On the main screen, user_logo opens the profile.
        click(main.findViewById(R.id.user_logo));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(StudentInfoActivity.class.getName(), intent.getComponent().getClassName());
        return (StudentInfoActivity) start(intent);
    }

    /** Taps the avatar and answers the system's picker with a new photo; the photo's square cut, as uploaded. */
    private static File pickAvatar(StudentInfoActivity info) throws Exception {
        // On the profile screen, user_logo instead asks for a new photo.
        click(info.findViewById(R.id.user_logo));
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        // A 64 x 48 photo is not square, so the cropper has something to cut.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(photo);
        // The cropped photo is looked for in rxgallery under the cache folder, as a file whose
        // name starts with CROP_.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rxgallery");
        final File[] crop = new File[1];
        until("the cropped photo", () -> {
            File[] files = dir.listFiles((d, name) -> name.startsWith("CROP_"));
            // Exactly one crop file must be there, so a leftover one would keep the wait from
            // ending.
            return files != null && files.length == 1 && (crop[0] = files[0]) != null;
        });
        return crop[0];
    }

    /** The first shown text view under view that holds exactly that text, or null. */
    private static View findText(View view, String text) {
        // The match must be both the exact text and a view that is shown.
        return find(view, hasText(text).and(View::isShown));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        // read returns -1 at the end of the stream; testing > 0 also stops on 0, which read
        // returns only for an empty buffer.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
