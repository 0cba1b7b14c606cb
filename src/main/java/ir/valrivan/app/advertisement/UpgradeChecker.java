/*
 * Decides from a JSON server reply whether to offer an app upgrade, and shows the offer in the
 * simple-message dialog. checkUpgrade parses the reply into a map of seven string fields and
 * compares the advertised version code with the installed one. It shows the dialog only when the
 * advertised code is higher. Flags in the map decide whether a download button appears and whether
 * the dialog can be dismissed.
 */
package ir.valrivan.app.advertisement;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import ir.valrivan.app.R;
import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.widgets.PersianTextView;
import ir.valrivan.app.widgets.TextViewWithImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeChecker {

    public static void checkUpgrade(MainActivity activity, String xmlResponse) {
        HashMap<String, String> upgradeInfo = parseUpgradeInfo(xmlResponse);

        // The codes are compared as integers: an advertised "12" against an installed 11 shows the
        // dialog, while "11" against 11 does not. An empty map from a parse failure skips the
        // comparison.
        if (upgradeInfo != null && !upgradeInfo.isEmpty() &&
                Integer.valueOf(upgradeInfo.get("UPGRADE_VERSION_CODE")) > AppUtils.getVersionCode(activity)) {
            showUpgradeDialog(activity, upgradeInfo);
        }
    }

    private static void showUpgradeDialog(MainActivity activity, HashMap<String, String> upgradeInfo) {
        if (!activity.isFinishing()) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_simple_message);
            AppUtils.fitDialogToContent(dialog);
            PersianTextView mainText = (PersianTextView) dialog.findViewById(R.id.dialog_simple_message_text);
            mainText.setText(upgradeInfo.get("UPGRADE_MESSAGE"));

            TextViewWithImage mainButton = (TextViewWithImage) dialog.findViewById(R.id.dialog_simple_message_button);
            // The values are compared as exact strings: only "true" enables the button, and any
            // other value hides it, leaving just the message.
            if (upgradeInfo.get("UPGRADE_DOWNLOAD").equals("true")) {
                mainButton.setTitle(upgradeInfo.get("UPGRADE_DOWNLOAD_BUTTON_TITLE"));
                mainButton.setIcon(upgradeInfo.get("UPGRADE_DOWNLOAD_BUTTON_ICON"));
                mainButton.setOnClickListener(new UpgradeDownloadListener(upgradeInfo, activity));
            } else {
                mainButton.setVisibility(View.GONE);
            }
            // Only "true" makes the dialog non-cancelable; otherwise the Dialog default lets back
            // close it.
            if (upgradeInfo.get("UPGRADE_FORCE_UPGRADE").equals("true")) {
                dialog.setCancelable(false);
            }
            dialog.show();
        }
    }

    private static HashMap<String, String> parseUpgradeInfo(String xmlResponse) {
        HashMap<String, String> upgradeInfo = new HashMap<>();

        try {
            // getString throws JSONException for any missing key, so all seven fields must be
            // present for the parse to succeed.
            JSONObject object = new JSONObject(xmlResponse);

            upgradeInfo.put("UPGRADE_VERSION_CODE", object.getString("UPGRADE_VERSION_CODE"));
            upgradeInfo.put("UPGRADE_FORCE_UPGRADE", object.getString("UPGRADE_FORCE_UPGRADE"));
            upgradeInfo.put("UPGRADE_DOWNLOAD", object.getString("UPGRADE_DOWNLOAD"));
            upgradeInfo.put("UPGRADE_DOWNLOAD_BUTTON_TITLE", object.getString("UPGRADE_DOWNLOAD_BUTTON_TITLE"));
            upgradeInfo.put("UPGRADE_DOWNLOAD_BUTTON_ICON", object.getString("UPGRADE_DOWNLOAD_BUTTON_ICON"));
            upgradeInfo.put("UPGRADE_DOWNLOAD_URL", object.getString("UPGRADE_DOWNLOAD_URL"));
            upgradeInfo.put("UPGRADE_MESSAGE", object.getString("UPGRADE_MESSAGE"));

        } catch (JSONException e) {
            // On failure the partly filled map is replaced with an empty one, so checkUpgrade gets
            // no field subset and shows nothing.
            e.printStackTrace();
            upgradeInfo = new HashMap<>();
        }

        return upgradeInfo;
    }
}
