/*
 * Shows one-time guide dialogs and a sort prompt, and remembers which ones the user has answered
 * as boolean flags in one private preferences file. Most show methods first ask isGuideSeen for
 * their key and do nothing once it is true. The listener classes call setGuideSeen when the user
 * answers. The tabs, menu and categories guides form a chain: finishing or cancelling the tabs
 * guide opens the menu guide, and finishing or cancelling that opens the categories guide. Each
 * step is still skipped if it was already seen. showSimpleMessage can also show a message without
 * tying it to any key.
 */
package ir.valrivan.app.advertisement;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import ir.valrivan.app.R;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

public class GuideDialogs {

    public static void showDetailsGuide(Activity activity) {
        // This is a show-once check: isGuideSeen stays false until the OK listener stores the key,
        // so the guide appears on every call until OK is tapped.
        if (!isGuideSeen(activity, "7UAOYAEK0V")) {
            // This uses a light non-dialog theme with no title and a transparent window
            // background, so only the layout's own views are drawn.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_activity_details);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextViewWithImage okButton = (TextViewWithImage) dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideDetailsOkListener(activity, dialog));

            // There is no cancel listener, so backing out of this guide closes it without storing
            // the key, and it shows again on the next call.
            dialog.show();
        }
    }

    public static void showMenuGuide(Activity activity) {
        if (!isGuideSeen(activity, "JLPM1M6QIG")) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_menu_main);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextViewWithImage okButton = (TextViewWithImage) dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideMenuOkListener(activity, dialog));
            // Cancelling, for example with back, does not store the menu key but still moves on to
            // the categories guide, so the menu guide returns next time.
            dialog.setOnCancelListener(new GuideMenuCancelListener(activity));

            dialog.show();
        }
    }

    public static void showCategoriesGuide(Activity activity) {
        // This is the end of the chain, and with no cancel listener, leaving by cancel keeps the
        // key unset.
        if (!isGuideSeen(activity, "81TKGS6G0O")) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_menu_categories);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextViewWithImage okButton = (TextViewWithImage) dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideCategoriesOkListener(activity, dialog));

            dialog.show();
        }
    }

    public static void showTabsGuide(Activity activity) {
        // This is the start of the chain: OK stores this key and opens the menu guide, while
        // cancel opens the menu guide without storing it.
        if (!isGuideSeen(activity, "OBKFGS6KOO")) {
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Light);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.guide_tabs);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextViewWithImage okButton = (TextViewWithImage) dialog.findViewById(R.id.guide_ok_button);
            okButton.setOnClickListener(new GuideTabsOkListener(activity, dialog));
            dialog.setOnCancelListener(new GuideTabsCancelListener(activity));

            dialog.show();
        }
    }

    public static void showFlagGuide(Activity activity) {
        if (!isGuideSeen(activity, "IXRCDT1NS8")) {
            showSimpleMessage(activity, R.string.guide_flag_item_content, "IXRCDT1NS8");
            // showSimpleMessage returns as soon as the dialog is shown, so initDevice runs right
            // away, before OK is tapped, and only while the flag key is unset.
            DeviceRegistrar.initDevice(activity);
        }
    }

    public static void showFavoriteGuide(Activity activity) {
        if (!isGuideSeen(activity, "3WHQ28X3W3")) {
            showSimpleMessage(activity, R.string.guide_favorite_header_content, "3WHQ28X3W3");
        }
    }

    public static void showSeeFavoriteGuide(Activity activity) {
        // The marker is null, so nothing is stored and this message appears on every call.
        showSimpleMessage(activity, R.string.guide_show_see_favorite_headers_guide, null);
    }

    public static void showSortPrompt(Activity activity, String sortType) {
        // Both the yes and no listeners store this key, so the prompt repeats only until a button
        // is pressed; closing it with back leaves the key unset.
        if (!isGuideSeen(activity, "B8H1VYBL9Y")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("آیا میخواهید حالت اولیه مرتب سازی آیتم ها ذخیره شود و به ترتیب " + sortType + " باشد؟ حالت اولیه مرتب سازی را می توانید در بخش تنظیمات تغییر دهید.");
            builder.setPositiveButton("بلی", new SortPromptYesListener(activity, sortType));
            builder.setNegativeButton("خیر", new SortPromptNoListener(activity));
            builder.show();
        }
    }

    /**
     * apply() writes to disk later, but the in-memory value changes at once, so
     * isGuideSeen sees it immediately.
     */
    static void setGuideSeen(final Context context, final String key, final boolean seen) {
        SharedPreferences prefs = context.getSharedPreferences("4LSZVVNIJN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, seen);
        editor.apply();
    }

    private static boolean isGuideSeen(final Context context, final String key) {
        SharedPreferences prefs = context.getSharedPreferences("4LSZVVNIJN", Context.MODE_PRIVATE);
        // A missing key reads as false, so on a fresh install every guide counts as unseen.
        return prefs.getBoolean(key, false);
    }

    public static void showSimpleMessage(final Activity activity, final int messageId, final String marker) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_simple_message);
        // The dialog is cancelable, so back closes it without running the OK listener and without
        // storing the marker.
        dialog.setCancelable(true);
        AppUtils.fitDialogToContent(dialog);

        PersianTextView mainText = (PersianTextView) dialog.findViewById(R.id.dialog_simple_message_text);
        mainText.setText(activity.getResources().getString(messageId));
        TextViewWithImage mainButton = (TextViewWithImage) dialog.findViewById(R.id.dialog_simple_message_button);
        mainButton.setTitle(activity.getResources().getString(R.string.guide_ok_button));
        mainButton.setIcon("\uf00c");
        // A null marker shows the message without remembering it as seen
        mainButton.setOnClickListener(new SimpleMessageOkListener(marker, activity, dialog));

        dialog.show();
    }
}
