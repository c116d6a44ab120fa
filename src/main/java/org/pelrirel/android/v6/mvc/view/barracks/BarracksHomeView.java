/*
 * Builds the home menu for one barracks, with entries for recruiting, units in training,
 * disbanding and, when the model allows, upgrading. The barracks type comes from the screen model,
 * or from the screen parameters if there is no model. It is used for the title and is passed to
 * every service call. A tapped item starts one async service load, and a controller callback
 * handles the result. refreshContent can open an item by itself once, driven by the shared
 * NavigationState, and onResult reloads the home screen data for the same barracks type.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksHomeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksHomeScreenEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksDisbandAsyncService;
import org.pelrirel.android.v6.mvc.service.barracks.BarracksTrainingsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListView;
import org.pelrirel.android.v6.util.Unit;
import org.kingdomsonline.android.cafebazaar.R;

public class BarracksHomeView extends BaseListView {

    /**
     * Static, so it is shared by every instance of this view. Once set in refreshContent, nothing
     * in this class sets it back, so the automatic item click happens only once across instances.
     */
    public static boolean alreadyShown;
    /**
     * Rebuilt on every loadItems call, so its length (3 or 4) always matches the current
     * canUpgrade value.
     */
    private ListItem[] menuItems;

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        // Taps are routed through onListItemClicked, which blocks further taps and then starts the action
        // load for it.
        onListItemClicked(view, position, (ListItem) item);
    }

    @Override
    public final String getTitle() {
        // getBarrackType returns -1 when no model is loaded yet. In that case the title falls back
        // to the "barrack_type" screen parameter.
        int barrackType = getBarrackType();
        if (barrackType == -1 && params != null) {
            barrackType = params.getInt("barrack_type");
        }
        int titleName = -1;
        switch (barrackType) {
            case 22:
                titleName = R.string.infantry_barracks_title;
                break;
            case 23:
                titleName = R.string.shooting_range_title;
                break;
            case 24:
                titleName = R.string.cavalry_barracks_title;
                break;
            case 25:
                titleName = R.string.spy_academy_title;
                break;
            case 26:
                titleName = R.string.siege_workshop_title;
                break;
        }
        // Any type outside 22–26, including the -1 fallback when params is also null, leaves
        // titleName at -1, and no title (null) is returned.
        return titleName != -1 ? getStringSafely(titleName) : null;
    }

    private int getBarrackType() {
        // -1 marks "no model". Callers use this value to decide whether to fall back to the screen
        // parameters.
        return model != null ? ((BarracksHomeScreenEntity) model).barrackType : -1;
    }

    @Override
    public final void onListItemClicked(View itemView, int position, ListItem item) {
        // The base handling runs before any service call is started.
        super.onListItemClicked(itemView, position, item);
        Bundle bundle;
        int barrackType = getBarrackType();
        // Each case builds the callback's bundle itself and returns at once. Any other rewardIndex
        // does nothing beyond the base handling.
        switch (item.rewardIndex) {
            case 1:
                BarracksHomeController controller = (BarracksHomeController) this.controller;
                bundle = new Bundle();
                bundle.putInt("barrack_id", barrackType);
                bundle.putInt("barrack_type", 1);
                // The recruit load is keyed by barrack type. The callback gets the bundle, with
                // "barrack_type" set to 1 for this action.
                AsyncServiceFactory.getRecruitService(new BarracksHomeController.RecruitCallback(controller, controller.listener, bundle)).load(barrackType);
                return;
            case 2:
                String activeSpinnerItem = NavigationState.getInstance().type;
                if (activeSpinnerItem != null) {
                    // Both unit codes are lowercased whole. Any other code loses its last
                    // character first, so a code "ABC" becomes the filter "ab".
                    if (!activeSpinnerItem.equals(Unit.LIGHT_SPY.code) && !activeSpinnerItem.equals(Unit.LIGHT_CART.code)) {
                        activeSpinnerItem = activeSpinnerItem.substring(0, activeSpinnerItem.length() - 1).toLowerCase();
                    } else {
                        activeSpinnerItem = activeSpinnerItem.toLowerCase();
                    }
                } else {
                    // With no unit type selected in the navigation state, the trainings list is
                    // requested unfiltered as "all".
                    activeSpinnerItem = "all";
                }
                BarracksHomeController controller2 = (BarracksHomeController) this.controller;
                bundle = new Bundle();
                bundle.putInt("barrack_id", barrackType);
                bundle.putString("filter_value", activeSpinnerItem);
                // The trainings service is loaded with the filter string, not the barrack type.
                // The barrack type reaches the callback only through the bundle.
                AsyncServiceFactory.createAsyncService(BarracksTrainingsAsyncService.class, new BarracksHomeController.TrainingsCallback(controller2, controller2.listener, bundle)).load(activeSpinnerItem);
                return;
            case 3:
                BarracksHomeController controller4 = (BarracksHomeController) this.controller;
                // The disband callback takes the barrack type directly instead of a bundle.
                AsyncServiceFactory.createAsyncService(BarracksDisbandAsyncService.class, new BarracksHomeController.DisbandCallback(controller4, controller4.listener, barrackType)).load(barrackType);
                return;
            case 4:
                BarracksHomeController controller3 = (BarracksHomeController) this.controller;
                bundle = new Bundle();
                bundle.putInt("barrack_id", barrackType);
                bundle.putInt("barrack_type", 4);
                // Same pattern as recruit, but "barrack_type" is 4 in the bundle passed to the
                // upgrade callback.
                AsyncServiceFactory.getUpgradeService(new BarracksHomeController.UpgradeCallback(controller3, controller3.listener, bundle)).load(barrackType);
                return;
            default:
        }
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // Tags the root view with the barrack type, so the view for a given barracks can be told
        // apart by its tag.
        getView().setTag(((BarracksHomeScreenEntity) model).barrackType);
        NavigationState state = NavigationState.getInstance();
        // The navigation state's param is compared with this view's own type, so only the barracks
        // the navigation targets reacts to the pending location.
        int barracksType = state.param;
        int barrackType = getBarrackType();

        // Opens the item requested by the navigation state, only once.
        if (barracksType == barrackType && !alreadyShown) {
            int targetAction = state.location;
            // Location 313 clicks position 0 (recruit), and 316 clicks position 1 (units in
            // training), matching the order set in loadItems. Other locations click nothing but
            // still set alreadyShown.
            switch (targetAction) {
                case 313:
                    listView.performItemClick(null, 0, 0);
                    break;
                case 316:
                    listView.performItemClick(null, 1, 1);
                    break;
            }
            alreadyShown = true;
        }
    }

    @Override
    public final void reloadData() {
        super.reloadData();
    }

    @Override
    public final void onResult(Bundle data) {
        super.onResult(data);
        BarracksHomeController controller = (BarracksHomeController) this.controller;
        int barrackType = getBarrackType();
        // After the base result handling, the home screen data is requested again for the same
        // barracks type, so counts such as trainingCount are refreshed.
        AsyncServiceFactory.getHomeScreenService(new BarracksHomeController.HomeScreenCallback(controller, controller.listener)).load(barrackType);
    }

    @Override
    public final Object[] loadItems() {
        // The upgrade entry exists only when canUpgrade is true. It always takes the last slot, so
        // the first three positions stay fixed for refreshContent's clicks by position.
        if (((BarracksHomeScreenEntity) model).canUpgrade) {
            menuItems = new ListItem[4];
            menuItems[3] = new ListItem(R.string.barracks_upgrade,
                    R.drawable.img_home_upgrade, 4);
        } else {
            menuItems = new ListItem[3];
        }
        menuItems[0] = new ListItem(R.string.recruit, R.drawable.img_home_recruit,
                0, 1);
        // Unlike the other entries, this one also receives the model's trainingCount.
        menuItems[1] = new ListItem(R.string.soldiers_in_train,
                R.drawable.img_home_solders_in_training,
                ((BarracksHomeScreenEntity) model).trainingCount, 2);
        menuItems[2] = new ListItem(R.string.barracks_disband,
                R.drawable.img_home_disband, 3);
        return menuItems;
    }
}
