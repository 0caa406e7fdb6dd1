// Replacement of the unserved io.github.yangxlei bjnetwork library: own small code written from the
// app's calls (net/manager/WebsocketManager, net/service/BJwsService). It only builds the OkHttp client
// that the WebSocket client hands on to okhttp-ws.
package io.github.yangxlei.bjnetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Holds one OkHttpClient built from a {@link Builder}.
 */
public class BJNetworkClient {

    private final OkHttpClient okHttpClient;

    public BJNetworkClient(Builder builder) {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        for (Interceptor interceptor : builder.interceptors) {
            b.addInterceptor(interceptor);
        }
        if (builder.readTimeoutSeconds > 0) {
            b.readTimeout(builder.readTimeoutSeconds, TimeUnit.SECONDS);
        }
        if (!builder.enableHttp2x) {
            b.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        }
        okHttpClient = b.build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();
        private boolean enableHttp2x;
        private int readTimeoutSeconds;

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        /** true lets OkHttp use HTTP/2 where the server offers it; otherwise HTTP/1.1 only. */
        public Builder setEnableHttp2x(boolean enable) {
            this.enableHttp2x = enable;
            return this;
        }

        /** Read timeout in seconds; 0 or less keeps OkHttp's default. */
        public Builder setReadTimeoutAtSeconds(int seconds) {
            this.readTimeoutSeconds = seconds;
            return this;
        }
    }
}
