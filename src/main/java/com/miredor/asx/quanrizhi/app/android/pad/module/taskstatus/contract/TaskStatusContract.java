/*
 * Groups the roles of the task-status screen: the View shows user lists and a progress value, the
 * Presenter has only the base lifecycle, and the Model supplies the users.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;

import java.util.List;

public class TaskStatusContract {

    public interface View extends BaseView<Presenter>{
        void showTaskListView(List<UserInfo> dataList);
        void showProgressBar(int percent);
        void showCompleteListView(List<UserInfo> dataList);

    }

    public interface Presenter  extends BasePresenter{

    }

    public interface Model{

        /**
         * Called by TaskStatusPresenterImpl on the loader's worker thread, so it may block.
         */
        List<UserInfo> loadData();


    }
}
