/*
 * Feeds a fixed navigation menu to an Android list. Static ListRow entries pair a title, an icon
 * glyph and a FragmentFactory, and the items array sets their order on screen. getView sends each
 * position to an item or header binder, and each binder recycles views through a tagged holder.
 * One selected position is tracked; setSelectedIndex or selectByTitle change it and trigger a
 * redraw so the highlight moves.
 */
package ir.valrivan.app.adapters.lists.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import ir.valrivan.app.R;
import ir.valrivan.app.objects.ListRow;
import ir.valrivan.app.objects.RowType;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

public class MenuAdapter extends BaseAdapter
{
	/**
	 * Rows shared by every adapter instance. Item rows carry a factory that builds the fragment
	 * for that entry; header rows have neither icon nor factory.
	 */
	public static final ListRow
			homeItem = new ListRow(RowType.ITEM, "صفحه اصلی", "\uf015", new HomeFragmentSupplier()),
			favoritesItem = new ListRow(RowType.ITEM, "گروه های برگزیده من", "\uf005", new FavoritesFragmentSupplier()),
			bookmarksItem = new ListRow(RowType.ITEM, "نشان شده ها", "\uf02e", new BookmarksFragmentSupplier()),
			messagesItem = new ListRow(RowType.ITEM, "پیام ها", "\uf0e0", new MessagesFragmentSupplier()),
			upgradeItem = new ListRow(RowType.ITEM, "ارتقا", "\uf0e7", new UpgradeFragmentSupplier()),
			settingsItem = new ListRow(RowType.ITEM, "تنظیمات", "\uf013", new SettingsFragmentSupplier()),
			aboutItem = new ListRow(RowType.ITEM, "درباره", "\uf05a", new AboutFragmentSupplier()),
			mainHeader = new ListRow(RowType.HEADER, "موارد اصلی", null, null),
			otherHeader = new ListRow(RowType.HEADER, "موارد دیگر", null, null);

	/**
	 * Display order of the menu. getCount, getItemViewType and selectByTitle all index this array,
	 * so a row's place here is both its list position and its selection index.
	 */
	public static final ListRow[] items = new ListRow[]{
			homeItem,
			favoritesItem,
			bookmarksItem,
			otherHeader,
			messagesItem,
			upgradeItem,
			settingsItem,
			aboutItem,
	};



	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount() - 1
	 * for Android's view recycling.
	 */
	private static int
			ITEM_TYPE = 0,
			HEADER_TYPE = 1;

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Position shown highlighted. It starts at 0, the home row, and -1 leaves every row
	 * unhighlighted.
	 */
	private int selectedIndex = 0;

	public MenuAdapter(Context context)
	{
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override public int getCount()
	{
		return items.length;
	}

	@Override public Object getItem(int i)
	{
		return null;
	}

	@Override public long getItemId(int i)
	{
		return 0;
	}

	@Override public int getItemViewType(int position)
	{
		return items[position].type == RowType.ITEM ? ITEM_TYPE : HEADER_TYPE;
	}

	@Override public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup)
	{
		final ListRow item = items[i];

		if (getItemViewType(i) == ITEM_TYPE)
			return bindItemView(item, i, view, viewGroup);
		else
			return bindHeaderView(item, view, viewGroup);
	}

	private View bindItemView(ListRow item, int position, View view, ViewGroup viewGroup) {
		ItemViewHolder holder;
		// Inflate when there is no view to reuse, or when the recycled view's tag is a different
		// holder type, e.g. a header view offered to an item row.
		if (view == null || !view.getTag().getClass().equals(ItemViewHolder.class))
		{
			view = inflater.inflate(R.layout.item_menu, viewGroup, false);
			holder = new ItemViewHolder();
			holder.titleView = (PersianTextView) view.findViewById(R.id.menu_item_text);
			holder.iconView = (FontAwesomeTextView) view.findViewById(R.id.menu_item_icon);
			view.setTag(holder);
		}
		else
		{
			holder = (ItemViewHolder) view.getTag();
		}

		holder.titleView.setText(item.title);
		holder.iconView.setText(item.icon);

		// Both branches set background and colours because a recycled view keeps the previous
		// row's styling; without the else branch, a view highlighted once would stay highlighted.
		if(selectedIndex == position)
		{
			view.setBackgroundResource(R.drawable.button1_selector);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.menu_item_text_selected));
			holder.iconView.setTextColor(context.getResources().getColor(R.color.menu_item_text_selected));
		}
		else
		{
			view.setBackgroundResource(R.drawable.item_menu_background_selector);
			holder.titleView.setTextColor(context.getResources().getColorStateList(R.color.button_hover_color));
			holder.iconView.setTextColor(context.getResources().getColorStateList(R.color.button_hover_color));
		}

		return view;
	}

	private View bindHeaderView(ListRow item, View view, ViewGroup viewGroup) {
		HeaderViewHolder2 holder;
		if (view == null || !view.getTag().getClass().equals(HeaderViewHolder2.class))
		{
			view = inflater.inflate(R.layout.item_menu_header, viewGroup, false);
			holder = new HeaderViewHolder2();
			holder.titleView = (PersianTextView) view.findViewById(R.id.menu_item_text);
			view.setTag(holder);
		}
		else
		{
			holder = (HeaderViewHolder2) view.getTag();
		}

		holder.titleView.setText(item.title);
		return view;
	}

	public void setSelectedIndex(int i)
	{
		// Skips the redraw when the selection does not change.
		if(i != selectedIndex)
		{
			selectedIndex = i;
			notifyDataSetChanged();
		}
	}

	/**
	 * Selects the first row whose title equals the given text, so header titles can match too.
	 */
	public void selectByTitle(String title)
	{
		for(int i=0; i<items.length; i++)
		{
			if(items[i].title.equals(title))
			{
				setSelectedIndex(i);
				return;
			}
		}
		// No match clears the highlight, since no position equals -1.
		setSelectedIndex(-1);
	}
}
