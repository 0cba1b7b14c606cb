/*
 * Checks when GcmRegistration keeps a stored registration id and when it registers again, and that
 * RegistrationResponseHandler only saves when the reply is a success. The id and the app version
 * it was stored under both live in the shared preferences file that the test reads directly.
 */
package ir.valrivan.app.gcm;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;

import ir.valrivan.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GcmRegistrationTest extends AppTest {
    @Test
    public void storedIdHoldsForThisVersionOnlyAndOnlySuccessStoresOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences gcm = activity.getSharedPreferences("GCM_SHARED_PREFERENCES", 0);
        gcm.edit().putString("PROPERTY_REGISTRATION_ID", "old").putInt("PROPERTY_APP_VERSION", 1).commit();
        new GcmRegistration(activity, "dev").checkAndRegister();
        settle();
        // The stored version 1 matches the current app version, so the old id is kept and nothing
        // is requested.
        assertEquals("old", gcm.getString("PROPERTY_REGISTRATION_ID", ""));
        // stored under an older app version: registers again
        gcm.edit().putInt("PROPERTY_APP_VERSION", 0).commit();
        new GcmRegistration(activity, "dev").checkAndRegister();
        // The stub hands out ids starting with "stub-registration-", and registering again also
        // stores the current version, 1.
        waitUntil(() -> gcm.getString("PROPERTY_REGISTRATION_ID", "").startsWith("stub-registration-"));
        assertEquals(1, gcm.getInt("PROPERTY_APP_VERSION", 0));
        // a reply other than Success stores nothing
        gcm.edit().clear().commit();
        GcmRegistration registration = new GcmRegistration(activity, "dev");
        registration.registrationId = "new";
        new RegistrationResponseHandler(registration).onSuccess("Failed");
        // The cast picks the String overload of onSuccess for the null reply.
        new RegistrationResponseHandler(registration).onSuccess((String) null);
        assertTrue(gcm.getAll().isEmpty());
    }
}
