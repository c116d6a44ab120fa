package org.pelrirel.android.v6.mvc.controller.alliance2;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.CommandCenterEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.deployment.DeploymentAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.deployment.DeploymentView;

/**
 * Keeps the requested action id so the result can be redirected. For ids 21 and 22 a command
 * center at a position other than 0, 1 or 6 opens the deployment view instead.
 */
public final class OverviewController$15 extends AsyncServiceCallbackForView {

    final OverviewController controller;
    final int requestedActionId;

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // The cast runs only for these ids, so the result must be a CommandCenterEntity here.
        // Every other id shows the requested view unchanged.
        if (requestedActionId == 22 || requestedActionId == 21) {
            CommandCenterEntity commandCenterEntity = (CommandCenterEntity)result;
            // for any other position the deployment view is loaded instead
            if (commandCenterEntity.position != 6 && commandCenterEntity.position != 1 && commandCenterEntity.position != 0) {
                AsyncServiceFactory.createAsyncService(DeploymentAsyncService.class, new AsyncServiceCallbackForView(controller.listener, DeploymentView.class)).load();
                return;
            }
        }
        super.onServiceResult(result);
    }

    public OverviewController$15(OverviewController controller, Controller.ControllerListener listener, Class viewClass, int i)
    {
        super(listener, viewClass);
        this.controller = controller;
        requestedActionId = i;
    }
}
