/*
 * Runs each request on a shared thread pool with HttpURLConnection, reads the whole body as UTF-8,
 * and posts the outcome to the main thread. The path is appended as-is to DataStore's base URL,
 * and the paths in Constant have no leading slash, so the base URL must supply the separator. Only
 * status 200 is a success. Any other status, and any exception, goes to onFailureData.
 */
package com.common.lib.net;

import android.os.Handler;
import android.os.Looper;

import com.common.lib.DataStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the SDK server: the path is joined to DataStore's base URL, the params go form-encoded
 * (POST) or in the query (GET), and the callback runs on the main thread.
 */
public class UrlHttpUtil {
    /**
     * A cached pool starts threads as needed for concurrent requests and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main Looper, so callbacks may touch views directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, CallBackUtil callBack) {
        get(url, null, callBack);
    }

    public static void get(String url, Map<String, String> params, CallBackUtil callBack) {
        String query = encode(params);
        // A null or empty params map sends the URL unchanged; for example {a=1} gives "url?a=1".
        request("GET", query.isEmpty() ? url : url + "?" + query, null, callBack);
    }

    public static void post(String url, Map<String, String> params, CallBackUtil callBack) {
        // A POST with null params still sends a body: encode returns "", so zero bytes are written
        // with the form content type.
        request("POST", url, encode(params), callBack);
    }

    private static void request(final String method, final String path, final String body, final CallBackUtil callBack) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when an exception comes before a status is read, so onFailureData gets
                // -1 and the exception text.
                int code = -1;
                String text;
                try {
                    String base = DataStore.getInstance().getBaseUrl();
                    // The base URL is read when the request runs, not when it is queued. A null
                    // base leaves only the relative path, which URL rejects, and that becomes a -1
                    // failure.
                    HttpURLConnection conn = (HttpURLConnection) new URL((base == null ? "" : base) + path).openConnection();
                    conn.setRequestMethod(method);
                    // Connect and read each time out after 15 s; a timeout is thrown and reported
                    // as a failure.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, so the server's
                    // error body reaches onFailureData. That stream can be null, hence the check
                    // below.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    if (in != null) {
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                        in.close();
                    }
                    text = buffer.toString("UTF-8");
                    conn.disconnect();
                } catch (Exception e) {
                    // getMessage may be null; String.valueOf then gives the text "null".
                    text = String.valueOf(e.getMessage());
                }
                // Final copies so the main-thread Runnable can capture them.
                final int status = code;
                final String result = text;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly 200 only; for example a 201 or 204 goes to onFailureData with
                        // its body.
                        if (status == HttpURLConnection.HTTP_OK) {
                            callBack.onResponseData(result);
                        } else {
                            callBack.onFailureData(status, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * URL-encodes each key and value as UTF-8, so a space becomes '+', and joins them with '&' in
     * the map's iteration order. A null value becomes the text "null". For example {name=a b}
     * gives "name=a+b". A null or empty map gives "".
     */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this only turns the checked exception
                // into an unchecked one.
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }
}
