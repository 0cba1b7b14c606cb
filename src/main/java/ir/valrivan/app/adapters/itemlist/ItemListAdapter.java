/*
 * Binds a sticky-header list of items with ad slots mixed in. List positions become item indexes
 * through sectionIndex and toItemIndex. getItemViewType picks an ad type, column rows or image
 * rows for each position, and getView dispatches on that choice. Every row finds its Header
 * through findHeader with the item's headerId. visibleItems is either allItems or a favorites-only
 * subset chosen by setData and filterFavorites. The listener classes reach the package-private
 * activity, context and favoriteStore fields.
 */
package ir.valrivan.app.adapters.itemlist;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import ir.valrivan.app.BaseApplication;
import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.adapters.spinner.ViewTypeAdapter;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.ResizableImageView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for a sticky-header list that mixes advertisement rows in with items. After every
 * itemsPerSection items, one list position is given to an ad. Each item is grouped under the
 * header whose key equals its headerId.
 */
public class ItemListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Recycling keys on these ids, so ad types from AdvertisementManager must not reuse them.
	 */
	public static int VIEW_TYPE_COLUMNS = 3;
	public static int VIEW_TYPE_IMAGE = 4;

	/**
	 * Held by reference, not copied; addData appends to these lists in place.
	 */
	private ArrayList headers;
	private ArrayList allItems;
	/**
	 * Either allItems itself or a favorites-only list; all position math and row binding read from
	 * this list.
	 */
	private ArrayList visibleItems;
	private LayoutInflater inflater;
	AppDatabase favoriteStore;
	Context context;
	MainActivity activity;
	/**
	 * When false, headers are blank with id 0, every item row uses the image layout, and each row
	 * shows its own source name.
	 */
	private boolean headerMode;
	/**
	 * Number of items between ad slots, read from searchSettings.adInterval; getCount divides by
	 * it, so it must not be zero.
	 */
	private int itemsPerSection;
	private final int paddingHorizontal;
	private final int paddingVertical;

	/**
	 * Static, so shared by every adapter; each constructor reloads it from
	 * SettingsFragment.getViewType.
	 */
	public static String listMode;

	public ItemListAdapter(MainActivity activity, ArrayList newHeaders, ArrayList newItems, boolean headerMode) {
		this.context = activity.getApplicationContext();
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.favoriteStore = new AppDatabase(activity);
		this.headerMode = headerMode;
		listMode = SettingsFragment.getViewType(context);
		itemsPerSection = ((BaseApplication)activity.getApplicationContext()).searchSettings.adInterval;
		paddingHorizontal = (int) (activity.getApplicationContext().getResources().getDimension(R.dimen.item_padding_left_right_item_without_image));
		paddingVertical = (int) (activity.getApplicationContext().getResources().getDimension(R.dimen.item_padding_top_bottom_item_without_image));
		setData(newHeaders, newItems, false);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// A plain empty View plus header id 0 for every position puts the whole list under one
		// blank header.
		if (!headerMode) {
			return new View(context);
		}
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_header_header, parent, false);
			holder = new HeaderViewHolder();
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.header_layout);
			holder.sourceLayout = (LinearLayout) convertView.findViewById(R.id.header_source_layout);
			holder.titleView = (PersianTextView) convertView.findViewById(R.id.header_title);
			holder.categoryView = (PersianTextView) convertView.findViewById(R.id.header_category);
			holder.favoriteIcon = (FontAwesomeTextView) convertView.findViewById(R.id.header_favorite);
			holder.updateTimeView = (PersianTextView) convertView.findViewById(R.id.header_update_time);
			holder.sourceView = (PersianTextView) convertView.findViewById(R.id.header_source);
			holder.columnViews = new PersianTextView[6];
            holder.columnViews[0] = (PersianTextView)convertView.findViewById(R.id.header_column1);
            holder.columnViews[1] = (PersianTextView)convertView.findViewById(R.id.header_column2);
            holder.columnViews[2] = (PersianTextView)convertView.findViewById(R.id.header_column3);
            holder.columnViews[3] = (PersianTextView)convertView.findViewById(R.id.header_column4);
            holder.columnViews[4] = (PersianTextView)convertView.findViewById(R.id.header_column5);
            holder.columnViews[5] = (PersianTextView)convertView.findViewById(R.id.header_column6);
            convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// An ad position maps to the item before it, so an ad stays under that item's header.
		Item item = (Item) visibleItems.get(toItemIndex(position));
		final Header header = findHeader(item.headerId);
		holder.titleView.setText(header.name);
		if (header.categoryName.isEmpty()) {
			holder.categoryView.setVisibility(View.GONE);
		} else {
			holder.categoryView.setVisibility(View.VISIBLE);
			holder.categoryView.setText(header.categoryName);
		}
		holder.sourceView.setText(header.sourceName);
		if (header.updateTime.equals("")) {
			holder.updateTimeView.setVisibility(View.GONE);
		} else {
			holder.updateTimeView.setVisibility(View.VISIBLE);
			holder.updateTimeView.setText(header.updateTime);
		}
		// The column label row shows only when this position's rows use the column layout drawn by
		// getColumnView.
		if (getItemViewType(position) == VIEW_TYPE_COLUMNS) {
			holder.headerLayout.setVisibility(View.VISIBLE);
			// header.columnCount is parsed as the number of columns here and must be an integer from
			// 1 to 6.
			holder.headerLayout.setWeightSum(Float.parseFloat(header.columnCount));
			// Mirrored headers fill right to left: with columnCount 3, slots 5 to 3 are cleared,
			// then slot 2 gets label 0, slot 1 label 1 and slot 0 label 2.
			if (header.mirrored.equals("1")) {
				for (int i = 5; i > Integer
						.parseInt(header.columnCount) - 1; i--)
					holder.columnViews[i].setText("");
				for (int i = Integer.parseInt(header.columnCount) - 1; i >= 0; i--) {
					int valueIndex = Integer.parseInt(header.columnCount) - i - 1;
					holder.columnViews[i].setText(header.columnLabels[valueIndex]);
				}
			} else {
				for (int i = 0; i < Integer.parseInt(header.columnCount); i++) {
					holder.columnViews[i].setText(header.columnLabels[i]);
				}
				// Unused slots are cleared because a recycled header may have shown more columns.
				for (int i = Integer.parseInt(header.columnCount); i < 6; i++) {
					holder.columnViews[i].setText("");
				}
			}
		} else {
			holder.headerLayout.setVisibility(View.GONE);
		}
		// The array is a mutable cell shared with FavoriteClickListener and is recreated on each
		// bind, so a recycled header starts from the stored flag.
		final boolean[] favoriteIconState = new boolean[1];
		favoriteIconState[0] = favoriteStore.isHeaderFavorite(header.headerId);
		if (favoriteIconState[0]) {
			holder.favoriteIcon.setText("\uf005");
		} else {
			holder.favoriteIcon.setText("\uf006");
		}
		// Listeners are replaced on every bind because a recycled header view may now belong to
		// another header.
		holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(this, favoriteIconState, holder, header));
		holder.sourceLayout.setOnClickListener(new HeaderClickListener(this, header));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		if (!headerMode) {
			return 0;
		}
		Item item = (Item) visibleItems.get(toItemIndex(position));
		// headerId must be a decimal number; items with equal headerId get the same sticky header
		// id.
		return Long.parseLong(item.headerId);
	}

	@Override
	public int getCount() {
		// Adds one slot per full group of items: 10 items with itemsPerSection 3 give 10 + 3 = 13
		// positions, with ads at 3, 7 and 11, while 9 items give 12 positions, the last of them an
		// ad.
		return visibleItems.size() + visibleItems.size()/itemsPerSection;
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
		// Every (itemsPerSection + 1)th position is an ad; its type is chosen by section number,
		// so position 7 with itemsPerSection 3 is section 2.
		if ((position + 1) % (itemsPerSection + 1) == 0) { // advertisement position
			return AdvertisementManager.getAdvertisementType(context, sectionIndex(position));
		}
		// Outside header mode listMode is ignored and every item row is an image row.
		if (!headerMode) {
			return VIEW_TYPE_IMAGE;
		}
		if (listMode.equals(ViewTypeAdapter.defaultOption)) {
			// In the default mode, a header whose bigStyle is "0" gets column rows and any other
			// value gets image rows.
			if (findHeader(((Item)visibleItems.get(toItemIndex(position))).headerId).bigStyle.equals("0")) {
				return VIEW_TYPE_COLUMNS;
			}
			return VIEW_TYPE_IMAGE;
		} else if (listMode.equals(ViewTypeAdapter.tableLayout)) {
			return VIEW_TYPE_COLUMNS;
		} else {
			return VIEW_TYPE_IMAGE;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Under the Adapter contract, every type returned by getItemViewType, ad types included,
		// must be in 0 to 4.
		return 5;
	}

	private int sectionIndex(int position) {
		// Counts ad slots up to and including position: with itemsPerSection 3, positions 0 to 2
		// give 0, 3 to 6 give 1, and 7 gives 2.
		return (position + 1)/(itemsPerSection + 1);
	}

	// maps a list position to an index in the visible items, skipping the advertisement positions
	public int toItemIndex(int position) {
		// With itemsPerSection 3, position 4 gives index 3 and position 8 gives 6, while ad
		// position 3 gives 2, the item before it.
		return position - sectionIndex(position);
	}

	public boolean isAdPosition(int position) {
		// Uses the same isKnownType test as getView, so it agrees with which rows are drawn as
		// ads.
		return AdvertisementManager.isKnownType(getItemViewType(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		int viewType = getItemViewType(position);
		if (AdvertisementManager.isKnownType(viewType)) {
			// The ad view gets the same section number that chose the ad type.
			view = AdvertisementManager.getViewForType(viewType, activity, sectionIndex(position), convertView, parent, false);
		} else {
			// The row helpers take this index into visibleItems, not the list position.
			int index = toItemIndex(position);
			view = (viewType == VIEW_TYPE_COLUMNS)
					? getColumnView(index, convertView, parent)
					: getImageItemView(index, convertView, parent);
		}
		return view;
	}

	private View getColumnView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		Item item = (Item) visibleItems.get(position);
		Header header = findHeader(item.headerId);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item, parent, false);
			holder = new ItemViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.columnViews = new PersianTextView[6];
            holder.columnViews[0] = (PersianTextView)convertView.findViewById(R.id.item_column1);
            holder.columnViews[1] = (PersianTextView)convertView.findViewById(R.id.item_column2);
            holder.columnViews[2] = (PersianTextView)convertView.findViewById(R.id.item_column3);
            holder.columnViews[3] = (PersianTextView)convertView.findViewById(R.id.item_column4);
            holder.columnViews[4] = (PersianTextView)convertView.findViewById(R.id.item_column5);
            holder.columnViews[5] = (PersianTextView)convertView.findViewById(R.id.item_column6);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		// The weight sum equals columnCount so the filled columns share the row width; columnCount
		// must be an integer from 1 to 6 for the indexing below.
		holder.itemLayout.setWeightSum(Float.parseFloat(header.columnCount));
		if (header.mirrored.equals("1")) {
			for (int i = 5; i > Integer.parseInt(header.columnCount) - 1; i--) {
				holder.columnViews[i].setText("");
            }
			// Like the header, mirrored rows place values right to left, and gravity is reset to
			// center because recycled views keep their last alignment.
			for (int i = Integer.parseInt(header.columnCount) - 1; i >= 0; i--) {
				int valueIndex = Integer.parseInt(header.columnCount) - i - 1;
                holder.columnViews[i].setText(item.values[valueIndex]);
                holder.columnViews[i].setGravity(Gravity.CENTER);
			}
			// The column holding value 0 is then right aligned.
			holder.columnViews[Integer.parseInt(header.columnCount) - 1].setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			for (int i = 0; i < Integer.parseInt(header.columnCount); i++) {
                holder.columnViews[i].setText(item.values[i]);
				holder.columnViews[i].setGravity(Gravity.CENTER);
			}
			for (int i = Integer.parseInt(header.columnCount); i < 6; i++) {
                holder.columnViews[i].setText("");
            }
            // In normal order value 0 sits in column 0 and is left aligned.
            holder.columnViews[0].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
        // Favorite rows get a selector on the side where value 0 sits; other rows get the plain
        // card background.
        if (favoriteStore.isItemFavorite(item.id)) {
			if (header.mirrored.equals("1"))
                holder.itemLayout.setBackgroundResource(R.drawable.item_favorite_selector_left);
			else
				holder.itemLayout.setBackgroundResource(R.drawable.item_favorite_selector_right);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.item_card_layerlist);
		}
        // Padding is set after the background because setBackgroundResource can replace a view's
        // padding with the drawable's own.
        holder.itemLayout.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
		return convertView;
	}

	private View getImageItemView(int position, View convertView, ViewGroup parent) {
		ItemWithImageViewHolder holder;
		Item item = (Item) visibleItems.get(position);
		Header header = findHeader(item.headerId);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_with_image, parent, false);
			holder = new ItemWithImageViewHolder();
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_with_image_layout);
			holder.imageView = (ResizableImageView) convertView.findViewById(R.id.item_with_image_image);
			holder.titleView = (PersianTextView) convertView.findViewById(R.id.item_with_image_title);
			holder.descriptionView = (PersianTextView) convertView.findViewById(R.id.item_with_image_description);
			holder.updateTimeView = (PersianTextView) convertView.findViewById(R.id.item_with_image_update_time);
			holder.favoritesNumberView = (PersianTextView) convertView.findViewById(R.id.item_with_image_favorites_number);
			holder.favoriteIcon = (FontAwesomeTextView) convertView.findViewById(R.id.item_with_image_favorite_item_image);
			holder.shareIcon = (FontAwesomeTextView) convertView.findViewById(R.id.item_with_image_share_image);
			holder.resourceView = (PersianTextView) convertView.findViewById(R.id.item_with_image_resource);
			convertView.setTag(holder);
		} else {
			holder = (ItemWithImageViewHolder) convertView.getTag();
		}
		// values[0] is the title, and columns 1 to columnCount - 1 make up the description.
		holder.titleView.setText(item.values[0]);
		String description = "";
		boolean first = true;
		// Empty values are skipped and lines are joined by newlines, each prefixed by its label
		// when it has one: labels "", "Price", "Size" with values "A", "10", "" give just "Price:
		// 10".
		for (int i = 1; i < Integer.parseInt(header.columnCount); i++) {
			if (!item.values[i].equals("")) {
				if (!first) {
					description += "\n";
				}
				if (header.columnLabels[i].equals("")) {
					description += item.values[i];
				} else {
					description += (header.columnLabels[i] + ": " + item.values[i]);
				}
				first = false;
			}
		}
		if (description.equals("")) {
			holder.descriptionView.setVisibility(View.GONE);
		} else {
			holder.descriptionView.setVisibility(View.VISIBLE);
			holder.descriptionView.setText(description);
		}
		holder.updateTimeView.setText(item.updateTime);
		ImageLoader.loadImageOrPlaceholder(holder.imageView, item.imageUrl);
		// A favoritesCount of "-1" hides the count, and FavoriteToggleListener leaves that value
		// unchanged.
		if (item.favoritesCount.equals("-1")) {
			holder.favoritesNumberView.setVisibility(View.GONE);
		} else {
			holder.favoritesNumberView.setVisibility(View.VISIBLE);
			holder.favoritesNumberView.setText(AppUtils.toPersianDigits(item.favoritesCount));
		}
		// These glyph and color pairs must match the two pairs FavoriteToggleListener switches
		// between.
		if (favoriteStore.isItemFavorite(item.id)) {
			holder.favoriteIcon.setText("\uf02e");
			holder.favoriteIcon.setTextColor(-5631727);
		} else {
			holder.favoriteIcon.setText("\uf097");
			holder.favoriteIcon.setTextColor(-4340793);
		}
		holder.favoriteIcon.setOnClickListener(new FavoriteToggleListener(this, item, holder));
		// The share text reuses the description built above.
		holder.shareIcon.setOnClickListener(new ShareClickListener(this, item, description));
		// In header mode the sticky header already shows header.sourceName, so the row hides it.
		if (headerMode) {
			holder.resourceView.setVisibility(View.GONE);
		} else {
			holder.resourceView.setVisibility(View.VISIBLE);
			holder.resourceView.setText(header.sourceName);
		}
		return convertView;
	}

	/**
	 * Matches on key and returns null when nothing matches. Callers in this class use the
	 * result directly, so every item's headerId must have a header.
	 */
	public Header findHeader(String headerId) {
		for (Object aHeader : headers) {
			Header header = (Header) aHeader;
			// If keys repeat, the first matching header wins.
			if (header.key.equals(headerId)) {
				return header;
			}
		}
		return null;
	}

	/**
	 * Same search as findHeader, over a list the caller supplies, with the same first-match and
	 * null result.
	 */
	public static Header findHeaderIn(String headerId, ArrayList _headers) {
		for (Object h : _headers) {
			Header header = (Header) h;
			if (header.key.equals(headerId)) {
				return header;
			}
		}
		return null;
	}

	public void openItem(int position) {
		ContentHelper.startDetailsActivity(activity, visibleItems, headers, position);
	}

	/**
	 * Both lists are stored by reference.
	 */
	public void setData(ArrayList newHeaders, ArrayList newItems, boolean filter) {
		headers = newHeaders;
		allItems = newItems;
		// With filter set and no favorite items, all items are shown.
		if (!filter || !filterFavorites(true)) {
			// When filterFavorites succeeded it has already notified, so this branch only handles
			// the unfiltered case and the no-favorites fallback.
			visibleItems = allItems;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends in place, so the lists given to setData grow too, and any favorites filter is
	 * dropped by showing all items again.
	 */
	public void addData(ArrayList newHeaders, ArrayList newItems) {
		headers.addAll(newHeaders);
		allItems.addAll(newItems);
		visibleItems = allItems;
		notifyDataSetChanged();
	}

	/**
	 * With favoritesOnly, collects the items flagged in favoriteStore; if there are none it
	 * returns false and leaves visibleItems and the list untouched. Otherwise, or when showing
	 * all, it swaps visibleItems, notifies and returns true.
	 */
	public boolean filterFavorites(boolean favoritesOnly) {
		if (favoritesOnly) {
			ArrayList favoriteItems = new ArrayList();
			boolean anyFavorite = false;
			for (Object a : allItems) {
				Item item = (Item) a;
				if (favoriteStore.isItemFavorite(item.id)) {
					anyFavorite = true;
					favoriteItems.add(item);
				}
			}
			if (!anyFavorite)
				return false;
			visibleItems = favoriteItems;
		} else {
			visibleItems = allItems;
		}
		notifyDataSetChanged();
		return true;
	}
}
