/*
 * Builds the palace menu of four entries, plus a fifth emperor-archive entry when the model allows
 * it. Each click is routed by the item's rewardIndex to a GreatPeopleController loader. On first
 * display, an item may be highlighted according to the current navigation location. A static flag
 * limits that to once for all instances.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.greatpeople.GreatPeopleController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.kingdomsonline.android.cafebazaar.R;

public class PalaceView extends BaseListView {

    /**
     * Static, so it is shared by every PalaceView. Once set, no later instance highlights
     * anything.
     */
    public static boolean hasShownPrompt;

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        this.onListItemClicked(view, position, (BaseListView.ListItem) item);
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.palace_title);
    }

    @Override
    public final void onListItemClicked(View view, int position, BaseListView.ListItem item) {
        super.onListItemClicked(view, position, item);
        // The rewardIndex values match the array slots filled in loadItems: 0 family tree, 1
        // governors, 2 generals, 3 marriages and 4 archive.
        switch (item.rewardIndex) {
            case 0:
                // params is created lazily, then the "fromPalace" marker is added before it goes
                // to the controller.
                if (this.params == null) {
                    this.params = new Bundle();
                }
                this.params.putString("fromPalace", "yes");
                ((GreatPeopleController) this.controller).loadFamilyTreeFromPalace(this.params);
                break;
            case 1:
                ((GreatPeopleController) this.controller).loadGovernors();
                break;
            case 2:
                ((GreatPeopleController) this.controller).loadGeneralsInDefense();
                break;
            case 3:
                ((GreatPeopleController) this.controller).loadMarriages();
                break;
            case 4:
                ((GreatPeopleController) this.controller).loadArchiveEmperors(100);
                break;
        }
    }

    @Override
    public final void reloadData() {
        // Only hides the loading indicator; the items are not rebuilt here.
        hideLoadingIndicator();
    }

    @Override
    public final void onResult(Bundle data) {
        super.onResult(data);
        // Outside the tutorial, a result does not reload the palace home.
        if (isInTutorial) {
            ((GreatPeopleController) this.controller).loadPalaceHome(data);
        }
    }


    @Override
    public final void onViewShown() {
        super.onViewShown();
        int forwardedStep = NavigationState.getInstance().location;
        // Highlight the item the tutorial step points to, only once
        if (!hasShownPrompt) {
            // Location 801 highlights the governors row (index 1) and 8030 the generals row (index
            // 2). Any other value highlights nothing.
            switch (forwardedStep) {
                case 801:
                    this.highlightItemAfterLayout(1);
                    break;
                case 8030:
                    this.highlightItemAfterLayout(2);
                    break;
            }
            // Set even when no case matched, so a later matching location will not highlight.
            hasShownPrompt = true;
        }
    }

    @Override
    public final Object[] loadItems() {
        BaseListView.ListItem[] listItems;
        if (((PalaceHomeEntity) this.model).isArchiveAvailable) {
            // The size-5 array puts the archive at index 4, so array positions equal rewardIndex.
            listItems = new BaseListView.ListItem[5];
            listItems[4] = new BaseListView.ListItem(R.string.palace_emperor_archive, R.drawable.img_emperor_archive, 4);
        } else {
            listItems = new BaseListView.ListItem[4];
        }
        listItems[0] = new BaseListView.ListItem(R.string.palace_family_tree, R.drawable.img_family_tree, 0);
        listItems[1] = new BaseListView.ListItem(R.string.palace_governors, R.drawable.img_governors, 1);
        listItems[2] = new BaseListView.ListItem(R.string.palace_generals_in_defence, R.drawable.img_generals_in_defence, 2);
        listItems[3] = new BaseListView.ListItem(R.string.palace_marriages, R.drawable.img_marriages, 3);
        return listItems;
    }
}
