/*
 * Runnable that, when run, starts GCM registration for the activity and device id held by the
 * given RegistrationCallback.
 */
package ir.valrivan.app.advertisement;

import ir.valrivan.app.gcm.GcmRegistration;

class DelayedGcmStart implements Runnable {

    final RegistrationCallback handler;

    DelayedGcmStart(RegistrationCallback handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        new GcmRegistration(handler.activity, handler.deviceId).checkAndRegister();
    }
}
