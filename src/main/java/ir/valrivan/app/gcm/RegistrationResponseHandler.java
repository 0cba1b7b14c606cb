/*
 * Handles the server's reply to a registration post. The registration ID is saved only when the
 * body is exactly "Success"; any other body, or a failure, saves nothing.
 */
package ir.valrivan.app.gcm;

import com.loopj.android.http.AsyncHttpResponseHandler;

class RegistrationResponseHandler extends AsyncHttpResponseHandler {

    final GcmRegistration registration;

    RegistrationResponseHandler(GcmRegistration registration) {
        super();
        this.registration = registration;
    }

    @Override
    public void onSuccess(final String result) {
        if (result != null) {
            if (result.equals("Success")) {
                registration.storeRegistrationId();
            }
        }
    }

    @Override
    public void onFailure(final Throwable error, final String content) {
    }
}
