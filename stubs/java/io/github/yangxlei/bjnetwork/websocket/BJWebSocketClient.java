// Replacement of the unserved io.github.yangxlei bjnetwork library: own small code written from the
// app's calls (net/manager/WebsocketManager, net/service/BJwsService, basic/BaseWsCallback). It hands
// on to okhttp-ws 3.4.2 (okhttp3.ws.WebSocketCall) and opens the socket again after a drop.
package io.github.yangxlei.bjnetwork.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import io.github.yangxlei.bjnetwork.BJNetworkClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/**
 * One WebSocket connection to {@link #setAddress(String)}. connect() opens it; a connection that
 * drops without disconnect() is opened again after {@link #RECONNECT_DELAY_MS} (onReconnect is
 * called first). Text sent while the socket is still opening is kept and sent once it is open.
 * All listener callbacks run on the main thread, in the order the events happened.
 */
public class BJWebSocketClient {

    public enum State {
        Offline, Connecting, Connected
    }

    /** Body logs every frame sent and received. */
    public enum LogLevel {
        Body
    }

    private static final String TAG = "BJWebSocketClient";
    static final long RECONNECT_DELAY_MS = 3000;

    private final String clientName;
    private final BJNetworkClient networkClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Writes frames off the caller's thread, one at a time. */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BJWebSocketClient-send");
            t.setDaemon(true);
            return t;
        }
    });

    private final Object lock = new Object();
    private final List<String> pending = new ArrayList<>();
    private volatile BJWebSocketListener listener;
    private volatile LogLevel logLevel;
    private volatile String address;
    // guarded by lock
    private State state = State.Offline;
    private WebSocket webSocket;
    private WebSocketCall call;
    /** Counts connection attempts; events of an older attempt are ignored. */
    private int generation;
    /** True before the first connect() and after disconnect(): no reconnect, no queued sends. */
    private boolean stopped = true;

    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                if (stopped || state != State.Offline) {
                    return;
                }
            }
            BJWebSocketListener l = listener;
            if (l != null) {
                l.onReconnect(BJWebSocketClient.this);
            }
            connect();
        }
    };

    /**
     * @param clientName a name for the logs
     * @param networkClient gives the OkHttpClient (interceptors, timeouts) the socket is opened with
     */
    public BJWebSocketClient(String clientName, BJNetworkClient networkClient) {
        this.clientName = clientName;
        this.networkClient = networkClient;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setListener(BJWebSocketListener listener) {
        this.listener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public State getState() {
        synchronized (lock) {
            return state;
        }
    }

    /** Opens the socket; does nothing while it is already open or opening. */
    public void connect() {
        final String url = address;
        final int gen;
        synchronized (lock) {
            if (state != State.Offline) {
                return;
            }
            if (url == null || url.isEmpty()) {
                Log.w(TAG, clientName + ": connect() without an address");
                return;
            }
            mainHandler.removeCallbacks(reconnectTask);
            stopped = false;
            gen = ++generation;
            state = State.Connecting;
        }
        postState(State.Connecting);
        WebSocketCall newCall;
        try {
            Request request = new Request.Builder().url(url).build();
            newCall = WebSocketCall.create(networkClient.getOkHttpClient(), request);
        } catch (RuntimeException e) {
            Log.e(TAG, clientName + ": bad address " + url, e);
            synchronized (lock) {
                if (gen != generation) {
                    return;
                }
                state = State.Offline;
                stopped = true;
            }
            postState(State.Offline);
            return;
        }
        synchronized (lock) {
            if (gen != generation) {
                return;
            }
            call = newCall;
        }
        newCall.enqueue(new SocketListener(gen));
    }

    /** Closes the socket and stops reconnecting; unsent text is reported as failed. */
    public void disconnect() {
        final WebSocket ws;
        WebSocketCall openingCall;
        boolean wasOnline;
        List<String> dropped;
        synchronized (lock) {
            stopped = true;
            generation++;
            ws = webSocket;
            openingCall = call;
            webSocket = null;
            call = null;
            wasOnline = state != State.Offline;
            state = State.Offline;
            dropped = new ArrayList<>(pending);
            pending.clear();
        }
        mainHandler.removeCallbacks(reconnectTask);
        if (ws != null) {
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ws.close(1000, "disconnect");
                    } catch (IOException | IllegalStateException e) {
                        Log.w(TAG, clientName + ": close failed", e);
                    }
                }
            });
        } else if (openingCall != null) {
            openingCall.cancel();
        }
        for (String message : dropped) {
            postSendFailure(message);
        }
        if (wasOnline) {
            postState(State.Offline);
            postClose();
        }
    }

    /** Sends a text frame; kept until the socket opens while it is opening or reopening. */
    public void sendMessage(final String message) {
        final WebSocket ws;
        synchronized (lock) {
            ws = webSocket;
            if (ws == null) {
                if (!stopped) {
                    pending.add(message);
                    return;
                }
            }
        }
        if (ws == null) {
            postSendFailure(message);
            return;
        }
        write(ws, message);
    }

    private void write(final WebSocket ws, final String message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ws.sendMessage(RequestBody.create(WebSocket.TEXT, message));
                    if (logLevel == LogLevel.Body) {
                        Log.d(TAG, clientName + " >> " + message);
                    }
                } catch (IOException | IllegalStateException e) {
                    Log.w(TAG, clientName + ": send failed", e);
                    postSendFailure(message);
                }
            }
        });
    }

    private void postState(final State s) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BJWebSocketListener l = listener;
                if (l != null) {
                    l.onStateChanged(BJWebSocketClient.this, s);
                }
            }
        });
    }

    private void postClose() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BJWebSocketListener l = listener;
                if (l != null) {
                    l.onClose(BJWebSocketClient.this);
                }
            }
        });
    }

    private void postSendFailure(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BJWebSocketListener l = listener;
                if (l != null) {
                    l.onSentMessageFailure(BJWebSocketClient.this, new BJMessageBody(message));
                }
            }
        });
    }

    /** Receives the events of one connection attempt. */
    private class SocketListener implements WebSocketListener {
        private final int gen;
        private boolean opened;

        SocketListener(int gen) {
            this.gen = gen;
        }

        @Override
        public void onOpen(final WebSocket ws, Response response) {
            List<String> queued;
            synchronized (lock) {
                if (gen != generation) {
                    closeQuietly(ws);
                    return;
                }
                opened = true;
                webSocket = ws;
                call = null;
                state = State.Connected;
                queued = new ArrayList<>(pending);
                pending.clear();
            }
            if (logLevel == LogLevel.Body) {
                Log.d(TAG, clientName + ": connected to " + address);
            }
            postState(State.Connected);
            for (String message : queued) {
                write(ws, message);
            }
        }

        @Override
        public void onFailure(IOException e, Response response) {
            Log.w(TAG, clientName + ": connection failed: " + e);
            dropped();
        }

        @Override
        public void onMessage(ResponseBody body) throws IOException {
            try {
                synchronized (lock) {
                    if (gen != generation) {
                        return;
                    }
                }
                if (WebSocket.BINARY.equals(body.contentType())) {
                    final byte[] bytes = body.bytes();
                    if (logLevel == LogLevel.Body) {
                        Log.d(TAG, clientName + " << " + bytes.length + " bytes");
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BJWebSocketListener l = listener;
                            if (l != null) {
                                l.onMessage(BJWebSocketClient.this, new ByteArrayInputStream(bytes));
                            }
                        }
                    });
                } else {
                    final String text = body.string();
                    if (logLevel == LogLevel.Body) {
                        Log.d(TAG, clientName + " << " + text);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BJWebSocketListener l = listener;
                            if (l != null) {
                                l.onMessage(BJWebSocketClient.this, text);
                            }
                        }
                    });
                }
            } finally {
                body.close();
            }
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
            if (logLevel == LogLevel.Body) {
                Log.d(TAG, clientName + ": closed " + code + " " + reason);
            }
            dropped();
        }

        /** The socket ended without disconnect(): go Offline and reopen it after a delay. */
        private void dropped() {
            boolean wasOpen;
            synchronized (lock) {
                if (gen != generation) {
                    return;
                }
                generation++;
                wasOpen = opened;
                webSocket = null;
                call = null;
                state = State.Offline;
            }
            postState(State.Offline);
            if (wasOpen) {
                postClose();
            }
            mainHandler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
        }

        private void closeQuietly(final WebSocket ws) {
            sender.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ws.close(1000, "stale");
                    } catch (IOException | IllegalStateException ignored) {
                        // the socket is being thrown away
                    }
                }
            });
        }
    }
}
