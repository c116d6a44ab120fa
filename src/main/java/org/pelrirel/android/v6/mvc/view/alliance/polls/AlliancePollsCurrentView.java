/*
 * Shows the alliance's current poll as a tab page. refreshContent derives pollState from
 * model.poll, fills the question header and rebuilds the footer views, while getItemLayoutId and
 * bindItem draw each answer row as a radio choice or as a result line. onViewReady must run before
 * refreshContent, because it supplies questionText and the inflater used for the timer row.
 * inflateFooter must likewise have set footerLayout before the footer views are handed over.
 * Voting, removal, the countdown ending and both onResult callbacks lead to
 * controller.loadCurrentPolls2, and fresh data returns through onResult.
 */
package org.pelrirel.android.v6.mvc.view.alliance.polls;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance.polls.AlliancePollsController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.polls.AlliancePollsCurrentTabEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Current-poll tab. pollState (1 no poll, 2 not voted, 3 voted, 4 expired) is set in refreshContent
 * and picks the header, the row layout and the footer buttons.
 */
public class AlliancePollsCurrentView extends TabPage<AlliancePollsCurrentTabEntity, AlliancePollsController, AlliancePollsCurrentTabEntity.AnswersItem>
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CountdownManager.TickListener,
		HoldingController.Callback {

	/**
	 * These ids are set on footer buttons built in code, and onClick tells them apart from the
	 * layout id R.id.answer_radio_btn used by the answer rows.
	 */
	private static final int CREATE_BTN_ID = 1;
	private static final int REMOVE_BTN_ID = 2;
	private static final int VOTE_BTN_ID = 3;

	// 1: no poll, 2: not voted yet, 3: already voted, 4: poll expired
	private int pollState;
	/**
	 * refreshContent sets this to -1, which onClick reads as "no answer chosen" and refuses to vote.
	 */
	private Integer selectedAnswerId = null;
	private TextView questionText;
	/**
	 * Created on the first refresh that reaches state 3 and reused afterwards. It is handed this
	 * view as its TickListener, so onTimerFinished fires when a countdown ends.
	 */
	protected CountdownManager countdownTimer;
	protected LayoutInflater inflater;
	/**
	 * Filled by bindItem only in state 2 and emptied at the start of every refreshContent. The
	 * rows are not in one RadioGroup, so this list is what lets the selection handlers uncheck
	 * every button except the chosen one.
	 */
	private List<RadioButton> radioButtons = new LinkedList<>();
	private TwoColumnsLayout footerLayout;

	@Override
	public final void refreshContent() {
		super.refreshContent();
		radioButtons.clear();
		selectedAnswerId = -1;
		// pollState is still 0 only on the first refresh, so alwaysInflate is set from the second
		// refresh on. The row layout returned by getItemLayoutId depends on pollState, which can
		// change between refreshes.
		if (pollState != 0) {
			alwaysInflate = true;
		}
		AlliancePollsCurrentTabEntity.Poll poll = model.poll;
		if (poll != null) {
			// Expiry is checked before the vote flag, so an expired poll the user already voted in
			// still lands in state 4.
			if (poll.isExpired) {// POLL_EXPIRED
				pollState = 4;
			} else if (model.poll.isUserVoted) {// ALREADY_VOTED
				pollState = 3;
			} else {// NOT_VOTED
				pollState = 2;
			}
		} else {// No polls found
			pollState = 1;
		}
		if (pollState == 1) {
			hideHeader();
		} else {
			questionText.setText(model.question);
			showHeader();
		}
		List<View> footerViews = new LinkedList<>();
		switch (pollState) {
		case 1:
			// Without create rights the whole footer is hidden, because there is no button to
			// show.
			if (model.hasRightsToCreate) {// No polls found
				addCreateButton(footerViews);
				showFooter();
			} else {
				hideFooter();
			}
			break;
		case 2:// NOT_VOTED
			showFooter();
			// The remove button is added only when the poll grants remove rights. The vote button
			// after it is added in every state-2 case.
			addRemoveButton(footerViews);
			Button voteBtn = new IOButton(getContext());
			voteBtn.setText(getString(R.string.alliance_polls_vote_btn));
			voteBtn.setId(VOTE_BTN_ID);
			voteBtn.setOnClickListener(this);
			footerViews.add(voteBtn);
			break;
		case 3:// ALREADY_VOTED
			showFooter();
			addRemoveButton(footerViews);
			final AlliancePollsCurrentTabEntity.Poll currentPoll = model.poll;
			// Despite the variable name, this holds the count of members who have voted. For
			// example, 12 of 30 renders as "12 / 30" followed by the footer text.
			int remaining = currentPoll.membersVotedCount;
			int total = currentPoll.totalMemberCount;
			long remainingTime = currentPoll.duration;
			// Clearing drops entries left from an earlier refresh, so an old countdown cannot keep
			// ticking into a view that has been replaced.
			if (countdownTimer == null) {
				countdownTimer = new CountdownManager(this);
			} else {
				countdownTimer.clear();
			}
			LinearLayout footerRenderView = new LinearLayout(getContext());
			footerRenderView.setOrientation(LinearLayout.VERTICAL);
			footerRenderView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			TextView votedCount = new TextView(getContext());
			votedCount.setText(LocaleUtil.format("%d / %d %s", remaining, total,
					getString(R.string.alliance_polls_current_poll_footer_text)));
			votedCount.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			footerRenderView.addView(votedCount);
			String title = String.format("%s: ",
					getString(R.string.alliance_polls_current_poll_footer_text_duration));
			View durationView = inflater.inflate(R.layout.alliance_poll_timer, null);
			TextView titleView = (TextView) durationView.findViewById(R.id.text_in_basic_row);
			titleView.setText(String.valueOf(title));
			TextView dayView = (TextView) durationView.findViewById(R.id.text_view_for_days);
			TextView timerView = (TextView) durationView.findViewById(R.id.amount_in_basic_row);
			// For durations over one day, whole days go to the day label and only the remainder is
			// counted down. For example, 200000 yields days = 2 through integer division and a
			// plural label, and 200000 - 172800 = 27200 is then counted down. A value of exactly
			// 86400 takes the else branch, with no day label shown.
			if (remainingTime > 86400) {
				int days = (int) Math.floor(remainingTime / (24 * 3600));
				String daysString = days > 1 ? getStringSafely(R.string.alliance_casle_days)
						: getStringSafely(R.string.alliance_casle_day);
				String text = String.format("%d %s", days, daysString);
				dayView.setText(text);
				dayView.setVisibility(View.VISIBLE);
				remainingTime -= days * (24 * 3600);
				startCountdown(remainingTime, timerView);
			} else {
				startCountdown(remainingTime, timerView);
				dayView.setVisibility(View.GONE);
			}
			LinearLayout appendView = new LinearLayout(getContext());
			appendView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			appendView.setOrientation(LinearLayout.HORIZONTAL);
			footerRenderView.addView(durationView);
			footerViews.add(footerRenderView);
			break;
		case 4:// POLL_EXPIRED
			showFooter();
			addCreateButton(footerViews);
			break;
		default:
			break;
		}
		footerLayout.setViews(footerViews);
	}

	/**
	 * The time is multiplied by 1000 before it goes into the entry. The entry is created with id
	 * 1, the same id passed to removeTimer just before, so a new call replaces the previous entry
	 * under that id.
	 */
	private void startCountdown(long time, TextView timer) {
		countdownTimer.removeTimer(1);
		final CountdownManager.CountdownEntry entry = new CountdownManager.CountdownEntry(1000 * time, 1, timer);
		countdownTimer.addTimer(entry);
	}

	/**
	 * Called in states 1 and 4. In state 4 the footer is already shown, so without create rights
	 * it stays visible but holds no views.
	 */
	private void addCreateButton(List<View> footerViews) {
		if (!model.hasRightsToCreate) {
			return;
		}
		Button createBtn = new IOButton(getContext());
		createBtn.setText(getString(R.string.alliance_polls_create_btn));
		createBtn.setId(CREATE_BTN_ID);
		createBtn.setOnClickListener(this);
		footerViews.add(createBtn);
	}

	private void addRemoveButton(List<View> footerViews) {
		if (!model.poll.hasRightsToRemove) {
			return;
		}
		// Inflated with a null parent, then wrapped in a LinearLayout with match-parent width and
		// centred gravity, so the button can be placed as one footer view.
		SoundButton removeBtn = (SoundButton) getLayoutInflater().inflate(R.layout.button_negative, null);
		removeBtn.setText(getString(R.string.alliance_polls_remove_btn));
		removeBtn.setId(REMOVE_BTN_ID);
		removeBtn.setOnClickListener(this);
		LinearLayout container = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		container.addView(removeBtn, params);
		footerViews.add(container);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Registers this view as the controller's update callback.
		controller.updateCallback = this;
		questionText = (TextView) view.findViewById(R.id.question_text_v);
		inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final int getItemLayoutId(int type) {
		// State 2 uses a layout with a radio button per answer. Every other state, including the
		// default 0 before the first refresh, uses the results layout.
		if (pollState == 2) {
			return R.layout.list_item_alliance_polls_to_vote;
		}
		return R.layout.list_item_alliance_polls_current_voted;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.component_alliance_polls_current_header;
	}

	@Override
	public final void bindItem(View view, int position, AlliancePollsCurrentTabEntity.AnswersItem item) {
		if (pollState == 2) {
			// The answer id is stored as the button's tag, and the selection handlers and the vote
			// request read it back from there.
			RadioButton answerRadio = (RadioButton) view.findViewById(R.id.answer_radio_btn);
			answerRadio.setOnClickListener(this);
			answerRadio.setTag(item.id);
			radioButtons.add(answerRadio);
			TextView answerText = (TextView) view.findViewById(R.id.answer_text);
			answerText.setText(item.text);
		} else {
			TextView answerText = (TextView) view.findViewById(R.id.answer_text);
			answerText.setText(item.text);

			TextView votePercent = (TextView) view.findViewById(R.id.vote_percents);
			votePercent.setText(String.format("%s%%", item.percent));

			TextView voteCount = (TextView) view.findViewById(R.id.answer_voters_count);
			// voteType 0 labels counts as votes. Any other value labels them as net points.
			String voteCountStr = model.voteType == 0 ? getString(R.string.alliance_polls_current_poll_item_votes) : getString(R.string.alliance_polls_net_points);
			voteCount.setText(String.format("(%s %s)", NumberFormatter.formatObject(item.voteCount), voteCountStr));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			return;
		}
		// The tag is cast to Integer, so it must be the item id that bindItem set. Equal tags are
		// skipped and every other collected button is unchecked.
		selectedAnswerId = (Integer) buttonView.getTag();
		for (RadioButton rb : radioButtons) {
			if (rb.getTag().equals(selectedAnswerId)) {
				continue;
			}
			rb.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// Before the switch, the keyboard is hidden for every click.
		hideKeyboard();
		switch (v.getId()) {
		case CREATE_BTN_ID:
			// No data is sent with the request, which asks the controller's listener to open the
			// create-poll view.
			controller.listener.onResult(new ViewRequest<>(AlliancePollsCreateView.class, null));
			return;
		case REMOVE_BTN_ID:
			// Removal runs only after confirmation, in onDialogConfirmed.
			showConfirmationDialog(getStringSafely(R.string.alliance_polls_remove_poll_confirm_msg), (Bundle) null);
			break;
		case VOTE_BTN_ID:
			// selectedAnswerId is compared as an int, so it must be non-null here. refreshContent
			// sets it to -1 before the vote button exists.
			if (selectedAnswerId == -1) {
				showMessage(getString(R.string.alliance_polls_current_poll_no_answer_selected));
				return;
			}
			controller.getCurrentPollsService().vote(selectedAnswerId);
			break;
		case R.id.answer_radio_btn:
			// Same handling as onCheckedChanged. The tapped button's id is stored, and the other
			// buttons are unchecked by hand.
			selectedAnswerId = (Integer) v.getTag();
			for (RadioButton rb : radioButtons) {
				if (rb.getTag().equals(selectedAnswerId)) {
					continue;
				}
				rb.setChecked(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.footer_two_columns;
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, ViewGroup parent) {
		super.inflateFooter(inflater, parent);
		// Stores the footer container that refreshContent later fills through setViews.
		footerLayout = (TwoColumnsLayout) parent.findViewById(R.id.footer_views);
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		// Removal uses its own service with AlliancePollsController.RemovePollCallback, not the controller's
		// current-polls service.
		AlliancePollsCurrentAsyncService service = AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AlliancePollsController.RemovePollCallback(controller, controller.listener));
		service.remove();
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final <E extends Serializable, Ctrl extends Controller> void onResult(Object data, Bundle bundle) {
		// data is cast to AlliancePollsCurrentTabEntity, so any other result type here raises a
		// ClassCastException.
		setLoadingVisible(false);
		BaseEntity entity = (BaseEntity) data;
		onDataLoaded((AlliancePollsCurrentTabEntity) entity);

		// When the vote result carries one of the listed codes, the current poll is fetched again.
		if (BaseViewFragment.hasMessageOfType(entity, new int[]{3, 5, 6, 7, 9})) {
			controller.loadCurrentPolls2();
		}
	}

	@Override
	public final void onResult(Bundle bundle) {
		super.onResult(bundle);
		// Reloads the current poll after the base class has handled the result.
		controller.loadCurrentPolls2();
	}

	@Override
	public final void onTimerFinished(int errorCode) {
		// When the countdown ends, the poll is reloaded only while the fragment is still attached.
		// Otherwise the expired timer is ignored.
		if (isAdded()) {
			controller.loadCurrentPolls2();
		}
	}

	@Override
	public final AlliancePollsCurrentTabEntity.AnswersItem[] loadItems() {
		// The rows come straight from the model's answer array, with no filtering or sorting.
		return model.answers;
	}

	@Override
	public final String getEmptyText() {
		return getString(R.string.alliance_polls_current_poll_empty_scr_msg);
	}

	@Override
	public final void onViewHidden() {
		super.onViewHidden();
		// The countdown stops while paused. The next refreshContent starts it again.
		if (countdownTimer != null) {
			countdownTimer.clear();
		}
	}
}
