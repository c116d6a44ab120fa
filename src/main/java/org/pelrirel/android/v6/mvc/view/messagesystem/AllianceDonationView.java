/*
 * Abstract base fragment for alliance donation messages. onViewReady binds the message text,
 * donated-unit grid, net worth view, army resources layout and go-to-location button, and shows or
 * hides the footer depending on the app's view mode. refreshContent fills in the message text from
 * params. Subclasses pass unit arrays to showUnits, which fills the grid with UnitViews that open
 * a unit info dialog on tap. onDonationAction turns a donation action code into a village view
 * request on the SocialController.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.IUnits;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.CommandCenterUnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.UnitInfo;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class AllianceDonationView<E extends Serializable> extends
		BaseViewFragment<E, SocialController> implements View.OnClickListener {
	protected TextView messageView;
	protected ExpandableHeightGridView donatedArmyGrid;
	protected TextView netWorthView;
	protected LinearLayout armyResourcesLayout;
	protected Button goToLocationButton;

	public AllianceDonationView() {
		super();
		baseFooterLayout = R.layout.go_there_footer;
	}

	@Override
	public void onViewReady(View view) {
		messageView = (TextView) view.findViewById(R.id.message_view);
		donatedArmyGrid = (ExpandableHeightGridView) view.findViewById(R.id.donated_army_grid);
		netWorthView = (TextView) view.findViewById(R.id.net_worth_points_view);
		armyResourcesLayout = (LinearLayout) view
				.findViewById(R.id.army_resources_layout);
		// The button's click listener is only attached in the non-zero view mode, the same branch
		// that shows the footer.
		goToLocationButton = (Button) view.findViewById(R.id.go_to_location_btn);
		PelriRelV6App.getInstance();
		// View mode 0 keeps the footer and its button hidden, so in that mode clicks never reach
		// onClick from this button.
		if (PelriRelV6App.getViewMode() == 0) {
			hideFooter();
		} else {
			goToLocationButton.setOnClickListener(this);
			showFooter();
		}
	}

	@Override
	public void refreshContent() {
		showMessage();
	}

	protected void showMessage() {
		// params must be non-null by the time refreshContent runs, or this throws.
		String msg = params.getString("message");
		messageView.setText(msg);
	}

	/**
	 * A null array leaves the grid's current adapter in place. Each unit gets a new UnitView built
	 * for the current activity. Only units that are UnitInfo are added to the grid list.
	 */
	protected final void showUnits(IUnits[] units) {
		if (units != null) {
			List<UnitView> adapterItems = new ArrayList<UnitView>();
			for (final IUnits unit : units) {
				UnitView unitView = new UnitView(getActivity());
				unitView.setView(unit);
				if (unit instanceof UnitInfo) {
					unitView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The sound plays before the dialog bundle is built, so each tap is
							// heard even if building the dialog fails.
							playSound();
							final UnitInfo unitInfo = (UnitInfo) unit;
							Bundle bundle = new Bundle();
							bundle.putInt("layout_r_id", R.layout.base_info_dialog);
							String typeString = unitInfo.getType();
							bundle.putParcelable("item_icon_red_id", ImageUtil.getUnitBitmap(getActivity(), typeString, false));
							bundle.putString("title_txt", unitInfo.getTitle());
							bundle.putString("item_desc", unitInfo.getDescription());
							// Each numeric stat is turned into text through LocaleUtil.format with
							// the pattern "%s" before it goes into the dialog bundle.
							bundle.putString("item_unit_dialog_attack", LocaleUtil.format("%s", unitInfo.getAttack()));

							bundle.putString("item_unit_dialog_hit_points",
									LocaleUtil.format("%s", unitInfo.getHitPoints()));

							bundle.putString("item_unit_dialog_speed", LocaleUtil.format("%s", unitInfo.getSpeed()));
							bundle.putString("item_unit_dialog_carrying_capacity",
									LocaleUtil.format("%s", unitInfo.getCarryingCapacity()));
							bundle.putString("item_unit_dialog_pillage_strength",
									LocaleUtil.format("%s", unitInfo.getPillageStrength()));
							bundle.putString("item_unit_dialog_upkeep", LocaleUtil.format("%s", unitInfo.getUpkeep()));
							CommandCenterUnitInfoDialog dialog = DialogFactory.createDialogOfClass(
									CommandCenterUnitInfoDialog.class, bundle, null);
							dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
								
								@Override
								public void onClosed() {
									// Closing the unit dialog calls enableRootView.
									enableRootView();
									
								}
							});
							dialog.show(getFragmentManager(), "dialog");
						}
					});
					adapterItems.add(unitView);
				}
			}
			// The adapter gets a fixed array copied from the list, so units added to the list
			// afterwards would not appear.
			RendererAdapter<UnitView> rendererAdapter = new RendererAdapter<UnitView>(
					getActivity(), new UnitViewFactory(),
					adapterItems.toArray(new UnitView[adapterItems.size()]));
			donatedArmyGrid.setAdapter(rendererAdapter);
		}
	}
	
	/**
	 * The sound always plays. Codes 1 to 5 load the village view in mode 1, and 21 or 22 load it
	 * in mode 2. For example, action 3 calls loadVillageView(villageId, 1). Any other code only
	 * plays the sound.
	 */
	protected final void onDonationAction(int villageId, int action) {
		playSound();
		switch (action) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			controller.loadVillageView(villageId, 1);
			break;
		case 21:
		case 22:
			controller.loadVillageView(villageId, 2);
			break;
		}
	}

	@Override
	public final int getLayoutId() {
		return R.layout.alliance_donation_view;
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	/**
	 * The items are already built UnitViews, so rendering hands back the item itself when there is
	 * no convertView. A non-null convertView is returned unchanged and is not rebound to the item
	 * at that position.
	 */
	public final class UnitViewFactory implements ItemRenderer {

		@Override
		public final View render(LayoutInflater inflater, int position,
				Object item, View convertView, ViewGroup parent) {
			UnitView newUnitView = (UnitView) item;
			UnitView view = (UnitView) convertView;
			if (view == null) {
				view = newUnitView;
			}
			return view;
		}

	}
}
