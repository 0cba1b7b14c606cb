/*
 * Applies the result of a subcategory request to SubcategoryFragment. It caches and parses valid
 * XML, and closes the pull-to-refresh indicator for refresh requests.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.helpers.AppUtils;

class SubcategoriesResponseHandler extends AsyncHttpResponseHandler {
    final SubcategoryFragment owner;
    final boolean refreshRequest;

    SubcategoriesResponseHandler(SubcategoryFragment subcategoryFragment, boolean refreshRequest) {
        owner = subcategoryFragment;
        this.refreshRequest = refreshRequest;
    }

    @Override
    public void onStart() {
        // Pull-to-refresh already shows its own indicator, so only non-refresh loads swap the list
        // for the loading view.
        if (!refreshRequest) {
            owner.showLoading();
        }
    }

    @Override
    public void onSuccess(String content) {
        // Content counts only if it is non-null, not the literal Failed, and recognised as XML. It
        // then replaces the cache entry and the owner's categories, which showCategories later
        // reuses.
        if (content != null && !content.equals("Failed") && AppUtils.isXmlContent(content)) {
            owner.cache.setCategory(owner.cacheKey, content);
            owner.categories = SubcategoryFragment.parseCategories(content);
            owner.adapter.setItems(owner.categories);
            if (owner.categories.size() == 0) {
                owner.showEmpty();
            } else {
                owner.showList();
            }
        } else {
            owner.showNoConnection();
        }
        // Completed in both onSuccess and onFailure, so the refresh indicator stops after every
        // response.
        if (refreshRequest) {
            owner.pullToRefreshLayout.setRefreshComplete();
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        owner.showNoConnection();
        if (refreshRequest) {
            owner.pullToRefreshLayout.setRefreshComplete();
        }
    }
}
