/*
 * Town hall build page, category 0. The alliance towers, moat and curtain wall types open a
 * quantity picker instead of the base class's queueing. The picker reports back through
 * onBuildPicked, which counts a pending build and asks the controller to build that many, and
 * closing the picker clears actionPending.
 */
package org.pelrirel.android.v6.mvc.view.build;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class TownHallPage extends BaseBuildPage implements BuildConstructionPickerDialog.BuildPickedListener {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.town_hall);
    }


    @Override
    protected final void onBuildQueued(int category, BuildScreenEntity.ItemsItem item) {
        if (item.typeId == BuildScreenEntity.BuildingType.ALLIANCE_TOWERS.id ||
                item.typeId == BuildScreenEntity.BuildingType.ALLIANCE_MOAT.id ||
                item.typeId == BuildScreenEntity.BuildingType.ALLIANCE_CURTAIN_WALL.id) {
            // special alliance items should show the picker dialog
            BuildConstructionPickerDialog constructionPickerDialog = BuildConstructionPickerDialog.newInstance(item);
            // Set before show so the picker's button can reach onBuildPicked.
            constructionPickerDialog.buildPickedListener = this;
            constructionPickerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public final void onClosed() {
                    actionPending = false;
                }
            });
            constructionPickerDialog.show(getFragmentManager(), BuildConstructionPickerDialog.TAG);
        } else {
            super.onBuildQueued(category, item);
        }
    }

    @Override
    public final void onBuildPicked(BuildScreenEntity.ItemsItem item, int quantity) {
        // pendingBuilds rises before the request; the first argument to buildItem2 is 0 on this
        // path.
        pendingBuilds++;
        controller.buildItem2(0, item.typeId, quantity);
    }

    @Override
    public final boolean hasTitleBar() {
        return true;
    }

    @Override
    public final int getCategory() {
        return 0;
    }
}
