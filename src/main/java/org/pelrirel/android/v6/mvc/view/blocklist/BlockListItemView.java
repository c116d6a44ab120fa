/*
 * Shows the player's block list as rows, each with the player's name and a remove button.
 * loadItems hands the base list the players array from the model, and bindItem fills each row. A
 * tap on a row's remove button shows the loading indicator and asks an async service to delete
 * that player by id, with the result routed to a BlockListCallback built from the controller and
 * its listener.
 */
package org.pelrirel.android.v6.mvc.view.blocklist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.settings.blocklist.BlockListController;
import org.pelrirel.android.v6.mvc.entity.settings.blocklist.BlockListEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.blockList.BlockListAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class BlockListItemView extends BaseListFragment {

	final class DeleteListener implements android.view.View.OnClickListener {

		/**
		 * The row's item, captured at bind time, so the id sent on click is the one for the row
		 * that was bound.
		 */
		BlockListEntity.PlayersItem player;

		DeleteListener(BlockListEntity.PlayersItem playersitem) {
			player = playersitem;
		}

		@Override
		public final void onClick(View view) {
			showLoadingIndicator();
			int i = player.playerId;
			Class serviceClass = BlockListAsyncService.class;
			// The cast assumes this fragment's controller is a BlockListController; the controller
			// and its listener go into the callback that receives the delete result.
			BlockListController blockListController = (BlockListController) controller;
			((BlockListAsyncService) AsyncServiceFactory
					.createAsyncService(
							serviceClass,
							new BlockListController.BlockListCallback(
									blockListController,
									blockListController.listener)))
					.deleteBlockedPlayer(i);
		}
	}

	public BlockListItemView() {
	}

	@Override
	public final void bindItem(View view, int position, Object obj) {
		android.widget.Button button;
		android.view.View.OnClickListener onclicklistener;
		BlockListEntity.PlayersItem playersitem = (BlockListEntity.PlayersItem) obj;
		((TextView) view.findViewById(R.id.block_list_name))
				.setText(playersitem.playerName);
		button = (Button) view.findViewById(R.id.block_list_button);
		button.setText(getString(R.string.remove));
		// Rows can be reused, so every bind sets a fresh listener that replaces the old one, and a
		// tap deletes the player now shown in that row.
		onclicklistener = new DeleteListener(playersitem);
		button.setOnClickListener(onclicklistener);
	}

	@Override
	public final String getEmptyText() {
		return getString(R.string.block_list_no_ignored_players);
	}

	@Override
	public final int getItemLayoutId(int i) {
		return R.layout.list_item_block_list;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.block_list);
	}

	public final boolean isSearchable() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		// The players array from the model becomes the list's rows.
		return ((BlockListEntity) model).players;
	}
}
