// Stand-in for loopj android-async-http's AsyncHttpResponseHandler (obfuscated com.b.a.a.f).
// a() = onStart, a(String) = onSuccess(content), a(Throwable, String) = onFailure(error, content).
// Called by the client stand-in (com.b.a.a.a) on the main looper; a plain new f() ignores them.
package com.b.a.a;

public class f {

    public void a() {
    }

    public void a(String content) {
    }

    public void a(Throwable error, String content) {
    }
}
