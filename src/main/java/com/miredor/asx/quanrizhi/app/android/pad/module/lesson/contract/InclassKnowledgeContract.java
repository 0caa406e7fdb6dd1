/*
 * Groups the knowledge-lesson MVP roles as public nested interfaces of a plain class, reached as
 * InclassKnowledgeContract.Model, View and Presenter. The Model returns an RxJava Subscription
 * from every call, the View renders a PrepareLessonInfo and a list of LessonListEntity, and the
 * Presenter adds updateList.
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

/*---------------------------------------课中做题
 *            （知识课）---------------------------------------*/
//知识课 MVP 接口
public class InclassKnowledgeContract {

    public interface Model extends BaseLessonModel{
        Subscription changeTab(Action1 action);

        Subscription loadData(RequestCallback callback);

        /**
         * Unlike changeTab, this callback is typed, so each value it receives is a
         * LessonListEntity.
         */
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
