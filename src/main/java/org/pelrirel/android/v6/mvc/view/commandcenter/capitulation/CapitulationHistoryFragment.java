/*
 * Builds the capitulation history page and opens a player dialog when a player's name is tapped.
 * `refreshContent` flattens the model into one list: the from-me header, my capitulations, the
 * to-me header, then the capitulations to me. It then sets a new adapter built from that list. A
 * tap on a name calls `controller.openPlayer`; when a `RankingPlayersDialogEntity` arrives in
 * `onResult`, a player dialog is shown. In that dialog, button 2 sends an invite and closing it
 * re-enables the root view.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.capitulation;

import android.graphics.Color;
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
import org.pelrirel.android.v6.mvc.entity.commandcenter.capitulation.CapitulationHistoryEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.kingdomsonline.android.cafebazaar.R;

public class CapitulationHistoryFragment extends
        TabFragment<CapitulationHistoryEntity, CapitulationController> implements
        View.OnClickListener, HoldingController.Callback {

    private List<Serializable> items;

    private ListView listView;

    @Override
    public final void onViewReady(View view) {
        // Registers this fragment as the controller's update callback.
        controller.updateCallback = this;
        items = new ArrayList<Serializable>();
        listView = (ListView) view.findViewById(R.id.capitulation_items);
        // A transparent selector plus no divider leaves rows without a press highlight or
        // separators.
        ColorDrawable sage = new ColorDrawable(Color.TRANSPARENT);
        listView.setDivider(null);
        listView.setSelector(sage);
    }

    @Override
    public final void refreshContent() {
        // Clearing first keeps repeated refreshes from duplicating rows.
        items.clear();

        CapitulationHistoryEntity.MyCapitulationsItem[] myCapitulations = model.myCapitulations;
        CapitulationHistoryEntity.CapitulatedToMeItem[] capitulatedToMe = model.capitulatedToMe;

        boolean isMyCapNotEmpty = myCapitulations != null
                && myCapitulations.length != 0;
        boolean isCapToMeNotEmpty = capitulatedToMe != null
                && capitulatedToMe.length != 0;

        // The header is added even when its section is empty, so it always sits at position 0; the
        // second header lands at index 1 plus the number of my capitulations, for example at index
        // 4 with three entries.
        String fromMe = getStringSafely(R.string.my_capitulations);
        items.add(fromMe);

        if (isMyCapNotEmpty) {
            Collections.addAll(items, myCapitulations);
        }

        String toMe = getStringSafely(R.string.capitulated_to_me);
        items.add(toMe);

        if (isCapToMeNotEmpty) {
            Collections.addAll(items, capitulatedToMe);
        }

        // A new adapter is made on each refresh so it picks up the current emptiness flags.
        CapitulationHistoryAdapter adapter = new CapitulationHistoryAdapter(getActivity(),
                items, isMyCapNotEmpty, isCapToMeNotEmpty, this);
        listView.setAdapter(adapter);
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
            Object result, Bundle parameters) {
        // Loading is hidden and the page change is reported for every result; only a
        // `RankingPlayersDialogEntity` opens a dialog.
        setLoadingVisible(false);
        notifyPageChanged();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) result;
            // The cast to `SocialController` throws `ClassCastException` if the factory returns
            // another controller type for this dialog class.
            BaseController dialogController = (SocialController) ControllerFactory.createDialogController(RankingPlayerDialog.class);
            // The host activity must implement `Controller.ControllerListener`, or this cast
            // throws.
            dialogController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(RankingPlayerDialog.class,
                    dialogEntity, dialogController, parameters, null);
            dialog.addCloseCallback(new PlayerDialogCloseCallback(this));
            dialog.listener = new PlayerDialogListener(this);
            dialog.show(getFragmentManager(), "playerDialog");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playerName:
                // The tag is the `Integer` user id the adapter set, and it is unboxed here.
                int userId = (Integer) view.getTag();
                controller.openPlayer(userId);
                break;
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.capitulation_view;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    /**
     * A static nested class with an explicit reference to the fragment, instead of an inner class.
     */
    static final class PlayerDialogCloseCallback implements ButtonDialog.DismissCallback {
        final CapitulationHistoryFragment outer;

        PlayerDialogCloseCallback(CapitulationHistoryFragment outer) {
            this.outer = outer;
        }

        /**
         * Closing the player dialog re-enables the page through the fragment's enableRootView.
         */
        @Override
        public final void onClosed() {
            this.outer.enableRootView();
        }
    }

    static final class PlayerDialogListener implements ButtonDialog.ButtonClickListener {
        final CapitulationHistoryFragment outer;

        PlayerDialogListener(CapitulationHistoryFragment outer) {
            this.outer = outer;
        }

        @Override
        public final void onButtonClick(ButtonDialog dialog, Bundle bundle, int which) {
            // Only button 2 acts here; the invite uses the `"userId"` value from the bundle, which
            // `Bundle.getInt` returns as 0 if the key is absent.
            if (which == 2) {
                int userId = bundle.getInt("userId");
                this.outer.controller.invite(userId);
                dialog.dismiss();
            }
        }
    }
}
