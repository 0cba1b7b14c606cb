/*
 * ServiceConnection bound by BillingHelper.startSetup. On connect it hands the binder and the
 * waiting setup listener back to the helper. On disconnect it clears the helper's service, so
 * later calls fail with BillingException until a new connection arrives.
 */
package ir.valrivan.app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingConnection implements ServiceConnection {
    final BillingHelper helper;
    final SetupFinishedListener listener;

    BillingConnection(BillingHelper helper, SetupFinishedListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        helper.onServiceConnected(binder, listener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }
}
