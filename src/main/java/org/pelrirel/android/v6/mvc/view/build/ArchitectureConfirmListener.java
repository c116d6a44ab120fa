/*
 * Handles a press in the build info dialog opened from a build-screen item tap. For button 113 it
 * works out the level to price and writes display flags into the owner's shared params bundle. It
 * then asks BuildScreenAsyncService to load the prices dialog. The callback it builds is given
 * that same bundle, so the flags go along with the request. Any other button does nothing.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.view.queue.BuildQueueItem;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.view.alliance.AllianceResearchView;
import org.kingdomsonline.android.cafebazaar.R;

final class ArchitectureConfirmListener implements ButtonDialog.ButtonClickListener {
    final BuildScreenEntity.ItemsItem item;
    final BaseBuildScreenView owner;

    ArchitectureConfirmListener(BaseBuildScreenView owner, BuildScreenEntity.ItemsItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onButtonClick(ButtonDialog dialog, Bundle arguments, int button) {
        if (button == 113) {
            int itemTypeToUpgrade = item.typeId;
            // levels of this type that are already queued
            int queued = 0;
            // The queue list may be null or empty, and both leave the count at 0.
            List<BuildQueueItem> queueItems = owner.buildQueueView.getItems();
            if (queueItems != null && queueItems.size() > 0) {
                for (BuildQueueItem queueItem : queueItems) {
                    if (itemTypeToUpgrade == queueItem.getTypeId()) {
                        queued++;
                    }
                }
            }
            // Each queued entry of this type lowers the level by one. For example, level 5 with
            // two of this type queued gives 5 - 2 + 1 = 4, and none queued gives 6.
            int level = item.level - queued + 1;
            // The bundle is created once and stored on the owner, so the values put below stay in
            // the owner's params afterwards.
            if (owner.params == null) {
                owner.params = new Bundle();
            }
            String isScience = owner.getStringSafely(R.string.build_screen_dialog_price_affected_architecture);
            // Research screens replace the architecture text with a university one. The military
            // pages are tested only inside this branch and get their own text.
            if (owner instanceof ResearchRulesScreen || owner instanceof ResearchFragment) {
                if (owner instanceof MilitaryUniversityPage || owner instanceof MilitaryResearchesPage) {
                    isScience = owner.getStringSafely(R.string.build_screen_price_affected_military_university);
                } else {
                    isScience = owner.getStringSafely(R.string.build_screen_dialog_price_affected_university);
                }
            }
            owner.params.putString("is_science", isScience);
            owner.params.putBoolean("has_capacity", item.hasCapacity);
            // Alliance pricing is flagged for the alliance research view, or whenever the app view
            // mode is 22 or 21.
            boolean inAlliance = (owner instanceof AllianceResearchView)
                    || PelriRelV6App.getViewMode() == 22
                    || PelriRelV6App.getViewMode() == 21;
            owner.params.putBoolean("is_alliance", inAlliance);
            BuildScreenController controller = owner.controller;
            // Only ResearchRulesScreen passes true. A ResearchFragment still gets the university
            // text but sends false.
            boolean isResearch = owner instanceof ResearchRulesScreen;
            AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                    new BuildScreenController.PricesDialogCallback(controller, controller.listener, owner.params))
                    .loadPricesDialog(level, itemTypeToUpgrade, isResearch);
        }
    }
}
