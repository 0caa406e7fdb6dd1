/*
 * Presenter for one student's homework screen, loaded in two stages through requestSuccess. A
 * HomeworkQueryQuiz result stores the homework id and triggers loadCorrection, and the
 * HomeworkQueryCorrect result that follows is shown in the view. startTask records infoId,
 * courseId and hasCommon so that updateTask can repeat the same query after a submission. The
 * upload and submit methods send answers as images, text, feedback or a generated paper. They
 * toast the outcome and then either reload through updateTask or refresh the fragment.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryCorrect;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkQueryQuiz;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HomeworkStudentFeedback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwFeedbackEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.HwSubmitEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.QuizAddForAppEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UploadOtherEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.HomeWorkContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.HomeWorkFragment;
import com.socks.library.KLog;

import rx.functions.Action1;

public class HomeWorkPresenterImpl extends BasePresenterImpl<HomeWorkContract.View, Object> implements
        HomeWorkContract.Presenter, RequestCallback<Object> {
    HomeWorkContract.Model model;
    HomeWorkContract.View view;
    Integer homeworkId;//当前作业的id
    /**
     * infoId, courseId and hasCommon hold the arguments of the last startTask call. A null infoId
     * makes updateTask fall back to load2Data.
     */
    Integer infoId;
    Integer courseId;
    boolean hasCommon;
    /**
     * Set only through setStudentId and read when the correction query is sent. If it was never
     * set, loadCorrection receives null.
     */
    String studentId;

    public HomeWorkPresenterImpl(HomeWorkContract.Model model, HomeWorkContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);

    }

    /**
     * 先成功查询作业，再根据作业id查询批改记录
     *
     * @param object
     */
    @Override
    public void requestSuccess(Object object) {
        super.requestSuccess(object);
        // Two result types arrive here in turn, quiz first and correction second. Any other type
        // passes through the base handler and nothing more.
        if (object instanceof HomeworkQueryQuiz) {
            HomeworkQueryQuiz homeworkQueryQuiz = (HomeworkQueryQuiz) object;
            homeworkId = homeworkQueryQuiz.getId();
            // An id of 0 means no homework is assigned. A toast is shown and no correction query
            // follows, but homeworkId stays stored as 0, and the upload methods later send that
            // value.
            if (homeworkId == 0) {
                view.ShowToast("还未布置作业!");
                return;
            } else {
                ((HomeWorkFragment) view).setHomeworkId(homeworkId);
                // The fragment gets the id first. Passing this as the callback again brings the
                // correction result back into this method's second branch.
                model.loadCorrection(this, studentId, homeworkQueryQuiz.getId());
            }

        } else if (object instanceof HomeworkQueryCorrect) {
            KLog.e("dev==homeWork===homeworkQueryCorrect==" + object.toString());
            view.showView((HomeworkQueryCorrect) object);
        }
    }

    /**
     * Null until the first HomeworkQueryQuiz result arrives. It is 0 when no homework is assigned.
     */
    public Integer getHomeworkId() {
        return homeworkId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    /**
     * 在父类加载后第一次查询作业请求，需要有更新时用到
     *
     * @param infoId
     * @param courseId
     * @param hasCommon
     */
    @Override
    public void startTask(Integer infoId, Integer courseId, boolean hasCommon) {
        KLog.e("dev===startTask==" + infoId + ";" + courseId + ";" + hasCommon);
        this.infoId = infoId;
        this.courseId = courseId;
        this.hasCommon = hasCommon;
        // The view is cleared before the new request starts, so content from a previous homework
        // is not shown alongside the new load.
        view.clearView();
        mSubscription = model.loadData(this, infoId, courseId, hasCommon);

    }

    /**
     * 当需要删除整个列表的时候用到
     */
    @Override
    public void deleteTask() {
        view.clearView();

    }

    /**
     * 跟新的时候再次查询批改记录用到
     */
    @Override
    public void updateTask() {
        KLog.e("dev==start load2Data=updateTask");
        // Repeats the query from the last startTask call when there was one. Otherwise it uses
        // load2Data, which takes only the callback.
        if (infoId != null) {
            mCompositeSubscription.add(model.loadData(this, infoId, courseId, hasCommon));
        } else {
            mCompositeSubscription.add(model.load2Data(this));
        }
    }

    /**
     * 需要有流程控制的提交作业时使用
     *
     * @param path      上传图片的路径
     * @param quizId    quizId
     * @param checkType 批改类型
     * @param score
     */
    @Override
    public void addForApp(String path, Integer quizId, Integer checkType, Double score) {
        // The try block only covers starting the upload. Errors during the request arrive at the
        // Throwable action instead, and both paths hide the progress shown just below.
        try {
            view.showProgress();
            // Besides path, quizId, checkType and score, the model receives the stored homeworkId
            // from the last quiz result, not a parameter. On success, updateTask reruns the
            // homework query so the view reloads.
            mSubscription = model.upload(new Action1<QuizAddForAppEntity>() {
                @Override
                public void call(QuizAddForAppEntity quizAddForAppEntity) {
                    view.hideProgress();
                    if (quizAddForAppEntity.getResult().isSuccess()) {
                        view.ShowToast("上传成功");
                        updateTask();
                    } else
                        view.ShowToast("上传失败");

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.hideProgress();
                    view.ShowToast("上传失败" + throwable.getMessage());
                }
            }, path, quizId, checkType, homeworkId, score);
        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
            view.ShowToast("上传失败");
        }
    }

    /**
     * 文本形式的作业提交
     *
     * @param content
     * @param quizId
     * @param checkType
     * @param score
     */
    @Override
    public void addForAppText(String content, Integer quizId, Integer checkType, Double score) {
        try {
            view.showProgress();
            // Same flow as addForApp, with text content in place of an image path and its own
            // toast texts. It also sends the stored homeworkId and calls updateTask on success.
            mSubscription = model.uploadText(new Action1<QuizAddForAppEntity>() {
                @Override
                public void call(QuizAddForAppEntity quizAddForAppEntity) {
                    view.hideProgress();
                    if (quizAddForAppEntity.getResult().isSuccess()) {
                        view.ShowToast("提交成功");
                        updateTask();
                    } else
                        view.ShowToast("提交失败");

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.hideProgress();
                    view.ShowToast("提交失败" + throwable.getMessage());
                }
            }, content, quizId, checkType, homeworkId, score);
        } catch (Exception e) {
            e.printStackTrace();
            view.hideProgress();
            view.ShowToast("提交失败");
        }
    }

    /**
     * 不需要流程的作业提交时使用，内容为生成的图片地址
     *
     * @param entity
     */
    @Override
    public void submitFeedback(HwFeedbackEntity entity) {
        // On success, the reload goes through the fragment's onRefresh rather than updateTask. The
        // cast requires the view to be a HomeWorkFragment.
        mCompositeSubscription.add(model.submitFeedback(new Action1<HomeworkStudentFeedback>() {
            @Override
            public void call(HomeworkStudentFeedback changeStatusEntity) {
                if (changeStatusEntity.getResult().isSuccess()) {
                    view.ShowToast(changeStatusEntity.getResult().getMessage());
                    ((HomeWorkFragment) view).onRefresh();
                } else {
                    view.ShowToast("提交失败");
                }
            }
        }, entity));
    }

    /**
     * 自动组卷提交的接口
     *
     * @param infoId
     * @param studentId
     */
    @Override
    public void submitHomework(Integer infoId, String studentId) {
        // Submits the generated paper for the given homework and student. The reload follows the
        // same rule as submitFeedback.
        mCompositeSubscription.add(model.submitHomework(new Action1<HwSubmitEntity>() {
            @Override
            public void call(HwSubmitEntity hwSubmitEntity) {
                // Only the result flag decides the branch. The toast on success is the server's
                // message, and failure uses a fixed text.
                if (hwSubmitEntity.getResult().isSuccess()) {
                    view.ShowToast(hwSubmitEntity.getResult().getMessage());
                    ((HomeWorkFragment) view).onRefresh();
                } else {
                    view.ShowToast("提交失败");
                }
            }
        }, infoId, studentId));
    }

    /**
     * 不需要流程的作业提交时使用，上传图片
     *
     * @param path
     * @param quizId
     * @param checkType
     */
    @Override
    public void submitFeedbackImg(String path, Integer quizId, Integer checkType) {
        try {
            view.showProgress();
            // Uploads only the image. The returned upload id goes to view.addFeedback with the
            // quiz id and check type, and no homework reload happens here.
            mSubscription = model.uploadImg(new Action1<UploadOtherEntity>() {
                @Override
                public void call(UploadOtherEntity quizAddForAppEntity) {
                    view.hideProgress();
                    // UploadOtherEntity exposes its own success flag and id directly, unlike the
                    // getResult() wrapper checked by addForApp and addForAppText.
                    if (quizAddForAppEntity.isSuccess()) {
                        view.ShowToast("上传成功");
                        view.addFeedback(quizAddForAppEntity.getId(), quizId, checkType);
                    } else
                        view.ShowToast("上传失败");

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    view.hideProgress();
                    view.ShowToast("上传失败" + throwable.getMessage());
                }
            }, path);
        } catch (Exception e) {
            // Covers exceptions thrown while starting the upload. Progress is hidden here as well,
            // so the indicator does not stay visible.
            e.printStackTrace();
            view.hideProgress();
            view.ShowToast("上传失败");
        }

    }
}
