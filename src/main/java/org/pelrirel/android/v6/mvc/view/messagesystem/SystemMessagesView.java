/*
 * List fragment showing system message categories, with an edit mode for marking several of them
 * as read. Each row bound in bindItem is tracked in checkedViews, and its checkbox listener keeps
 * selectedCount and the select-all label in step. Tapping a row loads that category's first page.
 * The edit footer toggles checkboxes for all tracked rows. Confirming mark-as-read collects the
 * ids of the checked rows and sends them to the service. A successful service result triggers
 * reload, and onResult(Bundle) reloads the system messages.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.messages2.SystemMessagesController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class SystemMessagesView extends
		BaseListFragment
		implements View.OnClickListener, HoldingController.Callback {
	private Button editButton;
	private LinearLayout editLayout;
	Button selectAllButton;
	private Button markAsReadButton;
	private Button cancelButton;
	/**
	 * Changed only by the checkbox listeners, so every programmatic setChecked that changes a
	 * state also moves it.
	 */
	int selectedCount = 0;
	/**
	 * Holds every row view bound so far, checked or not, in first-bind order and without
	 * duplicates.
	 */
	private Set<View> checkedViews = new LinkedHashSet<View>();
	/**
	 * Filled and cleared within a single onDialogConfirmed call.
	 */
	private List<Integer> selectedIds = new LinkedList<Integer>();

	public SystemMessagesView() {
		super();
		baseFooterLayout = R.layout.system_msg_edit_footer;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		((SystemMessagesController) controller).updateCallback = this;
		editButton = (Button) view.findViewById(R.id.msg_edit_btn);
		editButton.setOnClickListener(this);
		editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
		selectAllButton = (Button) editLayout
				.findViewById(R.id.msg_select_all_btn);
		selectAllButton.setOnClickListener(this);
		markAsReadButton = (Button) editLayout
				.findViewById(R.id.msg_mark_as_read_btn);
		markAsReadButton.setOnClickListener(this);
		cancelButton = (Button) editLayout.findViewById(R.id.msg_cancel_btn);
		cancelButton.setOnClickListener(this);
		// Edit mode starts hidden; the edit button opens it.
		editLayout.setVisibility(View.GONE);
	}

	@Override
	public final int getItemLayoutId(int itemViewType) {
		return R.layout.list_item_messages_private;
	}

	@Override
	public final void bindItem(View listItemView, int position, Object item) {
		ItemsItem toBeInflated = (ItemsItem) item;
		// A row view seen for the first time gets its checkbox listener and a checkbox tag. A
		// recycled row only gets its text, unread dot, row tag and checkbox tag updated.
		if (!checkedViews.contains(listItemView)) {
			checkedViews.add(listItemView);
			((TextView) listItemView.findViewById(R.id.msg_player_msg))
					.setVisibility(View.GONE);
			CheckBox checkBox = ((CheckBox) listItemView
					.findViewById(R.id.msg_options_check_box));
			checkBox.setVisibility(View.GONE);
			// The tag carries the item id, which onDialogConfirmed reads back when marking rows as
			// read.
			checkBox.setTag(toBeInflated.id);
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public final void onCheckedChanged(CompoundButton vs,
						boolean flag) {
					// For example, with 3 items, checking the third box raises the count to 3,
					// which equals the length, so the label becomes "deselect all". Unchecking any
					// box always resets the label to "select all".
					if (flag) {
						selectedCount++;
						if (getItemsList() != null && getItemsList().length != 0
								&& selectedCount == getItemsList().length) {
							selectAllButton
									.setText(getString(R.string.msg_deselect_all));
						}
					} else {
						selectedCount--;
						selectAllButton.setText(getString(R.string.msg_select_all));
					}

				}
			});
			setItemInfo(listItemView, toBeInflated);
			setUnreadDot(listItemView, toBeInflated);
			listItemView.setTag(toBeInflated.id);
		} else {
			setUnreadDot(listItemView, toBeInflated);
			setItemInfo(listItemView, toBeInflated);
			listItemView.setTag(toBeInflated.id);
			listItemView.findViewById(R.id.msg_options_check_box).setTag(toBeInflated.id);
		}
	}

	private static void setUnreadDot(View listItemView, ItemsItem item) {
		ImageView dot = ((ImageView) listItemView
				.findViewById(R.id.msg_unread_msg_dot));
		if (item.isRead) {
			dot.setVisibility(View.GONE);
		} else {
			dot.setVisibility(View.VISIBLE);
		}
	}

	private static void setItemInfo(View listItemView, ItemsItem item) {
		((TextView) listItemView.findViewById(R.id.msg_player_name))
				.setText(item.type);
		((TextView) listItemView.findViewById(R.id.msg_time)).setText(item.time);
	}

	/**
	 * A null model gives an empty array. A loaded model can still return a null items array, which
	 * callers check for.
	 */
	protected final ItemsItem[] getItemsList() {
		if (model == null) {
			return new ItemsItem[0];
		}
		return ((MessagesSystemEntity) model).items;
	}

	@Override
	public final Object[] loadItems() {
		return getItemsList();
	}

	@Override
	public final void onItemClicked(View listItemView, int position, Object item) {
		ItemsItem currentItem = (ItemsItem) item;
		super.onItemClicked(listItemView, position, currentItem);
		showLoadingIndicator();
		SystemMessagesController controller = (SystemMessagesController) this.controller;
		// The first entry of PAGE_FIRST is the page requested, and the whole array goes to the
		// callback.
		int[] pages = MessagesSystemAsyncService.PAGE_FIRST;
		AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class,
				new SystemMessagesController.CategoryMessagesCallback(controller, controller.listener, pages, currentItem.id))
				.openSystemCategoryMessages(currentItem.id, pages[0]);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.messages_home_system);
	}

	public final boolean showsFooter() {
		return false;
	}

	private void resetEditMode() {
		editButton.setVisibility(View.VISIBLE);
		editLayout.setVisibility(View.GONE);
		setItemsEditState(View.VISIBLE, View.GONE, false);
	}

	@Override
	public void onClick(View v) {
		playSound();
		switch (v.getId()) {
		case R.id.msg_edit_btn:
			editButton.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			// Entering edit mode unchecks every tracked row, and each box that was checked lowers
			// selectedCount through its listener.
			setItemsEditState(View.GONE, View.VISIBLE, false);
			break;
		case R.id.msg_select_all_btn:
			// For example, with 4 items and 2 checked, 4 differs from 2, so all boxes are checked.
			// The two that change raise the count to 4. Pressing again with the count at 4
			// unchecks them all.
			int count = (getItemsList() == null) ? 0 : getItemsList().length;
			if (count == selectedCount) {
				setItemsEditState(View.GONE, View.VISIBLE, false);
				selectAllButton.setText(getString(R.string.msg_select_all));
			} else {
				setItemsEditState(View.GONE, View.VISIBLE, true);
				selectAllButton.setText(getString(R.string.msg_deselect_all));
			}
			break;
		case R.id.msg_cancel_btn:
			resetEditMode();
			break;
		case R.id.msg_mark_as_read_btn:
			if (selectedCount > 0) {
				showConfirmationDialog(getString(R.string.messages_private_mark_as_read_confirm), null);
			}
			break;
		}
	}

	/**
	 * Applies to every tracked row. setChecked fires a row's listener only when its state actually
	 * changes.
	 */
	private void setItemsEditState(int arrowVisibility, int checkBoxVisibility,
			boolean checked) {
		for (View view : checkedViews) {
			ImageView arrow = (ImageView) view
					.findViewById(R.id.list_item_arrow);
			arrow.setVisibility(arrowVisibility);
			CheckBox checkbox = (CheckBox) view
					.findViewById(R.id.msg_options_check_box);
			checkbox.setVisibility(checkBoxVisibility);
			checkbox.setChecked(checked);
		}
	}

	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		/* Marking a system message as read neeeds the entity id of the message */
		for (View view : checkedViews) {
			CheckBox checkbox = (CheckBox) view
					.findViewById(R.id.msg_options_check_box);
			if (checkbox.isChecked()) {
				selectedIds.add((Integer) checkbox.getTag());
				((ImageView) view.findViewById(R.id.msg_unread_msg_dot))
						.setVisibility(View.GONE);
			}
		}

		resetEditMode();
		Integer[] params = selectedIds.toArray(new Integer[selectedIds.size()]);
		SystemMessagesController controller = (SystemMessagesController) this.controller;
		AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class,
				new SystemMessagesController.MarkAsReadCallback(controller, controller.listener))
				.markAsRead(2, params);
		selectedIds.clear();
		// Clearing the set makes the next bindItem treat each row as new and set it up again.
		checkedViews.clear();
		selectAllButton.setText(getString(R.string.msg_select_all));
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object data, Bundle params) {
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) data;
		showEntityMessages(entity);
		// Any listed message type stops handling, so the list is only reloaded when none of them
		// is present.
		if (BaseViewFragment.hasMessageOfType(entity, new int[] {3, 5, 6, 7, 9})) {
			return;
		}
		reload();
	}

	@Override
	public final void onResult(Bundle data) {
		super.onResult(data);
		SystemMessagesController controller = (SystemMessagesController) this.controller;
		AsyncServiceFactory.createAsyncService(
				MessagesSystemAsyncService.class,
				new SystemMessagesController.SystemMessagesCallback(controller, controller.listener))
				.loadSystemMessages();
	}

	/**
	 * Walks the rows in first-bind order and returns the index of the first row whose tag, the
	 * item id set in bindItem, equals 1. Returns -1 when no row matches.
	 */
	public final int findFirstUnread() {
		int i = -1;
		for (View view : checkedViews) {
			Integer tag = (Integer) view.getTag();
			i++;
			if (tag == 1) {
				return i;

			}
		}
		return -1;
	}

}
