package ir.valrivan.app.dashboard;

import ir.valrivan.app.helpers.AppUtils;

class HeadersRequestCallback extends com.b.a.a.f {
    final DashboardFragment2 fragment;

    HeadersRequestCallback(DashboardFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.showLoading();
    }

    @Override
    public void a(String s) {
        if (s == null || s.equals("Failed") || !AppUtils.isXmlContent(s)) {
            fragment.showError();
            return;
        }

        fragment.cache.setCategory(fragment.cacheKey, s);
        fragment.parseHeaders(s);

        if (fragment.headers.size() == 0) {
            fragment.showEmpty();
        } else {
            fragment.showContent();
        }
    }

    @Override
    public void a(Throwable error, String content) {
        fragment.showError();
    }
}
