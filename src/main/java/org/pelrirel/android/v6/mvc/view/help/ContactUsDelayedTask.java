/*
 * Runnable that closes the given ContactUsView when run, which ContactUsView posts after sending
 * mail.
 */
package org.pelrirel.android.v6.mvc.view.help;

final class ContactUsDelayedTask implements Runnable {
    final ContactUsView owner;

    ContactUsDelayedTask(ContactUsView contactUsView) {
        owner = contactUsView;
    }

    public void run() {
        owner.closeView();
    }
}
