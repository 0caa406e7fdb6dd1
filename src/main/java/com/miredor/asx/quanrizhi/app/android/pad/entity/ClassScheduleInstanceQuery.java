package com.miredor.asx.quanrizhi.app.android.pad.entity;

import java.util.List;

/**
 * 课表查询。
 */
public class ClassScheduleInstanceQuery {

    private List<ClassCourseTimetableItemsBean> classCourseTimetableItems;
    private ResultBean result;

    public List<ClassCourseTimetableItemsBean> getClassCourseTimetableItems() {
        return classCourseTimetableItems;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    public static class ClassCourseTimetableItemsBean {
    }
}
