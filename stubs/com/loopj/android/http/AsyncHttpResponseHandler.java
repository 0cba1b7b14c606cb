// Stand-in for loopj android-async-http's AsyncHttpResponseHandler. Its callbacks are called by
// the client stand-in on the main looper; a plain new AsyncHttpResponseHandler() ignores them.
package com.loopj.android.http;

public class AsyncHttpResponseHandler {

    public void onStart() {
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
