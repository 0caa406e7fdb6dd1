/*
 * Keeps process-wide state in public static fields so any class can read or replace it without an
 * instance. It holds session strings, the current user, room, course and students, and two
 * string-keyed maps.
 */
package com.miredor.asx.quanrizhi.app.android.pad.constants;

import android.view.View;

import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseBeginEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class Cache {

    /**
     * Values are stored as Object, so a reader must cast to whatever type the writer put in, and a
     * wrong cast fails only at read time.
     */
    public static Map<String, Object> map = new HashMap<>();

    public static  Map<String, View> viewMap = new HashMap<>();

    public static String Url;
    public static String Cookies;
    public static String Token;
    /**
     * curVideoUserId starts as an empty string but stageUserId starts as null, so checks on the
     * two must differ.
     */
    public static String curVideoUserId = "";
    public static String stageUserId = null;
    public static LoginInfo.EffectsBean effectsBean=new LoginInfo.EffectsBean();
    /**
     * One RxJava CompositeSubscription is shared by the whole app; after unsubscribe() it
     * unsubscribes anything added later.
     */
    public static CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    public static List<String> webCookies;
    public static int RoomId = 0;
    public static UserInfoEntity userInfo;
    public static List<CourseBeginEntity.ResponseBean.StudentsBean> students;
    public static CourseBeginEntity entity;
    public static Integer courseId;
    public static String teacherName;
    public static String status;
    public static String roomName;
    public static String subject;
    public static Integer classTyp;
    public static boolean isStudent = false;
    public static String teacherId;
}
