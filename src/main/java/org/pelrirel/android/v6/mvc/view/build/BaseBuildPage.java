/*
 * Shared base for build pages. After each data load it replaces params with a bundle holding the
 * subclass's getCategory() value, and it supplies the upgrade-or-construct label and the building
 * start and cancel button texts.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseBuildPage extends BaseBuildScreenView {

    @Override
    public final void onDataLoaded(BuildScreenEntity entity) {
        super.onDataLoaded(entity);
        Bundle params = new Bundle();
        params.putInt("category", getCategory());
        this.params = params;
    }

    @Override
    protected final int getItemPosition(BuildScreenEntity.ItemsItem item) {
        // Returns a string resource, not a position: an upgradable item at level 3 gets the
        // upgrade label, while level 0 or a non-upgradable item gets the construct label.
        if (item.upgradable && item.level > 0) {
            return R.string.town_hall_upgrade;
        } else {
            return R.string.town_hall_construct;
        }
    }

    public final boolean isBuildPage() {
        return true;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    protected final int getStartButtonTextId() {
        return R.string.start_building;
    }

    @Override
    protected final int getCancelButtonTextId() {
        return R.string.cancel_building;
    }

}
