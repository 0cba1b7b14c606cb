/*
 * Retries the first-page message fetch from the no-connection panel, showing the full loading
 * screen rather than a pull-to-refresh indicator.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class TryAgainClickListener implements View.OnClickListener
{
    final MessagesFragment fragment;

    TryAgainClickListener(MessagesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.fetchMessages(false);
    }
}
