/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods each return an RxJava 1
 * Observable, so a request is only sent once something subscribes to it. Most endpoints POST a
 * Gson JsonObject as the request body and map the JSON reply onto an entity class. A few instead
 * pass query parameters or path segments. Image uploads send a raw octet-stream body or a single
 * multipart part. Relative paths resolve against the base URL set when the Retrofit instance is
 * built, while paths starting with a slash resolve against the host root and drop any base path.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net.service;

import com.miredor.asx.quanrizhi.app.android.pad.entity.AppTrustList;
import com.miredor.asx.quanrizhi.app.android.pad.entity.BaseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ClassScheduleInstanceQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseDoingEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseGetCourseNote;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.GankHttpResponse;
import com.miredor.asx.quanrizhi.app.android.pad.entity.GankItemBean;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryQuiz;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwSubmitEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InclassTestEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.InfoStuPaperAnalyseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeQueryFrameList;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeTagInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LoginInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.NotificationPadEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuerySubjectScoreEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongInfoCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizWrongQuery;
import com.miredor.asx.quanrizhi.app.android.pad.entity.ResultEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.SourceConfigsEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.StudentQueryNames;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TeacherQueryNames;
import com.miredor.asx.quanrizhi.app.android.pad.entity.TmsTeachingPlanQueryAllPlanEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadAnswerEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit Api
 */
public interface HttpService {


    /**
     * 测试网络连接
     */
    @GET("ping")
    Observable<Object> ping();



    /**
     * 获取app穿透列表
     */
    @GET("AppTrustList.txt")
    Observable<AppTrustList> getAppTrustList();

    /**
     * get请求中的 QueryMap 查询字段
     *
     */
    @GET("search")
    Observable<List<Object>> search(@QueryMap Map<String, Object> options);

    /**
     * 用户登陆
     */
    @POST("login")
    Observable<LoginInfo> login(@Query("account") String account, @Query("password") String password, @Query("i") String i);

    /**
     * 登陆时获取用户信息
     * @return 用户基本信息
     */
    @POST("userInfo")
    Observable<UserInfoEntity> userInfo();

    /**
     * 用来关闭session
     */
    @GET("closeSession/{sessionId}")
    Observable<Object> closeSession(@Path("sessionId") String sessionId);

    /**
     * Both ints are filled into the path as decimal segments, so num=10 and page=1 request
     * data/福利/10/1. The reply is unwrapped through the generic GankHttpResponse wrapper rather
     * than a dedicated entity.
     */
    @GET("data/福利/{num}/{page}")
    Observable<GankHttpResponse<List<GankItemBean>>> getGirlList(@Path("num") int num, @Path("page") int page);

    /* 平板端接口 */

    /**
     * 获取登录账号个人基本信息
     */
    @POST("student/queryNames/")
    Observable<StudentQueryNames> studentQueryNames(@Body JsonObject body);

    /**
     * 学生上传头像
     */
    @POST("student/uploadHeadimg/")
    Observable<ResultEntity> studentUploadHeadimg(@Body JsonObject bodyJson);

    /**
     * 获取登录账号名字
     */
    @POST("teacher/queryNames/")
    Observable<TeacherQueryNames> teacherQueryNames(@Body JsonObject bodyJson);

    /**
     * 获取登录账号所有课程list信息
     */
    @POST("classScheduleInstance/queryCourseTable/")
    Observable<ClassScheduleInstanceQuery> classScheduleInstancequery(@Body JsonObject body);

    /**
     * 课程详情学习目标列表的学习目标信息
     */
    @POST("learnTarget/info/")
    Observable<LearnTargetInfo> learnTargetInfo(@Body JsonObject body);

    /**
     * 平板端公告消息列表
     */
    @POST("notification/pad/")
    Observable<NotificationPadEntity> notificationPad(@Body JsonObject body);

    /**
     * 提交notification回执
     */
    @POST("submitNotification/pad/")
    Observable<BaseEntity> submitNotification(@Body JsonObject body);

    /**
     * 获取一次课堂问答信息
     */
    @POST("inclassTest/info/")
    Observable<InclassTestEntity> inclassTestInfo(@Body JsonObject body);

    /**
     * 平板端获取目标试题列表
     */
    @POST("quiz/quizTodo/")
    Observable<QuizAddForAppEntity> quizTodo(@Body JsonObject body);

    /**
     * Posts the caller's JSON body and maps the reply onto QuizWrongInfoCorrect, following the
     * same pattern as the other quizWrong endpoints below.
     */
    @POST("quizWrong/infoCorrect/")
    Observable<QuizWrongInfoCorrect> quizWronginfoCorrect(@Body JsonObject body);
    /**
     * 错题列表
     */
    @POST("quizWrong/query/")
    Observable<QuizWrongQuery> quizWrongQuery(@Body JsonObject bodyJson);

    /**
     * 错题详情
     */
    @POST("quizWrong/info/")
    Observable<QuizWrongInfo> quizWrongInfo(@Body JsonObject bodyJson);

    /**
     * 修改错题类型
     */
    @POST("quizWrong/updateWrongType/")
    Observable<ResultEntity> updateWrongType(@Body JsonObject bodyJson);
    /**
     * 作业列表
     */
    @POST("homework/queryForApp/")
    Observable<HomeworkQuery> homeworkQuery(@Body JsonObject bodyJson);

    /**
     * 作业详情 问题列表
     */
    @POST("homework/info/")
    Observable<HomeworkQueryQuiz> homeworkInfo(@Body JsonObject bodyJson);

    /**
     * 已批改作业 问题列表
     */
    @POST("homework/queryCorrect/")
    Observable<HomeworkQueryCorrect> homeworkQueryCorrect(@Body JsonObject bodyJson);

