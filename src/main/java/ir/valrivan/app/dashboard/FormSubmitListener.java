package ir.valrivan.app.dashboard;

import android.view.View;

import ir.valrivan.app.widgets.PersianEditText;

/**
 * Click handler for the contact form. It checks the required fields before passing the three texts
 * to the owning fragment.
 */
class FormSubmitListener implements View.OnClickListener {
    final AboutFragment owner;
    final PersianEditText subjectInput;
    final PersianEditText messageInput;
    final PersianEditText emailInput;

    FormSubmitListener(AboutFragment owner, PersianEditText subjectInput, PersianEditText messageInput, PersianEditText emailInput) {
        this.owner = owner;
        this.subjectInput = subjectInput;
        this.messageInput = messageInput;
        this.emailInput = emailInput;
    }

    @Override
    public void onClick(View v) {
        // Only the first empty required field gets an error, so the subject is flagged before the
        // message. The email field may be left empty.
        if (subjectInput.getText().toString().equals("")) {
            subjectInput.setError("الزامی است");
        } else if (messageInput.getText().toString().equals("")) {
            messageInput.setError("الزامی است");
        } else {
            owner.sendContactMessage(subjectInput.getText().toString(), emailInput.getText().toString(), messageInput.getText().toString());
        }
    }
}
