/*
 * Handles the response to one page request from loadMoreMessages: it appends the parsed messages
 * to the adapter and moves the paging cursor forward. It shares loading, lastMessageId,
 * loadItemsComplete and the footer progress bar with the fragment and the scroll listener, and
 * clears loading and the bar on every outcome.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import ir.valrivan.app.helpers.AppUtils;
import ir.valrivan.app.objects.Message;

class MessagesPageResponseHandler extends AsyncHttpResponseHandler
{
    final MessagesFragment fragment;

    MessagesPageResponseHandler(MessagesFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onStart()
    {
        // Set again here, although the scroll listener already set it before sending the request.
        fragment.loading = true;
    }

    @Override
    public void onSuccess(String content)
    {
        // A "Failed" body is handled like a non-XML reply: either way the whole list is replaced
        // by the no-connection screen.
        if (content != null && !content.equals("Failed") && AppUtils.isXmlContent(content))
        {
            ArrayList messages = MessagesFragment.parseMessages(content);

            // An empty page leaves lastMessageId and loadItemsComplete unchanged, so reaching the
            // end again repeats the same request.
            if (messages.size() != 0)
            {
                // Appended only to the adapter; fragment.messages still holds just the first page.
                fragment.adapter.addMessages(messages);
                fragment.parseLoadStatus(content);

                fragment.lastMessageId = ((Message) messages.get(messages.size()-1)).id;
            }
        }
        else
            fragment.showNoConnection();

        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable error, String content)
    {
        // A network failure keeps the loaded list on screen and only ends the loading state, so
        // scrolling to the end tries again.
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }
}
