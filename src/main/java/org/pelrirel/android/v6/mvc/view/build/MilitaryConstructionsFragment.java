/*
 * Builds the military constructions page, category 4 of the build screens. Queuing a tower, moat
 * or curtain wall opens a construction picker dialog instead of taking the base queue path. The
 * picked choice comes back through onBuildPicked and goes to the controller as category 4 with the
 * picked value. Closing the dialog clears actionPending.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class MilitaryConstructionsFragment extends BaseBuildPage implements BuildConstructionPickerDialog.BuildPickedListener {
    @Override
    public final String getTitle() {
        return getString(R.string.military_constructions);
    }

    @Override
    protected final void onBuildQueued(int i, BuildScreenEntity.ItemsItem itemsItem) {
        // Only these three building types need a choice first; every other type falls through to
        // the base implementation.
        if (itemsItem.typeId == BuildScreenEntity.BuildingType.TOWERS.id || itemsItem.typeId == BuildScreenEntity.BuildingType.MOAT.id || itemsItem.typeId == BuildScreenEntity.BuildingType.CURTAIN_WALL.id) {
            BuildConstructionPickerDialog newInstance = BuildConstructionPickerDialog.newInstance(itemsItem);
            newInstance.buildPickedListener = this;
            newInstance.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    MilitaryConstructionsFragment.this.actionPending = false;
                }
            });
            newInstance.show(this.getFragmentManager(), BuildConstructionPickerDialog.TAG);
            return;
        }
        super.onBuildQueued(i, itemsItem);
    }

    @Override
    public final void onBuildPicked(BuildScreenEntity.ItemsItem itemsItem, int i) {
        // Incremented before the controller call, so the pending count already includes this build
        // when the request starts.
        this.pendingBuilds++;
        this.controller.buildItem2(4, itemsItem.typeId, i);
    }

    @Override
    public final boolean hasTitleBar() {
        return true;
    }

    @Override
    public final int getCategory() {
        return 4;
    }
}
