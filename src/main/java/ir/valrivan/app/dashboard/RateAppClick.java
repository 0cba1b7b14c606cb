/*
 * Passes the host activity and the application's own package name to AppUtils.openBazaarPage on
 * each tap; the fragment must be attached, since getActivity is called twice.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

import ir.valrivan.app.helpers.AppUtils;

class RateAppClick implements View.OnClickListener {

    private final AboutFragment aboutFragment;

    RateAppClick(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.openBazaarPage(aboutFragment.getActivity(), aboutFragment.getActivity().getApplicationContext().getPackageName());
    }

}
