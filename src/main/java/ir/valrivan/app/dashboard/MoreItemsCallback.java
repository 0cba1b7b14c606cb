/*
 * Handles one load-more page for DashboardFragment. It parses the response's categories, items and
 * headers, appends them to the adapter, and records whether more pages remain. loading is set
 * while the request runs and cleared on every outcome, and the paging progress bar is hidden then
 * too.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;
import ir.valrivan.app.helpers.XmlParser;

import org.w3c.dom.Element;

class MoreItemsCallback extends AsyncHttpResponseHandler {
    final DashboardFragment fragment;

    MoreItemsCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content) {

        boolean failed;

        if (content == null)
            failed = true;
        else if (content.equals("Failed"))
            failed = true;
        else {

            if (AppUtils.isXmlContent(content)) {

                ArrayList categories =
                        ContentHelper.parseCategories(content);

                ArrayList items =
                        ContentHelper.parseItems(content);

                ArrayList headers =
                        ContentHelper
                                .parseHeaders(content);

                fragment.adapter.appendData(categories, headers, items);

                // The last page stops paging, as a single page does.
                XmlParser parser = new XmlParser();
                // Paging stops only when load_items_complete is exactly "true", unlike the "1"
                // flags in parseDisplaySettings. The response must contain an info element,
                // because the first one is read without a check.
                fragment.displaySettings.noMorePages = parser.getElementText((Element) parser.parseDocument(content)
                        .getElementsByTagName("info").item(0), "load_items_complete").equals("true");
                failed = false;

            } else
                failed = true;
        }

        if (failed)
            fragment.showNoConnection();

        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }

    /**
     * A transport failure leaves the list as it is and shows no no-connection state, unlike a
     * response that is not valid.
     */
    @Override
    public void onFailure(Throwable error, String content) {

        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }
}