    /**
     * app作业图片上传
     */
    @Headers("Content-Type: application/octet-stream")
    @POST("upload/tmimg/")
    Observable<UploadOtherEntity> uploadOther(@Body RequestBody file);

    /**
     * 保存回答
     */
    @POST("homework/uploadAnswer/")
    Observable<UploadAnswerEntity> uploadAnswer(@Body JsonObject bodyJson);

    /**
     * 最后提交作业
     */
    @POST("/homework/submit/")
    Observable<HwSubmitEntity> submitHomework(@Body JsonObject bodyJson);


    /**
     * 学生对作业的反馈意见
     */
    @POST("homework/studentFeedback/")
    Observable<HomeworkStudentFeedback> homeworkStudentFeedback(@Body JsonObject bodyJson  );

    /**
     * 上传头像
     */
    @Headers("Content-Type: application/octet-stream")
    @POST("upload/headimg/")
    Observable<UploadOtherEntity> uploadHeadimg(@Body RequestBody requestBody);


    /**
     * 多分图上传
     */
    @Multipart
    @POST("upload/tmimgByFile/")
    Observable<UploadOtherEntity> uploadImage(@Part("file\"; filename=\"image.png\"") RequestBody requestBody);

    /**
     * 获取课程列表
     */
    @POST("classScheduleInstance/courseList/")
    Observable<CourseListEntity> courseList(@Body JsonObject bodyJson);

    /**
     *  获取课程详细信息 状态等
     */
    @POST("course/doing/")
    Observable<CourseDoingEntity> courseDoing(@Body JsonObject bodyJson);

    /**
     *  课程力度及民意评分完成
     */
    @POST("course/feedback/")
    Observable<ResultEntity> courseFeedback(@Body JsonObject bodyJson);

    /**
     * 上课结束
     */
    @POST("inclassTest/end/")
    Observable<BaseEntity> inclassTestEnd(@Body JsonObject bodyJson);

    /**
     * 学生答题
     */
    @POST("inclassTest/reply/")
    Observable<BaseEntity> inclassTestReply(@Body JsonObject bodyJson);

    /**
     * 学生完成答题
     */
    @POST("inclassTest/fulfil/")
    Observable<BaseEntity> inclassTestFulfil(@Body JsonObject bodyJson);

    /**
     * 申请加入课堂
     */
    @POST("course/requestJoin/")
    Observable<Object> courseRequestJoin(@Body JsonObject bodyJson);
    /**
     * 课程详情
     */
    @POST("course/info/")
    Observable<CourseInfoEntity> courseInfo(@Body JsonObject bodyJson);

    /**
     * 获取学生课堂笔记
     */
    @POST("course/getCourseNote/")
    Observable<CourseGetCourseNote> getCourseNote(@Body JsonObject bodyJson);

    /**
     * 获取课堂开始信息
     */
    @POST("inclassTest/startForStudent/")
    Observable<BaseEntity> inclassTestStart(@Body JsonObject bodyJson);
    /**
     * 学习目标列表
     */
    @POST("learnTarget/query/")
    Observable<LearnTargetQuery> learnTargetuery(@Body JsonObject bodyJson);
    /**
     * 显示结构列表 查询
     */
    @POST("knowledge/queryFrameList/")
    Observable<KnowledgeQueryFrameList> knowledgeQueryFrameList(@Body JsonObject bodyJson);
    /**
     * 获取导图信息
     */
    @POST("knowledge/frameInfo/")
    Observable<FrameInfoTargetEntity> knowledgeFrameInfo(@Body JsonObject bodyJson);

    /**
     * 获取导图信息
     */
    @POST("knowledge/frameInfoTarget/")
    Observable<FrameInfoTargetEntity> knowledgeFrameInfoTarget(@Body JsonObject bodyJson);

    /**
     * 获取知识点详情
     */
    @POST("knowledge/tagInfo/")
    Observable<KnowledgeTagInfo> knowledgeTagInfo(@Body JsonObject bodyJson);

    /**
     * 备课之前的 课程列表
     */
    @POST("tmsTeachingPlan/query/")
    Observable<Object> tmsTeachingPlanquery(@Body JsonObject bodyJson);

    /**
     * 报告列表 学生
     */
    @POST("tmsExam/queryExamStudentList/")
    Observable<QuerySubjectScoreEntity> querySubjectScore(@Body JsonObject bodyJson);

    /**
     * 获取报告 详情
     */
    @POST("tmsExam/infoStuPaperAnalyse/")
    Observable<InfoStuPaperAnalyseEntity> infoStuPaperAnalyse(@Body JsonObject bodyJson);

    /**
     * 备课中的目标列表
     */
    @POST("tmsTeachingPlan/queryAllPlan/")
    Observable<TmsTeachingPlanQueryAllPlanEntity> tmsTeachingPlanQueryAllPlan(@Body JsonObject bodyJson);

    /**
     * 获取目标信息数组 + 目标下题目信息数组
     */
    @POST("learnTarget/infoForApp/")
    Observable<LearnTargetInfoForApp> learnTargetInfoForApp();
    /**
     * 获取配置信息
     */
    @POST("/sysconfig/resource")
    Observable<SourceConfigsEntity> configResource();
    /**
     * 加采获取试卷列表
     */
    @POST("quizWrong/addForApp/")
    Observable<QuizAddForAppEntity> quizAddForApp(@Body JsonObject bodyJson);

    /**
     * 预习反馈
     */
    @POST("prepareLesson/info/")
    Observable<PrepareLessonInfo> prepareLessonInfo(@Body JsonObject bodyJson);

    /**
     * 一次性问答详情
     */
    @POST("quiz/info/")
    Observable<QuizInfoEntity> quizInfo(@Body JsonObject bodyJson);

}
