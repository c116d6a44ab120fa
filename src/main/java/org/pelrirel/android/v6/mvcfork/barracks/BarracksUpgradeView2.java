/*
 * Upgrade view that keeps the troop slider's position when the slider is set up again and offers a
 * shop popup beside a resource the player lacks. markRedResources colours the listed resource
 * labels red and, outside the tutorial, opens a popup whose button asks the controller for
 * resource packs. At most one popup is held, in popupWindow; dismissPopup closes it and runs on
 * slider changes, when the view is covered or detached, and before each new popup. onResult
 * reloads the upgrade data unless the returned bundle comes from the training view, building
 * params first if there are none.
 */
package org.pelrirel.android.v6.mvcfork.barracks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.barracks.BarracksController;
import org.pelrirel.android.v6.mvc.controller.barracks.UpgradeGroupCallback;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksUpgradeUnitEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.view.barracks.BarracksUpgradeUnitView;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BarracksUpgradeView2 extends BarracksUpgradeUnitView {
    /**
     * The shop popup currently shown, or null when none is open.
     */
    private PopupWindow popupWindow;

    @Override
    public final void setupSlider(BarracksUpgradeEntity.GroupsItem.UnitsItem unit, BarracksUpgradeEntity.AvailableResources
            resources) {
        // Read before super rebuilds the slider: with 7 selected, the slider is put back to 7
        // afterwards, while 0 leaves whatever super set.
        final int prevValue = troopSlider.getValue();
        super.setupSlider(unit, resources);
        if (prevValue > 0) {
            troopSlider.setValue(prevValue);
        }
    }

    @Override
    public final void onValueChanged(int value) {
        final BarracksUpgradeEntity.GroupsItem.UnitsItem unit = model.upgrade;
        // The popup stays only while the slider is at maxToUpgrade and resources are short: with
        // maxToUpgrade 4 and insufficient resources, value 4 keeps it and value 3 closes it.
        if (value != unit.maxToUpgrade || unit.isSufficientResources) {
            dismissPopup();
        }
        super.onValueChanged(value);
    }

    @Override
    public final void markRedResources(Integer[] ids) {
        // A null array means nothing is marked, so any open popup is closed at the end.
        if (ids != null) {
            for (Integer id : ids) {
                TextView tv = getResourceView(id);
                ViewUtils.setTextColorFromResources(getResources(), tv, R.color.TextColorRed);
                // resource 3 gets no shop popup
                if (id != 3) {
                    if (!isInTutorial) {
                        final int intValue = id;
                        // Each qualifying id replaces the previous popup, so after the loop only
                        // the last one is open, and a later id 3 closes it too.
                        dismissPopup();
                        Context context = tv.getContext();
                        if (context != null) {
                            View layout = ((LayoutInflater) context.getSystemService(Context
                                    .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_button_popup_layout,
                                    viewRoot, false);
                            TextView getText = layout.findViewById(R.id.get);
                            int resourcesStringResourceId;
                            // Id 1 uses the wood text and id 2 the iron text; any other id fills
                            // the message with the empty-string resource.
                            switch (intValue) {
                                case 1:
                                    resourcesStringResourceId = R.string.shop_popup_wood;
                                    break;
                                case 2:
                                    resourcesStringResourceId = R.string.shop_popup_iron;
                                    break;
                                default:
                                    resourcesStringResourceId = R.string.ui_empty_string;
                                    break;
                            }
                            String resourcesString = getString(resourcesStringResourceId);
                            getText.setText(getString(R.string.shop_popup_text, resourcesString));
                            Button button = layout.findViewById(R.id.shop_button);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissPopup();
                                    // iron opens the shop's second resource type, anything else the first
                                    int resourceType = 0;
                                    switch (intValue) {
                                        case 2:
                                            resourceType = 1;
                                            break;
                                    }
                                    controller.loadResourcePacks2(resourceType);
                                }
                            });
                            // The popup's size is measured before it is shown because the offsets
                            // below need it.
                            layout.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            final int popupWidth = layout.getMeasuredWidth();
                            final int popupHeight = layout.getMeasuredHeight();
                            popupWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams
                                    .WRAP_CONTENT);
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // showAsDropDown places the popup below the label's bottom-left
                            // corner; these offsets centre it and lift it above the label, e.g. an
                            // 80x30 label and a 120x50 popup give x -20 and y -80.
                            int offsetXCenter = tv.getWidth() / 2 - popupWidth / 2;
                            int offsetYCenter = -tv.getHeight() - popupHeight;
                            popupWindow.showAsDropDown(tv, offsetXCenter, offsetYCenter);
                        }
                    }
                } else {
                    dismissPopup();
                }
            }
            return;
        }
        dismissPopup();
    }

    final void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field makes repeated calls do nothing.
            popupWindow = null;
        }
    }

    @Override
    public final void onCovered() {
        // The popup is closed before the view is hidden so it does not stay on screen after its
        // view.
        dismissPopup();
        super.onCovered();
    }

    @Override
    public final void onDetach() {
        dismissPopup();
        // Same as onCovered: the popup must not outlive the view's attachment.
        super.onDetach();
    }

    @Override
    public final void onResult(Bundle result) {
        // The key is checked on the incoming bundle; when present, super still runs but no reload
        // is started.
        boolean isInTrainingFork = result != null && result.containsKey("from_barracks_training_view");
        super.onResult(result);
        if (model != null && !isInTrainingFork) {
            showLoadingIndicator();
            // The old update callback is cleared before the reload callback is registered.
            controller.clearUpdateCallback();
            BarracksController controller = this.controller;
            BarracksUpgradeUnitEntity model = this.model;
            Bundle parameters = params;
            // With no params, a bundle is built holding "barrack_id" set to the model's
            // barracksType and "barrack_type" set to 4; an existing params bundle is passed on
            // unchanged.
            if (parameters == null) {
                parameters = new Bundle();
                parameters.putInt("barrack_id", model.barracksType);
                parameters.putInt("barrack_type", 4);
            }
            // The reload goes through the factory's upgrade service, with an UpgradeGroupCallback
            // holding the controller, its listener, the model and the chosen bundle.
            AsyncServiceFactory.getUpgradeService(new UpgradeGroupCallback(controller, controller.listener, model,
                    parameters)).load(model.barracksType);
        }
    }
}
