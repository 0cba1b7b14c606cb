/*
 * Handles the negative button of the clear-cache confirmation. It does nothing, so the dialog just
 * closes, as AlertDialog buttons do by default.
 */
package ir.valrivan.app.dashboard;

import android.content.DialogInterface;

class ClearCacheCancelListener implements DialogInterface.OnClickListener
{
    final ClearCacheClickListener parent;

    ClearCacheCancelListener(ClearCacheClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
