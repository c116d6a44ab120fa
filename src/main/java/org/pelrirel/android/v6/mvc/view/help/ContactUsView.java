/*
 * Contact form with mail, subject and body fields. Send validates the address first, then requires
 * a non-empty subject and body, builds a device description, sends everything through
 * ContactUsAsyncService and schedules the view to close two seconds later without waiting for the
 * send's result. refreshContent prefills the address only when the model marks it confirmed, and
 * otherwise leaves focus on the mail field.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.entity.help.ContactUsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.TextHelper;
import org.kingdomsonline.android.cafebazaar.R;

public class ContactUsView extends
		BaseViewFragment<ContactUsEntity, HelpTicketController> {
	private EditText mailInput;
	private EditText subjectInput;
	private EditText bodyInput;
	private IOButton sendButton;

	@Override
	public final int getLayoutId() {
		return R.layout.contact_us_view;
	}

	@Override
	public void onViewReady(View v) {
		mailInput = (EditText) v.findViewById(R.id.contact_us_mail_input);
		subjectInput = (EditText) v.findViewById(R.id.contact_us_subject_input);
		bodyInput = (EditText) v.findViewById(R.id.contact_us_mail_body_input);
		sendButton = (IOButton) v.findViewById(R.id.contact_us_send_btn);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The description lists manufacturer, model, OS release, then screen height before
				// width; release 11 on a screen 2340 tall and 1080 wide ends in "11 2340x1080".
				String model = Build.MANUFACTURER + ' ' + Build.MODEL;
				String OS = model + ' ' + Build.VERSION.RELEASE + ' '
						+ DisplayUtils.getScreenHeight(getActivity()) + 'x'
						+ DisplayUtils.getScreenWidth(getActivity());
				String mail = mailInput.getText().toString();
				String subject = subjectInput.getText().toString();
				String body = bodyInput.getText().toString();
				// The address is checked first, so an invalid one reports only that error and
				// focuses the mail field even when subject or body are also empty.
				if (!TextHelper.isValidEmail(mail)) {
					showMessage(getStringSafely(R.string.confirm_new_email_failure_message));
					mailInput.requestFocus();
					return;
				}
				// Only exactly empty fields are refused; a subject or body of spaces passes.
				if (subject.equals("") || body.equals("")) {
					showMessage(getStringSafely(R.string.babysitters_invite_error_dialog));
					return;
				}
				Class<ContactUsAsyncService> serviceClass = ContactUsAsyncService.class;
				HelpTicketController pPresenter = controller;
				AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(
						pPresenter.listener, ContactUsView.class, null);
				ContactUsAsyncService updateService = AsyncServiceFactory
						.createAsyncService(serviceClass, serviceCallback);
				updateService.sendMail(OS, mail, subject, body, null);
				// The close runs on this thread's Handler after 2000 ms whether or not the mail
				// was delivered.
				new Handler().postDelayed(new ContactUsDelayedTask(ContactUsView.this), 2000L);
			}
		});
	}

	@Override
	public void refreshContent() {
		// A confirmed address is filled in and focus moves on to the subject.
		if (model.isConfirmed) {
			String mail = model.email;
			mailInput.setText(mail);
			subjectInput.requestFocus();
		} else {
			mailInput.requestFocus();
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.help_contact_us);
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
