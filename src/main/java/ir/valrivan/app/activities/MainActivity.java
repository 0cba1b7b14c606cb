/*
 * Hosts the main screen: a custom action bar, a sliding menu, and one content area into which
 * dashboard, category, item-list, message and upgrade fragments are swapped. onCreate runs its
 * setup steps in a fixed order. It then picks the first fragment from the launch intent's extras,
 * or opens DetailsActivity for a notification item. The back key and the menu key close or open
 * the sliding menu before falling back to default handling. Activity results either open an item
 * list for a returned header or go to the LicenseChecker, which is disposed in onDestroy.
 */
package ir.valrivan.app.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import ir.valrivan.app.CustomSlidingMenu;
import ir.valrivan.app.R;
import ir.valrivan.app.advertisement.AdvertisementManager;
import ir.valrivan.app.advertisement.DeviceRegistrar;
import ir.valrivan.app.advertisement.GuideDialogs;
import ir.valrivan.app.advertisement.ImageLoader;
import ir.valrivan.app.dashboard.BaseFragment;
import ir.valrivan.app.dashboard.DashboardFragment2;
import ir.valrivan.app.dashboard.HeadersFragment;
import ir.valrivan.app.dashboard.ItemsFragment;
import ir.valrivan.app.dashboard.MessagesFragment;
import ir.valrivan.app.dashboard.SettingsFragment;
import ir.valrivan.app.dashboard.UpgradeFragment;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.license.LicenseChecker;
import ir.valrivan.app.notifications.NotificationBroadcastReceiverMessage;
import ir.valrivan.app.objects.Header;
import ir.valrivan.app.widgets.FontAwesomeTextView;
import ir.valrivan.app.widgets.PersianEditTextForSearch;
import ir.valrivan.app.widgets.PersianTextView;

import java.lang.reflect.Field;

