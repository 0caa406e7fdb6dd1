/*
 * Shows a list of subjects in a dialog and reports the user's picks through SelItemListener. Each
 * constructor sets the layout and calls init, which wires the outer row to close the dialog, the
 * 'all' row to setAll, and list item taps to selItem. setData supplies the subjects through a new
 * adapter and must run before any item can be tapped.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.entity.UserInfoEntity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.adapter.SubjectDialogAdapter;
import com.miredor.asx.quanrizhi.app.android.pad.widget.MyListView;

import java.util.List;

public class SubjectDialog extends Dialog {
    private MyListView gv_discipline;
    private LinearLayout all_ll;
    private LinearLayout all_discipline;
    private SubjectDialogAdapter adapter;
    private ScrollView sv;

    public SelItemListener getListener() {
        return listener;
    }

    public void setListener(SelItemListener listener) {
        this.listener = listener;
    }

    private SelItemListener listener;
    /**
     * Callback for subject choices: selItem receives the tapped item's sub value, and setAll
     * reports a tap on the 'all' row.
     */
    public interface SelItemListener {
        public void selItem(String sub);
        public void setAll();
    }


    private Context context;

    public SubjectDialog(Context context) {
        super(context, R.style.setting_dialog_style);
        this.context = context;
        setContentView(R.layout.all_discipline_dialog);
        init();
    }

    public SubjectDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        setContentView(R.layout.all_discipline_dialog);
        init();
    }

    protected SubjectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        setContentView(R.layout.all_discipline_dialog);
        init();
    }

    private void init(){
        // Starts the scroll view at the top.
        sv = this.findViewById(R.id.sv);
        sv.smoothScrollTo(0,0);
        all_ll = this.findViewById(R.id.all_ll);
        // Taps on this row close the dialog without calling the listener.
        all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });
        all_discipline = this.findViewById(R.id.all_discipline);
        all_discipline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 'all' row does nothing when no listener is set, and it does not dismiss the
                // dialog.
                if (listener!=null){
                    listener.setAll();
                }
            }
        });

        gv_discipline = this.findViewById(R.id.gv_discipline);
        gv_discipline.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items whose hasLearn is false are ignored. Other items call the listener
                // directly, so a listener must be set before items can be tapped.
                if (adapter.getItem(position).hasLearn){
                    listener.selItem(adapter.getItem(position).sub);
                }
            }
        });
    }

    /**
     * Each call replaces the adapter, so the list shows only the latest subjects.
     */
    public void setData(List<UserInfoEntity.ClassSubjectsBean> subjects){
        adapter =  new SubjectDialogAdapter(context,subjects);
        gv_discipline.setAdapter(adapter);
    }
}
