/*
 * Shows one wrong-answer quiz record and lets the user attach an image to it or change its wrong
 * type. The constructor starts loading the record at once, and the results of both model.loadData
 * and model.upload come back through requestSuccess. That method tells them apart by runtime type:
 * a QuizWrongInfo is shown, and a QuizAddForAppEntity reports the upload outcome. updateWrongType
 * passes its own success and error actions to the model instead. Upload and wrong-type
 * subscriptions are added to mCompositeSubscription, while the load is held in mSubscription.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.QuizwrongInfoContract;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;

public class QuizwrongInfoPresenterImpl extends BasePresenterImpl<QuizwrongInfoContract.View, Object> implements QuizwrongInfoContract.Presenter, RequestCallback<Object> {

    QuizwrongInfoContract.Model model;
    QuizwrongInfoContract.View view;

    public QuizwrongInfoPresenterImpl(QuizwrongInfoContract.Model model, QuizwrongInfoContract.View view) {
        super(view);
        this.model=model;
        this.view=view;
        this.view.setPresenter(this);
        // The load starts during construction, right after the view gets its presenter, and not in
        // an attach callback as in TabDayPresenterImpl.
        updateTask();
    }

    @Override
    public void requestSuccess(Object o) {
        super.requestSuccess(o);

        // A result of any other type reaches only super.requestSuccess and has no effect on the
        // view.
        if(o instanceof QuizWrongInfo){
            view.showContent((QuizWrongInfo) o);
        }else if(o instanceof QuizAddForAppEntity){
            if(((QuizAddForAppEntity) o).getResult().isSuccess()){
                view.ShowToast("上传成功");
                // After a successful upload the record is loaded again, so the view is refreshed
                // through the QuizWrongInfo branch.
                updateTask();
            }else {
                view.ShowToast("上传失败");
            }
        }

    }

    @Override
    public void updateTask() {
        // Each call overwrites mSubscription, so only the newest load is referenced here.
        mSubscription=model.loadData(this);
    }

    @Override
    public void uploadImg(String path,Integer quizId,Integer sourceType,Integer sourceId) {
        try{

            Subscription subscription=model.upload(this,path,quizId,sourceType,sourceId);
            mCompositeSubscription.add(subscription);

        }catch (Exception e){
            // Only an exception thrown while model.upload builds the request lands here; the
            // progress view is hidden and a failure toast is shown.
            e.printStackTrace();
            view.hideProgress();
            view.ShowToast("上传失败");
        }


    }

    @Override
    public void updateWrongType(final Integer id, final Integer wrongType) {

        Subscription subscription=model.submitWrongType(
                new Action1<ResultEntity>() {
                    @Override
                    public void call(ResultEntity resultEntity) {
                        if(resultEntity.getResult().isSuccess()){
                            view.ShowToast("修改成功！");
                            // The view gets the wrongType passed by the caller, not a value read
                            // from the response, which is why the parameter is final and captured
                            // here.
                            view.updateContent(wrongType);
                        }else {
                            view.ShowToast("修改失败！ "+resultEntity.getResult().getMessage());
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is logged and shown in a toast with the throwable's
                        // message; the content stays unchanged.
                        KLog.e(throwable.getMessage());
                        view.ShowToast("修改失败！ "+throwable.getMessage());
                    }
                },
                id, wrongType);

        mCompositeSubscription.add(subscription);

    }
}
