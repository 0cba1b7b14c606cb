/*
 * Builds the dashboard grid for MainActivity from ItemInfo entries, with every (columns + 1)-th
 * position given to an advertisement cell whose view comes from AdvertisementManager.
 * getItemViewType picks between the two kinds, and getView turns the position into an item index
 * or a row index for the chosen path. The column count is read from a resource, so item and ad
 * positions follow the device layout.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

/**
 * ItemInfo grid with an advertisement cell after every `columns` items. getItemIndex maps an
 * adapter position back to an item index.
 */
public class DashboardAdapter extends BaseAdapter {
    /**
     * Item cells use type 3. Android requires every view type to lie between 0 and
     * getViewTypeCount() - 1, so advertisement types have to use other values in that range.
     */
    public static int VIEW_TYPE_ITEM = 3;
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Cells per row, read from R.integer.grid_number_of_columns. getCount and getRowIndex divide
     * by it, so it must not be 0.
     */
    private int columns;
    private MainActivity activity;

    public DashboardAdapter(MainActivity activity, ArrayList items) {
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is copied, so later changes to the caller's list do not show until setItems is
        // called.
        this.items = new ArrayList(items);
        this.activity = activity;
        columns = context.getResources().getInteger(R.integer.grid_number_of_columns);
    }

    // One advertisement slot is inserted after every full row of items
    @Override
    public int getCount() {
        // With columns 3 and 7 items this gives 7 + 2 = 9 positions. A partial last row gets no ad
        // after it.
        return items.size() + (items.size() / columns);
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
    public int getItemViewType(int position) {
        // Position p is an ad when p + 1 is a multiple of columns + 1. With columns 3 that is
        // positions 3, 7 and 11, with row indexes 1, 2 and 3.
        return (position + 1) % (columns + 1) == 0 ? AdvertisementManager.getAdvertisementType(context, getRowIndex(position)) : VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    private int getRowIndex(int position) {
        // Counts the ad slots at or before the position. With columns 3, position 5 gives 6 / 4 =
        // 1.
        return (position + 1) / (columns + 1);
    }

    public int getItemIndex(int position) {
        // Subtracts the ads before the position. With columns 3, position 5 is item 4 and position
        // 8 is item 6. The result only means something for item positions.
        return position - getRowIndex(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        return viewType == VIEW_TYPE_ITEM ? createItemView(getItemIndex(position), view, viewGroup) : AdvertisementManager.getViewForType(viewType, activity, getRowIndex(position), view, viewGroup, false);
    }

    private View createItemView(int position, View view, ViewGroup viewGroup) {
        DashboardViewHolder holder;
        // A recycled view may carry an ad layout, so it is reused only when its tag is a
        // DashboardViewHolder. Otherwise a new cell is inflated.
        if (view == null || view.getTag() == null || !view.getTag().getClass().equals(DashboardViewHolder.class)) {
            view = inflater.inflate(R.layout.item_dashboard, viewGroup, false);
            holder = new DashboardViewHolder();
            holder.title = (PersianTextView) view.findViewById(R.id.item_dashboard_title);
            holder.favoritesNumber = (PersianTextView) view.findViewById(R.id.item_dashboard_favorites_number);
            holder.favoritesIcon = (FontAwesomeTextView) view.findViewById(R.id.item_dashboard_favorites_icon);
            holder.typeIcon = (ImageView) view.findViewById(R.id.item_dashboard_type);
            view.setTag(holder);
        } else {
            holder = (DashboardViewHolder) view.getTag();
        }
        ItemInfo itemInfo = (ItemInfo) items.get(position);
        holder.title.setText(itemInfo.name);

        if (itemInfo.imageUrl.equals("gold")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.gold);
        } else if (itemInfo.imageUrl.equals("silver")) {
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setImageResource(R.drawable.silver);
        } else {
            // INVISIBLE hides the badge but keeps its space in the layout.
            holder.typeIcon.setVisibility(View.INVISIBLE);
        }

        // A favoritesCount of "-1" hides the favourites count. Any other value is shown as the count text.
        if (itemInfo.favoritesCount.equals("-1")) {
            holder.favoritesNumber.setVisibility(View.GONE);
            holder.favoritesIcon.setVisibility(View.GONE);
        } else {
            holder.favoritesNumber.setVisibility(View.VISIBLE);
            holder.favoritesIcon.setVisibility(View.VISIBLE);
            holder.favoritesNumber.setText(itemInfo.favoritesCount);
        }
        return view;
    }

    /**
     * Takes an item index, not an adapter position. Convert with getItemIndex first.
     */
    public ItemInfo getItemInfo(int i) {
        return (ItemInfo) items.get(i);
    }

    /**
     * Takes an item index, like getItemInfo. The item's imageUrl is the id passed to
     * ContentHelper.canAccess.
     */
    public boolean isFavorite(int pos) {
        String id = ((ItemInfo) items.get(pos)).imageUrl;
        return ContentHelper.canAccess(context, id);
    }

    public void setItems(ArrayList items) {
        // Copied again, as in the constructor, before the grid refreshes.
        this.items = new ArrayList(items);
        notifyDataSetChanged();
    }
}
