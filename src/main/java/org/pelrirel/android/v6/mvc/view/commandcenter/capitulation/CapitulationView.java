/*
 * Shows the capitulation tab as a list: one header row built from the model's hour counts, then
 * one row per player item. The view also reacts to taps on those rows. A tap on a name asks the
 * controller to open that player, and the result comes back through onResult, which shows it in a
 * player dialog. Any other tap compares the model's diamond balance with the row's price, then
 * offers a diamond purchase, asks for confirmation, or capitulates at once. Each tap first
 * disables the root view, and the dialogs' close callbacks enable it again.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter.capitulation.CapitulationController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class CapitulationView extends TabFragment<CapitulationEntity, CapitulationController> implements View.OnClickListener, HoldingController.Callback {
    private List<Serializable> items;
    private ListView itemList;

    @Override
    public final int getLayoutId() {
        return R.layout.capitulation_view;
    }

    @Override
    public final void onViewReady(View view) {
        // Registers this fragment, which implements HoldingController.Callback, as the
        // controller's update callback.
        this.controller.updateCallback = this;
        this.items = new ArrayList();
        this.itemList = (ListView) view.findViewById(R.id.capitulation_items);
        // ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
        this.itemList.setSelector(new ColorDrawable(0));
    }

    @Override
    public final void refreshContent() {
        // refreshContent rebuilds the list from scratch. Without clearing it first, each refresh
        // would append another header and another copy of every player.
        this.items.clear();
        int hours = this.model.hoursCapitulationLasts;
        // The hour counts are formatted into localized templates. For example,
        // hoursCapitulationLasts of 24 fills the duration text with 24.
        String durationText = LocaleUtil.format(getString(R.string.capitulation_duration), Integer.valueOf(hours));
        hours = this.model.hoursCantCapitulate;
        String conditionText = LocaleUtil.format(getString(R.string.capitulation_time_condition), Integer.valueOf(hours));
        
        String[] headerData = {String.format(getString(R.string.capitulation_cost)), durationText, conditionText};
        // The header is a String[] stored in the same Serializable list as the player items, so
        // position 0 always holds it and players start at position 1.
        this.items.add(headerData);
        
        CapitulationEntity.PlayersItem[] players = this.model.players;
        // A null or empty player array leaves only the header row.
        if (players != null && players.length > 0) {
            Collections.addAll(this.items, players);
        }
        
        // A new adapter is created on every refresh and is handed this fragment. onClick below
        // reads the tags that the adapter's views carry.
        CapitulationAdapter adapter = new CapitulationAdapter(getActivity(), this.items, this);
        this.itemList.setAdapter(adapter);
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }
    
    @Override
    public void onClick(View v) {
        // Disabling the root view blocks further taps while a request or dialog is pending.
        disableRootView();
        if (v.getId() == R.id.capitulationName) {
            // Name views carry the player's user id as an Integer tag. Every other clicked view is
            // cast to a CapitulationAdapter.ItemHolder tag.
            Integer userId = (Integer) v.getTag();
            this.controller.openPlayer(userId);
        } else {
            final CapitulationAdapter.ItemHolder holder = (CapitulationAdapter.ItemHolder) v.getTag();
            int userDiamonds = this.model.availableDiamonds;
            int requiredDiamonds = holder.price;
            // Only a strict shortfall opens the diamonds dialog. With 50 available and a price of
            // 80, the buy dialog gets both numbers; with exactly 80 available, the flow goes on to
            // capitulation.
            if (userDiamonds < requiredDiamonds) {
                String tag = "not_enough_diamonds";
                ButtonDialog diamondsDialog = DialogFactory.createDialogOfClass(
                        DiamondsDialog.class, 
                        DiamondsDialog.createBuyArgs(userDiamonds, requiredDiamonds), 
                        new BuyDiamondsListener(this));
                
                diamondsDialog.addCloseCallback(new NotEnoughDiamondsDismissCallback(this));
                diamondsDialog.show(this.getFragmentManager(), tag);
            } else {
                if (OtherSettingsView.isConfirmationsEnabled()) {
                    ButtonDialog confirmDialog = DialogFactory.createTextConfirmationDialog(
                            LocaleUtil.format(getString(R.string.confirm_capitulation), holder.itemName), 
                            new ButtonDialog.ButtonClickListener() {
                                @Override
                                public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonType) {
                                    // Only button type 111 sends the capitulation request; any
                                    // other button sends nothing.
                                    if (buttonType == 111) {
                                        controller.capitulate(holder.itemId);
                                    }
                                }
                            });
                    
                    confirmDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public final void onClosed() {
                            enableRootView();
                        }
                    });
                    confirmDialog.show(this.getFragmentManager(), "PersonalBookmarksView");
                } else {
                    controller.capitulate(holder.itemId);
                }
            }
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(Object e, Bundle data) {
        // Every result, of any type, hides the loading indicator and notifies a page change before
        // the type check.
        hideLoadingIndicator();
        notifyPageChanged();
        if (e instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playerInfo = (RankingPlayersDialogEntity) e;
            BaseController playerController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
            // The value of getActivity() must implement Controller.ControllerListener, or this cast throws.
            playerController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(
                    RankingPlayerDialog.class, playerInfo, playerController, data, null);
            
            // This dismiss callback restores the root view that onClick disabled before asking for
            // the player.
            playerDialog.addCloseCallback(new PlayerDialogDismissCallback(this));
            playerDialog.listener = new PlayerDialogButtonListener(this);
            playerDialog.show(this.getFragmentManager(), "playerDialog");
        }
    }

    /**
     * The static nested listeners hold an explicit reference to the view. This one sends any
     * button press on the not-enough-diamonds dialog to the controller's diamond purchase flow.
     */
    static final class BuyDiamondsListener implements ButtonDialog.ButtonClickListener {
        final CapitulationView view;

        BuyDiamondsListener(CapitulationView capitulationView) {
            this.view = capitulationView;
        }

        @Override
        public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
            view.controller.openBuyDiamonds();
        }
    }

    static final class NotEnoughDiamondsDismissCallback implements ButtonDialog.DismissCallback {
        final CapitulationView view;

        NotEnoughDiamondsDismissCallback(CapitulationView capitulationView) {
            this.view = capitulationView;
        }

        @Override
        public final void onClosed() {
            view.enableRootView();
        }
    }

    static final class PlayerDialogButtonListener implements ButtonDialog.ButtonClickListener {
        final CapitulationView view;

        PlayerDialogButtonListener(CapitulationView capitulationView) {
            this.view = capitulationView;
        }

        @Override
        public final void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
            // Only button id 2 sends an invite. It uses the userId from the dialog's data bundle
            // (Bundle.getInt gives 0 when the key is absent), then dismisses the dialog.
            if (buttonId == 2) {
                int targetUserId = data.getInt("userId");
                view.controller.invite(targetUserId);
                dialog.dismiss();
            }
        }
    }

    static final class PlayerDialogDismissCallback implements ButtonDialog.DismissCallback {
        final CapitulationView view;

        PlayerDialogDismissCallback(CapitulationView capitulationView) {
            this.view = capitulationView;
        }

        @Override
        public final void onClosed() {
            view.enableRootView();
        }
    }
}
