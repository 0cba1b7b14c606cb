/*
 * Lays out TitledValue entries in a grid with an ad cell after every full row, using the same
 * position arithmetic as the dashboard grid. getItemViewType picks the ad type for ad slots and
 * otherwise the header or item type from the entry's isHeader flag. getView then sends ad types to
 * AdvertisementManager and the rest to createHeaderView or createDetailsView. Item cells change
 * their layout through isFullWidth, which depends on the lengths of the entry's strings and on
 * whether the device is a tablet.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.objects.TitledValue;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

/**
 * TitledValue grid with an ad cell after every `columns` entries. Entries flagged isHeader are drawn
 * as headers.
 */
public class DetailsAdapter extends BaseAdapter {
    /**
     * Item and header use 3 and 4 of the five view types from getViewTypeCount, leaving 0 to 2 for
     * other types.
     */
    public static int VIEW_TYPE_ITEM = 3;
    public static int VIEW_TYPE_HEADER = 4;
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    private int columns;
    /**
     * Read once from R.bool.is_tablet. On tablets isFullWidth ignores string lengths.
     */
    private boolean isTablet;

    public DetailsAdapter(Activity activity, ArrayList items) {
        context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, not copied as in DashboardAdapter.
        this.items = items;
        this.activity = activity;
        columns = context.getResources().getInteger(R.integer.grid_number_of_columns);
        isTablet = activity.getResources().getBoolean(R.bool.is_tablet);
    }

    // One advertisement slot is inserted after every full row of items
    @Override
    public int getCount() {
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
        // The ad check comes first, so isHeader is only read for item positions and the index
        // lookup never runs on an ad slot.
        return (position + 1) % (columns + 1) == 0 ? AdvertisementManager.getAdvertisementType(context, getRowIndex(position)) : ((TitledValue) items.get(getItemIndex(position))).isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Android needs every value from getItemViewType to be below this count, and
        // VIEW_TYPE_HEADER 4 is the highest one used here.
        return 5;
    }

    private int getRowIndex(int position) {
        return (position + 1) / (columns + 1);
    }

    public int getItemIndex(int position) {
        return position - getRowIndex(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        // Routing asks AdvertisementManager whether the type belongs to an ad, instead of
        // comparing against the two local types.
        if (AdvertisementManager.isKnownType(viewType)) {
            return AdvertisementManager.getViewForType(viewType, activity, getRowIndex(position), view, viewGroup, false);
        } else {
            TitledValue entry = (TitledValue) items.get(getItemIndex(position));
            return viewType == VIEW_TYPE_HEADER ? createHeaderView(entry, view, viewGroup) : createDetailsView(entry, view, viewGroup);
        }
    }

    private View createDetailsView(TitledValue entry, View view, ViewGroup viewGroup) {
        DetailsViewHolder holder;
        // A recycled view can hold a header or ad layout, so it is reused only when its tag is a
        // DetailsViewHolder.
        if (view == null || view.getTag() == null || !view.getTag().getClass().equals(DetailsViewHolder.class)) {
            view = inflater.inflate(R.layout.item_details, viewGroup, false);
            holder = new DetailsViewHolder();
            holder.title = (PersianTextView) view.findViewById(R.id.item_details_title);
            holder.description = (PersianTextView) view.findViewById(R.id.item_details_description);
            holder.yesNoIcon = (FontAwesomeTextView) view.findViewById(R.id.item_details_yes_no);

            view.setTag(holder);
        } else {
            holder = (DetailsViewHolder) view.getTag();
        }

        // Full-width entries merge text and value into the title view and hide the other two
        // views.
        if (isFullWidth(entry)) {
            holder.description.setVisibility(View.GONE);
            holder.yesNoIcon.setVisibility(View.GONE);
            // With empty text only the value is shown. Otherwise the text and the value are separated
            // by a blank line.
            if (entry.text.isEmpty()) {
                holder.title.setText(entry.value);
            } else {
                holder.title.setText(entry.text + "\n\n" + entry.value);
            }
        } else {
            holder.title.setText(entry.text);
            // The match is case-insensitive. A yes or no value shows an icon in place of the value
            // text.
            if (entry.value.toLowerCase().equals("yes")) {
                holder.yesNoIcon.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.GONE);
                holder.yesNoIcon.setText("\uf00c");
                holder.yesNoIcon.setTextColor(0xff16a085);
            } else if (entry.value.toLowerCase().equals("no")) {
                holder.yesNoIcon.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.GONE);
                holder.yesNoIcon.setText("\uf00d");
                holder.yesNoIcon.setTextColor(0xffc0392b);
            } else {
                // Any other value shows as plain text. Each branch sets the visibility of both
                // views because a recycled cell may keep the state of an earlier entry.
                holder.yesNoIcon.setVisibility(View.GONE);
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(entry.value);
            }
        }
        return view;
    }

    // Long values (or any on explicitly flagged entries) are shown as a single text block
    private boolean isFullWidth(TitledValue entry) {
        // && binds tighter than ||, so on tablets only bigStyle forces full width. On phones, text
        // 30 plus value 21 makes 51, which is over 50 and gives full width.
        return entry.bigStyle || !isTablet && (entry.value.length() > 25 || entry.text.length() + entry.value.length() > 50);
    }

    private View createHeaderView(TitledValue entry, View view, ViewGroup viewGroup) {
        HeaderViewHolder holder;
        // Reuses a view only when its tag is a HeaderViewHolder, the same check createDetailsView
        // makes for its own holder.
        if (view == null || view.getTag() == null || !view.getTag().getClass().equals(HeaderViewHolder.class)) {
            view = inflater.inflate(R.layout.item_details_header, viewGroup, false);
            holder = new HeaderViewHolder();
            holder.header = (PersianTextView) view.findViewById(R.id.item_details_header);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        // Headers show only the text. The value is ignored.
        holder.header.setText(entry.text);
        return view;
    }

    public void setItems(ArrayList items) {
        // Kept by reference as in the constructor. The grid then recounts rows and ad slots.
        this.items = items;
        notifyDataSetChanged();
    }
}
