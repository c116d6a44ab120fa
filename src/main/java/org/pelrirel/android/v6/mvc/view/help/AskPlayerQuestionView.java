/*
 * Form tab for asking other players a question, shown above a list of the player's own tickets.
 * onViewReady wires up the fields, a type picker built from model.formOptions, the submit and info
 * buttons and the ticket list, then registers this view as the controller's update callback so
 * that controller results come back through onResult. A loaded AskPlayerQuestionsEntity is passed
 * to onDataLoaded, and refreshContent then pushes model.tickets into the adapter and shows or
 * hides the empty-list text. The picker callback writes selectedTypeIndex and selectedTypeId, and
 * the submit handler reads selectedTypeId.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.help.HelpTicketController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.help.AskPlayerQuestionsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AskPlayerQuestionView extends TabFragment<AskPlayerQuestionsEntity, HelpTicketController> implements
		View.OnClickListener, HoldingController.Callback {

	/**
	 * Id of the chosen form option, sent with a new ticket; it keeps its default of 0 until a type
	 * is picked.
	 */
	int selectedTypeId;
	/**
	 * Position in model.formOptions of the chosen option, handed back to the picker as its
	 * preselected entry so that reopening the dialog shows the last choice.
	 */
	int selectedTypeIndex;
	EditTextCustomBackButton typeField;
	private EditTextCustomBackButton messageField;
	private EditTextCustomBackButton subjectField;
	private IOButton submitButton;
	private ImageButton infoButton;
	private ListView questionsList;
	private AskFriendQuestionsAdapter ticketAdapter;


	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		typeField = (EditTextCustomBackButton) view.findViewById(R.id.type_et);
		typeField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each picker value stores the option's position, not its id, and the button
				// callback maps it back. Example: picking the third option gives value 2, so
				// selectedTypeId becomes formOptions[2].id.
				int length = model.formOptions.length;
				PickerDialogValue[] pickerDialogValues = new PickerDialogValue[length];
				for (int i = 0; i < length; i++) {
					String translation = model.formOptions[i].translation;
					pickerDialogValues[i] = new PickerDialogValue(translation, i);
				}
				ButtonDialog pickerDialog = DialogFactory.createPickerDialogByResource(R.string.help_type_dialog_title,
						R.string.help_type_dialog_button_text, pickerDialogValues, selectedTypeIndex,
						new ButtonDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(ButtonDialog dialog, Bundle params, int idButtonClicked) {
								PickerDialogValue result = params.getParcelable("result");
								typeField.setText(result.label);
								selectedTypeIndex = result.value;
								selectedTypeId = model.formOptions[selectedTypeIndex].id;
								dialog.dismiss();
							}
						});
				// Once the picker is dismissed, its close callback re-enables the root view.
				pickerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {@Override
				public void onClosed() {
					enableRootView();
				}});
				pickerDialog.show(getFragmentManager(), "picker_dialog");
			}
		});
		messageField = (EditTextCustomBackButton) view.findViewById(R.id.message_et);
		subjectField = (EditTextCustomBackButton) view.findViewById(R.id.subject_et);
		typeField.customBackDisabled = true;
		messageField.customBackDisabled = true;
		subjectField.customBackDisabled = true;
		submitButton = (IOButton) view.findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		infoButton = (ImageButton) view.findViewById(R.id.info_button);
		infoButton.setOnClickListener(this);

		questionsList = (ListView) view.findViewById(R.id.questions_container);
		questionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id here is the adapter's item id, the parsed ticket id, narrowed from long
				// to int.
				disableRootView();
				controller.showTicket2((int) id, 2);
			}
		});

		ticketAdapter = new AskFriendQuestionsAdapter(getActivity());
		questionsList.setAdapter(ticketAdapter);
		questionsList.setDivider(getResources().getDrawable(R.drawable.divider_simple));

		ViewGroup headerContainer = (ViewGroup) view.findViewById(R.id.footer);
		headerContainer.removeAllViews();
		// LayoutInflater.inflate with a non-null root attaches the layout to that root and returns
		// the root, so baseViewFooter becomes the R.id.footer container itself; that container
		// must be a LinearLayout for the cast.
		baseViewFooter = (LinearLayout) getLayoutInflater().inflate(R.layout.ask_question_type_picker_layout, headerContainer);

		// Without this registration, controller results would not reach onResult, so neither the
		// ticket list nor the form options would load.
		controller.setUpdateCallback(this);
	}

	@Override
	public void refreshContent() {
		// The adapter gets model.tickets even when it is null, and the empty-list text is then
		// shown for both a null array and an empty one.
		ticketAdapter.setItems(model.tickets);
		TextView zeroQuestionsAskedText = (TextView) getView().findViewById(R.id.zero_questions_asked_tv);

		if (model.tickets == null || model.tickets.length == 0) {
			zeroQuestionsAskedText.setVisibility(View.VISIBLE);
		} else {
			zeroQuestionsAskedText.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.ask_question_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// Both subject and message need at least one non-whitespace character, but they are
			// sent untrimmed; both fields are cleared as soon as the request starts.
			if (!messageField.getText().toString().trim().isEmpty() && !subjectField.getText().toString().trim().isEmpty()) {
				disableRootView();

				String message = messageField.getText().toString();
				String subject = subjectField.getText().toString();
				controller.createTicket2(subject, message, selectedTypeId, false);
				messageField.getText().clear();
				subjectField.getText().clear();
			} else {
				CustomToast.show(getActivity(), R.string.help_cant_create_ticket, 1);
			}
			break;
		case R.id.info_button:
			DialogScreen infoDialog = DialogFactory.createResourceMessageDialog(DialogScreen.DialogType.NONE, R.string.help_info,
					R.string.help_ask_player_info);
			infoDialog.show(getFragmentManager(), "ask_player_info");
			break;
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		// The loading indicator is hidden and the page change reported before messages are
		// checked, so both happen even when the result carries an error message.
		hideLoadingIndicator();
		notifyPageChanged();
		BaseEntity entity = (BaseEntity) result;
		showEntityMessages(entity);
		// A message of any listed type ends handling here, and the model is not updated.
		boolean interrupt = BaseViewFragment.hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 });
		if (interrupt) {
			return;
		}

		// Results of any other type stop after their messages are shown.
		if (result instanceof AskPlayerQuestionsEntity) {
			onDataLoaded((AskPlayerQuestionsEntity) result);
		}
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}
}
