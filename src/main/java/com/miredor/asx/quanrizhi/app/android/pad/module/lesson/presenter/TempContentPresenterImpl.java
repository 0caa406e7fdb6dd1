/*
 * Shows template-content entries plus separately posted image content. Unlike the tab presenters,
 * it starts everything in its constructor: the list load, then the image stream, then the tab
 * stream. The list arrives through requestSuccess. An image is drawn only while the view reports
 * itself active. onDestroyed unregisters one RxBus tag.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LessonContentEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.PrepareLessonInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.contract.TempContentContract;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;

import java.util.List;

import rx.functions.Action1;

public class TempContentPresenterImpl extends BaseLessonPresenterImpl<TempContentContract.View, List<PrepareLessonInfo.TempContentBean>> implements TempContentContract.Presenter,RequestCallback<List<PrepareLessonInfo.TempContentBean>> {

    TempContentContract.Model model;
    TempContentContract.View view;

    public TempContentPresenterImpl(TempContentContract.Model model, TempContentContract.View view) {
        // The constructor passes the model to BaseLessonPresenterImpl as well as keeping a typed
        // copy here.
        super(model, view);
        this.model = model;
        this.view = view;
        // setPresenter has to run before loadData on the next line, because that call can start
        // delivering results to this presenter.
        this.view.setPresenter(this);
        model.loadData(this);//将当前回调传入model加载数据
        //订阅图片内容，界面可用时显示
        mSubscription = model.postImageContent(new Action1<LessonContentEntity>() {
            @Override
            public void call(LessonContentEntity lessonContentEntity) {
                // An image that arrives while the view is not active is dropped, not queued, so it
                // will not appear later unless it is posted again.
                if (view.isActive()){
                    view.showImageContent(lessonContentEntity);
                }
            }
        });
        // Tab changes go into the composite subscription. For example, a value of 0 calls
        // view.setCurrentItem(0).
        mCompositeSubscription.add(model.changeTab(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.setCurrentItem(integer);
            }
        }));
    }

    @Override
    public void requestSuccess(List<PrepareLessonInfo.TempContentBean> data) {
        super.requestSuccess(data);
        view.showContent(data);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        RxBus.get().unregister("TempContentModelImpl");
    }
}
