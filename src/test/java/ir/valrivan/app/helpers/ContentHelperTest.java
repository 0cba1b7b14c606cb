package ir.valrivan.app.helpers;

import static ir.valrivan.app.helpers.ContentHelper.canAccess;
import static org.junit.Assert.*;

import android.content.Context;

import ir.valrivan.app.license.LicenseStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentHelperTest {
    @Test
    public void goldNeedsGoldSilverNeedsEitherAndOtherTypesAreOpen() {
        Context c = RuntimeEnvironment.getApplication();
        assertTrue(canAccess(c, "open") && canAccess(c, "") && canAccess(c, null));
        assertFalse(canAccess(c, "gold") || canAccess(c, "silver"));
        LicenseStore.setSilver(c, true);
        assertTrue(canAccess(c, "silver"));
        assertFalse(canAccess(c, "gold"));
        LicenseStore.setSilver(c, false);
        LicenseStore.setGold(c, true);
        assertTrue(canAccess(c, "gold") && canAccess(c, "silver"));
    }
}
