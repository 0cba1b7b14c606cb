/*
 * Feeds a sticky-header grid of Item cells and inserts an advertisement slot after every groupSize
 * items. Cells are grouped under headers built from the ItemInfo entries in objects. List
 * positions include ad slots; getItemIndex subtracts them to index items, and findById finds an
 * item's section by matching its headerId against categoryId. setData replaces the lists and
 * layout options, while appendData adds to the stored lists in place. GridFavoriteClickListener
 * and GridHeaderClickListener use this adapter's activity, context and favorites fields.
 */
package ir.valrivan.app.adapters.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.objects.ItemInfo;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class ItemGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    /**
     * View type of a normal grid cell. As with every type here, it must stay below
     * getViewTypeCount.
     */
    public static int itemType = 3;
    MainActivity activity;
    /**
     * ItemInfo entries that findById searches to build section headers and choose ad types.
     */
    private ArrayList objects;
    Context context;
    private ArrayList sections;
    private ArrayList items;
    private LayoutInflater inflater;
    /**
     * This default is replaced by the constructor's setData call, which sets 6.
     */
    private int groupSize = 9;
    private boolean showUpdateTime = true;
    AppDatabase favorites;
    
    public ItemGridAdapter(MainActivity activity, ArrayList objects, ArrayList sections, ArrayList items) {
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        favorites = new AppDatabase(activity);
        // Starts with a group size of 6 and shows update times.
        setData(objects, sections, items, 6, true);
    }

    @Override
    public int getCount() {
        // With groupSize 6 and 20 items, the count is 20 + 3 = 23, with ads at positions 6, 13 and
        // 20.
        return items.size() + items.size() / groupSize;
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        int place = position + 1;
        if (place % (groupSize + 1) == 0) {
            // For an ad slot the index points to the item just before it, so the ad uses that
            // item's section. The section's sortKey must parse as an int.
            int sectionID = Integer.parseInt(findById(((Item) items.get(getItemIndex(position))).headerId).sortKey);
            // The ad type is keyed by the section's sortKey, not by the ad's number as in the card
            // adapter.
            return AdvertisementManager.getAdvertisementType(context, sectionID);
        }

        return ItemGridAdapter.itemType;
    }

    private int countAdsBefore(int position) {
        return (position + 1) / (groupSize + 1);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public int getItemIndex(int position) {
        return position - countAdsBefore(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is looked up before the type check because an ad slot also needs it: for an ad,
        // the index is the item just before the slot, and that item's section chooses the ad.
        final Item item = (Item) items.get(getItemIndex(position));
        int viewType = getItemViewType(position);
        // Any type AdvertisementManager recognises is drawn as an ad; everything else is bound as
        // a grid cell.
        if (AdvertisementManager.isKnownType(viewType)) {
            int sectionID = Integer.parseInt(findById(item.headerId).sortKey);
            return AdvertisementManager.getViewForType(viewType, activity, sectionID, convertView, parent, true);
        }
        GridItemHolder holder;
        // A recycled ad view has a different tag class, so a new grid cell is inflated for it.
        if (convertView == null || convertView.getTag().getClass().equals(GridItemHolder.class) == false) {
            convertView = inflater.inflate(R.layout.item_grid, parent, false);
            holder = new GridItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_grid_title);
            holder.updateTime = (PersianTextView) convertView.findViewById(R.id.item_grid_update_time);
            holder.favoritesNumber = (PersianTextView) convertView.findViewById(R.id.item_grid_favorites_number);
            holder.favoritesButton = (OnOffButton) convertView.findViewById(R.id.item_grid_favorites_image);
            convertView.setTag(holder);
        } else holder = (GridItemHolder) convertView.getTag();

        holder.title.setText(item.values[0]);
        if (showUpdateTime) {
            holder.updateTime.setVisibility(View.VISIBLE);
            holder.updateTime.setText(item.updateTime);
        } else
            holder.updateTime.setVisibility(View.GONE);
        ImageLoader.loadImageOrPlaceholder(holder.image, item.imageUrl);
        // "-1" hides the count; other values are shown with Persian digits.
        if (item.favoritesCount.equals("-1")) {
            holder.favoritesNumber.setVisibility(View.GONE);
        } else {
            holder.favoritesNumber.setVisibility(View.VISIBLE);
            holder.favoritesNumber.setText(AppUtils.toPersianDigits(item.favoritesCount));
        }

        // Favorite state is read from the database on each bind, and a new listener captures the
        // current item and holder.
        holder.favoritesButton.setStatus(favorites.isItemFavorite(item.id));
        holder.favoritesButton.setOnClickListener(new GridFavoriteClickListener(this, item, holder));


        return convertView;
    }

    /**
     * Stores the lists by reference. groupSize must be positive because getCount and
     * getItemViewType divide by it; showDate turns the update-time line on or off.
     */
    public void setData(ArrayList objects, ArrayList sections, ArrayList items, int groupSize, boolean showDate) {
        this.objects = objects;
        this.sections = sections;
        this.items = items;
        this.groupSize = groupSize;
        this.showUpdateTime = showDate;
        this.notifyDataSetChanged();
    }

    /**
     * Adds to the stored lists in place, so they must be mutable. They are the same objects the
     * caller passed to setData, so those lists grow too.
     */
    public void appendData(ArrayList objects, ArrayList sections, ArrayList items) {
        this.objects.addAll(objects);
        this.sections.addAll(sections);
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public long getHeaderId(int position) {
        // headerId must parse as a long, and items with equal headerIds share one header. For an
        // ad slot the item before it decides the header.
        return Long.parseLong(((Item) items.get(getItemIndex(position))).headerId);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GridHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_header, parent, false);
            holder = new GridHeaderHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_grid_header_name);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_category_type);
            holder.favoritesNumber = (PersianTextView) convertView.findViewById(R.id.item_grid_header_favorites_number);
            holder.favoritesIcon = (FontAwesomeTextView) convertView.findViewById(R.id.item_grid_header_favorites_icon);
            convertView.setTag(holder);
        } else {
            holder = (GridHeaderHolder) convertView.getTag();
        }

        final ItemInfo header = findById(((Item) items.get(getItemIndex(position))).headerId);
        holder.title.setText(header.name);
        // "gold" and "silver" pick built-in drawables; any other imageUrl hides the badge with
        // GONE.
        if (header.imageUrl.equals("gold")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.gold);
        } else if (header.imageUrl.equals("silver")) {
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.silver);
        } else
            holder.image.setVisibility(View.GONE);
        // Tapping the header opens that section's category through GridHeaderClickListener.
        convertView.setOnClickListener(new GridHeaderClickListener(this, header));
        if (header.favoritesCount.equals("-1")) {
            holder.favoritesNumber.setVisibility(View.GONE);
            holder.favoritesIcon.setVisibility(View.GONE);
        } else {
            holder.favoritesNumber.setVisibility(View.VISIBLE);
            holder.favoritesIcon.setVisibility(View.VISIBLE);
            // The count is shown as stored, without Persian digit conversion.
            holder.favoritesNumber.setText(header.favoritesCount);
        }
        return convertView;
    }


    /**
     * Searches objects one by one for a matching categoryId and returns null when nothing matches.
     * Every headerId in items therefore needs a matching entry, because getView, getHeaderView and
     * getItemViewType use the result directly.
     */
    public ItemInfo findById(String title) {
        // Scans objects in order and returns the first entry whose categoryId equals the argument.
        Iterator i = objects.iterator();
        ItemInfo category;
        while (i.hasNext()) {
            category = (ItemInfo) i.next();
            if (category.categoryId.equals(title))
                return category;
        }
        return null;
    }
}
