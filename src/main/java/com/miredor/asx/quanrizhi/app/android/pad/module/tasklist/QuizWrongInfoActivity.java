/*
 * Shows the details of one wrong quiz item: it reads the item id from the intent, reuses or adds
 * the detail fragment in the content frame, and builds a model and presenter for it.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.tasklist;

import android.os.Bundle;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.model.QuizwrongInfoModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.presenter.QuizwrongInfoPresenterImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.tasklist.view.QuizwrongInfoFragment;
import com.miredor.asx.quanrizhi.app.android.pad.util.ActivityUtils;

public class QuizWrongInfoActivity extends BaseActivity {

    QuizwrongInfoFragment quizwrongInfoFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base);
        initTopBarForLeft("错题详情","返回");
            // Defaults to 0 when the id extra is missing; the value goes unchanged to the model.
            int id = getIntent().getIntExtra("id",0);
            quizwrongInfoFragment = (QuizwrongInfoFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.contentFrame);
            // A fragment restored after recreation is reused instead of adding a second one to the
            // same frame.
            if (quizwrongInfoFragment == null) {
                // Create the fragment
                quizwrongInfoFragment = QuizwrongInfoFragment.newInstance();
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), quizwrongInfoFragment, R.id.contentFrame);
            }
            // Create the presenter
            QuizwrongInfoModelImpl model = new QuizwrongInfoModelImpl(id);
            // A new presenter is built on every onCreate, including after recreation, and the
            // activity keeps no reference to it.
            new QuizwrongInfoPresenterImpl(model, quizwrongInfoFragment);

    }
}
