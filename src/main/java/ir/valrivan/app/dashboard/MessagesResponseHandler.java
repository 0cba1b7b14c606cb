/*
 * Handles the first-page response for both the initial load and pull-to-refresh. It replaces the
 * cached XML, the fragment's message list, the adapter contents and the paging cursor. The
 * refreshing flag decides whether the full loading screen is shown and whether the pull-to-refresh
 * indicator must be ended.
 */
package ir.valrivan.app.dashboard;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Message;

class MessagesResponseHandler extends AsyncHttpResponseHandler
{
    final MessagesFragment fragment;
    /**
     * True for a pull-to-refresh, in which case the list stays on screen during the request.
     */
    final boolean refreshing;

    MessagesResponseHandler(MessagesFragment fragment, boolean refreshing)
    {
        super();
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public void onStart()
    {
        if(!refreshing)
            fragment.showLoading();

        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content)
    {
        if (content != null && !content.equals("Failed") && AppUtils.isXmlContent(content))
        {
            // The raw XML is cached before parsing, so the next offline start reads the same text
            // back through loadMessages.
            fragment.messageStore.setCategory(fragment.cacheKey, content);

            fragment.messages = MessagesFragment.parseMessages(content);

            fragment.parseLoadStatus(content);

            // The adapter gets the same list object the fragment keeps, so a recreated view
            // rebinds exactly what is shown now.
            fragment.adapter.setMessages(fragment.messages);

            if(fragment.messages.size() == 0)
                fragment.showNoContent();
            else
            {
                fragment.showContent();
                fragment.lastMessageId = ((Message) fragment.messages.get(fragment.messages.size()-1)).id;
            }
        }
        else
            fragment.showNoConnection();

        // The refresh is ended on the success path here and on the failure path below, so the
        // indicator does not keep spinning.
        if(refreshing)
            fragment.refreshLayout.setRefreshComplete();

        fragment.loading = false;
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        // Any failure, including a timeout, replaces the list with the no-connection panel, even
        // during a refresh.
        fragment.showNoConnection();

        if(refreshing)
            fragment.refreshLayout.setRefreshComplete();

        fragment.loading = false;
    }
}
