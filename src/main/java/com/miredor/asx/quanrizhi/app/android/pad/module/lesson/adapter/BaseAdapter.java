/*
 * Base list adapter that keeps one selected row index, -1 for none, and resets it when an Integer
 * event arrives on the RxBus tag RXBUS_LESSO_INIT. Subclasses supply only the view holders.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.lesson.adapter;

import android.content.Context;

import com.miredor.asx.quanrizhi.app.android.pad.module.lesson.view.viewholder.BaseLessonViewHolder;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import rx.functions.Action1;

public abstract class BaseAdapter<T> extends RecyclerArrayAdapter<T> {

    public static String RXBUS_LESSO_INIT = "LessonModelImpl_INIT";


    protected BaseLessonViewHolder holder;
    int position = -1;

    public BaseAdapter(Context context) {
        super(context);
        // Every instance subscribes under the same tag at construction; the event value is
        // ignored, and any event triggers clearData.
        RxBus.get().register(RXBUS_LESSO_INIT,Integer.class).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                clearData();
            }
        });

    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {

        super.OnBindViewHolder(holder, position);
        if (this.position == position) {

        }
    }
    /**
     * Stores the index and redraws all rows; for example setSeclection(2) followed by clearData()
     * leaves position at -1.
     */
    public void setSeclection(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void clearData()
    {
        // Only the selection resets; the item list is kept.
        this.position=-1;
        notifyDataSetChanged();
    }

    public void unSubscribe() {

        RxBus.get().unregister(RXBUS_LESSO_INIT);

    }
}
