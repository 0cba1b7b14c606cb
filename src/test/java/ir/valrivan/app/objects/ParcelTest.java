/*
 * Checks that Header and Item come back unchanged from a real Parcel. Every public instance String
 * field and String[] element gets a distinct value from its name, and the object goes through
 * writeParcelable and readParcelable. The value lists from before and after are then compared in
 * order, so a field swapped or skipped on either side fails.
 */
package ir.valrivan.app.objects;

import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    /** Every field of a Header and an Item comes back from a real Parcel in its own place. */
    @Test
    public void headerAndItemComeBackFromAParcelFieldForField() throws Exception {
        for (Parcelable sent : new Parcelable[]{new Header(), new Item()}) {
            List<String> values = strings(sent, true);
            Parcel parcel = Parcel.obtain();
            parcel.writeParcelable(sent, 0);
            // Writing left the position at the end, and readParcelable reads from the current
            // position.
            parcel.setDataPosition(0);
            Parcelable back = parcel.readParcelable(sent.getClass().getClassLoader());
            parcel.recycle();
            // readParcelable picks the CREATOR by the class name that writeParcelable stored, so
            // the class must match first.
            assertSame(sent.getClass(), back.getClass());
            assertEquals(values, strings(back, false));
        }
    }

    /** The instance fields' strings in declaration order; with fill, each is first set to a distinct value. */
    private static List<String> strings(Object o, boolean fill) throws IllegalAccessException {
        List<String> out = new ArrayList<>();
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            if (f.getType() == String[].class) {
                String[] array = (String[]) f.get(o);
                for (int i = 0; i < array.length; i++) {
                    if (fill) {
                        // Each element gets its own value, e.g. name0, name1, so two swapped
                        // elements no longer compare equal.
                        array[i] = f.getName() + i;
                    }
                    out.add(array[i]);
                }
            } else {
                if (fill) {
                    // Non-array fields must be Strings, or set throws IllegalArgumentException.
                    f.set(o, f.getName());
                }
                out.add((String) f.get(o));
            }
        }
        return out;
    }
}
