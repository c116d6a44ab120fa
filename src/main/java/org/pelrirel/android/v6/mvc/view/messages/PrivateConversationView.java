/*
 * Shows one private conversation with the player given by the userId param. It adds a text input
 * with a send button, a search footer outside options mode and a report button in options mode.
 * Each ItemsItem is rendered with its sender name, time, HTML text with clickable links, read
 * state and a selection checkbox. Pages load through openPrivateMessageThread and are merged by
 * the base onResult. A RankingPlayersDialogEntity result opens a player dialog wired to
 * DismissListener and InviteListener. onPostInflate finds the footer views that
 * updateOptionsFooter later uses.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class PrivateConversationView extends AbstractPrivateMessagesView
		implements HoldingController.Callback, ViewUtils.OnUrlClickListener {

	/**
	 * Previous sender while loadItems walks the list; reset in loadItems and in onViewShown.
	 */
	private String lastPlayerName = "";
	/**
	 * Conversation partner id, read from params in onViewShown; 0 before that.
	 */
	private int playerId;
	private EditText messageInput;
	private ImageButton optionsButton;
	private ViewGroup searchFooterLayout;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
	}

	@Override
	protected final void setupFooter(ViewGroup container) {
		super.setupFooter(container);
		((Button) container.findViewById(R.id.msg_report_btn))
				.setOnClickListener(this);
	}

	@Override
	public final void onViewShown() {
		// super.onViewShown rebuilds the list first. The title is then read from the model, so the
		// model must be a MessagesPrivateConversationEntity.
		super.onViewShown();
		lastPlayerName = "";
		if (params == null || !params.containsKey("userId")) {
			throw new IllegalArgumentException("Missing param");
		}
		playerId = params.getInt("userId");
		super.setTitleText(((MessagesPrivateConversationEntity) model).playerName);
	}

	@Override
	public final void loadPage2(int page) {
		PrivateMessagesController controller = (PrivateMessagesController) this.controller;
		// Uses the id read in the last onViewShown, which is 0 until then.
		int currentPlayerId = playerId;
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(MessagesPrivateAsyncService.class,
						new PrivateMessagesController.ConversationCallback(controller, controller.listener));
		// page starts at the value from getStartPage, which is 1.
		asyncService.openPrivateMessageThread(currentPlayerId, page);
	}

	@Override
	public final void onResult(Bundle args) { 
		// After the base handling, the conversation is requested again for the same player.
		super.onResult(args);
		((PrivateMessagesController) controller).openConversation(playerId);
	}

	@Override
	public final String getEmptyText() {
		return getString(R.string.messages_private_conversation_empty_screen);
	}

	@Override
	public final void onPostInflate(LayoutInflater inflater, ViewGroup rootView) {
		super.onPostInflate(inflater, rootView);
		searchFooterLayout = (ViewGroup) rootView
				.findViewById(R.id.msg_search_player_footer_layout); 
		messageInput = (EditText) rootView
				.findViewById(R.id.msg_text_field);
		// Adjust-resize resizes the window for the keyboard so the input stays reachable, and the
		// keyboard stays hidden when the screen opens.
		getActivity().getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		int density = DisplayUtils.getDensityBucket();
		// Long-press on the input is turned off for every density bucket except 3.
		if (density != 3) {
			messageInput.setLongClickable(false);
		}
		optionsButton = (ImageButton) rootView
				.findViewById(R.id.msg_options_btn);
		optionsButton.setOnClickListener(this);
		((Button) rootView.findViewById(R.id.msg_send_btn))
				.setOnClickListener(this);
		// Runs after the search footer and options button are found, so every view that
		// updateOptionsFooter touches is set before it is used.
		setupFooter(rootView);
	}

	@Override
	protected final TextView getInputField() {
		return messageInput;
	}

	@Override
	protected final void updateOptionsFooter() {
		// In options mode the batch-action footer replaces the search footer; otherwise the
		// options button is hidden while there is nothing to select.
		if (optionsMode) {
			footerLayout.setVisibility(View.VISIBLE);
			searchFooterLayout.setVisibility(View.GONE);
		} else {
			if (messageItems.isEmpty()) {
				optionsButton.setVisibility(View.GONE);
			} else {
				optionsButton.setVisibility(View.VISIBLE);
			}
			footerLayout.setVisibility(View.GONE);
			searchFooterLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void reloadConversation() {
		((PrivateMessagesController) this.controller)
				.openConversation(playerId);
	}

	@Override
	protected final void deleteSelectedMessages() {
		// Unlike ignore and report, delete sends message ids of every selected item, own messages
		// included.
		Iterator<IMessagePrivateItem> messagesIterator = messageItems.iterator();
		List<Integer> selectedIds = new LinkedList<Integer>();
		while (messagesIterator.hasNext()) {
			IMessagePrivateItem messageItem = messagesIterator.next();
			if (messageItem.isSelected()) {
				selectedIds.add(messageItem.getMessageId());
			}
		}
		Integer[] ids = selectedIds.toArray(new Integer[selectedIds.size()]);
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						MessagesPrivateAsyncService.class,
						new PrivateMessagesController.ConversationDeleteCallback(
								(PrivateMessagesController) controller,
								((PrivateMessagesController) controller).listener));
		asyncService.deleteMsg(ids);
	}

	@Override
	public final void reloadData() {
		if (params == null) {
			params = new Bundle();
		}
		// params is created when absent so that skip_view can be stored before the base reload.
		params.putBoolean("skip_view", true);
		super.reloadData();
	}

	@Override
	public final void onResult(Object result, Bundle args) {
		// For results passed on to the base onResult, hideLoadingIndicator and showEntityMessages
		// run a second time there.
		hideLoadingIndicator();
		BaseEntity model = (BaseEntity) result;
		showEntityMessages(model);
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			BaseController dialogController = (SocialController) ControllerFactory
					.createDialogController(RankingPlayerDialog.class);
			// The hosting activity must implement Controller.ControllerListener, or this cast
			// throws.
			dialogController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog dialog = DialogFactory
					.createConfiguredEntityDialog(
							RankingPlayerDialog.class, entity,
							dialogController, args, null);
			// Closing the dialog calls enableRootView. The invite button is handled by InviteListener.
			dialog.addCloseCallback(new DismissListener(this));
			dialog.listener = new InviteListener(this);
			dialog.show(getFragmentManager(), "playerDialog");
		} else if(!(result instanceof RequestResultEntity)) {
			super.onResult(result, args);
		}
	}

	@Override
	public final void onUrlClick(URLSpan clickedSpan) {
		PrivateMessagesController controller = ((PrivateMessagesController) this.controller);
		// The link URL must be a decimal integer, or Integer.parseInt throws
		// NumberFormatException; a URL of 42 loads military report 42 and also passes that id to
		// the callback in a Bundle.
		String reportId = clickedSpan.getURL();
		int reportIdConverted = Integer.parseInt(reportId);
		Bundle params = new Bundle();
		params.putInt("military_report_id", reportIdConverted);
		MilitaryReportResultAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						MilitaryReportResultAsyncService.class,
						new PrivateMessagesController.MilitaryReportCallback(
								controller, controller.listener, params));
		asyncService.loadMilitaryReportResult(reportIdConverted);
	}

	@Override
	public final void bindItem(View view, int position, Object item) {
		// Every item bound here must be an ItemsItem.
		ItemsItem messageItem = (ItemsItem) item;
		TextView playerNameTextView = (TextView) view
				.findViewById(R.id.message_player_name);
		String playerName = messageItem.playerName;
		// A null playerName hides the name line altogether.
		if (playerName != null) {
			playerNameTextView.setVisibility(View.VISIBLE);
			// Other players' names get a clickable coloured style; own names have listener, paint
			// flags and colour reset, so none of that style stays on the row.
			if (!messageItem.isMine) {
				int playerId = messageItem.playerId;
				PlayerClickListener playerClickListener = new PlayerClickListener(
						this, playerId);

				ViewUtils.makeClickableColored(getActivity(), playerNameTextView,
						playerClickListener, true);
			} else {
				playerNameTextView.setOnClickListener(null);
				playerNameTextView.setPaintFlags(0);
				playerNameTextView.setTextColor(getResources().getColor(
						R.color.TextColorWhite));
			}
			playerNameTextView.setText(playerName);
		} else {
			playerNameTextView.setVisibility(View.GONE);
		}
		TextView timeTextView = (TextView) view.findViewById(R.id.message_time);
		timeTextView.setText(messageItem.time);
		Spanned messageContent = ViewUtils
				.toSpannedHtml(messageItem.text);
		TextView messageTextView = (TextView) view
				.findViewById(R.id.message_text);
		// Links in the HTML text call onUrlClick on this view.
		ViewUtils.setClickableLinks(messageTextView, messageContent, this);
		FrameLayout letter = (FrameLayout) view.findViewById(R.id.letter);
		boolean isMessageRead = messageItem.isRead;
		// Unread messages show the letter icon and white text.
		if (isMessageRead) {
			letter.setVisibility(View.GONE);
			messageTextView.setTextColor(getResources().getColor(
					R.color.TextColorInDefaultBackground));
		} else {
			letter.setVisibility(View.VISIBLE);
			messageTextView.setTextColor(getResources()
					.getColor(R.color.TextColorWhite));
		}
		CheckBox selectCheck = (CheckBox) view.findViewById(R.id.msg_check_box);
		selectCheck.setTag(messageItem);
		// The listener is attached before setChecked, so setChecked also writes the item. Outside
		// options mode every bound row's selection is cleared.
		selectCheck.setOnCheckedChangeListener(new SelectionListener(this));
		if (!optionsMode) {
			selectCheck.setVisibility(View.GONE);
			messageItem.isSelected = false;
			selectCheck.setChecked(false);
		} else {
			selectCheck.setVisibility(View.VISIBLE);
			selectCheck.setChecked(messageItem.isSelected);
		}
	}

	@Override
	public final Object[] loadItems() {
		// Set the flags if the message should be displayed having player name
		// included or not
		lastPlayerName = "";
		for (ItemsItem item : (List<ItemsItem>) messageItems) {
			String playerName = item.playerName;
			// A name is flagged only when it differs from the previous item's, and null matches
			// only null; names [A, A, B, A] give flags [true, false, true, true].
			boolean skipName = lastPlayerName != null ? lastPlayerName.equals(playerName) : playerName == null;
			if (!skipName) {
				lastPlayerName = playerName;
				item.hasPlayerName = true;
			} else {
				item.hasPlayerName = false;
			}
		}
		// The array follows messageItems' display order.
		return messageItems
				.toArray(new ItemsItem[messageItems.size()]);
	}

	public final boolean isModal() {
		return false;
	}

	@Override
	public final String getTitle() {
		// No title from here; onViewShown sets the title text from the model.
		return null;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.component_private_messages_conversation_footer;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.list_item_messages_private_conversation;
	}

	@Override
	public final int getStartPage() {
		// Pages are numbered from 1.
		return 1;
	}
}
