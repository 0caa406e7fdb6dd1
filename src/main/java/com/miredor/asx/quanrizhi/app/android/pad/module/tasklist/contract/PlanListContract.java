package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestCallback;
import com.miredor.asx.quanrizhi.app.android.pad.entity.FrameInfoTargetEntity;
import com.miredor.asx.quanrizhi.app.android.pad.entity.KnowledgeTagInfo;
import com.miredor.asx.quanrizhi.app.android.pad.entity.LearnTargetInfoForApp;

import java.util.List;

import rx.Subscription;

/***************************
 * class name PlanListContract
 *类别： 备课
 ***************************/
public class PlanListContract{
    public interface View extends BaseView<PlanListContract.Presenter> {
        void showImageView(KnowledgeTagInfo tagInfo);
        /**
         * The number of targets comes along with the items and target info, so the view knows how
         * many batches to expect.
         */
        void showListView(List<FrameInfoTargetEntity.ItemsBean> items, LearnTargetInfoForApp.InfosBean targetInfo, int total);

    }
    /**
     * Three separate loads. loadData fetches tags, loadFrameInfoTargets fetches the tree for the
     * given target infos, and loadTagInfo fetches tag info for one frameId.
     */
    public interface Model {
        /**
         * 获取权属树
         * @param callback
         * @param info
         * @return
         */
        Subscription loadFrameInfoTargets(RequestCallback callback,List<LearnTargetInfoForApp.InfosBean> info);

        /**
         * 获取标签的信息
         * @param callback
         * @param frameId 树的id
         * @return
         */
        Subscription loadTagInfo(RequestCallback callback, int frameId);

        /**
         * 获取标签
         * @param callback
         * @return
         */
        Subscription loadData(RequestCallback callback);
    }
    public interface Presenter extends BasePresenter<PlanListContract.View> {
        /**
         * Takes the same primitive int frameId as Model.loadTagInfo, so no null can be passed.
         */
        void tagInfo(int frameId);
    }
}
