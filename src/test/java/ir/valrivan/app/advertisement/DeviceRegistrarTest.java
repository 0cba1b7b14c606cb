/*
 * Checks device registration and the GCM registration that follows it by reading the two
 * SharedPreferences files the registrar writes. The first test runs the whole start and waits for
 * both registrations. The second feeds RegistrationCallback a failed reply and a null reply, then
 * stores an existing registration and calls initDevice.
 */
package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;

import ir.valrivan.app.AppTest;
import ir.valrivan.app.activities.MainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DeviceRegistrarTest extends AppTest {
    private SharedPreferences device, gcm;

    /**
     * Both preference files are opened before each test; Robolectric gives each test a fresh
     * application, so they start empty.
     */
    @Before
    public void androidId() {
        device = RuntimeEnvironment.getApplication().getSharedPreferences("F5JGBPBO52", 0);
        gcm = RuntimeEnvironment.getApplication().getSharedPreferences("GCM_SHARED_PREFERENCES", 0);
    }

    @Test
    public void registrationAndGcmRegistrationReachServerAndAreStored() {
        MainActivity activity = startMain();
        waitUntil(() -> device.getBoolean("GUV1Z9T5K6", false));
        // 36 characters is the text form of a UUID: 32 hex digits and four hyphens.
        assertEquals(36, DeviceRegistrar.getDeviceId(activity).length()); // the UUID sent
        assertEquals("", gcm.getString("PROPERTY_REGISTRATION_ID", "")); // GCM starts 3 s later
        // GCM registration runs 3 seconds after device registration, so the clock is moved forward
        // before the wait.
        advance(Duration.ofSeconds(3));
        waitUntil(() -> gcm.getString("PROPERTY_REGISTRATION_ID", "").startsWith("stub-registration-"));
        assertEquals(1, gcm.getInt("PROPERTY_APP_VERSION", 0));
    }

    @Test
    public void registrationRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // any reply but Success stores nothing and starts no GCM registration
        new RegistrationCallback(activity, "dev-1").onSuccess("Failed");
        // The cast picks the String overload of onSuccess for the null reply.
        new RegistrationCallback(activity, "dev-1").onSuccess((String) null);
        // Moving past the 3-second delay and then settling ensures that no late GCM registration
        // writes anything.
        advance(Duration.ofSeconds(3));
        settle();
        assertTrue(device.getAll().isEmpty());
        assertTrue(gcm.getAll().isEmpty());
        // once registered, a start goes straight to GCM registration without registering again
        device.edit().putString("8WYR72KNVY", "dev-2").putBoolean("GUV1Z9T5K6", true).commit();
        DeviceRegistrar.initDevice(activity);
        waitUntil(() -> !gcm.getString("PROPERTY_REGISTRATION_ID", "").isEmpty());
        assertEquals("dev-2", DeviceRegistrar.getDeviceId(activity));
    }
}
