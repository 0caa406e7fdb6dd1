/*
 * Dialog showing a calendar that starts with today selected and forwards date selections to a
 * listener supplied from outside. The listener is attached only in onViewCreated, so
 * setDateChangedListener has to be called before the view is created. A listener set later is
 * stored but never attached to the widget.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.curriculum.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import java.util.Calendar;

public class SimpleCalendarDialogFragment extends DialogFragment {
    MaterialCalendarView widget;
    OnDateSelectedListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_calendar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout inflated in onCreateView must contain calendarView for this lookup to
        // succeed.
        widget = view.findViewById(R.id.calendarView);
        widget.setSelectedDate(Calendar.getInstance());
        if (listener != null) {
            widget.setOnDateChangedListener(listener);
        }
    }

    public void setDateChangedListener(OnDateSelectedListener listener1) {
        this.listener = listener1;
    }
}
