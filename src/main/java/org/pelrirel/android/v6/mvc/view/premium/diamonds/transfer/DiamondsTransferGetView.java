/*
 * Shows the tab for taking diamonds back from one of the player's realms. The slider follows the
 * selected realm: each refresh or picker change sets its maximum and value to that realm's diamond
 * count. The button sends the realm id and slider value through the transfer service's getDiamonds
 * call, and the result goes to the info controller's tab callback.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferInfoController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealm;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsTransferGetView extends
		AbstractDiamondsTransferView<DiamondsTransferEntity, DiamondsTransferInfoController> implements
		View.OnClickListener {

	private Button actionButton;

	/**
	 * Adds one action button to the footer; it uses the send-tab button text.
	 */
	@Override
	public final void inflateFooter(LayoutInflater inflater, final ViewGroup container) {
		super.inflateFooter(inflater, container);

		FragmentActivity context = getActivity();
		actionButton = new IOButton(context);
		// The id is not checked in onClick, so every click routed to this listener starts a
		// transfer.
		actionButton.setId(16);
		actionButton.setText(getString(R.string.premium_diamonds_transfer_send_tab_transfer_button));
		actionButton.setOnClickListener(this);
		ArrayList<View> views = new ArrayList<>(1);
		views.add(actionButton);
		TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(context);
		twoColumnsLayout.setViews(views);
		baseViewFooter.addView(twoColumnsLayout);
		baseViewFooter.setVisibility(View.VISIBLE);
		super.inflateFooter(inflater, container);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_diamonds_transfer_get;
	}

	/**
	 * The base fills the picker and playerRealms first, which updateSliderForRealm depends on.
	 */
	@Override
	public final void refreshContent() {
		super.refreshContent();
		updateSliderForRealm();
	}

	@Override
	protected final void refreshSelection() {
		updateSliderForRealm();
	}

	/**
	 * Sets both the maximum and the current value to the chosen realm's diamonds, so the slider
	 * starts full, unlike the send tab; a realm holding 40 diamonds gives a slider at 40 of 40 and
	 * a count of 40. The selected index must be valid in playerRealms.
	 */
	private void updateSliderForRealm() {
		int realmIndex = picker.getSelectedValueIndex();
		int realmDiamonds = playerRealms[realmIndex].getDiamonds();
		slider.setMaxValue(realmDiamonds);
		slider.setValue(realmDiamonds);
		String formattedRealmDiamonds = NumberFormatter.formatObject(realmDiamonds);
		diamondsCountView.setText(formattedRealmDiamonds);
	}

	@Override
	protected final int getAvailableDiamonds() {
		return model.availableDiamonds;
	}

	@Override
	protected final String getSliderLabel() {
		return getString(R.string.premium_diamonds_transfer_get_tab_diamonds_to_transfer);
	}

	@Override
	protected final String getPickerLabel() {
		return getString(R.string.premium_diamonds_transfer_get_tab_get_from_realm);
	}

	@Override
	protected final PlayerRealm[] getRealms() {
		return model.playerRealms;
	}

	/**
	 * Reads the realm and amount at click time, so it uses whatever the picker and slider show
	 * now.
	 */
	@Override
	public void onClick(View v) {
		playSound();
		int realmIndex = picker.getSelectedValueIndex();
		int realmId = playerRealms[realmIndex].getId();
		int points = slider.getValue();
		DiamondsTransferAsyncService diamondsTransferAsyncService = AsyncServiceFactory.createAsyncService(
				DiamondsTransferAsyncService.class, new DiamondsTransferInfoController.TransferTabsCallback(controller, controller.listener));
		diamondsTransferAsyncService.getDiamonds(realmId, points);
	}
}
