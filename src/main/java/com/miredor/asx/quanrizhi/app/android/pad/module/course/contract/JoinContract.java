package com.miredor.asx.quanrizhi.app.android.pad.module.course.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;

public class JoinContract {
    public interface View extends BaseView<Presenter>{
        void startActivity(Integer courseId,Integer type,String courseName);
        /**
         * The second overload adds des. Both overloads take the course id, type and course name.
         */
        void startActivity(Integer courseId,Integer type,String courseName,String des);
    }

    public interface Model{
        /**
         * CourseActivity's join button leads here with agree true.
         */
        void loadData(RequestWsCallback requestCallback,Integer courseId,Boolean agree);

    }

    public interface Presenter extends BasePresenter<View>{
        /**
         * type is the JoinFragment type, which CourseActivity defaults to 1 when the entity has
         * none.
         */
        void onclicke(CourseBeginEntity entity,Boolean agree,int type);
    }

}
