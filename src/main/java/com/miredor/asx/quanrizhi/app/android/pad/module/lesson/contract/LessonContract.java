/*
 * Defines the lesson-preparation home screen's MVP roles as public nested interfaces of a plain
 * class; the members match InclassKnowledgeContract one for one. The Model returns an RxJava
 * Subscription from changeTab, loadData and updateTableList. The View shows a PrepareLessonInfo
 * and a LessonListEntity list and sets positions, and the Presenter adds updateList.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.BaseLessonModel;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.BaseLessonPresenter;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 备课首页 MVP接口
 */
public class LessonContract {

    public interface Model extends BaseLessonModel{
        /**
         * Raw Action1, so the value handed to the callback is untyped.
         */
        Subscription changeTab(Action1 action);
        Subscription loadData(RequestCallback callback);
        Subscription updateTableList(Action1<LessonListEntity> action);
    }

    public interface View extends BaseView<Presenter>{
        void refreshList(List<LessonListEntity> lessonListEntityList);
        void showContent(PrepareLessonInfo prepare);
        void setCurrentItem(int position);
        void setDefItem(int position);

    }

    public interface Presenter extends BaseLessonPresenter<View>{
        void updateList();
    }
}
