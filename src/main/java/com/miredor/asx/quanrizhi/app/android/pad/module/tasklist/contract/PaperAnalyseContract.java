/*
 * Declares a view, a model and a presenter that load and show one paper-analysis entity by paper
 * id. The nested interfaces are implicitly public and static because they are declared inside an
 * interface.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;

import rx.Subscription;

/***************************
 * class name PaperAnalyseContract
 *类别： 备课
 *此功能模块为备课功能   个人详情
 ***************************/
public interface PaperAnalyseContract {
    interface View extends BaseView<Presenter> {
        void showContent(InfoStuPaperAnalyseEntity entity) ;
    }
    interface Model {
        /**
         * paperId is boxed and may be null.
         */
        Subscription loadData(RequestCallback callback, Integer paperId);
    }
    interface Presenter extends BasePresenter<View> {
        /**
         * Takes the same boxed paperId as Model.loadData, minus the callback.
         */
        void startTask(Integer paperId);
    }
}
