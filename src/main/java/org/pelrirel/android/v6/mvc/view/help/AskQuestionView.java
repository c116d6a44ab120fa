/*
 * Lets the player file a help ticket with a subject, a message and a picked type, and lists the
 * player's earlier tickets. onViewReady binds the fields, the type picker, the submit and info
 * buttons and the ticket list, and sets itself as the controller's updateCallback. Submitting sets
 * ticketPending and calls createTicket2. Results arrive in onResult(Object, Bundle), which clears
 * the fields after a ticket result and passes ticket-list results to onDataLoaded, while
 * refreshContent renders model.tickets. The picker's chosen index and id are package-visible
 * fields that TypePickerListener writes.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.EditTextCustomBackButton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.help.HelpAsyncCallback;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController.Callback;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.entity.help.TicketEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.help.HelpAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AskQuestionView extends
		BaseViewFragment<AskPlayerQuestionsEntity, HelpTicketController>
		implements View.OnClickListener, Callback {
	/**
	 * Package-visible so TypePickerListener can put the picked label into it.
	 */
	EditTextCustomBackButton typeEditText;
	private EditTextCustomBackButton messageEditText;
	private EditTextCustomBackButton subjectEditText;
	private IOButton submitButton;
	private ImageButton infoButton;
	private ListView questionsList;
	private AskFriendQuestionsAdapter questionAdapter;
	/**
	 * Index into model.formOptions of the current choice, used to preselect the picker. Until the
	 * player picks a type, this and selectedTypeId keep their default 0, so createTicket2 then
	 * receives type id 0.
	 */
	int selectedTypeIndex;
	int selectedTypeId;
	/**
	 * True from a submit until the next onResult that either carries one of the listed error codes
	 * or is not a ticket-list entity.
	 */
	private boolean ticketPending;

	@Override
	public final int getLayoutId() {
		return R.layout.ask_question_layout;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.help_ask_cm);
	}

	@Override
	public void onViewReady(View v) {
		typeEditText = (EditTextCustomBackButton) v
				.findViewById(R.id.type_et);
		typeEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One picker entry per form option, whose value is the option's array index so
				// TypePickerListener can map the choice back; three options give values 0, 1 and
				// 2.
				int length = model.formOptions.length;
				PickerDialogValue[] values = new PickerDialogValue[length];
				for (int i = 0; i < length; i++) {
					String text = model.formOptions[i].translation;
					PickerDialogValue value = new PickerDialogValue(text, i);
					values[i] = value;
				}
				ButtonDialog dialog = DialogFactory.createPickerDialogByResource(R.string.help_type_dialog_title, R.string.help_type_dialog_button_text, values, selectedTypeIndex, new TypePickerListener(AskQuestionView.this));
				dialog.addCloseCallback(new TypePickerCancelListener(AskQuestionView.this));
				dialog.show(getFragmentManager(), "picker_dialog");
			}
		});
		messageEditText = (EditTextCustomBackButton) v
				.findViewById(R.id.message_et);

		subjectEditText = (EditTextCustomBackButton) v
				.findViewById(R.id.subject_et);

		typeEditText.customBackDisabled = true;
		messageEditText.customBackDisabled = true;
		subjectEditText.customBackDisabled = true;

		submitButton = (IOButton) v.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);

		infoButton = (ImageButton) v.findViewById(R.id.info_button);
		infoButton.setOnClickListener(this);

		questionsList = (ListView) v.findViewById(R.id.questions_container);
		questionsList.setOnItemClickListener(new QuestionItemClickListener(this));
		questionAdapter = new AskFriendQuestionsAdapter(getActivity());
		questionsList.setAdapter(questionAdapter);

		Drawable divider = getResources().getDrawable(R.drawable.divider_simple);
		questionsList.setDivider(divider);

		// The footer is emptied so it holds only the type-picker layout. inflate with a non-null
		// root attaches the layout and returns that root, so baseViewFooter is the footer itself,
		// which must therefore be a LinearLayout.
		ViewGroup footer = (ViewGroup) v.findViewById(R.id.footer);
		footer.removeAllViews();
		baseViewFooter = (LinearLayout) getLayoutInflater().inflate(
				R.layout.ask_question_type_picker_layout, footer);
		controller.updateCallback = this;
	}

	@Override
	public void refreshContent() {
		// The adapter receives the array as is; a null or empty array shows the zero-questions
		// text instead of hiding it.
		questionAdapter.setItems(model.tickets);
		TicketEntity[] tickets = model.tickets;
		TextView zeroQuestionsAskedTv = (TextView) getView().findViewById(R.id.zero_questions_asked_tv);
		if (tickets == null || tickets.length == 0) {
			zeroQuestionsAskedTv.setVisibility(View.VISIBLE);
		} else {
			zeroQuestionsAskedTv.setVisibility(View.GONE);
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
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.info_button:
			DialogFactory.createResourceMessageDialog(DialogScreen.DialogType.NONE,
					R.string.help_info, R.string.help_ask_cm_info).show(
					getFragmentManager(), "ask_cm_info");
			break;
		case R.id.submit_button:
			// Emptiness is tested on trimmed text, so a field of only spaces is refused, but the
			// untrimmed text is what gets sent: " Hi " goes out with its spaces.
			boolean textIsEmpty = messageEditText.getText().toString().trim()
					.isEmpty();
			boolean subjectIsEmpty = subjectEditText.getText().toString().trim().isEmpty();
			if (textIsEmpty || subjectIsEmpty) {
				CustomToast.show(getActivity(), R.string.help_cant_create_ticket, 1);
			} else {
				// The loading indicator stays until onResult hides it.
				setLoadingVisible(true);
				String message = messageEditText.getText().toString();
				String subject = subjectEditText.getText().toString();
				// Submissions from this form always pass isMessage as true.
				boolean isMessage = true;
				ticketPending = true;
				controller.createTicket2(subject, message, selectedTypeId, isMessage);
				// Both fields are cleared once the ticket's result arrives without an error, not when
				// the request starts.
			}
			break;
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle extras) {
		// Every result hides progress and goes through showEntityMessages first. Error codes 3, 5, 6,
		// 7 and 9 then stop here without touching the view.
		setLoadingVisible(false);
		BaseEntity serializable = (BaseEntity) result;
		showEntityMessages(serializable);
		if (BaseViewFragment.hasMessageOfType(serializable, new int[]{3, 5, 6, 7, 9})) {
			ticketPending = false;
			return;
		}
		// The ticket's own result, not a ticket-list load, clears the fields.
		if (ticketPending && !(result instanceof AskPlayerQuestionsEntity)) {
			ticketPending = false;
			messageEditText.getText().clear();
			subjectEditText.getText().clear();
		}
		// Only a ticket-list result refreshes the data. Other result types end after
		// showEntityMessages.
		if (result instanceof AskPlayerQuestionsEntity) {
			onDataLoaded((AskPlayerQuestionsEntity) result);
		}
	}

	@Override
	public final void onResult(Bundle bundle) {
		// After the base handling, starts a fresh ticket load through a help service whose
		// callback wraps this view's controller and its listener.
		super.onResult(bundle);
		Class<HelpAsyncService> serviceClass = HelpAsyncService.class;
		HelpTicketController pController = controller;
		HelpAsyncCallback helpAsyncCallback = new HelpAsyncCallback(
				pController, pController.listener);
		HelpAsyncService realTimeAsyncService = AsyncServiceFactory
				.createAsyncService(serviceClass, helpAsyncCallback);
		realTimeAsyncService.loadCMTickets();
	}
}
