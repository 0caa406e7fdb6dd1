/*
 * Stand-in for the school's server, not the real one: its two WebSockets on one port. A client
 * whose path starts with /board is on the board socket (net/service/BJwsService), any other on the
 * main socket (net/manager/WebsocketManager). SchoolServer answers and records what they send.
 */
package stubs.server;

import org.java_websocket.WebSocket;
import org.java_websocket.WebSocketImpl;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class SchoolSockets extends WebSocketServer {

    private final SchoolServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;
    /**
     * Java-WebSocket's selector thread, once it has drained a connection's queue, sets the key's interest back to
     * OP_READ; a send from another thread at that moment loses its write demand, and its frame would wait in the queue
     * until the next one. This timer renews the demand of each connection whose queue still holds a frame.
     */
    private final Timer flusher = new Timer("SchoolSockets flusher", true);

    SchoolSockets(SchoolServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    void startAndWait() throws IOException {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
                throw new IOException("WebSocket server did not start", failure);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static boolean isBoard(WebSocket conn) {
        return Boolean.TRUE.equals(conn.getAttachment());
    }

    int count(boolean board) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (isBoard(c) == board && c.isOpen()) {
                n++;
            }
        }
        return n;
    }

    /** Closes the clients of one socket, as a dropped network would; returns how many. */
    int drop(boolean board) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (isBoard(c) == board && c.isOpen()) {
                c.closeConnection(1006, "dropped");
                n++;
            }
        }
        return n;
    }

    int send(boolean board, String text) {
        int n = 0;
        for (WebSocket c : getConnections()) {
            if (isBoard(c) == board && c.isOpen()) {
                c.send(text);
                n++;
            }
        }
        return n;
    }

    @Override
    public void onStart() {
        flusher.schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket c : getConnections()) {
                    if (!((WebSocketImpl) c).outQueue.isEmpty()) {
                        onWriteDemand(c);
                    }
                }
            }
        }, 20, 20);
        started.countDown();
    }

    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        flusher.cancel();
        super.stop(timeout, closeMessage);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = conn.getResourceDescriptor();
        conn.setAttachment(path != null && path.startsWith("/board"));
        server.changed();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        server.changed();
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        server.onWsMessage(isBoard(conn), conn, message);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself (e.g. the port is taken)
            failure = ex;
            started.countDown();
        } else {
            ex.printStackTrace();
        }
    }
}
