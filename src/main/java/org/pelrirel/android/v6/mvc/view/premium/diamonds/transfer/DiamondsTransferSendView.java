/*
 * Shows the tab for sending diamonds from the available balance to one of the player's realms. The
 * slider is bounded by the model's available diamonds whatever realm is picked, so changing the
 * picker leaves the slider alone. The button passes the realm id and slider value to the transfer
 * service's sendDiamonds, and the result goes to the retry controller's send callback.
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
import org.pelrirel.android.v6.mvc.controller.premium.diamonds.transfer.DiamondsTransferRetryController;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.DiamondsTransferEntity;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealm;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.DiamondsTransferAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

public class DiamondsTransferSendView extends
		AbstractDiamondsTransferView<DiamondsTransferEntity, DiamondsTransferRetryController> implements
		View.OnClickListener {

	private Button actionButton;

	/**
	 * Only delegates to the base; marked final so subclasses cannot rebind the widgets.
	 */
	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
	}

	@Override
	public final void inflateFooter(LayoutInflater inflater, final ViewGroup container) {
		super.inflateFooter(inflater, container);

		FragmentActivity context = getActivity();
		actionButton = new IOButton(context);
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
		return R.layout.view_premium_diamonds_transfer_send;
	}

	/**
	 * The slider range and the count both come from the balance, and the value starts at 0; with
	 * 120 available it spans 0..120 and the label reads 120.
	 */
	@Override
	public final void refreshContent() {
		super.refreshContent();
		int availableDiamonds = getAvailableDiamonds();
		updateSliderAndCount(availableDiamonds, availableDiamonds);
	}

	/**
	 * Intentionally empty, because the amount that can be sent does not depend on which realm is
	 * chosen.
	 */
	@Override
	protected final void refreshSelection() {
		// do nothing
	}

	@Override
	protected final int getAvailableDiamonds() {
		return model.availableDiamonds;
	}

	@Override
	protected final String getSliderLabel() {
		return getString(R.string.premium_diamonds_transfer_send_tab_diamonds_to_transfer);
	}

	@Override
	protected final String getPickerLabel() {
		return getString(R.string.premium_diamonds_transfer_send_tab_transfer_to_realm);
	}

	@Override
	protected final PlayerRealm[] getRealms() {
		return model.playerRealms;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}

	/**
	 * Any click on this listener sends; the chosen index must be within playerRealms.
	 */
	@Override
	public void onClick(View v) {
		playSound();
		int realmIndex = picker.getSelectedValueIndex();
		int realmId = playerRealms[realmIndex].getId();
		int points = slider.getValue();
		DiamondsTransferAsyncService diamondsTransferAsyncService = AsyncServiceFactory.createAsyncService(
				DiamondsTransferAsyncService.class, new DiamondsTransferRetryController.SendDiamondsCallback(controller, controller.listener));
		diamondsTransferAsyncService.sendDiamonds(realmId, points);
	}
}
