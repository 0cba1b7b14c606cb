// Stand-in for loopj android-async-http's AsyncHttpClient, on HttpURLConnection. post is a
// form-encoded POST on a background thread; the handler's onStart, then onSuccess (2xx reply) or
// onFailure (anything else) run on the main looper.
// When the Java system property stub.http.baseUrl is set (e.g. http://127.0.0.1:8123), every
// request goes to its scheme, host and port instead, keeping the path and query of the URL given.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncHttpClient {
    private int timeout = 10 * 1000;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        // Each request gets its own new daemon thread, whereas the library runs requests on a
        // shared thread pool.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) target(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(params.encode().getBytes(StandardCharsets.UTF_8));
                    out.close();

                    final int status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    final String content = in != null ? read(in) : null;
                    connection.disconnect();

                    if (status >= 200 && status < 300) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onSuccess(content);
                            }
                        });
                    } else {
                        final IOException error = new IOException("HTTP status " + status);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                handler.onFailure(error, content);
                            }
                        });
                    }
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onFailure(e, null);
                        }
                    });
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static URL target(String url) throws IOException {
        URL given = new URL(url);
        String baseUrl = System.getProperty("stub.http.baseUrl");
        if (baseUrl == null || baseUrl.isEmpty()) {
            return given;
        }
        URL base = new URL(baseUrl);
        return new URL(base.getProtocol(), base.getHost(), base.getPort(), given.getFile());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
