/*
 * Tab that offers fixed alliance search shortcuts plus one button per alliance taken from the
 * model. onViewReady wires the five fixed buttons to a single MyAllianceClickListener, which
 * reaches back into this fragment's model and controller. It also finds the container that
 * refreshContent later fills. Each refresh clears the container and rebuilds the alliance buttons,
 * and tapping one searches players by the alliance name shown on it.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.dispatch.MapSearchController2;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class MapSearchMyAllianceView extends
        TabFragment<MapSearchTabMyAllianceEntity, MapSearchController2> {

	/**
	 * One listener instance serves all five fixed buttons and tells them apart by view id.
	 */
	private BaseViewFragment<MapSearchTabMyAllianceEntity, MapSearchController2>.ViewClickListener clickListener;

	private Button alliesButton;
	private Button tradePostButton;
	private Button militaryPostsButton;
	private Button searchColoniesButton;
	private Button searchHoldingsButton;
	private LinearLayout alliancesContainer;

	@Override
	public final int getLayoutId() {
		return R.layout.view_map_search_my_alliance;
	}

	@Override
	public final void onViewReady(View view) {
		clickListener = new MyAllianceClickListener(this);
		alliesButton = (Button) view.findViewById(R.id.allies);
		tradePostButton = (Button) view.findViewById(R.id.trade_post);
		militaryPostsButton = (Button) view.findViewById(R.id.military_posts);
		searchColoniesButton = (Button) view.findViewById(R.id.search_colonies);
		searchHoldingsButton = (Button) view.findViewById(R.id.search_holdings);

		alliesButton.setOnClickListener(clickListener);
		tradePostButton.setOnClickListener(clickListener);
		militaryPostsButton.setOnClickListener(clickListener);
		searchColoniesButton.setOnClickListener(clickListener);
		searchHoldingsButton.setOnClickListener(clickListener);

		alliancesContainer = (LinearLayout) view.findViewById(R.id.map_search_my_alliance_linear_layout);
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final void refreshContent() {
		enableRootView();
		// Clearing first keeps repeated refreshes from stacking duplicate buttons.
		alliancesContainer.removeAllViews();
		MapSearchTabMyAllianceEntity.AlliancesInWarItem[] alliancesInWarItem = model.alliancesInWar;
		if (alliancesInWarItem != null) {
			// Only the first alliancesInWar entry is read; nothing is added when the array or its
			// alliances are null.
			MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliancesItem = alliancesInWarItem[0].alliances;
			if (alliancesItem != null) {
				final Button[] buttons = new Button[alliancesItem.length];
				for (int i = 0; i < alliancesItem.length; i++) {
					// A final copy of i made on each pass lets each anonymous listener read its
					// own button.
					final int index = i;
					buttons[i] = new IOButton(getActivity());
					String text = alliancesItem[i].name;
					buttons[i].setText(text);

					// Each button spans the container's width and takes its height from its own
					// content.
					alliancesContainer.addView(buttons[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					buttons[index].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							playSound();
							// The search uses the button's current text, which was set from the
							// alliance name above.
							String allianceName = buttons[index].getText().toString();
							controller.searchPlayers(allianceName);
						}
					});
				}
			}
		}
	}

    @Override
    public final void updateTitle() {
        // enableRootView() runs before the base title update, as it does at the start of
        // refreshModel().
        enableRootView();
		super.updateTitle();
    }
}
