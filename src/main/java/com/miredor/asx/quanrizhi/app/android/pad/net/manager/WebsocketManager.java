/*
 * Keeps one process-wide websocket connection, built lazily by getInstance from a host picked by
 * index, and routes its traffic. The constructor makes an HTTP client whose interceptor adds the
 * cached cookie, points the static client at the URL, installs the shared baseWsCallback as
 * listener and connects. sendMessage queues each request's callback under its "act" before
 * sending, so that takeReplyCallback can hand the callbacks out first-in first-out. clear empties
 * those queues, detaches the listener, disconnects and drops the instance, so the next getInstance
 * builds a new one.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net.manager;

import android.content.Intent;

import com.miredor.asx.quanrizhi.app.android.pad.basic.AppManager;
import com.miredor.asx.quanrizhi.app.android.pad.basic.BaseWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.callback.RequestWsCallback;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.entity.VOBase;
import com.miredor.asx.quanrizhi.app.android.pad.module.course.CourseActivity;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.socks.library.KLog;

import io.github.yangxlei.bjnetwork.BJNetworkClient;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketClient;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketListener;

import java.io.IOException;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class WebsocketManager {
    public static WebsocketManager websocketManager;
    private static BJWebSocketClient mWebsocketClient;

    /**
     * Adds the cached session cookie to every request made through this client when one is set,
     * then logs the URL and both header sets; the response is passed back unchanged.
     */
    private Interceptor mLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            if(Cache.Cookies != null){
                requestBuilder.addHeader("Cookie", Cache.Cookies);
            }
            Request request = requestBuilder.build();
            Response response = chain.proceed(request);
            //输出请求的地址
            KLog.e("请求地址: \n" + request.url() + " \n" + " 请求头部信息：\n" + request.headers() + "响应头部信息：\n" + response.headers());
            return response;
        }
    };

    /**
     * Shared listener: parses each incoming text as VOBase and opens CourseActivity with the raw
     * text under "value". It skips only messages whose obj is "notify" and whose act is joinRoom
     * or leaveRoom. For example, obj "notify" with act "join" still opens the screen, while obj
     * "notify" with act "leaveRoom" does not.
     */
    public static BaseWsCallback baseWsCallback = new BaseWsCallback(new RequestWsCallback<String>() {
        @Override
        public void requestSuccess(String data) {
            KLog.e("lzc==wsm==callback==data=" + data);
            VOBase vo = new Gson().fromJson(data, VOBase.class);
            if (!vo.getObj().equals("notify") || !(vo.getAct().equals("joinRoom") || vo.getAct().equals("leaveRoom"))) {
                // For join, review or commitReview, an already open CourseActivity is finished
                // first, so the new one replaces it instead of stacking on top.
                if (AppManager.getAppManager().isActivityExist(CourseActivity.class) && (vo.getAct().equals("join")
                        || vo.getAct().equals("review")
                        || vo.getAct().equals("commitReview")
                )) {
                    AppManager.getAppManager().finishActivity(CourseActivity.class);
                }
                Intent intent = new Intent(TbApplication.getInstance(), CourseActivity.class);
                intent.putExtra("value", data);
                // NEW_TASK is needed because the start comes from the application context, not
                // from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TbApplication.getInstance().startActivity(intent);
            }
        }
    });

    private BJWebSocketListener listener;

    /** Callbacks of the requests still waiting for their reply, by act, in the order they were sent. */
    private static final Map<String, Queue<BaseWsCallback>> replyCallbacks = new ConcurrentHashMap<>();

    /**
     * Builds the client and connects at once; the 7200-second read timeout (two hours) keeps a
     * quiet, long-lived socket from being cut by the read timeout.
     */
    public WebsocketManager(String url) {
        //weblient 配置
        BJNetworkClient.Builder mBuilder = new BJNetworkClient.Builder();
        mBuilder.addInterceptor(mLoggingInterceptor);
        // 读超时时间，单位：s
        mBuilder.setReadTimeoutAtSeconds(7200);
        // 是否允许使用http2协议
        mBuilder.setEnableHttp2x(true);

        BJNetworkClient mWebsocketHttpClient = new BJNetworkClient(mBuilder);

        // 构建 BJWebsocketClient对象
        try {
            mWebsocketHttpClient.getOkHttpClient()
                    .newBuilder()
                    .sslSocketFactory(RetrofitManager.getSSLSocketFactory())
                    .hostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            mWebsocketClient = new BJWebSocketClient("WebsocketManager", mWebsocketHttpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 设置连接地址
        mWebsocketClient.setAddress(url);
        // 设置调试模式
        mWebsocketClient.setLogLevel(BJWebSocketClient.LogLevel.Body);
        // 设置监听
        mWebsocketClient.setListener(baseWsCallback);
        // 连接
        if (!isConnect())
            mWebsocketClient.connect();
    }

    /**
     * The index is read only when no instance exists; later calls return the existing manager
     * whatever index they pass, until clear resets it.
     */
    public static WebsocketManager getInstance(int which) {
        if (websocketManager == null) {
            String host = Api.getHost(which);
            websocketManager = new WebsocketManager(host);
        }
        return websocketManager;
    }

    /**
     * True only in the Connected state; Connecting and Offline both count as not connected.
     */
    public boolean isConnect() {
        if (mWebsocketClient.getState().equals(BJWebSocketClient.State.Connected)) {
            return true;
        } else {
            return false;
        }
    }

    public void connect() {
        mWebsocketClient.connect();
    }

    public void setListener(BaseWsCallback callback) {
        mWebsocketClient.setListener(callback);
    }

    public void sendMessage(JsonObject template, BaseWsCallback baseWsCallback) {
        KLog.e("lzc==send=" + template.toString());
        // Only the reply (a message of the same act) goes to this request's callback; pushes stay
        // with the shared listener.
        String act = template.get("act").getAsString();
        // The queue for an act is made on its first send. Callbacks for the same act line up in
        // send order, so with two "join" requests in flight the first reply goes to the first
        // callback. The template must carry a string "act".
        if (!replyCallbacks.containsKey(act)) {
            replyCallbacks.put(act, new ConcurrentLinkedQueue<BaseWsCallback>());
        }
        replyCallbacks.get(act).add(baseWsCallback);
        mWebsocketClient.sendMessage(template.toString());
    }

    /**
     * The callback of the request that a message of this act answers, handed out once; null for a
     * push.
     */
    public static BaseWsCallback takeReplyCallback(String act) {
        // Gives null when act is null, when that act was never sent, or when its queue is already
        // empty, because poll returns null.
        Queue<BaseWsCallback> waiting = act == null ? null : replyCallbacks.get(act);
        return waiting == null ? null : waiting.poll();
    }

    // 主动关闭连接
    public void disconnect() {
        mWebsocketClient.disconnect();
    }

    /**
     * The listener is detached first so late messages stop reaching the old callback, and pending
     * reply callbacks are dropped. Depends on websocketManager having been set by getInstance.
     */
    public void clear() {
        mWebsocketClient.setListener(null);
        replyCallbacks.clear();
        if (websocketManager.isConnect()) {
            //主动关闭连接
            websocketManager.disconnect();
        }
        websocketManager = null;
    }
}
