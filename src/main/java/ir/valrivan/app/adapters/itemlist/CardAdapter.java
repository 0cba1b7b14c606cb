/*
 * Feeds an expandable sticky-header list with Header cards and inserts an advertisement slot after
 * every groupSize cards. List positions count both cards and ad slots. getItemIndex maps a
 * position back to an index in visibleItems by subtracting the ad slots up to it. visibleItems is
 * either allItems or a name-filtered copy built by filter, and setData replaces allItems and then
 * reapplies a filter. Each card reads its favorite state from an AppDatabase, and
 * CardFavoriteClickListener uses this adapter's activity, context and favorites fields to change
 * that state.
 */
package ir.valrivan.app.adapters.itemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.OnOffButton;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CardAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * View type of a normal card; getView treats every other type as an ad. Android requires each
     * type to be below getViewTypeCount, so the ad types from AdvertisementManager must lie in
     * 0..3 and differ from this value.
     */
    public static int itemType = 3;
    private ExpandableStickyListHeadersListView listView;
    MainActivity activity;
    /**
     * visibleItems is what list positions index into, and allItems is the unfiltered list; both
     * are expected to hold Header objects.
     */
    private ArrayList visibleItems, allItems;
    Context context;
    AppDatabase favorites;
    private LayoutInflater inflater;
    /**
     * Both flags are set only in the constructor, so every row of one adapter shows or hides the
     * category label and favorites area the same way.
     */
    private boolean showCategory, showFavoriteButton;
    /**
     * Number of cards between two ad slots.
     */
    private int groupSize;

    public CardAdapter(ExpandableStickyListHeadersListView listView, MainActivity activity, ArrayList items, boolean showFavoriteButton, boolean showCategory) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        this.showCategory = showCategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        favorites = new AppDatabase(activity);
        this.showFavoriteButton = showFavoriteButton;
        this.listView = listView;
        BaseApplication application = (BaseApplication) context.getApplicationContext();
        // Taken from the ad interval in searchSettings. It must be positive, because getCount divides by
        // it.
        groupSize = application.searchSettings.adInterval;

        // visibleItems is null until this call, and every position method reads it, so this must
        // stay the constructor's last step.
        setData(items, null);
    }

    @Override
    public int getCount() {
        // Adds one ad slot per full group. With groupSize 5 and 12 cards, the count is 12 + 2 =
        // 14, with ads at positions 5 and 11. With 10 cards the count is 12, and the last
        // position, 11, is an ad that follows the final card.
        return visibleItems.size() + visibleItems.size() / groupSize;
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
        // Every (groupSize + 1)th position is an ad slot; with groupSize 5 these are positions 5,
        // 11, 17 and so on.
        if ((position + 1) % (groupSize + 1) == 0)
            return AdvertisementManager.getAdvertisementType(context, countAdsBefore(position));
        return CardAdapter.itemType;
    }

    private int countAdsBefore(int position) {
        // Counts the ad slots at or before position. With groupSize 5, position 4 gives 5/6 = 0,
        // position 5 gives 1, and position 12 gives 13/6 = 2.
        return (position + 1) / (groupSize + 1);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public int getItemIndex(int position) {
        // With groupSize 5, position 12 maps to 12 - 2 = 10, the eleventh card. For an ad slot it
        // gives the card just before it: position 5 maps to 4.
        return position - countAdsBefore(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType != CardAdapter.itemType)
            return AdvertisementManager.getViewForType(viewType, activity, countAdsBefore(position), convertView, parent, false);
        return getItemView(getItemIndex(position), convertView, parent);
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        CardItemHolder holder;
        // Ad rows and card rows share the recycler, so a recycled view is reused only when its tag
        // is a CardItemHolder; any other view is inflated again.
        if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass().equals(CardItemHolder.class) == false) {
            convertView = inflater.inflate(R.layout.item_header_card, parent, false);
            holder = new CardItemHolder();
            holder.category = (PersianTextView) convertView.findViewById(R.id.header_item_category);
            holder.title = (PersianTextView) convertView.findViewById(R.id.header_item_title);
            holder.favoritesNumber = (PersianTextView) convertView.findViewById(R.id.header_item_favorites_number);
            holder.favoritesIcon = (FontAwesomeTextView) convertView.findViewById(R.id.header_item_favorites_icon);
            holder.favoritesLayout = (LinearLayout) convertView.findViewById(R.id.header_item_favorites_layout);
            holder.source = (PersianTextView) convertView.findViewById(R.id.header_item_source);
            holder.image = (ImageView) convertView.findViewById(R.id.header_item_image);
            convertView.setTag(holder);
        } else
            holder = (CardItemHolder) convertView.getTag();

        // position here is already an index into visibleItems, not a list position.
        final Header header = (Header) visibleItems.get(position);
        // An empty categoryName hides the category label.
        if (showCategory && !header.categoryName.equals("")) {
            holder.category.setVisibility(View.VISIBLE);
            holder.category.setText(header.categoryName);
        } else {
            holder.category.setVisibility(View.GONE);
        }
        holder.title.setText(header.name);

        holder.source.setText(header.sourceName);
        // "-1" marks a hidden count; any other value is shown after AppUtils.toPersianDigits.
        if (header.favoritesCount.equals("-1")) {
            holder.favoritesNumber.setVisibility(View.GONE);
        } else {
            holder.favoritesNumber.setVisibility(View.VISIBLE);
            holder.favoritesNumber.setText(AppUtils.toPersianDigits(header.favoritesCount));
        }

        // The logo appears only when logoUrl is non-empty and the brand-logo setting is on;
        // otherwise the image is GONE, so a recycled row does not keep an old logo.
        if (!header.logoUrl.equals("") && SettingsFragment.isLogoBrandsEnabled(activity.getApplicationContext())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.image, header.logoUrl);
        } else
            holder.image.setVisibility(View.GONE);


        // Favorite state is read from the database on each bind, not from the header. This glyph
        // and color pair is the same one CardFavoriteClickListener sets for each state.
        if (favorites.isHeaderFavorite(header.headerId)) {
            holder.favoritesIcon.setText("\uF005");
            holder.favoritesIcon.setTextColor(0xFFAA1111);
        } else {
            holder.favoritesIcon.setText("\uF006");
            holder.favoritesIcon.setTextColor(0xFFBDC3C7);
        }

        // A new listener is made on each bind and holds the current header and holder, so a
        // recycled row toggles the header it now shows.
        holder.favoritesLayout.setOnClickListener(new CardFavoriteClickListener(this, header, holder));
        // Nothing here sets the area back to VISIBLE. showFavoriteButton is fixed per adapter, so
        // rows of one adapter agree.
        if (!showFavoriteButton) {
            holder.favoritesLayout.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CardSourceHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_header_source, parent, false);
            holder = new CardSourceHolder();
            holder.title = (PersianTextView) convertView.findViewById(R.id.item_header_source_title);
            holder.image = (ImageView) convertView.findViewById(R.id.item_header_source_image);
            holder.expandCollapseIcon = (OnOffButton) convertView.findViewById(R.id.item_header_source_expand_collapse_icon);
            convertView.setTag(holder);
        } else {
            holder = (CardSourceHolder) convertView.getTag();
        }


        // For a position that is an ad slot, getItemIndex gives the card before it, so the ad sits
        // under that card's source header.
        Header source = (Header) visibleItems.get(getItemIndex(position));
        holder.title.setText(source.sourceName);
        // sourceId must parse as a long. It is the same key that getHeaderId returns, so the
        // collapsed state matches the header.
        boolean expanded = !listView.isHeaderCollapsed(Long.parseLong(source.sourceId));
        // The control mirrors listView's collapse state for this source at the time the header is
        // bound.
        holder.expandCollapseIcon.setStatus(expanded);
        if (!source.sourceLogoUrl.equals("") && SettingsFragment.isLogoResourcesEnabled(activity.getApplicationContext())) {
            holder.image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.image, source.sourceLogoUrl);
        } else
            holder.image.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Cards with equal sourceId values share one header.
        return Long.parseLong(((Header) visibleItems.get(getItemIndex(position))).sourceId);
    }

    /**
     * Stores items by reference and reapplies the filter; passing null shows every item.
     */
    public void setData(ArrayList items, String filter) {
        allItems = items;
        filter(filter);
    }

    public boolean filter(String text) {
        // A null or empty text shows all items.
        if (text != null && !text.isEmpty() && !text.equals("")) {
            ArrayList filtered = new ArrayList();
            for (Header header : (ArrayList<Header>) allItems) {
                String name = header.name;
                // Case-insensitive substring match on name, so "ab" matches "XABY".
                if (name.toLowerCase().contains(text.toLowerCase()))
                    filtered.add(header);
            }
            // A new list is built and allItems is left untouched, so clearing the filter later
            // restores the full set.
            visibleItems = filtered;
        } else
            visibleItems = allItems;

        // Makes the list ask for getCount again, because the number of ad slots depends on
        // visibleItems.
        this.notifyDataSetChanged();

        // Returns false when the current data and filter leave no cards visible.
        return !visibleItems.isEmpty();
    }

    /**
     * Takes a list position, which may include ad slots, not an index into visibleItems.
     */
    public Header getHeader(int position) {
        int index = getItemIndex(position);
        return (Header) visibleItems.get(index);
    }

    /**
     * Joins the headerIds of the visible cards in list order with commas, for example "4,9,12".
     * Returns "" when nothing is visible.
     */
    public String getAllIds() {
        String ids = "";
        boolean first = true;
        for (Header item : (ArrayList<Header>) visibleItems) {
            if (first)
                first = false;
            else
                ids += ",";
            ids += item.headerId;
        }
        return ids;
    }

    /**
     * Same format as getAllIds but keeps only headers the database marks as favorite; this runs
     * one database lookup per visible card.
     */
    public String getFavoriteIds() {
        String ids = "";
        boolean first = true;
        for (Header item : (ArrayList<Header>) visibleItems) {
            if (favorites.isHeaderFavorite(item.headerId)) {
                if (first)
                    first = false;
                else
                    ids += ",";
                ids += item.headerId;
            }
        }
        return ids;
    }

}
