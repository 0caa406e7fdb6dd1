/*
 * Listens to a websocket client, routes incoming text messages and reacts to connection changes.
 * onMessage parses each frame as a Response and hands request replies to the listener registered
 * for that act. It drops pings and sends the user to the login screen on code 101. Otherwise it
 * passes the raw text to the RequestWsCallback given at construction. onStateChanged uses isFirst
 * to tell the first connection from later ones, and calls join after a reconnect while a course is
 * cached.
 */
package com.miredor.asx.quanrizhi.app.android.pad.basic;

import android.content.Intent;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.Response;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.model.JoinModelImpl;
import com.miredor.asx.quanrizhi.app.android.pad.module.login.LoginActivity;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.WebsocketManager;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.SpUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import io.github.yangxlei.bjnetwork.websocket.BJMessageBody;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketClient;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketListener;

import java.io.InputStream;

import rx.functions.Action1;
import rx.functions.Func1;

public class BaseWsCallback implements BJWebSocketListener {

    /**
     * Set false after the first connection, so every later Connected counts as a reconnect.
     */
    private boolean isFirst = true;

    RequestWsCallback callback;

    SpUtil spUtil;

    public BaseWsCallback(RequestWsCallback callback) {
        this.callback = callback;
        isFirst = true;
    }

    @Override
    public void onReconnect(BJWebSocketClient client) {
        KLog.e("onReconnect");
    }

    @Override
    public void onClose(BJWebSocketClient client) {
        KLog.e("onClose");
    }

    @Override
    public void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body) {
        KLog.e("onSentMessageFailure");
    }

    @Override
    public void onMessage(BJWebSocketClient client, String msg) {
        // Logs the frame together with the callback's class, which shows which listener received
        // it.
        KLog.v(msg + "" + (callback != null ? callback.getClass() : ""));
        // Gson returns null for empty input. In that case routing, the ping check and the 101
        // check are all skipped, and the text still reaches callback.
        Response response = new Gson().fromJson(msg, Response.class);
        // A reply goes to the callback of its request; pushes are handled by this listener.
        BaseWsCallback request = response == null ? null : WebsocketManager.takeReplyCallback(response.getAct());
        // Excluding this listener keeps a frame registered to it from being passed back into
        // itself.
        if (request != null && request != this) {
            request.onMessage(client, msg);
            return;
        }
        if (response != null && response.getAct().equals("ping")) {
            return;
        }
        // Code 101 forces a logout only when no LoginActivity is already open, so repeated 101
        // frames do not stack login screens.
        if (response != null && response.getResponse() != null && response.getResponse().getCode() != null && response.getResponse().getCode() == 101
                && !AppManager.getAppManager().isActivityExist(LoginActivity.class)) {
            if (spUtil == null) {
                spUtil = new SpUtil();
            }
            // The client is disconnected first so no further frames arrive. Then auto_login is
            // written as false and every activity is closed before the login screen starts.
            client.disconnect();
            SpUtil.writeBoolean("auto_login", false);
            AppManager.getAppManager().finishAllActivity();
            Intent intent = new Intent(TbApplication.getInstance(), LoginActivity.class);
            intent.putExtra("msg", response.getResponse().getMessage());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity. The server's message travels in the msg extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            TbApplication.getInstance().startActivity(intent);
        } else {
            try {
                // Exceptions thrown by the callback are logged here, so they do not propagate back
                // into the websocket client.
                callback.requestSuccess(msg);
            } catch (Exception e) {
                KLog.e(e);
            }
        }
    }

    @Override
    public void onMessage(BJWebSocketClient client, InputStream msg) {
        // Binary frames skip parsing and routing and go straight to callback, without the
        // try/catch used for text frames.
        callback.requestSuccess(msg);
    }

    @Override
    public void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state) {
        if (state.equals(BJWebSocketClient.State.Connected)) {
            KLog.e("onStateChanged Connected");
            // Trace: the first Connected sees isFirst as true and only clears it. After Offline
            // and a later Connected, isFirst is false, so join runs if Cache.courseId is set.
            if (!isFirst && Cache.courseId != null) {
                join();
            }
            isFirst = false;
        } else if (state.equals(BJWebSocketClient.State.Connecting)) {
            KLog.e("onStateChanged Connecting");
        } else if (state.equals(BJWebSocketClient.State.Offline)) {
            KLog.e("onStateChanged Offline");
        }
    }

    /**
     * Joins Cache.courseId again; on success it shows a toast.
     */
    public void join() {
        KLog.e("bjwebsoket join");
        new JoinModelImpl().loadData(new RequestWsCallback<String>() {
            @Override
            public void requestSuccess(String result) {
                // The join reply is parsed and mapped to its result's success flag.
                // rxSchedulerHelper sets the threads used, and the subscriber shows the toast only
                // when the flag is true.
                RxUtil.createObsData(new Gson().fromJson(result, Response.class)).map(new Func1<Response, Boolean>() {
                    @Override
                    public Boolean call(Response response) {
                        return response.getResponse().getResult().isSuccess();
                    }
                }).compose(RxUtil.rxSchedulerHelper()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            KLog.e("重连成功");
                            Toast.makeText(TbApplication.getInstance(), "重连成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }, Cache.courseId, true);
    }
}
