package com.gallemex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.AuthChecker;

/** The SDK's calls to its servers: blocking Volley requests, made from workers. */
public final class ApiClient {
    private static final long TIMEOUT_S = 30;
    private static RequestQueue queue;
    private final Context context;

    private ApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ApiClient getInstance(Context c) {
        return new ApiClient(c);
    }

    /** The owner key the app gave the SDK ("" when none). */
    public String getToken() {
        return AuthChecker.getOwnerKey(context);
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String send(Context c, int method, String url, final JSONObject body)
            throws TimeoutException, ExecutionException, InterruptedException {
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = new StringRequest(method, url, future, future) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }
        };
        future.setRequest(request);
        queue().add(request);
        return future.get(TIMEOUT_S, TimeUnit.SECONDS);
    }

    /** One queue for all calls. Replies are delivered on its own thread, since the callers block waiting for them. */
    private static synchronized RequestQueue queue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
                    new ExecutorDelivery(Executors.newSingleThreadExecutor()));
            queue.start();
        }
        return queue;
    }

    public static String get(Context c, String url) throws TimeoutException, ExecutionException, InterruptedException {
        return send(c, Request.Method.GET, url, null);
    }

    public static String post(Context c, String url, JSONObject body) throws TimeoutException, ExecutionException, InterruptedException {
        return send(c, Request.Method.POST, url, body);
    }

    public static String postJson(Context c, String url, JSONObject body) throws TimeoutException, ExecutionException, InterruptedException {
        return post(c, url, body);
    }

    public static JSONObject postForJson(Context c, String url, JSONObject body)
            throws TimeoutException, ExecutionException, InterruptedException, JSONException {
        return new JSONObject(post(c, url, body));
    }

    public static void reportError(Context c, Exception e) {
        AnalyticsReporter.reportException(c, e);
    }

    public static void logException(Context c, Exception e) {
        AnalyticsReporter.reportException(c, e);
    }
}
