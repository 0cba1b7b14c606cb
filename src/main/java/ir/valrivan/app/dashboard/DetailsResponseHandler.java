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
    public void onSuccess(String s) {
        if (s == null) {
            owner.showNoConnection();
        } else if (s.trim().equals("")) {
            owner.showEmpty();
        } else {
            owner.cache.setCategory(owner.cacheKey, s);
            owner.showDescription(s);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        owner.showNoConnection();
    }
}
