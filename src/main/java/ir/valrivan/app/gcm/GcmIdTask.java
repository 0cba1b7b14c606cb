/*
 * Fetches a GCM registration ID off the main thread, then has the shared GcmRegistration send it
 * to the server if that worked. doInBackground writes gmsClient and registrationId straight into
 * the registration, and onPostExecute, on the main thread, relies on that ID already being set.
 */
package ir.valrivan.app.gcm;

import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class GcmIdTask extends AsyncTask<Void, Void, Boolean> {

    final GcmRegistration registration;

    GcmIdTask(GcmRegistration registration) {
        super();
        this.registration = registration;
    }

    @Override
    protected void onPostExecute(Boolean gcmIdFetched) {
        onGcmIdFetched(gcmIdFetched);

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = true;
        try {
            if (registration.gmsClient == null) {
                registration.gmsClient = GoogleCloudMessaging.getInstance(registration.activity.getApplicationContext());
            }
            // An IOException leaves registrationId unchanged and makes the task report false, so
            // nothing is sent to the server.
            registration.registrationId = registration.gmsClient.register("YOUR_GCM_SENDER_ID");

        } catch (IOException ex) {
            result = false;
        }
        return result;
    }

    protected void onGcmIdFetched(Boolean gcmIdFetched) {
        if (gcmIdFetched) {
            registration.sendRegistrationToServer();
        }
    }

}
