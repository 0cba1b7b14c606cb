/*
 * Shows DetailBundle entries in a sticky-header list, with one row per bundle's category
 * (ItemInfo) and headers taken from the bundle's group (ProfileInfo). Header ids come from parsing
 * group.sort, and getGroupId maps such an id back to the group's id by comparing text. There are
 * no ad slots, so list positions index items directly. setItems copies the given list before it
 * notifies the list.
 */
package ir.valrivan.app.adapters.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.valrivan.app.R;
import ir.valrivan.app.objects.DetailBundle;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.objects.ProfileInfo;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class DashboardAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Expected to hold DetailBundle objects; getView, getHeaderView and the lookups all cast to
     * that type.
     */
    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

    public DashboardAdapter(Context context, ArrayList items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DashboardItemHolder holder;
        // BaseAdapter reports a single view type by default, so a recycled view always carries a
        // DashboardItemHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dashboard, parent, false);
            holder = new DashboardItemHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_dashboard_title);
            holder.favoritesNumber = (PersianTextView) convertView.findViewById(R.id.item_dashboard_favorites_number);
            holder.favoritesIcon = (FontAwesomeTextView) convertView.findViewById(R.id.item_dashboard_favorites_icon);
            holder.image = (ImageView) convertView.findViewById(R.id.item_dashboard_type);
            convertView.setTag(holder);
        } else
            holder = (DashboardItemHolder) convertView.getTag();

        final ItemInfo item = ((DetailBundle) items.get(position)).category;
        holder.title.setText(item.name);
        // imageUrl works as a marker here: "gold" and "silver" choose built-in drawables. Any
        // other value makes the image INVISIBLE, so it still takes up its space.
        if (item.imageUrl.equals("gold")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.gold);
        } else if (item.imageUrl.equals("silver")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.silver);
        } else
            holder.image.setVisibility(View.INVISIBLE);
        // "-1" hides both the count and its icon. Other values are shown as stored, without the
        // Persian digit conversion the card adapter uses.
        if (item.favoritesCount.equals("-1")) {
            holder.favoritesNumber.setVisibility(View.GONE);
            holder.favoritesIcon.setVisibility(View.GONE);
        } else {
            holder.favoritesNumber.setVisibility(View.VISIBLE);
            holder.favoritesIcon.setVisibility(View.VISIBLE);
            holder.favoritesNumber.setText(item.favoritesCount);
        }
        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // sort must parse as a long. Bundles with the same sort share one header.
        return Long.parseLong(((DetailBundle) items.get(position)).group.sort);
    }

    /**
     * Reverse of getHeaderId, matching by text. A sort stored with leading zeros never matches:
     * "007" yields id 7, and "7" is not equal to "007". Returns null when nothing matches.
     */
    public String getGroupId(long id) {
        String compared = String.valueOf(id);
        // Checks the bundles in list order and returns the first match, so groups that share a
        // sort resolve to the earliest one.
        for (DetailBundle item : (ArrayList<DetailBundle>) items) {
            ProfileInfo profile = item.group;
            if (compared.equals(profile.sort))
                return profile.id;
        }
        return null;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DashboardHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dashboard_header, parent, false);
            holder = new DashboardHeaderHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_dashboard_header_title);
            convertView.setTag(holder);
        } else
            holder = (DashboardHeaderHolder) convertView.getTag();

        // position is the same direct index into items that getView uses.
        ProfileInfo item = ((DetailBundle) items.get(position)).group;
        holder.title.setText(item.name);

        return convertView;
    }

    public ItemInfo getItemInfo(int position) {
        return ((DetailBundle) items.get(position)).category;
    }

    /**
     * Decides access with ContentHelper.canAccess, using the same imageUrl marker that picks the
     * badge, such as "gold".
     */
    public boolean isCategoryEnabled(int position) {
        String status = ((DetailBundle) items.get(position)).category.imageUrl;
        boolean accessible = ContentHelper.canAccess(context, status);
        return accessible;
    }

    public void setItems(ArrayList items) {
        // Copies the list, so later changes to the caller's list do not change the rows until
        // setItems is called again.
        this.items = new ArrayList(items);
        this.notifyDataSetChanged();
    }
}
