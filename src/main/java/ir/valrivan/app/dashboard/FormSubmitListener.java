package ir.valrivan.app.dashboard;

import android.view.View;

import ir.valrivan.app.widgets.PersianEditText;

/**
 * Click handler for the contact form. It checks the required fields before passing the three texts
 * to the owning fragment.
 */
class FormSubmitListener implements View.OnClickListener {
    final AboutFragment owner;
    final PersianEditText titleInput;
    final PersianEditText valueInput;
    final PersianEditText keyInput;

    FormSubmitListener(AboutFragment owner, PersianEditText titleInput, PersianEditText valueInput, PersianEditText keyInput) {
        this.owner = owner;
        this.titleInput = titleInput;
        this.valueInput = valueInput;
        this.keyInput = keyInput;
    }

    @Override
    public void onClick(View v) {
        // Only the first empty required field gets an error, so title is flagged before value. The
        // key field may be left empty.
        if (titleInput.getText().toString().equals("")) {
            titleInput.setError("الزامی است");
        } else if (valueInput.getText().toString().equals("")) {
            valueInput.setError("الزامی است");
        } else {
            AboutFragment aboutFragment1 = owner;
            aboutFragment1.sendContactMessage(titleInput.getText().toString(), keyInput.getText().toString(), valueInput.getText().toString());
        }
    }
}
