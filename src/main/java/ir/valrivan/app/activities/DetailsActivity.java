/*
 * Shows a swipeable pager of items passed in the launching intent, with arrow buttons, a favorite
 * toggle with a counter, and a share button for the item on screen. onCreate binds the views and
 * then builds the pager, which calls showItem for the start page. After that, every page change
 * reaches showItem through PageChangeListener. showItem rebinds the favorite and share buttons to
 * listeners that hold the current item, and those listeners read and change the package-visible
 * fields.
 */
package ir.valrivan.app.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import ir.valrivan.app.AnalyticsTracker;
import ir.valrivan.app.R;
import ir.valrivan.app.adapters.itemlist.ItemListAdapter;
import ir.valrivan.app.adapters.pager.ItemPagerAdapter;
import ir.valrivan.app.advertisement.AppDatabase;
import ir.valrivan.app.advertisement.GuideDialogs;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.objects.Item;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianTextView;

import java.util.ArrayList;

public class DetailsActivity extends FragmentActivity {
	private Toast toast;
	/**
	 * Package-visible so that FavoriteClickListener can read and update the store, the icon and
	 * the counter for the item on screen.
	 */
	AppDatabase favoriteStore;
	FontAwesomeTextView favoriteIcon;
	PersianTextView favoritesCount;
	private int currentPosition;
	private LinearLayout shareLayout;
	private LinearLayout favoritesLayout;
	private FontAwesomeTextView leftArrow;
	private FontAwesomeTextView rightArrow;
	private ItemPagerAdapter pagerAdapter;
	/**
	 * Raw lists from the intent extras: each entry of items is cast to Item, and headers is
	 * searched by the item's header id.
	 */
	private ArrayList items;
	private ArrayList headers;
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);

		SettingsFragment.applyKeepScreenOn(DetailsActivity.this);
		applyTranslucentPadding();
		// bindViews must run before setupPager, because setupPager calls showItem, which uses the
		// store and the views bound here.
		bindViews();
		setupPager();

		// analytics
		AnalyticsTracker.trackScreen(getApplicationContext(), "Details");
		GuideDialogs.showDetailsGuide(DetailsActivity.this);
	}

	private void bindViews() {
		favoriteStore = new AppDatabase(DetailsActivity.this);
		shareLayout = (LinearLayout) findViewById(R.id.details_share);
		favoritesLayout = (LinearLayout) findViewById(R.id.details_favorites);
		favoriteIcon = (FontAwesomeTextView) findViewById(R.id.details_favorite_item_image);
		favoritesCount = (PersianTextView) findViewById(R.id.details_favorites_number);
	}

	private void setupPager() {
		leftArrow = (FontAwesomeTextView) findViewById(R.id.left_arrow);
		leftArrow.setOnClickListener(new PreviousClickListener(this));
		rightArrow = (FontAwesomeTextView) findViewById(R.id.right_arrow);
		rightArrow.setOnClickListener(new NextClickListener(this));

		// getting parameters
		items = getIntent().getParcelableArrayListExtra("items");
		headers = getIntent().getParcelableArrayListExtra("headers");
		currentPosition = getIntent().getIntExtra("position", 0);

		// creating view pager
		pagerAdapter = ItemPagerAdapter.newInstance(getSupportFragmentManager(), items, headers);
		viewPager = (ViewPager) findViewById(R.id.details_viewpager);
		viewPager.setAdapter(pagerAdapter);
		// The page listener is attached only after this call, so the start page is shown by the
		// explicit showItem call below rather than by onPageSelected.
		viewPager.setCurrentItem(currentPosition);
		// Keeps two pages on each side of the current one alive.
		viewPager.setOffscreenPageLimit(2);
		showItem(currentPosition);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	private void applyTranslucentPadding() {
		// From KitKat on, the spacer view gets exactly the status bar's height and is made
		// visible; on older versions it keeps its layout-defined state.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View translucentView = findViewById(R.id.translucent_view);
			translucentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getStatusBarHeight(DetailsActivity.this)));
			translucentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Refreshes every per-item control for the given page: the arrows, the counter, the icon, and
	 * the favorite and share listeners. The listeners are replaced on each call so that they act
	 * on this item.
	 */
	void showItem(int position) {

		updateArrows(position);

		currentPosition = position;
		Item item = (Item) items.get(position);
		// Header is not null-checked; header.columnCount must parse as an integer below.
		Header header = ItemListAdapter.findHeaderIn(item.headerId, headers);

		// handling favorites
		AnalyticsTracker.trackHitItem(getApplicationContext(), item.id, item.values[0]);
		// A count of "-1" hides the counter; any other string is shown in Persian digits.
		if (item.favoritesCount.equals("-1")) {
			favoritesCount.setVisibility(View.GONE);
		} else {
			favoritesCount.setVisibility(View.VISIBLE);
			favoritesCount.setText(AppUtils.toPersianDigits(item.favoritesCount));
		}

		// favorite state from the local store
		if (favoriteStore.isItemFavorite(item.id)) {
			favoriteIcon.setText("\uf02e");
			favoriteIcon.setTextColor(getResources().getColorStateList(R.color.button_details_flag_on_color));
		} else {
			favoriteIcon.setText("\uf097");
			favoriteIcon.setTextColor(getResources().getColorStateList(R.color.button_hover_color));
		}

		// setting the onclick listener
		favoritesLayout.setOnClickListener(new FavoriteClickListener(this, item));

		// constructing share text
		int cellCount = Integer.parseInt(header.columnCount);
		// Covers columns 1 to columnCount-1; column 0 is the title, which ShareClickListener adds
		// itself. Empty values are skipped, and a label is prefixed when the header has one.
		// Example: columnCount "3", values {"T","a","b"} and labels {"","Size",""} give "Size:
		// a\nb".
		String shareText = "";
		// Stays true until a value has been appended, so a newline is added only between entries.
		boolean firstBlank = true;
		for (int i = 1; i < cellCount; i++) {
			if (!item.values[i].equals("")) {
				if (!firstBlank) {
					shareText += "\n";
				}

				if (header.columnLabels[i].equals("")) {
					shareText += item.values[i];
				} else {
					shareText += header.columnLabels[i] + ": " + item.values[i];
				}

				firstBlank = false;
			}
		}

		// setting the onclick listener
		shareLayout.setOnClickListener(new ShareClickListener(this, item, shareText));
	}

	/**
	 * Position 0 is tested first, so the first page hides the left arrow and the last page hides
	 * the right arrow; every other page shows both.
	 */
	private void updateArrows(int position) {
		if (position == 0) {
			rightArrow.setVisibility(View.VISIBLE);
			leftArrow.setVisibility(View.INVISIBLE);
		} else if (position == items.size() - 1) {
			rightArrow.setVisibility(View.INVISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.VISIBLE);
			leftArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * On the first call toast is null, so the dereference throws and the catch builds a new long
	 * toast. Later calls reuse the same Toast object and only change its text before show.
	 */
	public void showToast(String message) {
		// at first time the toast is null
		try {
			toast.getView().isShown(); // true if visible
			toast.setText(message);
		} catch (Exception e) { // invisible if exception
			toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
		}

		toast.show();
	}

}
