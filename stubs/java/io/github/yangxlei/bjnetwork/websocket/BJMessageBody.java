// Replacement of the unserved io.github.yangxlei bjnetwork library: own small code written from the
// app's calls. A message that BJWebSocketClient could not send, handed to
// BJWebSocketListener.onSentMessageFailure.
package io.github.yangxlei.bjnetwork.websocket;

public class BJMessageBody {

    private final String content;

    BJMessageBody(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
