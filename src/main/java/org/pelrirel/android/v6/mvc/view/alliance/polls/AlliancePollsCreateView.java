/*
 * Form for creating an alliance poll from a question, up to ten answer fields, a duration of 12,
 * 24 or 36 hours and a vote-by mode. onViewReady binds the fields and sets the defaults, and
 * inflateFooter adds a create button with id 1. A single CreatePollClickHandler handles every
 * click by view id. On create it validates the question and the answers and passes them to
 * controller.createNewPoll. onResult hides the loading indicator, shows the entity's messages and
 * calls controller.onSuccess unless one message has type 3, 5, 6, 7 or 9. The two pickers store
 * their choice in durationHours and voteBy and write its label into the matching field.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class AlliancePollsCreateView extends BaseViewFragment<Serializable, AlliancePollsController> implements HoldingController.Callback
{
	public AlliancePollsCreateView()
	{
		// Chooses the two-column footer, and inflateFooter casts that footer's footer_views child
		// to TwoColumnsLayout.
		baseFooterLayout = R.layout.footer_two_columns;
	}
	
	@Override
	public String getTitle()
	{
		return getString(R.string.alliance_polls_create_poll_title);
	}
	
	@Override
	public void onViewReady(View view)
	{
		controller.updateCallback = this;

		questionEdit = (EditText) view.findViewById(R.id.poll_question_edit_txt);
		
		answersLayout = (ViewGroup) view.findViewById(R.id.poll_answers_layout);
		addAnswerButton = (Button) view.findViewById(R.id.poll_add_answer);
		addAnswerButton.setOnClickListener(clickHandler);
		
		durationEdit = (EditText) view.findViewById(R.id.poll_duration);
		String pollDuration = getString(R.string.common_hours);
		// The default is durationOptions[0], so durationHours is 12 and the field shows 12
		// followed by the hours string until the picker changes it.
		durationEdit.setText(String.format("%s %s", durationOptions[0], pollDuration));
		durationHours = durationOptions[0];
		durationEdit.setOnClickListener(clickHandler);

		voteByEdit = (EditText) view.findViewById(R.id.poll_vote_by);
		// voteBy starts at 0, which matches the first picker option, the count of players.
		voteBy = 0;
		voteByEdit.setText(getString(R.string.alliance_polls_create_poll_count_of_players_option));
		voteByEdit.setOnClickListener(clickHandler);
	}
	
	@Override
	public void inflateFooter(LayoutInflater inflater, ViewGroup parent)
	{
		super.inflateFooter(inflater, parent);
		Button bt = new IOButton(getActivity());
		// The handler recognises the create button only by id 1, so this id must not match any
		// other id the handler checks.
		bt.setId(1);
		bt.setText(getString(R.string.alliance_polls_create_poll_create_btn));
		bt.setOnClickListener(clickHandler);
		List<View> buttons = new LinkedList<View>();
		buttons.add(bt);
		((TwoColumnsLayout) parent.findViewById(R.id.footer_views)).setViews(buttons);
	}

	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object model, Bundle bundle)
	{
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) model;
		showEntityMessages(entity);
		// Success is judged only by the absence of those message types in the entity, and in every
		// other case onSuccess runs.
		if (!hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9}))
		{
			controller.onSuccess();
		}
	}
	
	@Override
	public void onResult(Bundle bundle)
	{
		// This bundle-only result is first handled by the base class, and then the data is
		// reloaded.
		super.onResult(bundle);
		reloadData();
	}

	private ViewGroup answersLayout;
	EditText durationEdit;
	EditText voteByEdit;
	private EditText questionEdit;
	private Button addAnswerButton;

	int durationHours;
	/**
	 * The pickers return an index into this array rather than hours, so index 2 gives 36.
	 */
	static final int[] durationOptions = new int[]{12, 24, 36};
	/**
	 * 0 means count of players and 1 means net points, as set by the vote-by picker.
	 */
	int voteBy;

	/**
	 * A single instance handles clicks on the fields and the footer, and added answer fields pass
	 * it to their close buttons through this.
	 */
	private CreatePollClickHandler clickHandler = new CreatePollClickHandler();

	final class CreatePollClickHandler extends ViewClickListener
	{
		@Override
		public void onViewClick(View v)
		{
			int buttonId = v.getId();
			if (buttonId == 1)
			{
				String question = questionEdit.getText().toString();
				// A question shorter than two characters, for example "A", stops the create with
				// an error dialog.
				if (question.length() < 2)
				{
					showErrorDialog(getString(R.string.alliance_polls_create_poll_no_question_error));
					return;
				}

				View childView;
				EditText editText;

				List<AlliancePollsCurrentAsyncService.Items> answerList = new LinkedList<AlliancePollsCurrentAsyncService.Items>();
				for (int i = 0; i < answersLayout.getChildCount(); i++)
				{
					childView = answersLayout.getChildAt(i);
					// A child may be an EditText itself or an inflated answer field that holds
					// answer_edit_txt, so both shapes are read.
					if (childView instanceof EditText)
					{
						editText = (EditText) answersLayout.getChildAt(i);
					}
					else
					{
						childView = answersLayout.getChildAt(i);
						editText = (EditText) childView.findViewById(R.id.answer_edit_txt);
					}
					String answer = editText.getText().toString();
					int answerLength = answer.length();
					// Blank answers are skipped, but a one-character answer rejects the whole
					// form, so "Yes", "" and "No" give two items while "Yes" and "N" fail.
					if (answerLength == 0)
						continue;
					if (answerLength < 2)
					{
						showErrorDialog(getString(R.string.alliance_polls_create_poll_short_answer_error));
						return;
					}
					AlliancePollsCurrentAsyncService.Items item = new AlliancePollsCurrentAsyncService.Items(answer);
					answerList.add(item);
				}
				// At least two non-blank answers are needed after the skips.
				if (answerList.size() < 2)
				{
					showErrorDialog(getString(R.string.alliance_polls_create_poll_no_answers_error));
					return;
				}
				AlliancePollsCurrentAsyncService.Items[] answers = answerList.toArray(new AlliancePollsCurrentAsyncService.Items[answerList.size()]);
				controller.createNewPoll(question, answers, voteBy, durationHours);
			}
			else if (buttonId == R.id.answer_close)
			{
				// The children are copied in order, the field whose close button was pressed is
				// dropped, and the rest are re-added. If nothing matches, closedView stays null
				// and the list is unchanged.
				List<View> newChildren = new LinkedList<View>();
				View closedView = null;
				int childViewCount = answersLayout.getChildCount();
				for (int i = 0; i < childViewCount; i++)
				{
					newChildren.add(answersLayout.getChildAt(i));
					// the answer field that holds the pressed close button
					if (answersLayout.getChildAt(i).findViewById(R.id.answer_close) == v)
					{
						closedView = answersLayout.getChildAt(i);
					}
				}
				newChildren.remove(closedView);
				answersLayout.removeAllViews();
				for (View child : newChildren)
				{
					answersLayout.addView(child);
				}

				// The removal brings the count below ten, so adding answers is allowed again.
				if (answersLayout.getChildCount() < 10)
					addAnswerButton.setEnabled(true);
			}
			else if (buttonId == R.id.poll_add_answer)
			{
				// The new field's close button gets this handler, so its clicks come back here
				// with the id answer_close.
				View newField = getLayoutInflater().inflate(R.layout.component_new_answer_field, null);
				ImageButton close = (ImageButton) newField.findViewById(R.id.answer_close);
				close.setOnClickListener(this);
				// The tag stores the field's position at the time it was added, but the close
				// branch finds its field by view identity, not by this tag.
				close.setTag(answersLayout.getChildCount());
				answersLayout.addView(newField);
				// The tenth child of answersLayout disables the add button, which caps the fields
				// at ten.
				if (answersLayout.getChildCount() == 10)
					addAnswerButton.setEnabled(false);
			}
			else if (buttonId == R.id.poll_duration)
			{
				PickerDialogValue[] durationValues = new PickerDialogValue[durationOptions.length];
				String pollDuration = getString(R.string.common_hours);
				for (int i = 0; i < durationOptions.length; i++)
				{
					durationValues[i] = new PickerDialogValue(String.format("%s %s", durationOptions[i], pollDuration), i);
				}

				final ButtonDialog durationDialog = DialogFactory.createPickerDialogByResource(R.string.alliance_polls_create_poll_duration_lbl,
						R.string.set, durationValues, 0, new ButtonDialog.ButtonClickListener()
						{
							@Override
							public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId)
							{
								// The "result" parcelable is the chosen PickerDialogValue, and its
								// value indexes durationOptions, so a value of 1 sets 24 hours.
								PickerDialogValue value = args.getParcelable("result");
								int selected = value.value;
								durationHours = durationOptions[selected];
								durationEdit.setText(value.label);
							}
						});
				durationDialog.addCloseCallback(new ButtonDialog.DismissCallback()
				{
					@Override
					public void onClosed()
					{
						// enableRootView runs whenever the picker closes, whether or not a value was
						// set.
						enableRootView();
					}
				});
				durationDialog.show(getFragmentManager(), "select_duration");
			}
			else if (buttonId == R.id.poll_vote_by)
			{
				PickerDialogValue[] voteByValues = new PickerDialogValue[2];
				voteByValues[0] = new PickerDialogValue(getString(R.string.alliance_polls_create_poll_count_of_players_option), 0);
				voteByValues[1] = new PickerDialogValue(getString(R.string.alliance_polls_create_poll_net_points_option), 1);
				final ButtonDialog voteByDialog = DialogFactory.createPickerDialogByResource(R.string.alliance_polls_create_poll_vote_by_lbl,
						R.string.set, voteByValues, 0, new ButtonDialog.ButtonClickListener()
						{
							@Override
							public void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId)
							{
								PickerDialogValue value = args.getParcelable("result");
								int selected = value.value;
								// Any selection other than 0 maps to 1.
								voteBy = selected == 0 ? 0 : 1;
								voteByEdit.setText(value.label);
							}
						});
				voteByDialog.addCloseCallback(new ButtonDialog.DismissCallback()
				{
					@Override
					public void onClosed()
					{
						// As with the duration picker, the root view is enabled again whenever
						// this dialog closes.
						enableRootView();
					}
				});
				voteByDialog.show(getFragmentManager(), "select_vote_by");
			}
		}
	}

	@Override
	public boolean hasTitleBar()
	{
		return false;
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.view_alliance_polls_create_poll;
	}

	@Override
	public void refreshContent()
	{
	}
}
