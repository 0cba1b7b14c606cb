package ir.valrivan.app.dashboard;

class DetailsResponseHandler extends com.b.a.a.f {
    final DetailsFragment owner;

    DetailsResponseHandler(DetailsFragment detailsFragment) {
        owner = detailsFragment;
    }

    @Override
    public void a() {
        owner.showLoading();
    }

    @Override
    public void a(String s) {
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
    public void a(Throwable error, String content) {
        owner.showNoConnection();
    }
}
