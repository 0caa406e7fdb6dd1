/*
 * Groups the practice screen's View, Presenter and Model interfaces; View and Presenter are typed
 * against each other through the base interfaces, and Model declares no methods.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.practice.contract;

import com.miredor.asx.quanrizhi.app.android.pad.basic.BasePresenter;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseView;

public class PracticeContract {
    public interface View extends BaseView<Presenter> {
    }

    public interface Presenter extends BasePresenter<View> {

    }

    public interface Model {

    }
}
