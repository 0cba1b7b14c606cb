/*
 * Handles the advertisement request's reply. A successful JSON body is parsed into SearchSettings
 * and saved, then passed as raw text to the upgrade check and purchase preferences. A failed
 * request changes nothing.
 */
package ir.valrivan.app.advertisement;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.activities.MainActivity;
import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.SearchSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdvertisementResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity mainActivity;

    AdvertisementResponseHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * A failed request leaves both the stored settings and the application's current settings
     * unchanged.
     */
    @Override
    public void onFailure(Throwable error, String content) {

    }

    @Override
    public void onSuccess(String response) {
        if (response != null && AppUtils.isValidJson(response)) {
            try {
                // Any missing key or wrong type throws JSONException before saveAdvertisement
                // runs, so a partial reply saves nothing.
                JSONObject json = new JSONObject(response);
                SearchSettings searchSettings = new SearchSettings();
                searchSettings.status = json.getString("ADVERTISEMENT_STATUS");
                searchSettings.adInterval = json.getInt("ADVERTISEMENT_STEP");
                // These keys are read once as strings, kept for saving, and again below as arrays
                // to fill the lists.
                searchSettings.myAdImagesJson = json.getString("MY_ADVERTISEMENT_CURRENT_IMAGE");
                searchSettings.myAdUrlsJson = json.getString("MY_ADVERTISEMENT_CURRENT_URL");
                JSONArray array = json.getJSONArray("MY_ADVERTISEMENT_CURRENT_IMAGE");
                for (int i = 0; i < array.length(); i++) {
                    searchSettings.imageList.add(array.getString(i));
                }
                array = json.getJSONArray("MY_ADVERTISEMENT_CURRENT_URL");
                for (int i = 0; i < array.length(); i++) {
                    searchSettings.urlList.add(array.getString(i));
                }

                searchSettings.topImage = json.getString("TOP_ADVERTISEMENT_IMAGE");
                searchSettings.topUrl = json.getString("TOP_ADVERTISEMENT_URL");
                AdvertisementManager.saveAdvertisement(mainActivity, searchSettings);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Placed after the catch, so the upgrade check and purchase data still run when the
            // advertisement fields fail to parse.
            UpgradeChecker.checkUpgrade(mainActivity, response);
            PurchasePrefs.saveFromJson(mainActivity, response);
        }
    }
}
