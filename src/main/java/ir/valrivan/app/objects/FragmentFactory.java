/*
 * Builds a Fragment on demand; ListRow caches the first non-null result.
 */
package ir.valrivan.app.objects;

import android.support.v4.app.Fragment;

public interface FragmentFactory {
    public Fragment createFragment();
}
