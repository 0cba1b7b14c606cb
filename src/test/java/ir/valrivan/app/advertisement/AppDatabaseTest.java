package ir.valrivan.app.advertisement;

import static org.junit.Assert.*;

import android.app.Activity;

import ir.valrivan.app.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppDatabaseTest extends AppTest {
    @Test
    public void favouritesInsertUpdateListAsCsvAndMarkTheirScreensDirty() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        AppDatabase db = new AppDatabase(a);
        assertEquals("", db.getFavoriteItemIds());
        assertFalse(db.isItemFavorite("5") || DeviceRegistrar.isGcmEnabled(a));
        db.setItemFavorite("5", true);
        db.setItemFavorite("7", true);
        db.setItemFavorite("9", false);
        assertTrue(db.isItemFavorite("5") && DeviceRegistrar.isGcmEnabled(a));
        assertFalse(db.isItemFavorite("9"));
        assertEquals("5,7", db.getFavoriteItemIds());
        db.setItemFavorite("5", false);
        db.setItemFavorite("9", true);
        assertFalse(db.isItemFavorite("5"));
        assertEquals("7,9", db.getFavoriteItemIds());

        assertEquals("", db.getFavoriteHeaderIds());
        assertFalse(DeviceRegistrar.isRegistered(a));
        db.setHeaderFavorite("101", true);
        db.setHeaderFavorite("102", true);
        db.setHeaderFavorite("103", false);
        assertTrue(db.isHeaderFavorite("101") && DeviceRegistrar.isRegistered(a));
        assertFalse(db.isHeaderFavorite("103"));
        assertEquals("101,102", db.getFavoriteHeaderIds());
        db.setHeaderFavorite("101", false);
        db.setHeaderFavorite("103", true);
        assertFalse(db.isHeaderFavorite("101"));
        assertEquals("102,103", db.getFavoriteHeaderIds());
    }
}
