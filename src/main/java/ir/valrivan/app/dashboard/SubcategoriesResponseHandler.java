package ir.valrivan.app.dashboard;

import ir.valrivan.app.helpers.AppUtils;

class SubcategoriesResponseHandler extends com.b.a.a.f {
    final SubcategoryFragment owner;
    final boolean refreshRequest;

    SubcategoriesResponseHandler(SubcategoryFragment subcategoryFragment, boolean refreshRequest) {
        owner = subcategoryFragment;
        this.refreshRequest = refreshRequest;
    }

    @Override
    public void a() {
        if (!refreshRequest) {
            owner.showLoading();
        }
    }

    @Override
    public void a(String s) {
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
    public void a(Throwable error, String content) {
        owner.showNoConnection();
        if (refreshRequest) {
            owner.pullToRefreshLayout.setRefreshComplete();
        }
    }
}
