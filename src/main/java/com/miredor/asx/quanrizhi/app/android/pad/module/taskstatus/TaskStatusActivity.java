/*
 * Opens the day's task-completion screen: it sets a date-based title, shows TaskStatusFragment as
 * a dialog and wires that dialog to a model and a BasicLoader through a presenter. The presenter
 * registers itself with the fragment in its constructor, and the fragment starts the load when it
 * resumes.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BasicLoader;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.contract.TaskStatusContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.model.TaskStatusModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.presenter.TaskStatusPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.view.TaskStatusFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.DateUtil;

public class TaskStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status);
        // The title is today's date as yyyy-MM-dd followed by a fixed suffix; the fragment's
        // header repeats the same text.
        initTopBarForOnlyTitle(DateUtil.getUserDate("yyyy-MM-dd") + "日任务完成情况");

        // Reuses a fragment already registered under the dialog tag. Otherwise it builds a new one
        // with two empty arguments.
        TaskStatusFragment fragment = (TaskStatusFragment) getSupportFragmentManager().findFragmentByTag("");
        if (fragment == null) {
            fragment = TaskStatusFragment.newInstance("","" );
            fragment.show(getSupportFragmentManager(),"");
        }
        TaskStatusContract.Model model = new TaskStatusModelImpl();
        BasicLoader loader = new BasicLoader(this);
        // The constructor calls fragment.setPresenter, so the presenter need not be kept here;
        // show commits asynchronously, so this runs before the fragment reaches onResume.
        TaskStatusPresenterImpl presenter = new TaskStatusPresenterImpl(model, fragment, loader, getSupportLoaderManager());
    }


    @Override
    protected void init() {
        super.init();
    }
}
