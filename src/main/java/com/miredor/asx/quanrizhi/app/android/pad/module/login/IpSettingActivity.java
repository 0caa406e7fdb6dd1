/*
 * Lets the user change the server host. The field starts with the current Api.HTTP_DEFAULT_HOST;
 * saving stores the trimmed text under "Ip" and also assigns the static host directly, so the
 * running process uses it without reading storage again, then closes the screen.
 */
package com.miredor.asx.quanrizhi.app.android.pad.module.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.miredor.asx.quanrizhi.app.android.pad.R;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;

/**
 * 服务器地址设置：输入的地址保存在 "Ip"，登录时由 LoginFragment 读入 Api.HTTP_DEFAULT_HOST
 */
public class IpSettingActivity extends BaseActivity {

    EditText ipEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip_setting);
        ipEdit = (EditText) findViewById(R.id.ip_edit);
        ipEdit.setText(Api.HTTP_DEFAULT_HOST);
        findViewById(R.id.ip_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = ipEdit.getText().toString().trim();
                // Empty or whitespace-only input keeps the screen open and changes neither the
                // stored nor the static host.
                if (StringUtil.isEmpty(ip)) {
                    ShowToast("请输入服务器地址");
                    return;
                }
                // Storage is written first, so the value persists even though the static field is
                // only held in memory.
                SpUtil.writeString("Ip", ip);
                Api.HTTP_DEFAULT_HOST = ip;
                finish();
            }
        });
    }
}
