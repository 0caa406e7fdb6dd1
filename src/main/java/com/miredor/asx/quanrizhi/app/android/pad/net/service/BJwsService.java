/*
 * An Android Service that owns a static websocket client to Api.WS_HOST and republishes incoming
 * messages on the RxBus tag "RXWS_MSG". onCreate builds the client with a cookie interceptor,
 * installs the listener and registers a connectivity receiver. It then connects after a 3-second
 * delay. The first Connected state after creation or after a close sends an initPalette request.
 * initdata messages for the current user or "all" arrive in pieces: they are buffered until their
 * count reaches the order of the piece marked initend, then sorted by order and posted one by one.
 * initdata for other users is dropped, and every other message is posted at once. Static helpers
 * send, connect and disconnect through the same client.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.widget.Toast;

import com.miredor.asx.quanrizhi.app.android.pad.basic.TbApplication;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Constant;
import com.miredor.asx.quanrizhi.app.android.pad.entity.WSBase;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxUtil;
import com.miredor.asx.quanrizhi.app.android.pad.util.StringUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import io.github.yangxlei.bjnetwork.BJNetworkClient;
import io.github.yangxlei.bjnetwork.websocket.BJMessageBody;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketClient;
import io.github.yangxlei.bjnetwork.websocket.BJWebSocketListener;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BJwsService extends Service {

    private static BJWebSocketClient mWebsocketClient;
    private BJWebSocketListener listener;
    /**
     * Raw initdata pieces waiting for the full set; emptied after they are posted.
     */
    List<String> strings = new ArrayList<>();
    /**
     * True until the first Connected state after creation or after a close; it limits initPalette
     * to one send per connection.
     */
    private boolean isFirst = true;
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
    private NetBroadCastReceiver netBroadCastReceiver;
    @Override
    public void onCreate() {
        super.onCreate();

        //weblient 配置
        BJNetworkClient.Builder mBuilder = new BJNetworkClient.Builder();
        mBuilder.addInterceptor(mLoggingInterceptor);
        // 读超时时间，单位：s
        mBuilder.setReadTimeoutAtSeconds(7200);

        BJNetworkClient mWebsocketHttpClient = new BJNetworkClient(mBuilder);

        // 构建 BJWebsocketClient对象
        mWebsocketClient = new BJWebSocketClient("WebsocketManager", mWebsocketHttpClient);
        // 设置连接地址
        mWebsocketClient.setAddress(Api.WS_HOST);
        // 设置调试模式
        mWebsocketClient.setLogLevel(BJWebSocketClient.LogLevel.Body);
        isFirst=true;
        // 设置监听
        setListener();
        registerReceiver();
        //延迟3秒后连接
        KLog.e("Lzc====间隔3秒发送初始化消息");
        // The emitted value is ignored. An error during the delay is logged and mapped to "error",
        // which still reaches accept, so the connect happens either way.
        RxUtil.createData("start").delay(3, TimeUnit.SECONDS).onErrorReturn(new Function<Throwable, String>() {
            @Override
            public String apply(Throwable throwable) throws Exception {
                KLog.e("Lzc==初始化消息发送异常=",throwable);
                return "error";
            }
        }).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                KLog.e("lzc==sendMessage=间隔3秒=initPalette=");
                mWebsocketClient.connect();
            }
        });
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    private void setListener() {
        mWebsocketClient.setListener(listener = new BJWebSocketListener() {
            @Override
            public void onReconnect(BJWebSocketClient bjWebSocketClient) {
                KLog.e("onReconnect");
            }
            @Override
            public void onClose(BJWebSocketClient bjWebSocketClient) {
                KLog.e("onClose");
                // Reset so the next Connected, for example after a reconnect, sends initPalette
                // again.
                isFirst=true;
            }
            @Override
            public void onMessage(BJWebSocketClient bjWebSocketClient, String string) {
                WSBase bean  ;
                try {
                      // Text that fails to parse as WSBase is logged and dropped, so it is neither
                      // buffered nor posted.
                      bean = new Gson().fromJson(string, WSBase.class);

                } catch (Exception e) {
                    KLog.e("接收数据异常:"+string);
                    return;
                }

                // Requires Cache.userInfo to be set, since its user id is compared against the
                // message's userId.
                if (bean.getAct().equals("initdata") && (bean.getUserId().equals(Cache.userInfo.getUserId()) || bean.getUserId().equals("all"))) {
                    //初始化数据分段到达，收齐后按序号排序再逐条发送
                    Constant.isInitEnd = false;
                    strings.add(string);

                    // The piece with a non-empty initend carries the total piece count in its
                    // order. For example, with orders 1, 2 and 3 and initend on 3, the flush
                    // happens once the third piece arrives, whatever the arrival order.
                    if (!StringUtil.isEmpty(bean.getInitend())) {
                        total = bean.getOrder();
                    }

                    // If the initend piece comes first, total is already set and the flush waits
                    // until the buffer reaches that size.
                    if (total != null && strings.size() == total) {
                        Collections.sort(strings, comp);
                        for (String s : strings) {
                            RxBus.get().post("RXWS_MSG", s);
                        }
                        // Buffer and total are reset so the next batch of initdata starts from
                        // zero.
                        strings.clear();
                        total = null;
                    }

                } else if (bean.getAct().equals("initdata")) {
                    //拦截别的人的初始化数据

                } else {
                    //非初始化数据直接发送
                    RxBus.get().post("RXWS_MSG", string);
                }

            }
            @Override
            public void onStateChanged(BJWebSocketClient bjWebSocketClient, BJWebSocketClient.State state) {
            if ( state.equals(BJWebSocketClient.State.Connected)){
                KLog.e("lzc==onStateChanged Connected");
                if(isFirst){
                    isFirst=false;
                    sendMessage();
                }
            }else if (state.equals(BJWebSocketClient.State.Connecting)) {
            KLog.e("lzc==onStateChanged Connecting");
            } else if (state.equals(BJWebSocketClient.State.Offline)) {
            KLog.e("lzc==onStateChanged Offline");
            }
            }
            @Override
            public void onMessage(BJWebSocketClient bjWebSocketClient, InputStream inputStream) {
            }

            @Override
            public void onSentMessageFailure(BJWebSocketClient bjWebSocketClient, BJMessageBody bjMessageBody) {
            KLog.e("onSentMessageFailure");

            }
        });

    }
    /**
     * Expected number of initdata pieces; null until the piece marked initend arrives.
     */
    private Integer total;

    /**
     * Parses both strings again and orders them by ascending order; for example, order 2 against 5
     * gives -1, so 2 comes first.
     */
    Comparator comp = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {

            WSBase bean1 = new Gson().fromJson((String) o1, WSBase.class);
            WSBase bean2 = new Gson().fromJson((String) o2, WSBase.class);

            if (bean1.getOrder() < bean2.getOrder()) {
                return -1;
            } else if (bean1.getOrder() == bean2.getOrder()) {
                return 0;
            } else if (bean1.getOrder() > bean2.getOrder()) {
                return 1;
            }
            return 0;
        }
    };

    /**
     * The send is skipped when the client has not been built yet, that is before onCreate.
     */
    public static void sendMessage(String str) {

        if (mWebsocketClient != null) {
            KLog.e("msg = " + str);
            mWebsocketClient.sendMessage(str);
        }

    }
    public static void connect() {
        KLog.e("lzc==bjwsService=connect");
        mWebsocketClient.connect();
    }
    /**
     * Asks for initial data with obj and act both set to "initPalette"; userId is added only when
     * user info is cached, and JSON errors are only logged.
     */
    public static void sendMessage() {
        try {
            JSONObject msg = new JSONObject();
            msg.put("obj", "initPalette");
            msg.put("act", "initPalette");

            if(Cache.userInfo!=null)
                msg.put("userId" , Cache.userInfo.getUserId());

            if (mWebsocketClient != null) {
                mWebsocketClient.sendMessage(msg.toString());
            }
        } catch (Exception ex) {
            KLog.e("ex",ex.getMessage());
        }
    }
    // 主动关闭连接
    public static  void disconnect() {
        mWebsocketClient.disconnect();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported: bindService on this service ends in an
        // UnsupportedOperationException, so it works only as a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
    public class NetBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky state delivered on registering is no change of the network.
            if (isInitialStickyBroadcast()) return;
            // Any connectivity change that leaves an available active network triggers a
            // reconnect; losing the network only shows a toast and leaves the client as it is.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                    //网络可用时重新连接
                    Toast.makeText(TbApplication.getInstance(), "连接网络成功", Toast.LENGTH_SHORT).show();
                    BJwsService.connect();
                } else {
                    Toast.makeText(TbApplication.getInstance(), "网络连接已断开", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
    /**
     * The receiver object is made once and reused; the filter listens only for connectivity
     * changes.
     */
    private void registerReceiver() {
        if (netBroadCastReceiver == null) {
            netBroadCastReceiver = new NetBroadCastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netBroadCastReceiver, filter);
    }

    private void unregisterReceiver() {
        if (netBroadCastReceiver != null)
            unregisterReceiver(netBroadCastReceiver);
    }


    /**
     * Sends a notify/leaveRoom message with the user id under "response". It needs Cache.userInfo,
     * and any exception, including a missing user, is ignored without logging.
     */
    public static void leaveRoom(){
        try {
            JSONObject msg = new JSONObject();
            msg.put("act" , "leaveRoom");
            msg.put("obj" , "notify");

            JSONObject jb = new JSONObject();
            jb.put("userId", Cache.userInfo.getUserId());
            msg.put("response", jb);

            KLog.e("离开房间"+msg.toString());
            if (mWebsocketClient != null) {
                mWebsocketClient.sendMessage(msg.toString());
            }
        }catch (Exception ex){

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the RxBus tag and disconnects, and resets isFirst before unregistering the
        // connectivity receiver.
        RxBus.get().unregister("RXWS_MSG");
        mWebsocketClient.disconnect();
        isFirst=true;
        unregisterReceiver();
        super.onDestroy();
    }
}
