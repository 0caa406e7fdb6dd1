// Plain stand-in of the fi.vtt.nubomedia (Kurento room client) SDK: not rebuilt, lets the app's code
// run. Sends JSON-RPC 2.0 requests over okhttp-ws to the room server at the uri it is given;
// net/MyKurentoRoomAPI overrides sendReceiveVideoFrom and uses the inherited send.
package fi.vtt.nubomedia.kurentoroomclientandroid;

import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fi.vtt.nubomedia.utilitiesandroid.LooperExecutor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

/**
 * The socket is opened on the first send; requests sent before it is open wait for it. All work
 * (opening, writing, delivering frames to the listener) runs on the given executor.
 */
public class KurentoRoomAPI {

    private static final String TAG = "KurentoRoomAPI";

    private final LooperExecutor executor;
    private final String wsUri;
    private final RoomListener listener;
    private final Gson gson = new Gson();
    // touched only on the executor
    private WebSocket webSocket;
    private boolean opening;
    private final List<String> waiting = new ArrayList<>();

    public KurentoRoomAPI(LooperExecutor executor, String wsUri, RoomListener listener) {
        this.executor = executor;
        this.wsUri = wsUri;
        this.listener = listener;
    }

    /** Asks the server for the media of {@code sender}'s {@code streamId}, offering {@code sdpOffer}. */
    public void sendReceiveVideoFrom(String sender, String streamId, String sdpOffer, int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("sender", sender + "_" + streamId);
        params.put("sdpOffer", sdpOffer);
        send("receiveVideoFrom", params, id);
    }

    /** Sends {"jsonrpc":"2.0","method":method,"params":params,"id":id}. */
    protected void send(String method, Map<String, Object> params, int id) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("jsonrpc", "2.0");
        request.put("method", method);
        if (params != null) {
            request.put("params", params);
        }
        request.put("id", id);
        final String frame = gson.toJson(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (webSocket != null) {
                    write(frame);
                } else {
                    waiting.add(frame);
                    open();
                }
            }
        });
    }

    /**
     * The socket opens on the first send here, whereas the Kurento room client library opens it
     * only through an explicit connectWebSocket() call.
     */
    private void open() {
        if (opening) {
            return;
        }
        opening = true;
        Request request = new Request.Builder().url(wsUri).build();
        WebSocketCall.create(new OkHttpClient(), request).enqueue(new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket ws, Response response) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        opening = false;
                        webSocket = ws;
                        for (String frame : waiting) {
                            write(frame);
                        }
                        waiting.clear();
                    }
                });
            }

            @Override
            public void onFailure(IOException e, Response response) {
                Log.w(TAG, "room socket failed: " + e);
                closed();
            }

            @Override
            public void onMessage(ResponseBody body) throws IOException {
                final String text;
                try {
                    text = body.string();
                } finally {
                    body.close();
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The listener gets the raw frame text here, whereas the library's
                            // KurentoRoomAPI parses each frame and reports it through separate
                            // RoomListener callbacks for responses, errors and notifications.
                            listener.onRoomMessage(text);
                        }
                    }
                });
            }

            @Override
            public void onPong(Buffer payload) {
            }

            @Override
            public void onClose(int code, String reason) {
                closed();
            }
        });
    }

    private void closed() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                opening = false;
                webSocket = null;
            }
        });
    }

    private void write(String frame) {
        try {
            webSocket.sendMessage(RequestBody.create(WebSocket.TEXT, frame));
        } catch (IOException | IllegalStateException e) {
            Log.w(TAG, "send failed: " + frame, e);
        }
    }
}
