/*
 * Starts an army donation to one alliance holding when its donate control is tapped. It uses the
 * parent listener's fragment and holding type. It refuses with an error dialog for four holding
 * types or a disabled item. Otherwise it writes the item's count and id into the fragment's params
 * bundle and hands that bundle to a ThroneHallArmyAsyncService, whose callback is an
 * AllianceController.DonateArmyCallback. When the fragment sits inside a DialogFragment, that
 * dialog is closed right after the request starts.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance2.AllianceController;
import org.pelrirel.android.v6.mvc.entity.village.VillageWidgetDetails;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.kingdomsonline.android.cafebazaar.R;

final class DonateArmyClickListener implements View.OnClickListener {
    final VillageWidgetDetails item;
    final AllianceHoldingListener holdingListener;

    DonateArmyClickListener(AllianceHoldingListener holdingListener, VillageWidgetDetails item) {
        this.holdingListener = holdingListener;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        holdingListener.fragment.playSound();
        // The type check comes first, so these holdings show the can't-donate message even when
        // the item is also disabled.
        boolean isUnableToDonateArmy = 22 == holdingListener.holdingType || 8 == holdingListener.holdingType ||
                21 == holdingListener.holdingType || 10 == holdingListener.holdingType;
        if (isUnableToDonateArmy) {
            holdingListener.fragment.showErrorDialog(R.string.alliance_holdings_cant_donate_army);
            return;
        }
        if (!item.isEnabled()) {
            holdingListener.fragment.showErrorDialog(R.string.alliance_holdings_donate_no_fortress);
            return;
        }


        int holdingId = item.getId();
        // The item's count is what gets sent as the distance.
        int distance = item.getCount();
        HoldingsView fragment = holdingListener.fragment;
        // The bundle is created on first use and then kept on the fragment, so keys from earlier
        // calls stay beside these two.
        if (fragment.params == null) {
            fragment.params = new Bundle();
        }
        fragment.params.putInt("distance", distance);
        // The id is stored as a String, not an int, so readers of the bundle must use getString.
        fragment.params.putString("holdingId", String.valueOf(holdingId));
        // The fragment's controller must be an AllianceController, or this cast throws
        // ClassCastException.
        AllianceController controller = (AllianceController) fragment.controller;
        Bundle params = fragment.params;
        AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class,
                new AllianceController.DonateArmyCallback(controller, controller.listener, params)).loadTabs();
        Fragment parentFragment = fragment.getParentFragment();
        // dismissAllowingStateLoss lets the dialog close even if its state was already saved.
        if (parentFragment != null && parentFragment instanceof android.support.v4.app.DialogFragment) {
            ((android.support.v4.app.DialogFragment) parentFragment).dismissAllowingStateLoss();
        }
    }
}
