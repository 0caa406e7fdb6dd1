package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.model;

import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.contract.TaskStatusContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务完成情况的数据。服务端（HttpService）没有任务状态的接口，所以学生列表为空；
 * presenter 的 loader 在工作线程调用 loadData。
 */
public class TaskStatusModelImpl implements TaskStatusContract.Model {

    /**
     * Never null: an empty list means no student to show.
     */
    @Override
    public List<UserInfo> loadData() {
        return new ArrayList<>();
    }
}
