/*
 * Presenter for a learning plan list built from two requests. The learning targets come first;
 * their count is kept in total and the targets are passed to loadFrameInfoTargets. The resulting
 * FrameInfoTargetEntity is shown as a list together with total. tagInfo requests a
 * KnowledgeTagInfo, which is shown as an image. All three result types arrive at one
 * requestSuccess, which picks the branch by type.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeTagInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract.PlanListContract;
import com.socks.library.KLog;

import java.util.List;

public class PlanListPresenterImpl extends BasePresenterImpl<PlanListContract.View, Object> implements PlanListContract.Presenter, RequestCallback<Object> {
    PlanListContract.Model model;
    PlanListContract.View view;

    /**
     * Number of targets in the latest LearnTargetInfoForApp result. It is passed to showListView
     * with the frame items.
     */
    int total = 0;

    public PlanListPresenterImpl(PlanListContract.Model model, PlanListContract.View view) {
        super(view);
        this.model = model;
        this.view = view;
        this.view.setPresenter(this);
        // The first load starts in the constructor and is held in mSubscription. onViewAttached
        // starts another through mCompositeSubscription.
        mSubscription = model.loadData(this);

    }

    @Override
    public void onViewAttached(PlanListContract.View view) {
        super.onViewAttached(view);
        mCompositeSubscription.add(model.loadData(this));
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();

    }

    @Override
    public void requestError(String msg) {
        super.requestError(msg);


    }

    @Override
    public void requestSuccess(Object data) {
        KLog.e(data.toString());
        if (data instanceof LearnTargetInfoForApp) {
            LearnTargetInfoForApp appEntity = (LearnTargetInfoForApp) data;
            // total is reset on every targets result. With zero targets the progress is hidden
            // here, and loadFrameInfoTargets is still called with the empty list.
            total = appEntity.getInfos().size();
            if (total == 0)
                view.hideProgress();
            mCompositeSubscription.add(model.loadFrameInfoTargets(this, appEntity.getInfos()));
        } else if (data instanceof FrameInfoTargetEntity) {
            FrameInfoTargetEntity entity = (FrameInfoTargetEntity) data;
            List<FrameInfoTargetEntity.ItemsBean> itemsBeen = entity.getItems();
            // The list is shown only when both the info bean and the items are present. Progress
            // is hidden in either case.
            if (entity.getInfosBean() != null && itemsBeen != null) {
                view.showListView(entity.getItems(), entity.getInfosBean(), total);
            }
            view.hideProgress();
        } else if (data instanceof KnowledgeTagInfo) {
            view.showImageView((KnowledgeTagInfo) data);
            view.hideProgress();
        }


    }

    @Override
    public void tagInfo(int id) {
        // The tag result comes back through this presenter's callback and is handled by the
        // KnowledgeTagInfo branch, which shows the image and hides progress.
        mCompositeSubscription.add(model.loadTagInfo(this, id));
    }
}
