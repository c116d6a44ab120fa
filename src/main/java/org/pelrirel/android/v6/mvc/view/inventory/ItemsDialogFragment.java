/*
 * Shows a given array of items in a three-column grid inside a button dialog. newInstance sets the
 * title and the scrollable layout through arguments, and onContentReady fills a fresh ItemsAdapter
 * from the stored array.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.kingdomsonline.android.cafebazaar.R;

public class ItemsDialogFragment extends ButtonDialog {

	private ImperialItem[] items;

	/**
	 * The title and layout travel in the arguments Bundle, while the items array is set directly
	 * on the instance field. No button listener is passed.
	 */
	public static ItemsDialogFragment newInstance(ImperialItem[] items) {
		Bundle args = new Bundle();
		args.putInt("title_txt_id", R.string.tab_title_inventory_items);
		args.putInt("layout_r_id_scrollable", R.layout.mystic_box_items_layout);
		ItemsDialogFragment fragment = DialogFactory.createDialogOfClass(ItemsDialogFragment.class, args, null);
		fragment.items = items;
		return fragment;
	}

	@Override
	public final void onContentReady(View view) {
		super.onContentReady(view);
		applyContentPadding();
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter gets no listener, so no recycle or item-click handler is supplied for this
		// grid.
		ItemsAdapter adapter = new ItemsAdapter(null);
		recyclerView.setAdapter(adapter);
		List<ImperialItem> list = new ArrayList<>();
		// Arrays.asList throws on null, so it is skipped when items is null, e.g. after the system
		// recreates the dialog. The only caller shown checks for that.
		if (items != null) {
			list.addAll(Arrays.asList(items));
		}
		adapter.setItems(list);
	}
}
