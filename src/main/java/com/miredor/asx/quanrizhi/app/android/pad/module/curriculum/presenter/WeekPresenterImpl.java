/*
 * Presenter for the week schedule: it loads schedule data for a time range, uploads an image, and
 * joins a class room by opening the course screen. The isShowProgress flag lets a time change load
 * silently. changeTime clears the flag before calling the model, and beforeRequest and
 * requestSuccess skip the base class's handling while it is false and then set it back to true.
 * Joining turns the untyped response into JSON and back into a typed bean, then either starts the
 * course activity or shows the server's message.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.presenter;

import android.content.Intent;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassScheduleInstanceQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.contract.WeekContract;
import com.google.gson.Gson;
import com.socks.library.KLog;

import rx.functions.Action1;

public class WeekPresenterImpl extends BasePresenterImpl<WeekContract.View, ClassScheduleInstanceQuery>
        implements WeekContract.Presenter, RequestCallback<ClassScheduleInstanceQuery> {

    WeekContract.Model model;
    WeekContract.View view;

    public WeekPresenterImpl(WeekContract.Model model, WeekContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void completeTask() {

    }

    //是否显示进度框
    boolean isShowProgress;

    @Override
    public void beforeRequest() {
        // The flag is false only after changeTime, so that load skips the base progress handling.
        // Resetting it to true restores the handling for later requests.
        if (isShowProgress)
            super.beforeRequest();
        isShowProgress = true;
    }

    @Override
    public void requestSuccess(ClassScheduleInstanceQuery response) {
        // The flag is checked before it is reset, so a changeTime response bypasses the base
        // success handling while the view still gets the data.
        if (isShowProgress) super.requestSuccess(response);
        isShowProgress = true;
        view.showView(response);
    }

    @Override
    public void requestError(String text) {
        super.requestError(text);
    }

    @Override
    public void editTask() {

    }

    @Override
    public void deleteTask() {

    }

    @Override
    public void activateTask() {

    }


    @Override
    public void changeTime(String start, String end) {
        isShowProgress = false;
        KLog.v("开始时间：" + start + "，结束时间：" + end);
        // Only start and end are passed, and the other parameters get null. The subscription is
        // kept in the base class's mSubscription.
        mSubscription = model.loadData(this, null, start, end, null);
    }

    @Override
    public void uploadHanderImg(String filePath) {
        try {
            Action1<QuizAddForAppEntity> action = new Action1<QuizAddForAppEntity>() {
                @Override
                public void call(QuizAddForAppEntity baseentity) {
                    if (baseentity.getResult().isSuccess()) {

                    } else {

                    }
                }
            };
            model.upload(action, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            view.ShowToast("头像更新失败！");
        }
    }

    @Override
    public void joinClassRoom(String courseId) {
        // The join subscription is added to the base class's mCompositeSubscription. It carries a
        // success action and an error action that toasts the throwable's message.
        mCompositeSubscription.add(model.join(new Action1<Object>() {
            @Override
            public void call(Object response) {

                CourseBeginEntity entity = new CourseBeginEntity();
                entity.setAct("invite");

                Gson gson = new Gson();
                // The response arrives as a plain Object, so it is serialized and parsed again as
                // CourseBeginEntity.ResponseBean to read its result.
                String json = gson.toJson(response);
                KLog.e("LZC-VIDIO-DATA=" + json);
                CourseBeginEntity.ResponseBean resposeEntity = gson.fromJson(json, CourseBeginEntity.ResponseBean.class);
                if (resposeEntity.getResult().isSuccess()) {

                    entity.setResponse(resposeEntity);
                    // The wrapper, holding act "invite" and the parsed response, is serialized and
                    // passed to CourseActivity under the extra "value".
                    String row = gson.toJson(entity);
                    Intent intent = new Intent(TbApplication.getInstance(), CourseActivity.class);
                    intent.putExtra("value", row);
                    // The intent is started from the application context rather than an activity,
                    // which requires FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    TbApplication.getInstance().startActivity(intent);

                } else {
                    view.ShowToast(resposeEntity.getResult().getMessage());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                KLog.e(throwable.getMessage());
                view.ShowToast(throwable.getMessage());
            }
        }, courseId));

    }


}
