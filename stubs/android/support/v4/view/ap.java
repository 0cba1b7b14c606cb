// Stand-in for the Android Support library v4 PagerAdapter (obfuscated android.support.v4.view.ap).
// Names as the code calls them: b() = getCount, a(View, Object) = isViewFromObject,
// a(ViewGroup, int) = instantiateItem, a(ViewGroup, int, Object) = destroyItem,
// b(ViewGroup, int, Object) = setPrimaryItem, c(int) = getPageTitle, c() = notifyDataSetChanged.
// startUpdate/finishUpdate and the observers are called by the ViewPager stand-in.
package android.support.v4.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class ap {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int b();

    public abstract boolean a(View view, Object object);

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public void b(ViewGroup container, int position, Object object) {
    }

    public CharSequence c(int position) {
        return null;
    }

    public void c() {
        observable.notifyChanged();
    }

    public void startUpdate(ViewGroup container) {
    }

    public void finishUpdate(ViewGroup container) {
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
