package ir.valrivan.app.gcm;

import com.b.a.a.f;

class RegistrationResponseHandler extends f {

    final GcmRegistration registration;

    RegistrationResponseHandler(GcmRegistration r) {
        super();
        registration = r;
    }

    @Override
    public void a(final String result) {
        // Only the exact reply Success stores the ID. Anything else leaves it unstored, so the
        // next check registers again.
        if (result != null) {
            if (result.equals("Success")) {
                registration.storeRegistrationId();
            }
        }
    }

    @Override
    public void a(final Throwable error, final String content) {
    }
}
