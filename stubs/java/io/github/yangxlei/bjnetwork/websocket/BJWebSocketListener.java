// Replacement of the unserved io.github.yangxlei bjnetwork library: own small code written from the
// app's calls (basic/BaseWsCallback, net/service/BJwsService). Callbacks run on the main thread.
package io.github.yangxlei.bjnetwork.websocket;

import java.io.InputStream;

public interface BJWebSocketListener {

    /** A dropped connection is about to be opened again. */
    void onReconnect(BJWebSocketClient client);

    /** The connection was closed, by the server or by {@link BJWebSocketClient#disconnect()}. */
    void onClose(BJWebSocketClient client);

    void onSentMessageFailure(BJWebSocketClient client, BJMessageBody body);

    /** A text frame. */
    void onMessage(BJWebSocketClient client, String message);

    /** A binary frame. */
    void onMessage(BJWebSocketClient client, InputStream message);

    void onStateChanged(BJWebSocketClient client, BJWebSocketClient.State state);
}
