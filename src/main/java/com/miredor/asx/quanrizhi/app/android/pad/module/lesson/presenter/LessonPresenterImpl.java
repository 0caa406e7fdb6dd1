/*
 * Presenter for the lesson screen. It links a LessonContract model to its view, starts the lesson
 * load once at construction and keeps the lesson list in step with the local database. It also
 * routes each CourseEntity from model.changeTab. An apply event reloads data and picks a default
 * page. Any other event waits a short delay, then either moves the view's page or posts tab
 * indexes over RxBus to the sub-modules chosen by the link code. sendDelay is the state shared
 * between those two branches.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import android.os.Handler;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.CourseEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonListEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.greendao.service.LessonListEntityService;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.LessonContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.socks.library.KLog;

import java.util.List;

import rx.functions.Action1;

public class LessonPresenterImpl extends BaseLessonPresenterImpl<LessonContract.View,PrepareLessonInfo> implements LessonContract.Presenter,RequestCallback<PrepareLessonInfo> {
    LessonContract.Model model;
    LessonContract.View view;
    /**
     * Delay in milliseconds before a non-apply tab event is handled. It starts at 100, an apply
     * event raises it to 1000, and the delayed runnable sets it back to 100.
     */
    int sendDelay = 100;
    public LessonPresenterImpl(LessonContract.Model model, LessonContract.View view){
        super(model, view);
        this.model = model;
        this.view = view;
        view.setPresenter(this);
        mSubscription = model.loadData(this);
        updateList();
        mCompositeSubscription.add(model.changeTab(new Action1<CourseEntity>() {
            @Override
            public void call(final CourseEntity entity) {
                // An apply event reloads through this same RequestCallback, so requestSuccess runs
                // again and the view gets fresh content. The new load subscription replaces the
                // one held in mSubscription.
                if(entity.getData().isApply()) {
                    mSubscription = LessonPresenterImpl.this.model.loadData(LessonPresenterImpl.this);
                    view.setDefItem(entity.getData().getIndex());
                    // Example: after an apply event, the next link event is posted with a 1000 ms
                    // delay. When that runnable runs it resets the value to 100, so later events
                    // wait 100 ms. Two events posted before the first runnable fires both get
                    // 1000, because the reset happens only inside run.
                    sendDelay = 1000;
                }else{
                    // new Handler() binds to the Looper of the thread delivering this callback, so
                    // that thread needs one, and the runnable later runs there. The delay comes
                    // from sendDelay at the moment postDelayed is called.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The reset happens first, so it applies even when nothing below
                            // matches, for example an action other than 1, 2 or 3.
                            sendDelay = 100;
                            if(entity.getData().getAction() == 1){//页面选择跳转
                                view.setCurrentItem(entity.getData().getIndex());
                            }else if(entity.getData().getAction() == 2){//tab上二级选择跳转
                                KLog.e("当前2点击"+ entity.getData().getIndex());
                                // Link codes are single values 1, 2, 4 … 128, and a value matching
                                // no case posts nothing. Two-level modules (links 2, 4, 8 and 64)
                                // first get outer tab 0, then the index on their Knowledge-side
                                // channel. Example: link 4 with index 2 posts 0 to
                                // NewKnowledgeModelImpl_changeTab and 2 to
                                // TabKnowledgeModelImpl_changeTab.
                                switch(entity.getData().getLink()){
                                    case 1:
                                        // Quiz, limited training, test papers and homework
                                        // comments have one tab level, so the index goes
                                        // straight to them.
                                        RxBus.get().post("QuizModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 2:
                                        RxBus.get().post("ReviewModelImpl_changeTab" ,0);
                                        RxBus.get().post("ReviewTabKnowledgeModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 4:
                                        RxBus.get().post("NewKnowledgeModelImpl_changeTab" ,0);
                                        RxBus.get().post("TabKnowledgeModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 8:
                                        RxBus.get().post("ReviewForTestModelImpl_changeTab" ,0);
                                        RxBus.get().post("TestTabKnowledgeModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 16:
                                        RxBus.get().post("LimitedTrainingModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 32:
                                        RxBus.get().post("TestPapersModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 64:
                                        RxBus.get().post("TempContentModelImpl_changeTab" ,0);
                                        RxBus.get().post("TempContentTabKnowledgeModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 128:
                                        RxBus.get().post("HomeWorkCommentsModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                }
                            }else if(entity.getData().getAction() == 3){//页面选择跳转和tab上二级选择跳转
                                KLog.e("当前3环节" +entity.getData().getLink()+ "点击"+ entity.getData().getIndex());
                                // This uses the same link table as action 2, except that two-level
                                // modules get outer tab 1 and the index goes to their Topic-side
                                // channel. Single-level links receive the index unchanged.
                                // Example: link 8 with index 3 posts 1 to
                                // ReviewForTestModelImpl_changeTab and 3 to
                                // TestTabTopicModelImpl_changeTab.
                                switch (entity.getData().getLink()){
                                    case 1:
                                        RxBus.get().post("QuizModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 2:
                                        RxBus.get().post("ReviewModelImpl_changeTab" ,1);
                                        RxBus.get().post("ReviewTabTopicModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 4:
                                        RxBus.get().post("NewKnowledgeModelImpl_changeTab" ,1);
                                        RxBus.get().post("TabTopicModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 8:
                                        RxBus.get().post("ReviewForTestModelImpl_changeTab" ,1);
                                        RxBus.get().post("TestTabTopicModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 16:
                                        RxBus.get().post("LimitedTrainingModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 32:
                                        RxBus.get().post("TestPapersModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 64:
                                        RxBus.get().post("TempContentModelImpl_changeTab" ,1);
                                        RxBus.get().post("TempContentTabTopicModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;
                                    case 128:
                                        RxBus.get().post("HomeWorkCommentsModelImpl_changeTab" ,entity.getData().getIndex());
                                        break;

                                }
                            }
                        }
                    }, sendDelay);

                }
            }
        }));
    }
    /**
     * The base class handles the response first, then the whole PrepareLessonInfo goes to the
     * view. This callback serves both the first load and every apply reload.
     */
    @Override
    public void requestSuccess(PrepareLessonInfo data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // After base cleanup, this unregisters the module's own RxBus tag and the change-tab tags
        // listed here.
        RxBus.get().unregister("LessonModelImpl");
        RxBus.get().unregister("QuizModelImpl_changeTab");
        RxBus.get().unregister("ReviewModelImpl_changeTab");
        RxBus.get().unregister("TempContentModelImpl_changeTab");

        RxBus.get().unregister("ReviewTabKnowledgeModelImpl_changeTab");
        RxBus.get().unregister("NewKnowledgeModelImpl_changeTab");
        RxBus.get().unregister("TabKnowledgeModelImpl_changeTab");
        RxBus.get().unregister("TempContentTabKnowledgeModelImpl_changeTab");
        RxBus.get().unregister("ReviewForTestModelImpl_changeTab");
        RxBus.get().unregister("TestTabKnowledgeModelImpl_changeTab");
        RxBus.get().unregister("LimitedTrainingModelImpl_changeTab");
        RxBus.get().unregister("TestPapersModelImpl_changeTab");
        RxBus.get().unregister("HomeWorkCommentsModelImpl_changeTab");

    }

    @Override
    public void updateList() {
        // Each emission acts only as a trigger. The emitted entity is ignored, and the full list
        // is read again through LessonListEntityService.queryData. A second call would add another
        // subscription and refresh twice per emission.
        mCompositeSubscription.add(model.updateTableList(new Action1<LessonListEntity>() {
            @Override
            public void call(LessonListEntity lessonListEntity) {
                List<LessonListEntity> lessonListEntities = LessonListEntityService.queryData();
                view.refreshList(lessonListEntities);
            }
        }));
    }
}
