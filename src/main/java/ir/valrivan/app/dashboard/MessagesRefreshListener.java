/*
 * Links the pull-to-refresh gesture to a first-page refetch that keeps the current list visible
 * until the response arrives.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

class MessagesRefreshListener implements OnRefreshListener
{
    final MessagesFragment fragment;

    MessagesRefreshListener(MessagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshStarted(View view)
    {
        fragment.fetchMessages(true);
    }
}
