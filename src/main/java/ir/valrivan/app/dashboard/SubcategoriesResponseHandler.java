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
        if (!refreshRequest) {
            owner.showLoading();
        }
    }

    @Override
    public void onSuccess(String s) {
        if (s != null && !s.equals("Failed") && AppUtils.isXmlContent(s)) {
            owner.cache.setCategory(owner.cacheKey, s);
            owner.categories = SubcategoryFragment.parseCategories(s);
            owner.adapter.setItems(owner.categories);
            if (owner.categories.size() == 0) {
                owner.showEmpty();
            } else {
                owner.showList();
            }
        } else {
            owner.showNoConnection();
        }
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
