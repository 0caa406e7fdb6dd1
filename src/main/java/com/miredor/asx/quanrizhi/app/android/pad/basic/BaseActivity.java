/*
 * Ties each screen's life to AppManager: the activity is added in onCreate before the init hook
 * runs and removed in onDestroy. The header helpers look up common_actionbar, so they work only
 * after the subclass has set its content view. ShowToast reuses one Toast per activity, which
 * onDestroy cancels.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.widget.HeaderLayout;
import com.socks.library.KLog;

/**
 * 所有界面的基类：登记到 AppManager，提供标题栏（R.id.common_actionbar 的 HeaderLayout）、
 * Toast 和带动画的跳转。
 */
public class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    /**
     * 公用的标题栏。initTopBarForLeft / initTopBarForOnlyTitle 之后才有值，布局里没有
     * common_actionbar 时保持为 null。
     */
    protected HeaderLayout mHeaderLayout;

    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        KLog.d(getClass().getSimpleName() + "------>onCreate");
        init();
    }

    /**
     * 在 onCreate 中 setContentView 之前调用的初始化钩子，子类按需覆盖
     */
    protected void init() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.d(getClass().getSimpleName() + "------>onDestroy");
        if (mToast != null) {
            mToast.cancel();
        }
        // A subclass that skips super.onDestroy would leave a destroyed activity in the stack.
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 只有标题的标题栏
     */
    public void initTopBarForOnlyTitle(String titleName) {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        // findViewById returns null before setContentView or when the layout lacks the bar; the
        // helper then returns with mHeaderLayout still null.
        if (mHeaderLayout == null) {
            return;
        }
        mHeaderLayout.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
        mHeaderLayout.setDefaultTitle(titleName);
    }

    /**
     * 标题 + 左侧返回按钮，点击左侧按钮关闭当前界面
     *
     * @param titleName 标题
     * @param leftText  左侧按钮上的文字，可以为空
     */
    public void initTopBarForLeft(String titleName, String leftText) {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_actionbar);
        if (mHeaderLayout == null) {
            return;
        }
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        mHeaderLayout.setDefaultTitle(titleName);
        mHeaderLayout.setLeftTextView(leftText == null ? "" : leftText);
        mHeaderLayout.setOnLeftImageButtonClickListener(new HeaderLayout.onLeftImageButtonClickListener() {
            @Override
            public void onClick() {
                // Closes only this screen; its onDestroy then takes it out of AppManager.
                finish();
            }
        });
    }

    /**
     * 显示Toast；连续调用时只保留最后一条
     */
    public void ShowToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Posted to the UI thread so background callbacks can call it; mToast is read and written
        // only inside this runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                } else {
                    // ShowToast("a") followed by ShowToast("b") while the first is still up leaves
                    // one toast reading b.
                    mToast.setText(text);
                }
                mToast.show();
            }
        });
    }

    /**
     * 带淡入淡出动画的跳转
     */
    public void startAnimActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // Must run right after startActivity for the fade to apply to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
