/*
 * These Robolectric tests reach the task status dialog from the week view's task button, and also
 * start it on its own screen. They check that its list shows whatever the presenter's model
 * returns through the loader, and that a pause, a resume or a restart neither doubles the rows nor
 * fails once the dialog is gone. A third test starts the practice screen directly and taps each
 * feedback button. The helper loaded polls the host's fragments for the dialog, and list reaches
 * the RecyclerView inside it.
 */
package com.miredor.asx.quanrizhi.app.android.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BasicLoader;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.StudentManagementActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.PracticeActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.practice.view.PracticeFragment;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.TaskStatusActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.presenter.TaskStatusPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view.TaskStatusFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** Jobs 25 and 26: the task status (from the timetable's "进行中的任务" button) and the practice screen. */
public class TaskStatusPracticeTest extends AppTestBase {

    @Test
    public void taskStatusOpensFromTheTimetablesTaskButtonAndShowsTheModelsEmptyList() throws Exception {
        // The cast holds only if signing in as "monitor" leads to StudentManagementActivity.
        StudentManagementActivity home = (StudentManagementActivity) start(signIn(launch(), "monitor", "123456"));
        Fragment week = home.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The dialog is shown on the same activity, so loaded searches home's fragment manager.
        click(week.getView().findViewById(R.id.task));
        TaskStatusFragment status = loaded(home);
        assertEquals(0, list(status).getAdapter().getItemCount());
        // The expected subtitle is today's date in yyyy-MM-dd with the fixed suffix appended.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "日任务完成情况",
                ((TextView) status.getDialog().findViewById(R.id.header_htv_subtitle)).getText().toString());
        click(status.getView().findViewById(R.id.examplesRb));
        assertEquals("例题", ShadowToast.getTextOfLatestToast());

        // its own screen does the same on its own loader manager
        TaskStatusActivity screen = Robolectric.buildActivity(TaskStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskStatusActivity.class)).setup().get();
        // setup() takes the activity through create, start and resume, so its loader can run
        // before the count is checked.
        assertEquals(0, list(loaded(screen)).getAdapter().getItemCount());
    }

    @Test
    public void taskStatusListsWhatItsModelLoadsThroughTheLoader() throws Exception {
        StudentManagementActivity home = (StudentManagementActivity) start(signIn(launch(), "monitor", "123456"));
        TaskStatusFragment status = TaskStatusFragment.newInstance("", "");
        status.show(home.getSupportFragmentManager(), "");
        // The presenter is not kept. The expected count of 2 comes from the two UserInfo objects
        // this lambda model returns.
        new TaskStatusPresenterImpl(() -> Arrays.asList(new UserInfo(), new UserInfo()), status,
                new BasicLoader(home), home.getSupportLoaderManager());
        until("the rows", () -> status.isResumed() && list(status).getAdapter().getItemCount() == 2);
        // a pause and resume deliver the list again without doubling it; once the dialog is closed, a
        // restart of its host delivers it to no view
        ActivityController<?> host = started.get(started.size() - 1);
        host.pause().resume();
        // Idling the main looper runs the posted loader delivery before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 2, so the redelivered list replaced the rows instead of being
        // appended.
        assertEquals(2, list(status).getAdapter().getItemCount());
        status.dismiss();
        // Nothing is asserted after this, so this part passes as long as the restart with no
        // dialog throws nothing.
        host.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void practiceShowsItsPageWithTheFeedbackButtons() {
        // Nothing in the app starts PracticeActivity; it is started here as Android would.
        FragmentActivity practice = Robolectric.buildActivity(PracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PracticeActivity.class)).setup().get();
        Fragment page = practice.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        assertTrue(page instanceof PracticeFragment);
        assertTrue(page.isResumed());
        for (int id : new int[]{R.id.mPosterPager, R.id.subject, R.id.lv, R.id.button_red, R.id.button_yellow,
                R.id.button_greem, R.id.skip}) {
            // The resource entry name is the failure message, so a hidden view is reported by its
            // id name.
            assertTrue(practice.getResources().getResourceEntryName(id), page.getView().findViewById(id).isShown());
        }
        for (int id : new int[]{R.id.button_red, R.id.button_yellow, R.id.button_greem, R.id.skip}) {
            click(page.getView().findViewById(id));
        }
        assertTrue(page.isResumed());
    }

    /** The task status dialog once its loader has delivered the model's list. */
    private static TaskStatusFragment loaded(FragmentActivity host) throws Exception {
        // A one-element array lets the polling lambda hand back the fragment it found.
        final TaskStatusFragment[] found = new TaskStatusFragment[1];
        until("the task status list", () -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments()) {
                // A list with a layout manager is taken as set up. If several fragments match, the
                // last one in the manager's list is kept.
                if (f instanceof TaskStatusFragment && f.isResumed() && list((TaskStatusFragment) f).getLayoutManager() != null) {
                    found[0] = (TaskStatusFragment) f;
                }
            }
            return found[0] != null;
        });
        assertNotNull(found[0].getDialog());
        return found[0];
    }

    private static RecyclerView list(TaskStatusFragment status) {
        // The adapter is on EasyRecyclerView's inner RecyclerView, not on the wrapper.
        return ((EasyRecyclerView) status.getView().findViewById(R.id.task_listView)).getRecyclerView();
    }
}
