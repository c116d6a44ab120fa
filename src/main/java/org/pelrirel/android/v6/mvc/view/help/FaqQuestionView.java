/*
 * Shows one FAQ question with its answer, plus a contact-us button. Clicking that button starts a
 * contact-us load through ContactUsAsyncService, and its callback is given the controller's
 * listener and ContactUsView as the target view. refreshContent copies the question and answer
 * text from the model into the two text views.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.help.HelpViewController;
import org.pelrirel.android.v6.mvc.entity.help.FAQEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.contactus.ContactUsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class FaqQuestionView extends
		BaseViewFragment<FAQEntity.Question, HelpViewController> implements
		View.OnClickListener {
	private TextView questionText;
	private TextView answerText;

	{
		// An instance initializer runs at construction, so the footer layout is set before any
		// lifecycle callback.
		baseFooterLayout = R.layout.faq_question_footer;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.faq_question;
	}

	@Override
	public void onViewReady(View v) {
		questionText = (TextView) v.findViewById(R.id.question);
		answerText = (TextView) v.findViewById(R.id.answer);

		((IOButton) v.findViewById(R.id.contact_us_btn)).setOnClickListener(this);
	}

	@Override
	public void refreshContent() {
		questionText.setText(model.question);
		answerText.setText(model.answer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_us_btn:
			Class<ContactUsAsyncService> serviceClass = ContactUsAsyncService.class;
			HelpViewController helpPresenter = controller;
			// Unlike ContactUsView's send, this uses the two-argument callback constructor.
			AsyncServiceCallbackForView serviceCallback = new AsyncServiceCallbackForView(
					helpPresenter.listener, ContactUsView.class);
			ContactUsAsyncService updateService = AsyncServiceFactory
					.createAsyncService(serviceClass, serviceCallback);
			updateService.load();
			break;
		// Clicks from any other view do nothing.
		default:
			break;
		}
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.faq_question);
	}
}
