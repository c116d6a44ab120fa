/*
 * Base for inventory tabs that shows item views built by a subclass in a three-column container,
 * or an empty-hoard message when there are none. onViewReady looks up the shared views and keeps a
 * layout inflater. refreshContent then asks createItemViews for views built from the model with
 * that inflater and switches between the two states, so it must run after onViewReady.
 */
package org.pelrirel.android.v6.mvc.view.inventory;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.custom.view.ThreeColumnLayout;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class InventoryListView<E extends Serializable, C extends Controller>
		extends TabFragment<E, C> {

	@Override
	public final int getLayoutId() {
		return R.layout.view_inventory;
	}

	protected LinearLayout inventoryLayout;
	protected View delimiter;

	protected ThreeColumnLayout chestContainer;

	protected TextView infoMessage;
	protected TextView emptyShelfView;

	private LayoutInflater inflater;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		// The inflater is kept for refreshContent, which passes it to createItemViews.
		Context context = getActivity();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		inventoryLayout = (LinearLayout) view
				.findViewById(R.id.inventory_layout);
		delimiter = view.findViewById(R.id.invenoty_delimiter);

		chestContainer = (ThreeColumnLayout) view
				.findViewById(R.id.inventory_chest_container);
		infoMessage = (TextView) view
				.findViewById(R.id.inventory_information_msg);
		// Default text. refreshContent replaces it with the empty-hoard hint when there are no
		// items.
		infoMessage.setText(R.string.inventory_information_msg);
		emptyShelfView = (TextView) view
				.findViewById(R.id.inventory_empty_shelf);
	}

	@Override
	public final void refreshContent() {
		// A null list and an empty list both count as an empty inventory.
		List<View> viewsList = createItemViews(model, inflater);
		if (viewsList == null || viewsList.size() == 0) {
			delimiter.setVisibility(View.GONE);
			chestContainer.setVisibility(View.GONE);

			// The empty state centers the layout's content around the hint and the empty-shelf
			// view.
			inventoryLayout.setGravity(Gravity.CENTER);
			infoMessage.setVisibility(View.VISIBLE);
			infoMessage.setText(R.string.view_hoard_empty_hint);
			emptyShelfView.setVisibility(View.VISIBLE);
		} else {
			delimiter.setVisibility(View.VISIBLE);
			chestContainer.setVisibility(View.VISIBLE);
			infoMessage.setText(R.string.inventory_information_msg);
			emptyShelfView.setVisibility(View.GONE);
			// Each refresh hands the whole new list to the container.
			chestContainer.setViews(viewsList);
		}
	}

	/**
	 * Called on every refresh with the current model; returning null or an empty list shows the
	 * empty state.
	 */
	protected abstract List<View> createItemViews(E model,
			LayoutInflater inflater);
}
