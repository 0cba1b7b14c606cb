// Stand-in for the Android Support library v4 android.support.v4.view.ViewPager: shows the
// adapter's current page and changes page on setCurrentItem, telling its listener. No swiping.
// Pages within the offscreen page limit of the current one are kept (made by the adapter and
// added as children); only the current page's view is visible.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static class ItemInfo {
        final Object object;
        final int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private OnPageChangeListener listener;
    // The first pages are made once the caller has set the pager up (adapter, current item,
    // page limit): on the main looper after the pager is attached to a window.
    private boolean populated;
    private boolean populatePosted;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Unlike the support ViewPager, kept pages are never asked getItemPosition, so they
            // stay at their old positions. Only the current item is clamped: with 3 pages, 5
            // becomes 2.
            if (currentItem >= adapter.getCount()) {
                currentItem = Math.max(0, adapter.getCount() - 1);
            }
            populate();
        }
    };

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo info : items) {
                this.adapter.destroyItem(this, info.position, info.object);
            }
            this.adapter.finishUpdate(this);
            // Child views stay attached here, where the support ViewPager also removes its page
            // views when the adapter changes; only destroyItem can take them away.
            items.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        if (!populated) {
            if (!populatePosted) {
                populatePosted = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        populated = true;
                        populate();
                    }
                });
            }
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, currentItem - offscreenPageLimit);
        int last = Math.min(count - 1, currentItem + offscreenPageLimit);

        adapter.startUpdate(this);
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo info = items.get(i);
            if (info.position < first || info.position > last) {
                adapter.destroyItem(this, info.position, info.object);
                items.remove(i);
            }
        }
        for (int position = first; position <= last; position++) {
            if (infoForPosition(position) == null) {
                items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
            }
        }
        ItemInfo current = infoForPosition(currentItem);
        if (current != null) {
            adapter.setPrimaryItem(this, currentItem, current.object);
        }
        adapter.finishUpdate(this);

        for (int i = 0; i < getChildCount(); i++) {
            showIfCurrent(getChildAt(i));
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo info : items) {
            if (info.position == position) {
                return info;
            }
        }
        return null;
    }

    private void showIfCurrent(View child) {
        ItemInfo current = infoForPosition(currentItem);
        if (current != null && adapter.isViewFromObject(child, current.object)) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.GONE);
        }
    }

    // Page views arrive here, also from the fragment manager when it adds a page's fragment.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        showIfCurrent(child);
    }
}
