/*
 * Runs one WebSocket connection for as long as the service lives, using OkHttp's ws module and the
 * session cookie from Cache.Cookies. The connection opens on creation, and every incoming text
 * frame is re-posted on RxBus under the tag "RXWS_MSG". The open socket is kept in a static field
 * so that send() can push an initPalette message from anywhere. onDestroy clears that field and
 * closes the socket on a background thread.
 */
package com.miredor.asx.quanrizhi.app.android.pad.net.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.miredor.asx.quanrizhi.app.android.pad.net.manager.RetrofitManager;
import com.miredor.asx.quanrizhi.app.android.pad.util.RxBus;
import com.socks.library.KLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

import org.json.JSONObject;

/**
 * SocketService
 */
public class OkwsService extends Service {
    /**
     * Set only in onOpen; it is null before the handshake finishes and after onDestroy, and during
     * those times send() does nothing.
     */
    public static WebSocket mWebSocket;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service can only be started with startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }



    @Override
    public void onCreate() {
        super.onCreate();
        connect();
    }

    private void connect() {
        OkHttpClient client = null;
        try {
            // A read timeout of 0 disables it, so an idle socket waiting for server frames is not
            // dropped.
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(0, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(10, TimeUnit.SECONDS) //设置写入超时时间
                    .sslSocketFactory(RetrofitManager.getSSLSocketFactory())
                    .build();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The Cookie header carries the HTTP session so the socket server can tie the connection
        // to the logged-in user.
        Request request = new Request.Builder().url(Api.WS_HOST_2).addHeader("Cookie", Cache. Cookies).build();
        KLog.e("请求网址: \n" + request.url());
        WebSocketCall call = WebSocketCall.create(client, request);

        call.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                KLog.e("Open");
                mWebSocket = webSocket;
            }

            @Override
            public void onFailure(IOException e, Response response) {
                // Failures are only logged; mWebSocket keeps whatever value it had.
                KLog.e("Failure" + e);

            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // the body can only be read once
                String text = message.string();
                KLog.e("onMessage" + text);
                // Subscribers to "RXWS_MSG" receive the raw frame text as a String and parse it
                // themselves.
                RxBus.get().post("RXWS_MSG", "" + text);
            }

            @Override
            public void onClose(int code, String reason) {
                KLog.e("onClose");
            }

            @Override
            public void onPong(Buffer payload) {
            }
        });
    }

    /**
     * Sends the text frame {"obj":"initPalette","act":"initPalette"}. JSON or send errors are
     * logged and swallowed, so callers get no signal that it failed.
     */
    public static void send() {
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("obj", "initPalette");
            jsonobj.put("act", "initPalette");
            if (null != mWebSocket) {
                mWebSocket.sendMessage(RequestBody.create(WebSocket.TEXT, jsonobj.toString()));
            }
        } catch (Exception e) {
            KLog.e("ex",e.getMessage());
            return;
        }
    }

    @Override
    public void onDestroy() {
        // close writes the close frame at once, so it runs off the main thread.
        final WebSocket webSocket = mWebSocket;
        // The field is cleared before closing so that a send() running at the same time sees null
        // instead of a closing socket.
        mWebSocket = null;
        if (null != webSocket) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        webSocket.close(1000, "");
                    } catch (Exception e) {
                        KLog.e("ex", e.getMessage());
                    }
                }
            }).start();
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
