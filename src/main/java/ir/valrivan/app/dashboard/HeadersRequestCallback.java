/*
 * Drives the dashboard's status views from the header request: loading on start, and error on
 * transport failure or on a reply that is null, equals "Failed" or isn't XML. A valid reply is
 * cached under the fragment's key before parsing, then shown as tabs, or as empty if it has no
 * header elements.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.helpers.AppUtils;

class HeadersRequestCallback extends AsyncHttpResponseHandler {
    final DashboardFragment2 fragment;

    HeadersRequestCallback(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        if (content == null || content.equals("Failed") || !AppUtils.isXmlContent(content)) {
            fragment.showError();
            return;
        }

        fragment.cache.setCategory(fragment.cacheKey, content);
        fragment.parseHeaders(content);

        if (fragment.headers.size() == 0) {
            fragment.showEmpty();
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        fragment.showError();
    }
}