public class MainActivity extends ActionBarActivity {
	/**
	 * Views from the inflated custom action bar, set in initActionBar; they stay null until
	 * onCreate reaches that step.
	 */
	public FontAwesomeTextView searchIcon;
	public FontAwesomeTextView flagIcon;
	public PersianTextView titleView;
	public PersianEditTextForSearch searchText;
	public Spinner spinner;
	public LinearLayout logoLayout;
	public CustomSlidingMenu slidingMenu;
	/**
	 * Receives activity results that carry no header extra; it is created in onCreate and disposed
	 * in onDestroy.
	 */
	public LicenseChecker activityResultHandler;
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// marking the action bar delegate as having an action bar
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			markHasActionBar();
		}

		// request an action bar
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.activity_main);
		SettingsFragment.applyKeepScreenOn(MainActivity.this);

		ImageLoader.loadMemoryCacheSetting(getApplicationContext());

		// initActionBar relies on the support action bar that the requested feature and the
		// content view provide.
		initActionBar();
		initDevice();
		initAdvertisement();
		initSlidingMenu();
		initActivityResultHandler();
		initNotifications();
		handleLaunchIntent(savedInstanceState);
		initGuide();
	}

	private void initGuide() {
		GuideDialogs.showTabsGuide(MainActivity.this);
	}

	/**
	 * A "message_type" extra picks the first fragment: "upgrade", "category" or "message", and
	 * anything else shows the dashboard. Without a type, a "notification_item_content" extra opens
	 * DetailsActivity at position 0. After recreation the fragment manager restores the shown
	 * fragment, so none is added then.
	 */
	private void handleLaunchIntent(Bundle savedInstanceState) {
		if (savedInstanceState == null && getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("message_type") != null) {
			String type = getIntent().getExtras().getString("message_type");
			// adding fragments
			if (type.equals("upgrade")) {
				showFragment(UpgradeFragment.newInstance());
			} else if (type.equals("category")) {
				String title = getIntent().getExtras().getString("message_category_title");
				String id = getIntent().getExtras().getString("message_category_id");
				String subtype = getIntent().getExtras().getString("message_category_type");
				showFragment(HeadersFragment.newInstance(title, id, ContentHelper.canAccess(getApplicationContext(), subtype)));
			} else if (type.equals("message")) {
				showFragment(MessagesFragment.newInstance());
			} else {
				showFragment(DashboardFragment2.newInstance());
			}
		} else {
			// This branch also covers a saved state, so the notification extra is read again after
			// recreation. Only the dashboard add is limited to a fresh start.
			if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("notification_item_content") != null) {
				// get data and open details activity
				String content = getIntent().getExtras().getString("notification_item_content");
				ContentHelper.startDetailsActivity(MainActivity.this, ContentHelper.parseItems(content), ContentHelper.parseHeaders(content), 0);
			}
			if (savedInstanceState == null) {
				showFragment(DashboardFragment2.newInstance());
			}
		}
	}

	private void initDevice() {
		DeviceRegistrar.initDevice(MainActivity.this);
	}

	private void initAdvertisement() {
		AdvertisementManager.fetchAdvertisement(this);
	}

	private void initSlidingMenu() {
		slidingMenu = new CustomSlidingMenu(MainActivity.this);
	}

	private void initActivityResultHandler() {
		activityResultHandler = new LicenseChecker(this);
	}

	private void initNotifications() {
		new NotificationBroadcastReceiverMessage().scheduleRepeating(MainActivity.this);
	}

	private void initActionBar() {
		// get action bar and set custom view
		ActionBar actionbar = getSupportActionBar();
		View customView = getLayoutInflater().inflate(R.layout.actionbar, null);
		actionbar.setCustomView(customView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		// enable custom view
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// find references
		spinner = (Spinner) customView.findViewById(R.id.actionbar_spinner);
		searchIcon = (FontAwesomeTextView) customView.findViewById(R.id.actionbar_search);
		flagIcon = (FontAwesomeTextView) customView.findViewById(R.id.actionbar_flag);
		titleView = (PersianTextView) customView.findViewById(R.id.actionbar_title);
		searchText = (PersianEditTextForSearch) customView.findViewById(R.id.actionbar_search_text);
		logoLayout = (LinearLayout) customView.findViewById(R.id.actionbar_logo_layout);
	}

	/**
	 * Swaps the content area with no animation and no back stack entry, so back does not return to
	 * the previous fragment.
	 */
	public void showFragment(BaseFragment fragment) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.main_layout, fragment);
		transaction.commit();
	}

	/**
	 * The same swap, but with slide animations (enter, exit, and the two played when popping) and
	 * a back stack entry, so back restores the previous fragment.
	 */
	public void replaceFragment(Fragment fragment) {
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up, R.anim.slide_in_down, R.anim.slide_out_down);
		transaction.replace(R.id.main_layout, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Same toast reuse as in DetailsActivity: the first call hits a null toast, throws and creates
	 * one, and later calls only change its text.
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

	/**
	 * Hides the keyboard and returns the action bar to title mode when a touch up or move lands
	 * outside a focused EditText; web view editors are excluded by class name. The event is always
	 * passed on to super, so the touch still reaches its target.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View v = getCurrentFocus();

		if (v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)) {
			if (v instanceof EditText) {
				if (!v.getClass().getName().startsWith("android.webkit.")) {
					int scrcoords[] = new int[2];
					v.getLocationOnScreen(scrcoords);
					// Maps the raw screen point into the view's parent coordinates so that it can
					// be compared with getLeft and getRight. Example: a view with left 20 drawn at
					// screen x 50, touched at raw x 30, gives 30 + 20 - 50 = 0. That is left of
					// 20, so the touch counts as outside.
					float x = event.getRawX() + v.getLeft() - scrcoords[0];
					float y = event.getRawY() + v.getTop() - scrcoords[1];

					if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
						AppUtils.hideKeyboard(MainActivity.this);
						BaseFragment.showTitleMode(MainActivity.this);
					}
				}
			}
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityResultHandler.dispose();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results carrying a "header" parcelable open an item list; results without data, and
		// all other results, go to the license handler.
		if (data == null || data.getExtras() == null || data.getParcelableExtra("header") == null) {
			// pass the result to the handler
			activityResultHandler.handleActivityResult(requestCode, resultCode, data);
		} else {
			// launch item list for the returned header
			Header header = (Header) data.getParcelableExtra("header");
			replaceFragment(ItemsFragment.newSelection(header));
		}
	}

	@Override
	public void onBackPressed() {
		// Either open menu is closed first; back leaves or pops only when both menus are hidden.
		if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
			slidingMenu.showContent(true);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// The hardware menu key toggles the primary sliding menu and is reported as handled; other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (slidingMenu.isMenuShowing()) {
				slidingMenu.showContent(true);
			} else {
				slidingMenu.showMenu(true);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * Sets the support action bar delegate's mHasActionBar flag through reflection.
	 */
	private void markHasActionBar() {
		// The delegate lives in ActionBarActivity's private mImpl field, and its flag is reached
		// through the delegate class's name, so both names must match the support library in use.
		// If a lookup fails, the stack trace is printed and onCreate continues without the flag.
		try {
			Field implField = ActionBarActivity.class.getDeclaredField("mImpl");
			implField.setAccessible(true);
			Object delegate = implField.get(this);
			Field hasActionBarField = Class.forName("android.support.v7.app.ActionBarActivityDelegate").getDeclaredField("mHasActionBar");
			hasActionBarField.setAccessible(true);
			hasActionBarField.setBoolean(delegate, true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
