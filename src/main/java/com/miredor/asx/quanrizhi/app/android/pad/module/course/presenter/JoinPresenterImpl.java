/*
 * Handles the student's reply to a course join prompt. onclicke records the prompt's course id,
 * entity and type before asking the model to send the answer, because requestSuccess needs them
 * later. The reply is parsed as a Response and mapped to its success flag, with a toast of the
 * server message on failure. Success fills Cache and opens the course screen, while failure clears
 * the cached course, entity and students. The latest subscription is kept so onDestroyed can
 * cancel it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.JoinContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class JoinPresenterImpl implements JoinContract.Presenter,RequestWsCallback<String> {

    JoinContract.View view;
    JoinContract.Model model;

    /**
     * Set by onclicke and read when the reply arrives; a second click before that reply overwrites
     * them, so the reply is paired with the latest prompt.
     */
    private int mType;
    CourseBeginEntity entity;
    Integer courseId ;
    Subscription mSubscription;

    public JoinPresenterImpl(JoinContract.Model model, JoinContract.View view) {
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onViewAttached(JoinContract.View view) {

    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onDestroyed() {
        // Only the subscription from the most recent reply is cancelled, and only while it is
        // still active.
        if (null != mSubscription && !mSubscription.isUnsubscribed()) mSubscription.unsubscribe();
    }


    @Override
    public void onclicke(CourseBeginEntity entity, Boolean agree, int type) {
        courseId = entity.getResponse().getCourseId();
        this.entity = entity;
        this.mType = type;
        model.loadData(this,courseId,agree);
    }

    @Override
    public void requestSuccess(String data) {

        KLog.e("lzc=="+data);
        //当返回Success的时候，保存课程ID，前往课程界面
        mSubscription =RxUtil.createObsData(new Gson().fromJson(data,Response.class))
                .compose(RxUtil.rxSchedulerHelper())
                .map(new Func1<Response, Boolean>() {
                    @Override
                    public Boolean call(Response response) {

                        // The failure message is shown inside map, so the toast appears before
                        // subscribe receives false.
                        if(!response.getResponse().getResult().isSuccess()){
                            view.ShowToast(response.getResponse().getResult().getMessage());
                        }
                        return response.getResponse().getResult().isSuccess();
                    }

                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isTrue) {

                        if(isTrue){
                            KLog.e("join true");
                            // On success the course id and entity are cached before navigating.
                            // CoursePresenterImpl's review handling depends on Cache.courseId. The
                            // lesson type of the push picks the screen; its message is the des.
                            Cache.courseId = courseId;
                            Cache.entity = entity;
                            view.startActivity(courseId, mType, entity.getResponse().getSubject(),
                                    entity.getResponse().getResult() == null ? null : entity.getResponse().getResult().getMessage());
                        }else{
                            KLog.e("join false");
                            // A refused or failed join clears the shared course state, so later
                            // review messages in CoursePresenterImpl close their view instead of
                            // using stale data.
                            Cache.courseId = null;
                            Cache.entity = null;
                            Cache.students = null;
                        }
                    }
                });
    }
}
