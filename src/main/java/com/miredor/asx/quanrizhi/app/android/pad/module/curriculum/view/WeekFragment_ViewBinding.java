/*
 * Attaches a WeekFragment to its inflated view: the constructor finds each bound view by id,
 * checks its type and stores it on the fragment. For changeTime and task it also installs
 * debounced listeners that forward taps to onClick. unbind reverses this by nulling the fragment's
 * fields, detaching those two listeners and clearing the target; a second call throws
 * IllegalStateException.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.miredor.asx.quanrizhi.app.android.pad.R;

/**
 * Binds WeekFragment's views by id and routes changeTime and task clicks to onClick.
 */
public class WeekFragment_ViewBinding<T extends WeekFragment> implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  protected T target;

  /**
   * changeTimeView and taskView are kept only so unbind can detach their listeners.
   */
  private View changeTimeView;

  private View taskView;

  @UiThread
  public WeekFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once, naming the field, when the id is absent or the view has
    // another type.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.dayofweek = Utils.findRequiredViewAsType(source, R.id.dayofweek, "field 'dayofweek'", TextView.class);
    // changeTime is both a field and a click target, so the view found once serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.changeTime, "field 'changeTime' and method 'onClick'");
    target.changeTime = Utils.castView(view, R.id.changeTime, "field 'changeTime'", LinearLayout.class);
    changeTimeView = view;
    // Debounced, so a quick second tap is dropped while the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.morningTable = Utils.findRequiredViewAsType(source, R.id.morning_table, "field 'morningTable'", TableLayout.class);
    target.afternoonTable = Utils.findRequiredViewAsType(source, R.id.afternoon_table, "field 'afternoonTable'", TableLayout.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.nightTable = Utils.findRequiredViewAsType(source, R.id.night_table, "field 'nightTable'", TableLayout.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.task, "field 'task' and method 'onClick'");
    target.task = Utils.castView(view, R.id.task, "field 'task'", TextView.class);
    taskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of on a null listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.dayofweek = null;
    target.changeTime = null;
    target.morningTable = null;
    target.afternoonTable = null;
    target.textView6 = null;
    target.nightTable = null;
    target.table = null;
    target.textView4 = null;
    target.text = null;
    target.task = null;

    // Removing the listeners stops the views from holding the fragment after unbind.
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    taskView.setOnClickListener(null);
    taskView = null;

    this.target = null;
  }
}
