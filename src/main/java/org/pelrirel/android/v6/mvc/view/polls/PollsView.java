/*
 * Shows a poll screen: a question answered by radio buttons, checkboxes or free text, reward
 * labels, and one button whose action depends on the model's buttonType. onViewReady binds the
 * views and listeners and must run before refreshContent, which reads the bound PollsEntity and
 * builds the answer views. refreshContent also stores the created buttons and the answer type in
 * fields, which onClick reads later to collect the checked answer ids. onClick sends answers,
 * starts email confirmation or collects a reward through async services, and onResult shows the
 * returned results or message, closing the screen when there are no results.
 */
package org.pelrirel.android.v6.mvc.view.polls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.settings.ConfirmEmailController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.polls.PollsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.polls.PollsAsyncService;
import org.pelrirel.android.v6.mvc.service.settings.ConfirmEmailAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class PollsView extends BaseViewFragment<PollsEntity, ConfirmEmailController> implements
		View.OnClickListener, HoldingController.Callback {

	EditText openAnswerEdit;
	private LayoutInflater layoutInflater;
	TextView diamondRewardText;
	TextView goldRewardText;
	ColonTextView charsLeftText;
	TextView charsNumText;

	/**
	 * Copied from poll.answersType only for poll types 0 and 2; onClick treats 1 as checkboxes and
	 * any other value as radio buttons.
	 */
	private int answersType;
	private TextView greetingText;
	private TextView questionText;
	private RadioGroup answersContainer;
	private Button voteButton;
	private InputMethodManager inputMethodManager;
	/**
	 * Each button created in refreshContent is appended here with its answer id as an Integer tag,
	 * so onClick can read back the checked ones.
	 */
	private List<RadioButton> radioButtons = new ArrayList<>();
	private List<CheckBox> checkBoxes = new ArrayList<>();

	public PollsView() {
		this.baseFooterLayout = R.layout.footer_polls_view;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.polls);
	}

	@Override
	public final void onViewReady(View view) {
		// Registers this fragment as the controller's update callback before any views are bound.
		this.controller.updateCallback = this;
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		ViewTreeObserver viewTreeObserved = view.getViewTreeObserver();
		viewTreeObserved.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Only open-answer polls (type 1) swap labels here; the null checks cover layout
				// passes that run before a model is loaded or after the view is gone.
				if (PollsView.this.getView() != null && PollsView.this.model != null
						&& PollsView.this.model.poll != null
						&& PollsView.this.model.poll.type == 1) {
					// A small difference between root and view height means the soft keyboard is hidden
					int heightDiff = PollsView.this.getView().getRootView().getHeight() - PollsView.this.getView().getHeight();
					// For example, a root height of 1920 and a view height of 1900 give 20, so the
					// keyboard counts as hidden and the diamond reward shows if positive. A
					// difference of 800 counts as visible, so only the character counter shows.
					if (heightDiff < 100) {
						PollsView.this.diamondRewardText.setVisibility(PollsView.this.model.poll.rewardDiamond > 0
								? View.VISIBLE : View.GONE);
						PollsView.this.goldRewardText.setVisibility(View.GONE);
						PollsView.this.charsLeftText.setVisibility(View.GONE);
						PollsView.this.charsNumText.setVisibility(View.GONE);
					} else {
						PollsView.this.diamondRewardText.setVisibility(View.GONE);
						PollsView.this.goldRewardText.setVisibility(View.GONE);
						PollsView.this.charsLeftText.setVisibility(View.VISIBLE);
						PollsView.this.charsNumText.setVisibility(View.VISIBLE);

					}
				}
			}
		});
		layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		greetingText = (TextView) view.findViewById(R.id.polls_greeting_text);
		questionText = (TextView) view.findViewById(R.id.polls_question);
		answersContainer = (RadioGroup) view.findViewById(R.id.polls_answers_radio_container);
		openAnswerEdit = (EditText) view.findViewById(R.id.polls_open_answer);
		openAnswerEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining characters are the poll's maximum minus the current length, so a
				// maximum of 200 with 35 typed shows "165".
				int nowLenght = openAnswerEdit.getText().toString().length();
				String left = LocaleUtil.format("%d",
						new Object[]{Integer.valueOf(model.poll.openPollMaxSymbols - nowLenght)});
				charsNumText.setText(left);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		diamondRewardText = (TextView) view.findViewById(R.id.polls_diamond_reward);
		goldRewardText = (TextView) view.findViewById(R.id.polls_gold_reward);
		charsLeftText = (ColonTextView) view.findViewById(R.id.polls_chars_left);
		charsNumText = (TextView) view.findViewById(R.id.polls_chars_num);
		voteButton = (Button) view.findViewById(R.id.polls_vote_btn);
		voteButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {
		// Results, when present, are shown first. showMessage changes nothing unless the model
		// carries a non-empty message.
		PollsEntity.Poll poll = this.model.poll;
		if (this.model.hasResults) {
			showPoll(poll);
		} else {
			showMessage(this.model);
		}
		// By the button labels set below, 0 answers the question, 1 collects a reward and 2
		// confirms the email.
		switch (this.model.buttonType) {
			case 0:
				// The answer views are built only when there is no message, since a message
				// replaces the question.
				if ((this.model.message == null)
						|| (this.model.message.length() == 0)) {
					showQuestion(poll);
					switch (poll.type) {
						case 0:
						case 2:
							answersType = poll.answersType;
							PollsEntity.Poll.Answers[] answers = poll.answers;
							// An answersType other than 0 or 1 adds no answer views, but the
							// rewards and vote label are still set.
							if (answersType == 0) {
								if ((answers != null) && (answers.length != 0)) {
									for (int i = 0; i < answers.length; i++) {
										RadioButton radioButton = new RadioButton(getActivity());
										// Every radio button reuses the container's own layout
										// params, which are cast to the LinearLayout variant.
										radioButton.setLayoutParams((LinearLayout.LayoutParams) answersContainer
												.getLayoutParams());
										if (LocaleUtil.rtl) {
											// Right-to-left: show the radio indicator on the right side
											Drawable rightDrawable = getResources().getDrawable(R.drawable.radio_button_selector);
											// The indicator drawable is sized to the dp30
											// dimension, and the default button is made
											// transparent so that only the right-hand drawable
											// shows.
											int size = getResources().getDimensionPixelSize(R.dimen.dp30);
											rightDrawable.setBounds(0, 0, size, size);
											radioButton.setButtonDrawable(android.R.color.transparent);
											radioButton.setCompoundDrawables(null, null, rightDrawable, null);
										}
										// This tag is the id that onClick casts back to Integer
										// when the answer is sent.
										radioButton.setTag(answers[i].id);
										radioButton.setText(answers[i].text);
										radioButton.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
										answersContainer.addView(radioButton);
										// A delimiter follows every answer, including the last
										// one.
										answersContainer.addView(createDelimiter());
										radioButtons.add(radioButton);
									}
								}
							} else if (answersType == 1) {
								showCheckBoxAnswers(answers);
							}
							boolean emailConfirmed = this.model.isEmailConfirmed;
							if (poll.rewardDiamond > 0) {
								diamondRewardText.setText(String.format("%d", poll.rewardDiamond));
							} else {
								diamondRewardText.setVisibility(View.GONE);
							}
							// Even a positive diamond reward is hidden while the email is
							// unconfirmed.
							if (!emailConfirmed) {
								diamondRewardText.setVisibility(View.GONE);
							}
							String gold = NumberFormatter.formatObject(poll.rewardGold);
							goldRewardText.setText(gold);
							voteButton.setText(getStringSafely(R.string.polls_vote));
							break;

						case 1:
							// Open polls hide the choice container and use the text field instead.
							// The counter starts at the full maximum.
							answersContainer.setVisibility(View.GONE);
							openAnswerEdit.setVisibility(View.VISIBLE);
							if (poll.rewardDiamond > 0) {
								diamondRewardText.setText(String.format("%d", poll.rewardDiamond));
							} else {
								diamondRewardText.setVisibility(View.GONE);
							}
							goldRewardText.setVisibility(View.GONE);
							voteButton.setText(getStringSafely(R.string.polls_replay));
							charsNumText.setText(String.format("%d", poll.openPollMaxSymbols));
							InputFilter[] filters = new InputFilter[1];
							// The LengthFilter stops input at openPollMaxSymbols, so the remaining
							// count shown by the text watcher does not drop below zero.
							filters[0] = new InputFilter.LengthFilter(poll.openPollMaxSymbols);
							openAnswerEdit.setFilters(filters);
					}

				}
				break;

			case 2:
				// The email-confirmation state shows no rewards. The button starts confirmation,
				// and the footer is shown for it.
				diamondRewardText.setVisibility(View.GONE);
				goldRewardText.setVisibility(View.GONE);
				voteButton.setText(getStringSafely(R.string.polls_confirm_email));
				showFooter();
				break;

			case 1:
				goldRewardText.setVisibility(View.GONE);
				voteButton.setText(getStringSafely(R.string.polls_collect_reward));
				// The diamond label shows the fixed text "1" here rather than a value from the
				// poll.
				diamondRewardText.setText(String.format("%s", "1"));
				showFooter();
		}
	}

	private void showPoll(PollsEntity.Poll poll) {
		// Clearing the container first lets the result rows replace any answer buttons that were
		// added before.
		answersContainer.removeAllViews();
		greetingText.setText(this.model.message);
		greetingText.setGravity(Gravity.CENTER);
		showQuestion(poll);
		openAnswerEdit.setVisibility(View.GONE);
		showResults(poll.results);
		hideFooter();
	}

	/**
	 * Each result becomes one inflated row showing its text and value, followed by a delimiter.
	 */
	private void showResults(PollsEntity.Poll.Results[] results) {
		for (int i = 0; i < results.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The view is inflated without a parent, so its root layout params are dropped.
			// MATCH_PARENT width and WRAP_CONTENT height are set explicitly instead.
			LinearLayout resultsContainer = (LinearLayout) this.layoutInflater.inflate(R.layout.item_polls_result, null);
			resultsContainer.setLayoutParams(layoutParams);
			((TextView) resultsContainer.findViewById(R.id.polls_text_result)).setText(results[i].text);
			((TextView) resultsContainer.findViewById(R.id.polls_text_value))
					.setText(String.format("%d", results[i].value));
			answersContainer.addView(resultsContainer);
			answersContainer.addView(createDelimiter());
		}
	}

	/**
	 * With a null or empty message nothing changes. Otherwise the question, answers and text field
	 * are hidden and the message is centered. The cast requires the greeting's parent to be a
	 * LinearLayout.
	 */
	private void showMessage(PollsEntity momodel) {
		String message = momodel.message;
		if ((message != null) && (message.length() != 0)) {
			answersContainer.setVisibility(View.GONE);
			questionText.setVisibility(View.GONE);
			openAnswerEdit.setVisibility(View.GONE);
			greetingText.setText(message);
			greetingText.setGravity(Gravity.CENTER);
			((LinearLayout) greetingText.getParent()).setGravity(Gravity.CENTER);
			hideFooter();
		}
	}

	private void showQuestion(PollsEntity.Poll poll) {
		String question = poll.question;
		questionText.setText(question);
	}

	private void showCheckBoxAnswers(PollsEntity.Poll.Answers[] answers) {
		// With no answers, no checkboxes are created and checkBoxes stays as it was.
		if ((answers == null) || (answers.length == 0)) {
			return;
		}
		for (int i = 0; i < answers.length; i++) {
			CheckBox checkBox = new CheckBox(getActivity());
			checkBox.setTag(answers[i].id);
			checkBox.setText(answers[i].text);
			checkBox.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			answersContainer.addView(checkBox);
			answersContainer.addView(createDelimiter());
			checkBoxes.add(checkBox);
		}
	}

	private View createDelimiter() {
		// The delimiter is inflated with no parent, so its layout's root params are not applied.
		return this.layoutInflater.inflate(R.layout.basic_line_delimiter, null);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any branch runs, including the ones that only show a
		// validation message.
		hideKeyboard();
		int buttonType = this.model.buttonType;
		PollsEntity.Poll poll = this.model.poll;
		switch (buttonType) {
			case 0:
				int type = poll.type;
				int id = poll.id;
				List<Integer> answerIds = new ArrayList<>();
				// An open answer is sent as text with TextAnswerCallback. An empty field shows a
				// message and sends no request.
				if (type == 1) {
					String text = this.openAnswerEdit.getText().toString();
					if (text.length() == 0) {
						showMessage(getStringSafely(R.string.polls_no_answer_open_msg));
						return;
					}
					AsyncServiceFactory.createAsyncService(
							PollsAsyncService.class,
							new ConfirmEmailController.TextAnswerCallback(this.controller, this.controller.listener))
							.sendAnswer(type, id, text);
					return;
				}
				// answersType holds the value set in the last refreshContent, and it decides which
				// list is scanned for checked buttons.
				if (answersType == 1) {
					for (CheckBox checkBox : checkBoxes) {
						if (checkBox.isChecked()) {
							answerIds.add((Integer) checkBox.getTag());
						}
					}
				} else {
					for (RadioButton rButton : radioButtons) {
						if (rButton.isChecked()) {
							answerIds.add((Integer) rButton.getTag());
						}
					}
				}
				// With nothing checked, a message is shown and no request is made.
				if (answerIds.isEmpty()) {
					showMessage(getStringSafely(R.string.polls_no_answer_msg));
					return;
				}
				// The ids are copied into an Integer array for the choice-answer sendAnswer call,
				// with the same order as the list.
				Integer[] answerIdsArray = new Integer[answerIds.size()];
				answerIds.toArray(answerIdsArray);
				AsyncServiceFactory.createAsyncService(PollsAsyncService.class,
						new ConfirmEmailController.ChoiceAnswerCallback(controller, controller.listener))
						.sendAnswer(type, id, answerIdsArray);
				break;

			case 2:
				AsyncServiceFactory.createAsyncService(
						ConfirmEmailAsyncService.class,
						new ConfirmEmailController.ConfirmCallback(this.controller, this.controller.listener)).confirmEmail();
				// The screen is closed once the email confirmation request is started.
				closeView();
				break;

			case 1:
				// The reward request uses RewardCallback. The screen stays open and no loading
				// indicator is started here.
				AsyncServiceFactory.createAsyncService(
						PollsAsyncService.class,
						new ConfirmEmailController.RewardCallback(this.controller, this.controller.listener)).receiveReward();
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object model, Bundle args) {
		// The loading indicator is hidden and the entity's messages are shown before any check, so
		// they appear even when processing stops early.
		hideLoadingIndicator();
		showEntityMessages((BaseEntity) model);
		// If the entity carries a message of any of these types, the screen is left unchanged.
		if (BaseViewFragment.hasMessageOfType((BaseEntity) model, new int[]{3, 5, 6, 7, 9})) {
			return;
		}
		if ((model instanceof PollsEntity)) {
			PollsEntity pollsEntity = (PollsEntity) model;
			// Entities with results show their message and then the result rows. Models that are
			// not a PollsEntity only get their messages shown.
			if (pollsEntity.hasResults) {
				showMessage(pollsEntity.message);
				showPoll(pollsEntity.poll);
			} else {
				showMessage(pollsEntity);
				// Without results, e.g. after collecting the reward, the screen is closed.
				closeView();
			}
		}
	}

	@Override
	public final boolean hasTitleBar() {
		// This screen does not use the base fragment's title bar.
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_polls;
	}
}
