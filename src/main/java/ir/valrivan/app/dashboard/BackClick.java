/*
 * Click listener that forwards every tap to showTermsDialog on the AboutFragment it was built
 * with.
 */
package ir.valrivan.app.dashboard;

import android.view.View;

class BackClick implements View.OnClickListener {

    private final AboutFragment aboutFragment;

    BackClick(AboutFragment aboutFragment) {
        this.aboutFragment = aboutFragment;
    }

    @Override
    public void onClick(View view) {
        aboutFragment.showTermsDialog();
    }

}
