/*
 * Presenter for a paged homework list. startTask loads the first page and updateTask loads a
 * filtered page, and both pass this presenter as the RequestCallback, so each HomeworkQuery result
 * reaches requestSuccess and then view.showContent. submitFeedback sends one feedback entity and,
 * on success, shows the server message and refreshes the list through the fragment. deleteTask
 * only clears the view.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkListContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkListFragment;

import rx.functions.Action1;

public class HomeWorkListPresenterImpl extends BasePresenterImpl<HomeWorkListContract.View, HomeworkQuery> implements HomeWorkListContract.Presenter, RequestCallback<HomeworkQuery> {
    HomeWorkListContract.Model model;
    HomeWorkListContract.View view;

    public HomeWorkListPresenterImpl(HomeWorkListContract.Model model, HomeWorkListContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);

    }

    @Override
    public void requestSuccess(HomeworkQuery homeworkQuery) {
        super.requestSuccess(homeworkQuery);
        // Runs for both first-page and filtered loads, since both pass this presenter as the
        // callback, and always after the base handler.
        view.showContent(homeworkQuery);

    }

    /**
     * 首次进本页的查询分页第一页
     */
    @Override
    public void startTask() {
        // The first-page load is held in mSubscription. Filtered loads and feedback submissions
        // are added to mCompositeSubscription instead.
        mSubscription = model.loadData(this);

    }

    @Override
    public void deleteTask() {
        view.clearView();

    }

    /**
     * 更新本页的分页
     *
     * @param studentId
     * @param grades
     * @param clazzId
     * @param subjects
     * @param classDateBegin
     * @param classDateEnd
     * @param classBeginTime
     * @param classEndTime
     * @param hwBeginTime
     * @param hwEndTime
     * @param page
     */
    @Override
    public void updateTask(String studentId, Integer[] grades, Integer clazzId, String[] subjects,
                           String classDateBegin, String classDateEnd, Integer classBeginTime, Integer classEndTime,
                           String hwBeginTime, String hwEndTime, int page) {
        // page is the page to fetch. Every filter goes to the model unchanged.
        mCompositeSubscription.add(model.loadFiltered(this, studentId, grades, clazzId, subjects, classDateBegin, classDateEnd, classBeginTime,
                classEndTime, hwBeginTime, hwEndTime, page));
    }

    @Override
    public void submitFeedback(HwFeedbackEntity entity) {
        // Only a result action is passed to the model for this submission. The result's success
        // flag picks the branch.
        mCompositeSubscription.add(model.submitFeedback(new Action1<HomeworkStudentFeedback>() {
            @Override
            public void call(HomeworkStudentFeedback changeStatusEntity) {
                // On success the server's own message is toasted and onRefresh reloads the list.
                // That cast needs the view to be a HomeWorkListFragment, or it throws
                // ClassCastException. On failure a fixed toast is shown and nothing reloads.
                if (changeStatusEntity.getResult().isSuccess()) {
                    view.ShowToast(changeStatusEntity.getResult().getMessage());
                    ((HomeWorkListFragment) view).onRefresh();
                } else {
                    view.ShowToast("提交失败");
                }


            }
        }, entity));

    }
}
