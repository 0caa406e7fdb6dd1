/*
 * Reads the course id and segment type from the launch extras, puts an InclassTestFragment into
 * the container, and asks the presenter to load course info for the same pair. The presenter
 * answers through showContent, which copies the class type into the shared Cache, and through
 * setCurrentItem, which forwards a position to the fragment. Cache.courseId supplies the fallback
 * id, and Cache.isStudent is overwritten from the intent. On destroy the presenter is told first,
 * then any wait dialog is dismissed.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonTestContract;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.model.LessonTestModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter.LessonTestPresenter;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.miredor.asx.quanrizhi.app.android.pad.widget.WaitDialog;
import com.socks.library.KLog;

import java.util.List;

/**
 * 课中测（测验课）：在 R.id.container 里放 InclassTestFragment，题目、作答和提交都由它和它自己的
 * presenter 完成；本界面用 LessonTestPresenter 取 course/info，记下班型。
 * extras：courseId（int、Integer 或 long 都可）、segmentType（没有时按测验课 2）、isStudent、subject。
 */
public class LessonTestActivity extends BaseActivity implements LessonTestContract.View {

    /**
     * 没有 segmentType 时（如评价后的测试）按测验课的类型取题。
     */
    private static final int TEST_LESSON_TYPE = 2;

    private LessonTestContract.Presenter presenter;
    private WaitDialog waitDialog;
    private InclassTestFragment inclassTestFragment;

    private Integer courseId;
    private Integer segmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_test);
        waitDialog = WaitDialog.getInstance(this);

        Bundle extras = getIntent().getExtras();
        // Falls back to Cache.courseId when there are no extras, no "courseId" key, or a value
        // that is not a Number.
        courseId = intExtra(extras, "courseId", Cache.courseId);
        segmentType = intExtra(extras, "segmentType", TEST_LESSON_TYPE);
        // The current Cache value is the default, so an intent without "isStudent" leaves the flag
        // as it was.
        Cache.isStudent = getIntent().getBooleanExtra("isStudent", Cache.isStudent);
        String subject = getIntent().getStringExtra("subject");
        if (!StringUtil.isEmpty(subject)) {
            setTitle(subject);
        }
        KLog.e("lessonTest courseId=" + courseId + " segmentType=" + segmentType);

        // LessonTestPresenter does not hand itself to the view, so it is kept here.
        presenter = new LessonTestPresenter(new LessonTestModelImpl(), this);
        setPresenter(presenter);

        // After re-creation the FragmentManager has already restored the fragment into the
        // container, so reusing it avoids stacking a second copy.
        inclassTestFragment = (InclassTestFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (inclassTestFragment == null) {
            // A null courseId, possible only when both the extra and Cache.courseId are missing,
            // is passed as 0.
            inclassTestFragment = InclassTestFragment.newInstance(courseId == null ? 0 : courseId, segmentType);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, inclassTestFragment)
                    .commit();
        }
        // Runs on every create, including when the fragment was reused.
        presenter.loadData(courseId, segmentType);
    }

    /**
     * Reads a number extra whatever box it was put in (int, Integer as Serializable, long).
     */
    private static Integer intExtra(Bundle extras, String key, Integer def) {
        if (extras == null) {
            return def;
        }
        Object value = extras.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return def;
    }

    /**
     * course/info：记下班型（一对一 1，大班 2）。
     */
    @Override
    public void showContent(CourseInfoEntity courseInfoEntity) {
        // A null entity, a missing result or a failed result leaves Cache.classTyp unchanged.
        if (courseInfoEntity != null && courseInfoEntity.getResult() != null && courseInfoEntity.getResult().isSuccess()) {
            Cache.classTyp = courseInfoEntity.getClassType();
        }
    }

    @Override
    public void refreshList(List<Object> inclassTestEntityList) {
    }

    @Override
    public void setCurrentItem(int position) {
        // A committed transaction runs asynchronously, so until the fragment is added a position
        // is dropped rather than forwarded.
        if (inclassTestFragment != null && inclassTestFragment.isAdded()) {
            inclassTestFragment.onItemClick(position);
        }
    }

    @Override
    public void showProgress() {
        // Skips showing when finish has started, so no dialog is opened on a closing window.
        if (waitDialog != null && !isFinishing()) {
            waitDialog.showWaitDialog();
        }
    }

    @Override
    public void hideProgress() {
        // Also called from onDestroy, so it must be harmless when no dialog is showing.
        if (waitDialog != null) {
            waitDialog.dimissWaitDialog();
        }
    }

    @Override
    public void setPresenter(LessonTestContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Goes false as soon as finish is called, before onDestroy, so the presenter can stop
        // calling back early.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the dialog is hidden and before the activity's own
        // teardown.
        if (presenter != null) {
            presenter.onDestroyed();
        }
        hideProgress();
        super.onDestroy();
    }
}
