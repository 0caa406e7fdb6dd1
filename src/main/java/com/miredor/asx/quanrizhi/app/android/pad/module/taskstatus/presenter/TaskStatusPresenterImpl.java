/*
 * Connects the task-status view and model through a LoaderManager. The constructor registers this
 * presenter with the view and has the BasicLoader run model.loadData on a worker thread. When the
 * view attaches, loader id 6 is started or reused, and a non-null result is sent to the view's
 * task list.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.presenter;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasicLoader;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfo;
import com.miredor.asx.quanrizhi.app.android.pad.module.taskstatus.contract.TaskStatusContract;

import java.util.List;

public class TaskStatusPresenterImpl implements TaskStatusContract.Presenter, LoaderManager.LoaderCallbacks{

    TaskStatusContract.View view;
    TaskStatusContract.Model model;
    BasicLoader loader;
    LoaderManager loaderManager;
    public TaskStatusPresenterImpl(TaskStatusContract.Model model, TaskStatusContract.View view, BasicLoader loader, LoaderManager loaderManager ){
        this.view=view;
        this.model=model;
        this.loader=loader;
        this.loaderManager=loaderManager;
        // The view receives this presenter before the constructor has finished.
        view.setPresenter(this);
        this.loader.setOnLoadListener(new  BasicLoader.OnLoadListener(){
            @Override
            public Object doInWorkerThread() throws Exception {
                // Uses the constructor parameter rather than the field, so onDestroyed nulling the
                // field does not break a load already running.
                return model.loadData();
            }
        });
    }
    @Override
    public void onViewAttached(Object view) {
        // initLoader reuses an existing loader registered under id 6 instead of creating another,
        // so calling this on every resume does not start duplicate loaders.
        loaderManager.initLoader(6, null, this);
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public void onDestroyed() {
        model=null;
        view=null;
    }

    /**
     * Hands the LoaderManager the loader configured in the constructor, so initLoader runs it.
     */
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return loader;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {

        // A null result is ignored, and results arriving after onDestroyed are dropped by the view
        // check; the unchecked cast relies on loadData returning a List<UserInfo>.
        if(data!=null && view!=null){
            view.showTaskListView((List<UserInfo>)data);
        }

    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
