/*
 * Submits a course evaluation and reacts to the reply. onclicke passes the datas map and evaluate
 * text to the model's websocket call with an anonymous callback. The reply string is parsed as a
 * Response and delivered on the schedulers from rxSchedulerHelper. The view then shows a success
 * or failure toast and is told whether to go on to a test.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.course.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.contract.EvaluateContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.Map;

import rx.functions.Action1;

public class EvaluatePresenterImpl  extends BasePresenterImpl<EvaluateContract.View, Object> implements
        EvaluateContract.Presenter,RequestCallback<Object> {

    EvaluateContract.View view;
    EvaluateContract.Model model;


    public EvaluatePresenterImpl(EvaluateContract.Model model, EvaluateContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        // No load starts here, unlike CoursePresenterImpl; work begins only when onclicke is
        // called.
        this.view.setPresenter(this);
    }

    @Override
    public void onclicke(Map<String,String>datas, String evaluate, Map<String,String> extraMap) {
        model.evaluateData(new RequestWsCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                KLog.e("lzc===Evaluate==resultdata="+result);
                // The parsed Response is wrapped in an observable, so the view calls run on the
                // schedulers rxSchedulerHelper applies rather than directly inside the websocket
                // callback.
                RxUtil.createObsData(new Gson().fromJson(result,Response.class))
                        .compose(RxUtil.rxSchedulerHelper())
                        .subscribe(new Action1<Response>() {

                            @Override
                            public void call(Response response) {

                                if(response.getResponse().getResult().isSuccess()){
                                    view.showToast("提交成功");
                                }else{
                                    view.showToast("提交失败");
                                }
                                KLog.e("lzc===goTest="+response.getResponse().isGoTest());
                                // startActivity runs whether or not the submission succeeded. Only
                                // the toast depends on the result, and the goTest flag is passed
                                // on as is.
                                view.startActivity(response.getResponse().isGoTest());
                            }
                        });
            }
        },datas,evaluate,extraMap);
    }


}
