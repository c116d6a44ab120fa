/*
 * Extends the command center home view with two changes: a buy button on the broken fortress panel
 * and an extra action list entry. The buy button appears only when the needed stone is missing. A
 * tap on it disables the root view, shows progress, and asks the imperial items service for
 * resource packs, with a BlackMarketCallback built from the deployment controller as the receiver.
 * The code casts the model to CommandCenterEntity and the controller to DeploymentController, so
 * those must be the types this view is given.
 */
package org.pelrirel.android.v6.mvcfork.commandcenter;

import android.view.View;
import android.widget.Button;

import java.util.List;

import org.pelrirel.android.v6.mvc.controller.commandcenter.BlackMarketCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.DeploymentController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.CommandCenterHomeView;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.util.StoreUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class CommandCenterRepairView extends CommandCenterHomeView {
    @Override
    public final void showBrokenFortress() {
        // The base panel setup runs before the buy button is looked up inside
        // brokenFortressLayout.
        super.showBrokenFortress();
        Button buyStoneButton = (Button) brokenFortressLayout.findViewById(R.id.command_center_repair_buy);
        if (!((CommandCenterEntity) model).isNeededStoneAvailable) {
            buyStoneButton.setVisibility(View.VISIBLE);
            buyStoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view is prepared and progress shown before the async request. The
                    // resource packs response goes to BlackMarketCallback with the
                    // deployment controller's callback.
                    disableRootView();
                    setLoadingVisible(true);
                    DeploymentController deploymentController = (DeploymentController) controller;
                    AsyncServiceFactory.createAsyncService(
                            ImperialItemsAsyncService.class, new BlackMarketCallback
                                    (deploymentController, deploymentController.listener))
                                    .loadResourcePacks();
                }
            });
        } else {
            // The button is hidden explicitly, so a later call after stone becomes available
            // clears a VISIBLE state left by an earlier call.
            buyStoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void addExtraActions(List<BaseListView.ListItem> actionItems) {
        // No extra action is added during the tutorial, and the resource depots entry also needs
        // resource camps and a false StoreUtils.isBlueMonkeys().
        if (!isInTutorial) {
            if (((CommandCenterEntity) model).hasResourceCamps
                    && !StoreUtils.isBlueMonkeys()) {
                actionItems.add(new BaseListView.ListItem(
                        R.string.resource_depots_title, R.drawable.img_home_resources, 12));
            }
        }
    }
}
