/*
 * Watches list scrolling, and when the last row comes into view it shows the footer progress bar
 * and asks the fragment for the next page. It reads and writes the fragment's loading flag, so
 * repeated scroll callbacks do not start a second page request while one is pending.
 */
package ir.valrivan.app.dashboard;

import android.view.View;
import android.widget.AbsListView;

import ir.valrivan.app.helpers.AppUtils;

class MessagesScrollListener implements AbsListView.OnScrollListener
{
    final MessagesFragment fragment;

    MessagesScrollListener(MessagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i)
    {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // the end of the list has been reached
        if (!fragment.loadItemsComplete && totalItemCount != 0 && firstVisibleItem + visibleItemCount == totalItemCount)
        {
            // Worked example for the end test: with 10 rows and rows 6 to 9 visible, 6 + 4 == 10.
            // The totalItemCount != 0 check keeps an empty list (0 + 0 == 0) from counting as the
            // end. The bar shows whenever the device is online, even if a request is already
            // running.
            if (AppUtils.isNetworkConnected(fragment.getActivity().getApplicationContext()))
                fragment.progressBar.setVisibility(View.VISIBLE);

            // Besides reaching the end, paging needs no request in flight, a network, a real
            // cursor (neither null nor the initial "0") and more items left on the server.
            if (!fragment.loading
                    && AppUtils.isNetworkConnected(fragment.getActivity().getApplicationContext())
                    && fragment.lastMessageId != null
                    && !fragment.lastMessageId.equals("0")
                    && !fragment.loadItemsComplete
                    && fragment.page != 0)
            {
                // Set here before the request, so further onScroll calls in the same gesture see
                // it at once rather than waiting for onStart.
                fragment.loading = true;
                fragment.loadMoreMessages();
            }
        }
        else
            fragment.progressBar.setVisibility(View.GONE);
    }
}
