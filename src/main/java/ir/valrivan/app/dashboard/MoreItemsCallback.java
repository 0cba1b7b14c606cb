package ir.valrivan.app.dashboard;

import android.view.View;

import java.util.ArrayList;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.helpers.ContentHelper;

class MoreItemsCallback extends com.b.a.a.f {
    final DashboardFragment fragment;

    MoreItemsCallback(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.loading = true;
    }

    @Override
    public void a(String content) {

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
                failed = false;

            } else
                failed = true;
        }

        if (failed)
            fragment.showNoConnection();

        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(Throwable error, String content) {

        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }
}
