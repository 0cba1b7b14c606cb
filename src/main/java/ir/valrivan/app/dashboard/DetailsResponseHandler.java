/*
 * Turns the outcome of the details request into a screen state on the owning DetailsFragment, and
 * caches successful bodies.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

class DetailsResponseHandler extends AsyncHttpResponseHandler {
    final DetailsFragment owner;

    DetailsResponseHandler(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void onStart() {
        owner.showLoading();
    }

    @Override
    public void onSuccess(String content) {
        // Null content counts as no connection and blank content as empty. Only non-blank content
        // is stored under the fragment's key, then rendered.
        if (content == null) {
            owner.showNoConnection();
        } else if (content.trim().equals("")) {
            owner.showEmpty();
        } else {
            owner.cache.setCategory(owner.cacheKey, content);
            owner.showDescription(content);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        owner.showNoConnection();
    }
}
