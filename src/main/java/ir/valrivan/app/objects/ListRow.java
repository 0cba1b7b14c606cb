/*
 * A row with a type, a title and an icon string, plus a lazily built Fragment. The constructor
 * stores its subtitle argument in icon and calls getFragment, so the factory runs at construction.
 * A null factory leaves the fragment null.
 */
package ir.valrivan.app.objects;

import android.support.v4.app.Fragment;

public class ListRow {
    public String title;
    public String icon;
    private Fragment fragment;
    private FragmentFactory fragmentFactory;
    public RowType type;

    public ListRow(RowType type, String title, String subtitle, FragmentFactory fragmentFactory) {
        this.type = type;
        this.title = title;
        this.icon = subtitle;
        this.fragmentFactory = fragmentFactory;
        getFragment();
    }

    public Fragment getFragment() {
        if (this.fragment == null) {
            if (this.fragmentFactory != null) {
                this.fragment = fragmentFactory.createFragment();
            }
        }
        return this.fragment;
    }

}
