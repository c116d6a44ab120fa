/*
 * Base fragment for private-message lists, with messageItems as the display order and an options
 * mode in which items can be selected for batch actions. onViewShown rebuilds messageItems from
 * the model. onResult merges pages from the service by prepending them. Subclasses supply the
 * footer, delete and conversation-reload steps. Option buttons only open a confirmation dialog
 * whose Bundle carries a confirm_type code, and onDialogConfirmed reads it back to run
 * mark-as-read (1), ignore (2), delete (3) or report (4) through an async service with a
 * controller callback.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvc.view.mapsearch.SearchPlayersView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * E is the model entity, C the controller and F the item type; the view also serves as the
 * controller's HoldingController callback.
 */
public abstract class AbstractPrivateMessagesView<E extends IMessagesPrivateEntity, C extends PrivateMessagesController, F extends IMessagePrivateItem>
		extends EndlessListFragment<E, C, F> implements View.OnClickListener,
		HoldingController.Callback {

	/**
	 * True while rows show checkboxes and the batch-action footer is visible; onClick sets and
	 * clears it, and onViewShown clears it when the list is empty.
	 */
	protected boolean optionsMode;
	/**
	 * Assigned only in setupFooter, so subclasses that show or hide it in updateOptionsFooter need
	 * setupFooter to have run first.
	 */
	protected ViewGroup footerLayout;
	/**
	 * This is the display order list. onViewShown rebuilds it from the model and onResult prepends to
	 * it. Selection state is held on the items themselves.
	 */
	protected List<IMessagePrivateItem> messageItems = new LinkedList<IMessagePrivateItem>();
	/**
	 * Copied from the latest entity's isLast() by storeEntityFlags and reported by isLoading.
	 */
	private boolean canLoadMore;

	@Override
	public void onViewReady(View view) {
		// The controller's updateCallback is set only after the base class has prepared the view.
		super.onViewReady(view);
		((PrivateMessagesController) this.controller).updateCallback = this;
	}

	@Override
	public void onClick(View v) { 
		playSound();
		// Every click plays a sound before the view id is dispatched.
		switch (v.getId()) {
		case R.id.msg_options_btn:
			optionsMode = true;
			// reload runs before the footer update so the list reflects the new mode, and the
			// loading indicator it may show is hidden afterwards.
			reload();
			updateOptionsFooter();
			hideLoadingIndicator();
			break;
		case R.id.msg_select_all_btn:
			selectAllMessages();
			break;
		case R.id.msg_mark_as_read_btn:
			// Batch actions stop here, after hasNoSelectedMessages shows a notice, when nothing is
			// selected; otherwise they only open a dialog, and the action itself runs in
			// onDialogConfirmed.
			if (hasNoSelectedMessages()) {
				return;
			}
			Bundle bundle = new Bundle();
			// confirm_type 1 is handled as mark-as-read in onDialogConfirmed.
			bundle.putInt("confirm_type", 1);
			super.showConfirmationDialog(getString(R.string.messages_private_mark_as_read_confirm), bundle);
			break;
		case R.id.msg_ignore_btn:
			if (hasNoSelectedMessages()) {
				return;
			}
			bundle = new Bundle();
			// confirm_type 2 is handled as ignore.
			bundle.putInt("confirm_type", 2);
			super.showConfirmationDialog(getString(R.string.messages_private_ignore_confirm), bundle);
			break;
		case R.id.msg_delete_btn:
			if (hasNoSelectedMessages()) {
				return;
			}
			bundle = new Bundle();
			// confirm_type 3 is handled as delete.
			bundle.putInt("confirm_type", 3);
			super.showConfirmationDialog(getString(R.string.messages_private_delete_confirm), bundle);
			break;
		case R.id.msg_cancel_btn:
			optionsMode = false;
			reload();
			updateOptionsFooter();
			break;
		case R.id.msg_search_btn:
		// Both the search button and the player-name field open SearchPlayersView through the
		// controller's listener, with arg_from in the arguments.
		case R.id.msg_search_player_name:
			PrivateMessagesController controller = (PrivateMessagesController) this.controller;
			Bundle args = new Bundle();
			args.putInt("arg_from", 7);
	        ViewRequest request = new ViewRequest(SearchPlayersView.class, null, args);
	        controller.listener.onResult(request);
			break;
		case R.id.msg_report_btn:
			if (hasNoSelectedMessages()) {
				return;
			}
			bundle = new Bundle();
			// confirm_type 4 is handled as report.
			bundle.putInt("confirm_type", 4);
			super.showConfirmationDialog(getString(R.string.messages_private_report_confirm), bundle);
			break;
		case R.id.msg_send_btn:
			// Sending needs the userId param; without it an IllegalArgumentException is thrown
			// before the input is read.
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing param");
			}
			int playerId = params.getInt("userId");
			// PrivateConversationView overrides getInputField to return its EditText.
			TextView messageInput = getInputField();
			String message = messageInput.getText().toString();
			((PrivateMessagesController) this.controller).sendMessage2(playerId, message);
			// The field is cleared right after the send call, without waiting for a result.
			messageInput.setText("");
		default:
			break;
		}
	}

	/**
	 * Collects player ids, not message ids, of selected messages written by others, so own
	 * messages are skipped. Selected items from players 5, 5 and 8 give [5, 5, 8], since nothing
	 * removes duplicates. If no item qualifies, no request is made.
	 */
	private void ignoreSelectedMessages() {
		Iterator<IMessagePrivateItem> messagesIterator = messageItems.iterator();
		List<Integer> selectedIds = new LinkedList<Integer>();
		while (messagesIterator.hasNext()) {
			IMessagePrivateItem messageItem = messagesIterator.next();
			if (messageItem.isSelected() && !messageItem.isMine()) {
				selectedIds.add(messageItem.getPlayerId());
			}
		}
		if (selectedIds.isEmpty()) {
			return;
		}
		Integer[] ids = selectedIds.toArray(new Integer[selectedIds.size()]);
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory
				.createAsyncService(
						MessagesPrivateAsyncService.class,
						new PrivateMessagesController.IgnoreCallback((PrivateMessagesController) controller,
								((PrivateMessagesController) controller).listener));
		asyncService.ignoreMsg(ids);
	}

	/**
	 * Returns false at the first selected item. With none selected, including an empty list, it
	 * shows a notice and returns true.
	 */
	private boolean hasNoSelectedMessages() {
		Iterator<IMessagePrivateItem> messagesIterator = messageItems.iterator();
		while (messagesIterator.hasNext()) {
			IMessagePrivateItem messageItem = messagesIterator.next();
			if (messageItem.isSelected()) {
				return false;
			}
		}
		showMessage(getString(R.string.messages_private_options_no_message_selected));
		return true;
	}

	/**
	 * Sets every item's selection flag and then reloads so the checkboxes show it; optionsMode is
	 * left unchanged.
	 */
	private void selectAllMessages() {
		Iterator<IMessagePrivateItem> messagesIterator = messageItems.iterator();
		while (messagesIterator.hasNext()) {
			IMessagePrivateItem messageItem = messagesIterator.next();
			messageItem.select();
		}
		reload();
	}
	
	/**
	 * Works like ignoreSelectedMessages but sends message ids of selected messages from other
	 * players.
	 */
	private void reportSelectedMessages() {
		Iterator<IMessagePrivateItem> messagesIterator = messageItems.iterator();
		List<Integer> selectedIds = new LinkedList<Integer>();
		while (messagesIterator.hasNext()) {
			IMessagePrivateItem messageItem = messagesIterator.next();
			if (messageItem.isSelected() && !messageItem.isMine()) {
				selectedIds.add(messageItem.getMessageId());
			}
		}
		if (selectedIds.isEmpty()) {
			return;
		}
		Integer[] ids = selectedIds.toArray(new Integer[selectedIds.size()]);
		MessagesPrivateAsyncService asyncService = AsyncServiceFactory.createAsyncService(
				MessagesPrivateAsyncService.class,
				new PrivateMessagesController.ReportCallback((PrivateMessagesController) controller, 
						((PrivateMessagesController) controller).listener)
				);
		asyncService.reportMsg(ids);
	}

	/**
	 * ************************** OVERRIDDEN SUPER METHODS **********************
	 */
	@Override
	public void onViewShown() {
		// messageItems is rebuilt from the current model alone, so items prepended earlier by
		// onResult are dropped here.
		storeEntityFlags(model);

		messageItems.clear();

		IMessagePrivateItem[] items = model.getItems();
		if (items != null) {
			// Items of a MessagesPrivateEntity are added in reverse order,
			// items of a conversation in their given order
			if (model instanceof MessagesPrivateEntity) {
				// Model items [a, b, c] become [c, b, a] here, while a conversation keeps [a, b,
				// c].
				for (IMessagePrivateItem item : items) {
					messageItems.add(0, item);
				}
			} else {
				for (IMessagePrivateItem item : items) {
					messageItems.add(item);
				}
			}
		}
		if (!messageItems.isEmpty()) {
			// With no items there is nothing to select, so options mode is dropped. Before the
			// first layout there is no list yet to scroll.
			if (listView != null) scrollToPositionDelayed(messageItems.size() - 1);
		} else {
			// No messages left, so leave options mode
			optionsMode = false;
		}

		// The base onViewShown runs only after the list is rebuilt, and the footer is refreshed
		// last so it sees the final optionsMode and list size.
		super.onViewShown();
		updateOptionsFooter();
	}

	/**
	 * Called after optionsMode or the list changes; implementations choose which footer and
	 * buttons are visible.
	 */
	protected abstract void updateOptionsFooter();

	@Override
	public final boolean isLoading() {
		// Returns the flag copied from the entity's isLast().
		return canLoadMore;
	}

	@Override
	public final int getItemsPerPage() {
		// Fixed page size of 10 items.
		return 10;
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		
		Bundle result = dialog.getExtras();
		// Dialogs without extras are ignored; extras without confirm_type read as 0 and fall to
		// default.
		if (result == null) {
			return;
		}
		switch (result.getInt("confirm_type")) {
		case 2:
			ignoreSelectedMessages();
			break;
		case 3:
			deleteSelectedMessages();
			break;
		case 1:
			// Mark-as-read collects player ids of every selected item, own messages included.
			Iterator<IMessagePrivateItem> messagesIterator = messageItems
					.iterator();
			List<Integer> selectedIds = new LinkedList<Integer>();
			while (messagesIterator.hasNext()) {
				IMessagePrivateItem messageItem = messagesIterator.next();
				if (messageItem.isSelected()) {
					selectedIds.add(messageItem.getPlayerId());
				}
			}
			Integer[] ids = selectedIds
					.toArray(new Integer[selectedIds.size()]);
			MessagesPrivateAsyncService asyncService = AsyncServiceFactory
					.createAsyncService(
							MessagesPrivateAsyncService.class,
							new PrivateMessagesController.MarkAsReadCallback(
									(PrivateMessagesController) controller,
									((PrivateMessagesController) controller).listener));
			asyncService.markAsRead(1, ids);
			break;
		case 4:
			reportSelectedMessages();
			// Returning here has the same effect as break, since nothing follows the switch.
			return;	
		default:
			break;
		}
	}
	
	@Override
	public <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle args) {
		// hideLoadingIndicator and handleEntity run before the redirect check, so a redirecting result
		// still passes through both.
		hideLoadingIndicator();
		// The result is cast to BaseEntity with no check, so every result passed here must be one.
		BaseEntity model = (BaseEntity) result;
		showEntityMessages(model);

		// If hasMessageOfType matches the entity, no items are merged.
		if (BaseViewFragment.hasMessageOfType(model, new int[]{3, 5, 6, 7, 9})) {
			return;
		}
		// Private-message entities are merged into the list; any other result type triggers
		// reloadConversation instead.
		if (result instanceof IMessagesPrivateEntity) {
			IMessagesPrivateEntity entity = (IMessagesPrivateEntity) result;
			// isLast is stored before the null and empty checks, so even an empty page updates it.
			storeEntityFlags(entity);
			IMessagePrivateItem[] items = entity.getItems();
			if (items == null) {
				return;
			}
			int size = items.length;
			if (size == 0) {
				return;
			}
			// Both branches prepend. For MessagesPrivateEntity, [a, b, c] onto [x] gives [c, b, a,
			// x], matching onViewShown. Walking backwards instead keeps the order: [a, b, c, x].
			if (result instanceof MessagesPrivateEntity) {
				for (int i = 0; i < size; i++) {
					messageItems.add(0, items[i]);
				}
			} else {
				for (int i = size - 1; i >= 0; i--) {
					messageItems.add(0, items[i]);
				}
			}
			// reload runs only when at least one item was prepended.
			reload();
		} else {
			reloadConversation();
		}
	}

	private void storeEntityFlags(IMessagesPrivateEntity entity) {
		canLoadMore = entity.isLast();
	}

	/**
	 * Hooks up four option buttons and keeps the footer layout; PrivateConversationView calls this
	 * and then adds its report button.
	 */
	protected void setupFooter(ViewGroup container) {
		footerLayout = (ViewGroup) container
				.findViewById(R.id.msg_options_footer_layout);
		((Button) container.findViewById(R.id.msg_select_all_btn))
				.setOnClickListener(this);
		((Button) container.findViewById(R.id.msg_ignore_btn))
				.setOnClickListener(this);
		((Button) container.findViewById(R.id.msg_delete_btn))
				.setOnClickListener(this);
		((Button) container.findViewById(R.id.msg_cancel_btn))
				.setOnClickListener(this);
	}

	protected abstract void deleteSelectedMessages();

	protected abstract void reloadConversation();

	/**
	 * No input field by default; PrivateConversationView returns its EditText.
	 */
	protected TextView getInputField() {
		return null;
	}

}
