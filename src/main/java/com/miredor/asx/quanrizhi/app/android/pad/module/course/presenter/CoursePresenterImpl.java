/*
 * Routes one incoming course message to the screen that handles it. The constructor registers
 * itself with the view and starts the model's load at once. The delivered string is parsed first
 * as a VOBase to read its act, then parsed again as the entity that act calls for. The begin and
 * invite acts also fill the shared Cache with subject, students and class type.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseReviewEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VOBase;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.CourseContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.google.gson.Gson;

public class CoursePresenterImpl extends BasePresenterImpl<CourseContract.View, String> implements CourseContract.Presenter, RequestCallback<String> {

    CourseContract.Model model;
    CourseContract.View view;
    public CoursePresenterImpl(CourseContract.Model model, CourseContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        // The load starts last, so the view already holds its presenter when the result arrives.
        this.model.loadData(this);
    }


    @Override
    public void requestSuccess(String data) {

        // The base class handling runs before the act dispatch.
        super.requestSuccess(data);
        VOBase voBase = new Gson().fromJson(data, VOBase.class);
        // Any act not listed below falls to default and closes the view.
        switch (voBase.getAct()){
            case "begin":
                //开始上课就把课程信息保存到缓存
                CourseBeginEntity CourseBean = new Gson().fromJson(data, CourseBeginEntity.class);
                Cache.subject = CourseBean.getResponse().getSubject();
                Cache.students = CourseBean.getResponse().getStudents();
                Cache.classTyp = CourseBean.getResponse().getClassType();
                view.showJoinView(CourseBean);
                break;
            case "invite":
                CourseBeginEntity CourseInviteBean = new Gson().fromJson(data, CourseBeginEntity.class);
                Cache.subject = CourseInviteBean.getResponse().getSubject();
                Cache.students = CourseInviteBean.getResponse().getStudents();
                Cache.classTyp = CourseInviteBean.getResponse().getClassType();
                view.showJoinView(CourseInviteBean);
                break;
            case "review":
                // review and commitReview depend on Cache.courseId, which JoinPresenterImpl sets
                // after a successful join and clears on failure; without it the view just closes.
                if(Cache.courseId==null){
                    view.closeView();
                }else{
                    CourseReviewEntity reviewBean = new Gson().fromJson(data, CourseReviewEntity.class);
                    view.showReviewFeedbackView(reviewBean);
                }
                break;
            case "commitReview":
                if(Cache.courseId==null){
                    view.closeView();
                }else{
                    Response reviewBean = new Gson().fromJson(data, Response.class);
                    view.showEvaluateView();
                }
                break;
            case "thumb":
                // thumb closes this view and forwards the raw message string on the RxBus RXWS_MSG
                // channel for other subscribers.
                view.closeView();
                RxBus.get().post("RXWS_MSG",data);
                break;
            default:
                view.closeView();
                break;
        }

    }


}
