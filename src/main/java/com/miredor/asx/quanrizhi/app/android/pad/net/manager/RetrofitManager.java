package com.miredor.asx.quanrizhi.app.android.pad.net.manager;

import android.util.SparseArray;

import com.miredor.asx.quanrizhi.app.android.pad.config.AppConfig;
import com.miredor.asx.quanrizhi.app.android.pad.constants.Cache;
import com.miredor.asx.quanrizhi.app.android.pad.net.Api;
import com.socks.library.KLog;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients per host type (see HostType / Api.getHost). A client is rebuilt when the host
 * of its type has changed (Api's hosts are reassigned after login and by the IP setting) or when
 * AppConfig's request timeout has changed.
 * <p>
 * Session cookies: every Set-Cookie of a response is kept in Cache.Cookies (name=value pairs
 * joined by "; ", the form the socket clients send) and sent back on each request.
 */
public class RetrofitManager {

    private static final SparseArray<RetrofitManager> sManagers = new SparseArray<>();

    private static OkHttpClient sOkHttpClient;
    private static int sClientTimeoutSecs;

    /**
     * Current cookies by name, in arrival order.
     */
    private static final Map<String, String> sCookies = new LinkedHashMap<>();

    private final String mBaseUrl;
    private final int mTimeoutSecs;
    private final Retrofit mRetrofit;

    private RetrofitManager(String baseUrl, int timeoutSecs) {
        mBaseUrl = baseUrl;
        mTimeoutSecs = timeoutSecs;
        mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkHttpClient(timeoutSecs))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * @param hostType one of the HostType constants
     */
    public static RetrofitManager getInstance(int hostType) {
        String baseUrl = normalizeBaseUrl(Api.getHost(hostType));
        int timeoutSecs = AppConfig.getRequestTimeoutSecs();
        synchronized (sManagers) {
            RetrofitManager manager = sManagers.get(hostType);
            if (manager == null || !manager.mBaseUrl.equals(baseUrl) || manager.mTimeoutSecs != timeoutSecs) {
                KLog.d("RetrofitManager host " + hostType + " -> " + baseUrl + " timeout " + timeoutSecs + "s");
                manager = new RetrofitManager(baseUrl, timeoutSecs);
                sManagers.put(hostType, manager);
            }
            return manager;
        }
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    /**
     * An SSL socket factory that accepts every server certificate (the school servers use their
     * own certificates); the socket clients pair it with an allow-all hostname verifier and hand
     * it to OkHttp's sslSocketFactory(SSLSocketFactory).
     */
    public static SSLSocketFactory getSSLSocketFactory() throws Exception {
        TrustManager[] trustAll = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAll, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Adds a scheme when the host has none and the trailing slash Retrofit needs. An empty host
     * (an unknown type, or WS_HOST before the board url is known) becomes http://localhost/ so
     * that building never fails; requests to it simply fail.
     */
    private static String normalizeBaseUrl(String host) {
        String url = host == null ? "" : host.trim();
        if (url.length() == 0) {
            url = "http://localhost/";
        }
        if (url.startsWith("ws://")) {
            url = "http://" + url.substring(5);
        } else if (url.startsWith("wss://")) {
            url = "https://" + url.substring(6);
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * One client for all hosts, so they share the connection pool; it is derived anew when the
     * timeout changes.
     */
    private static synchronized OkHttpClient getOkHttpClient(int timeoutSecs) {
        if (sOkHttpClient == null || sClientTimeoutSecs != timeoutSecs) {
            OkHttpClient.Builder builder = sOkHttpClient == null ? new OkHttpClient.Builder() : sOkHttpClient.newBuilder();
            if (sOkHttpClient == null) {
                builder.addInterceptor(sCookieInterceptor);
                builder.addInterceptor(sLoggingInterceptor);
            }
            sOkHttpClient = builder
                    .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .readTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSecs, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
            sClientTimeoutSecs = timeoutSecs;
        }
        return sOkHttpClient;
    }

    /**
     * Sends the kept cookies and keeps the ones the response sets.
     */
    private static final Interceptor sCookieInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();
            String cookies = Cache.Cookies;
            if (cookies != null && cookies.length() > 0) {
                requestBuilder.header("Cookie", cookies);
            }
            Response response = chain.proceed(requestBuilder.build());
            List<String> setCookies = response.headers("Set-Cookie");
            if (!setCookies.isEmpty()) {
                saveCookies(setCookies);
            }
            return response;
        }
    };

    private static void saveCookies(List<String> setCookies) {
        synchronized (sCookies) {
            for (String header : setCookies) {
                // Only the leading name=value counts; attributes such as Path follow the first ';'.
                String pair = header.split(";", 2)[0].trim();
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                sCookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
            StringBuilder joined = new StringBuilder();
            List<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : sCookies.entrySet()) {
                String cookie = entry.getKey() + "=" + entry.getValue();
                list.add(cookie);
                if (joined.length() > 0) {
                    joined.append("; ");
                }
                joined.append(cookie);
            }
            Cache.webCookies = list;
            Cache.Cookies = joined.toString();
        }
    }

    private static final Interceptor sLoggingInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Response response = chain.proceed(request);
            KLog.d("请求地址: " + request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start) + "ms)");
            return response;
        }
    };
}
