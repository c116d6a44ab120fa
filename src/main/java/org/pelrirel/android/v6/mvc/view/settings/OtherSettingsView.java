/*
 * Settings screen with two kinds of checkboxes. Push notification boxes take their state from
 * model.notifications in refreshContent and, on click, send the new state to the controller with a
 * numeric type. Local boxes store confirmations, image downloads, animations, building names and
 * the relics dialog in shared preferences or static helpers through onCheckedChanged. onViewReady
 * must run before refreshContent, since it binds the boxes and creates the preferences and editor.
 * isConfirmationsEnabled lets other code read the confirmations flag without this screen.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.mvc.controller.settings2.SettingsController;
import org.pelrirel.android.v6.mvc.entity.settings.OtherSettingsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.crafting.RelicsClaimHelper;
import org.pelrirel.android.v6.mvc.view.village.VillageFragment;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.BuildingLabelUtil;
import org.pelrirel.village.IOVillage;
import org.kingdomsonline.android.cafebazaar.R;

public class OtherSettingsView extends BaseViewFragment<OtherSettingsEntity, SettingsController>
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private RelativeLayout pushSettingsHolder;
    private CheckBox timeOfflineCheckBox;
    private CheckBox buildingResearchCheckBox;
    private CheckBox announcementCheckBox;
    private CheckBox armyArrivalCheckBox;
    private CheckBox diplomacyCheckBox;
    private CheckBox confirmationsCheckBox;
    private CheckBox downloadImagesCheckBox;
    private CheckBox animationsCheckBox;
    private CheckBox buildingNamesCheckBox;
    private SharedPreferences preferences;
    /**
     * One editor is kept for the screen's lifetime, and each write below is followed by commit so
     * it is stored at once.
     */
    private SharedPreferences.Editor preferencesEditor;
    private CheckBox relicsDialogCheckBox;

    @Override
    public final int getLayoutId() {
        return R.layout.other_settings;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.others);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onViewReady(View view) {
        pushSettingsHolder = (RelativeLayout) view.findViewById(R.id.pushSettingsHolder);
        int color = getResources().getColor(R.color.TextColorInDefaultBackground);
        confirmationsCheckBox = (CheckBox) view.findViewById(R.id.cbConfirmations);
        confirmationsCheckBox.setTextColor(color);
        confirmationsCheckBox.setOnCheckedChangeListener(this);
        downloadImagesCheckBox = (CheckBox) view.findViewById(R.id.download_new_images);
        downloadImagesCheckBox.setTextColor(color);
        downloadImagesCheckBox.setOnCheckedChangeListener(this);
        timeOfflineCheckBox = (CheckBox) view.findViewById(R.id.cbTimeOffline);
        timeOfflineCheckBox.setTextColor(color);
        // Push boxes use click listeners, not checked-change listeners. refreshContent's
        // setChecked calls fire only checked-change callbacks, so loading the server state never
        // sends a push request back.
        timeOfflineCheckBox.setOnClickListener(this);
        buildingResearchCheckBox = (CheckBox) view.findViewById(R.id.cbBuildingResearch);
        buildingResearchCheckBox.setTextColor(color);
        buildingResearchCheckBox.setOnClickListener(this);
        announcementCheckBox = (CheckBox) view.findViewById(R.id.cbAnnouncement);
        announcementCheckBox.setTextColor(color);
        announcementCheckBox.setOnClickListener(this);
        armyArrivalCheckBox = (CheckBox) view.findViewById(R.id.cbArmyArrival);
        armyArrivalCheckBox.setTextColor(color);
        armyArrivalCheckBox.setOnClickListener(this);
        diplomacyCheckBox = (CheckBox) view.findViewById(R.id.cbDiplomacy);
        diplomacyCheckBox.setTextColor(color);
        diplomacyCheckBox.setOnClickListener(this);
        animationsCheckBox = (CheckBox) view.findViewById(R.id.cb_animations);
        animationsCheckBox.setTextColor(color);
        animationsCheckBox.setOnCheckedChangeListener(this);
        buildingNamesCheckBox = (CheckBox) view.findViewById(R.id.cb_buildings_name);
        // The state is set before the listener is attached, so this initial setChecked does not
        // call onCheckedChanged.
        buildingNamesCheckBox.setChecked(BuildingLabelUtil.areBuildingNamesShown());
        buildingNamesCheckBox.setTextColor(color);
        buildingNamesCheckBox.setOnCheckedChangeListener(this);
        relicsDialogCheckBox = (CheckBox) view.findViewById(R.id.cb_relics_dialog);
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(PelriRelV6App.getInstance()
                        .getApplicationContext());
        // The relics box appears only when a stored value exists under the user key; without one
        // it is hidden and gets no listener.
        if (prefs.contains(RelicsClaimHelper.buildUserKey("can_show_relics_claim_dialog_%d"))) {
            relicsDialogCheckBox.setChecked(RelicsClaimHelper.canShowDialog());
            relicsDialogCheckBox.setTextColor(color);
            relicsDialogCheckBox.setOnCheckedChangeListener(this);
        } else {
            relicsDialogCheckBox.setVisibility(View.GONE);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        preferencesEditor = preferences.edit();
    }

    @Override
    public void refreshContent() {
        // A null list hides the whole push block, and the boxes keep whatever state they had.
        if (model.notifications == null) {
            pushSettingsHolder.setVisibility(View.GONE);
        } else {
            pushSettingsHolder.setVisibility(View.VISIBLE);
            // Type codes match onClick: 1, 2, 3, 4 and 6 each set one box, and any other type is
            // ignored. For a repeated type, the last entry wins.
            for (int i = 0; i < model.notifications.length; i++) {
                int type = model.notifications[i].type;
                boolean value = model.notifications[i].value;
                switch (type) {
                    case 1:
                        timeOfflineCheckBox.setChecked(value);
                        break;
                    case 2:
                        buildingResearchCheckBox.setChecked(value);
                        break;
                    case 3:
                        announcementCheckBox.setChecked(value);
                        break;
                    case 4:
                        armyArrivalCheckBox.setChecked(value);
                        break;
                    case 6:
                        diplomacyCheckBox.setChecked(value);
                        break;
                    default:
                        break;
                }
            }
        }
        // Both flags default to true when never stored, the same default isConfirmationsEnabled
        // uses. setChecked here calls onCheckedChanged only when the box's state actually changes,
        // which then writes the same value back.
        boolean showConfirmations = preferences.getBoolean("confirmations_settings", true);
        confirmationsCheckBox.setChecked(showConfirmations);
        boolean showImages = preferences.getBoolean("show_download_images", true);
        downloadImagesCheckBox.setChecked(showImages);
        boolean isAnimationEnabled = AnimationSettings.isEnabledCached();
        animationsCheckBox.setChecked(isAnimationEnabled);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbConfirmations:
                // Setting a box to the state it already has fires no second callback, so these
                // calls do not recurse.
                confirmationsCheckBox.setChecked(isChecked);
                preferencesEditor.putBoolean("confirmations_settings", isChecked);
                preferencesEditor.commit();
                break;
            case R.id.download_new_images:
                downloadImagesCheckBox.setChecked(isChecked);
                preferencesEditor.putBoolean("show_download_images", isChecked);
                preferencesEditor.commit();
                break;
            case R.id.cb_animations:
                animationsCheckBox.setChecked(isChecked);
                // The static flag and the village pause state change at once. The preference under
                // is_animation_allowed keeps the choice and is stored through the application's
                // default preferences rather than the field's editor.
                AnimationSettings.enabled = isChecked;
                IOVillage.setIsAnimationPaused(!AnimationSettings.enabled);
                SharedPreferences preferences = PreferenceManager
                        .getDefaultSharedPreferences(PelriRelV6App.getInstance()
                                .getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("is_animation_allowed", isChecked);
                editor.commit();
                break;
            case R.id.cb_buildings_name:
                buildingNamesCheckBox.setChecked(isChecked);
                BuildingLabelUtil.setBuildingNamesShown(isChecked);
                // The village fragment is looked up by the canonical name of the routed village
                // class, which must be its tag. If it is not attached, only the stored setting
                // changes.
                Fragment fragment = mCallbackSafeFragmentManager
                        .findFragmentByTag(ActivityRouting.getVillageClass().getCanonicalName());
                if (fragment != null) {
                    ((VillageFragment) fragment).reloadBuildingNames();
                }
                break;
            case R.id.cb_relics_dialog:
                // Unlike the other cases, the box is not set again here; only the helper stores
                // the flag.
                RelicsClaimHelper.setCanShowDialog(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the same key and default as refreshContent and onCheckedChanged, through the
     * application context, so it works without an instance of this screen.
     */
    public static boolean isConfirmationsEnabled() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(PelriRelV6App.getInstance()
                        .getApplicationContext());
        return prefs.getBoolean("confirmations_settings", true);
    }

    @Override
    public final void showTextErrorDialog(String error) {
        String userDoesntHaveParticipantsError = "1509";
        // hasError is checked first so model.error is read only when present. Code 1509 is not
        // shown, and every other error goes to the base dialog.
        if(model.hasError()) {
            if (model.error.code.equals(userDoesntHaveParticipantsError)) {
                return;
            }
        }
        super.showTextErrorDialog(error);
    }

    @Override
    public void onClick(View view) {
        setLoadingVisible(true);
        disableRootView();
        switch (view.getId()) {
            case R.id.cbTimeOffline:
                CheckBox cbTimeOffline = (CheckBox) view;
                // By the time onClick runs the box has already toggled, so isChecked is the state
                // the user asked for; the type code matches refreshContent's mapping.
                controller.changePushSettings2(1, cbTimeOffline.isChecked());
                return;
            case R.id.cbBuildingResearch:
                CheckBox cbBuildingResearch = (CheckBox) view;
                controller.changePushSettings2(2, cbBuildingResearch.isChecked());
                return;
            case R.id.cbAnnouncement:
                CheckBox cbAnnouncement = (CheckBox) view;
                controller.changePushSettings2(3, cbAnnouncement.isChecked());
                return;
            case R.id.cbArmyArrival:
                CheckBox cbArmyArrival = (CheckBox) view;
                controller.changePushSettings2(4, cbArmyArrival.isChecked());
                return;
            case R.id.cbDiplomacy:
                CheckBox cbDiplomacy = (CheckBox) view;
                controller.changePushSettings2(6, cbDiplomacy.isChecked());
                return;
            default:
                disableRootView();
                return;
        }
    }
}
