/*
 * Sends spies on a world boss scouting mission, with optional boost items chosen from a horizontal
 * list. The user sets a count on a slider in the select footer and confirms it into selectedCount
 * with Select. Then Send, or Now, which costs diamonds, calls controller.sendScouts with that
 * count and the types picked in unitsAdapter, but only after validateSelection has passed.
 * refreshContent rebuilds the item list, the spy tile, the slider limits and the finish-now price
 * from the model. onResult restores the screen on errors, and on success it either closes the
 * screen or loads personal missions, as is_finish_now decides. Buying from an item's detail dialog
 * goes through controller.fastBuy, or through loadHotOffers2 with loadPending set so that
 * updateTitle reloads the scouting data afterwards.
 */
package org.pelrirel.android.v6.mvc.view.worldboss;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.adapter.ItemSelectAdapter;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.worldboss.ScoutingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.attack.AttackEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.worldboss.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.build.FayeGuidanceDialog;
import org.pelrirel.android.v6.mvc.view.itemdialog.ItemDetailDialog;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ScoutingAttackFragment extends BaseViewFragment<ScoutingAttackEntity, ScoutingController> implements View.OnClickListener, ItemSelectAdapter.OnItemActionListener, HoldingController.Callback {
    private RecyclerView itemsRecycler;
    private ItemSelectAdapter unitsAdapter;
    private RelativeLayout unitLayout;
    private CustomSlider unitSlider;
    private ViewGroup sendFooter;
    private ViewGroup selectUnitsFooter;
    private ImageView selectedIcon;
    private TextView selectedCountText;
    private TextView countText;
    private ImageView iconImage;
    private TextView priceText;
    private Button nowButton;
    private Button sendButton;
    private Button selectButton;
    private Button cancelButton;
    /**
     * The confirmed spy count. The slider may differ from it until Select is pressed, and Cancel
     * moves the slider back to it.
     */
    private int selectedCount;
    /**
     * Set when hot offers are opened from the item dialog. updateTitle consumes it to reload the
     * scouting data once, and refreshContent clears it.
     */
    private boolean loadPending;

    @Override
    public final int getLayoutId() {
        return R.layout.attack_tower_of_kwoledge;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.world_boss_send_mission);
    }

    public ScoutingAttackFragment() {
        // The footer layout is chosen in the constructor, so it is known before the view is built.
        baseFooterLayout = R.layout.attack_tower_of_knowledge_footer;
    }

    @Override
    public final void onViewReady(View view) {
        itemsRecycler = (RecyclerView) view.findViewById(R.id.items_recycler);
        // A change duration of 0 turns off the change animation, so selecting an item redraws it
        // without a cross-fade.
        itemsRecycler.getItemAnimator().setChangeDuration(0);
        // In right-to-left locales the list is reversed. The cast requires the recycler's layout
        // manager to be a LinearLayoutManager.
        if(LocaleUtil.rtl){
            ((LinearLayoutManager)(itemsRecycler.getLayoutManager())).setReverseLayout(true);
        }
        unitsAdapter = new ItemSelectAdapter(getContext(), this, getResources().getDimensionPixelSize(R.dimen.dp55));
        itemsRecycler.setAdapter(unitsAdapter);
        unitLayout = (RelativeLayout) view.findViewById(R.id.unit_layout);
        unitLayout.setOnClickListener(this);
        selectedCountText = (TextView) view.findViewById(R.id.textViewSelectedCount);
        iconImage = (ImageView) view.findViewById(R.id.imageViewIcon);
        countText = (TextView) view.findViewById(R.id.textViewCount);
        selectedIcon = (ImageView) view.findViewById(R.id.unitSelectedIcon);
        // The screen starts in select mode: selectedIcon and the select footer are shown and the
        // send footer is hidden. The unit_layout click uses selectedIcon's visibility as the
        // record of which footer is up.
        selectedIcon.setVisibility(View.VISIBLE);
        sendFooter = (ViewGroup) view.findViewById(R.id.footer_send);
        sendFooter.setVisibility(View.GONE);
        priceText = (TextView) view.findViewById(R.id.price_now);
        nowButton = (Button) view.findViewById(R.id.now_button);
        nowButton.setOnClickListener(this);
        sendButton = (Button) view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        selectUnitsFooter = (ViewGroup) view.findViewById(R.id.footer_select_units_layout);
        selectUnitsFooter.setVisibility(View.VISIBLE);
        unitSlider = (CustomSlider) view.findViewById(R.id.custom_slider);
        selectButton = (Button) view.findViewById(R.id.footer_select_button);
        selectButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.footer_cancel_button);
        cancelButton.setOnClickListener(this);
        // Registers this fragment as the controller's HoldingController.Callback.
        controller.updateCallback = this;
    }

    @Override
    public final void refreshContent() {
        // A null or empty item array hides the list with INVISIBLE, which keeps its space in the
        // layout.
        if(model.ioItems!=null && model.ioItems.length>0){
            itemsRecycler.setVisibility(View.VISIBLE);
            unitsAdapter.setItems(model.ioItems);
        }else{
            itemsRecycler.setVisibility(View.INVISIBLE);
        }
        loadPending = false;
        AttackEntity.ArmyOnFieldItem item = model.spies;
        if(item!=null){
            String unitType = item.type;
            Bitmap bitmap = ImageUtil.getUnitBitmap(getActivity(), unitType, false);
            Drawable drawable = new RecyclableBitmapDrawable(getResources(), bitmap);
            iconImage.setImageDrawable(drawable);
            // The label shows the slider's current value, and only once a count above zero has
            // been confirmed.
            if(selectedCount>0){
                selectedCountText.setText(NumberFormatter.formatObject(unitSlider.getValue()));
                selectedCountText.setVisibility(View.VISIBLE);
            } else {
                selectedCountText.setVisibility(View.GONE);
            }
            countText.setText(NumberFormatter.formatObject(item.count));
            unitLayout.setVisibility(View.VISIBLE);
        } else {
            unitLayout.setVisibility(View.GONE);
        }

        item = model.spies;
        // The slider's upper limit is the number of spies held. With no spies, the selection, the
        // slider and both limits are reset to 0 and the loading indicator is hidden.
        if(item!=null){
            unitSlider.setMaxValue(item.count);
            unitSlider.setActualMaxValue(item.count);
        } else {
            setLoadingVisible(false);
            selectedCount = 0;
            unitSlider.setValue(0);
            unitSlider.setMaxValue(0);
            unitSlider.setActualMaxValue(0);
        }

        // The price and the Now button appear only when the model allows finishing at once.
        if(model.canFastEnd){
            priceText.setText(NumberFormatter.formatObject(model.fastEndDiamondCost));
            priceText.setVisibility(View.VISIBLE);
            nowButton.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
            nowButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // loadPending is cleared before the reload, so each pending flag triggers a single
        // loadScoutingAttack with this fragment's params.
        if(loadPending){
            loadPending = false;
            controller.loadScoutingAttack(params);
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    public final boolean isPersistent() {
        return true;
    }

    @Override
    public final void onItemAction(final ImperialItem item) {
        ItemDetailDialog dialog = ItemDetailDialog.newInstance(item, ItemDetailDialog.noQuantity);
        dialog.showBuyButton = true;
        dialog.listener = new ButtonDialog.ButtonClickListener() {
            public void onButtonClick(ButtonDialog dialog, Bundle params, int buttonId) {
                // Button id 111 sets loadPending and asks for hot offers. Any other id acts only
                // when it is the buy button.
                if(buttonId!=111) {
                    if(buttonId==R.id.buy_button) {
                        dialog.dismiss();

                        // One unit of the item is bought only when diamonds cover its cost. The
                        // types of every item in the list, not just the selected ones, go to
                        // fastBuy together with the model and params.
                        if(ScoutingAttackFragment.this.model.availableDiamonds >= item.diamondsCost){
                            ArrayList<Integer> types = new ArrayList<Integer>();
                            for(ImperialItem imperialItem:ScoutingAttackFragment.this.model.ioItems){
                                types.add(imperialItem.type);
                            }
                            controller.fastBuy(item.type, 1, item.itemQuantity, types,
                                    ScoutingAttackFragment.this.model, ScoutingAttackFragment.this.params);
                        } else {
                            showNotEnoughDiamondsDialog(model.availableDiamonds, item.diamondsCost);
                        }
                    }
                } else {
                    loadPending = true;
                    controller.loadHotOffers2();
                }
            }
        };
        dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public void onClosed() {
                // The root view is re-enabled whenever the dialog closes, whichever button closed
                // it.
                enableRootView();
            }
        });
        dialog.show(getFragmentManager(), ItemDetailDialog.itemDialogTag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.now_button:
                if(validateSelection()) {
                    // Finishing now needs enough diamonds for the fast-end cost. Otherwise nothing
                    // is sent and both amounts go to showNotEnoughDiamondsDialog.
                    if(model.availableDiamonds>=model.fastEndDiamondCost){
                        // The root view is disabled while the request runs. onResult re-enables it
                        // on error, and the success path either closes the screen or reloads.
                        disableRootView();
                        playSound();
                        controller.sendScouts(true, selectedCount, getSelectedItemTypes());
                    } else {
                        showNotEnoughDiamondsDialog(model.availableDiamonds, model.fastEndDiamondCost);
                    }
                }
                break;
            case R.id.send_button:
                if(validateSelection()) {
                    disableRootView();
                    playSound();
                    controller.sendScouts(false, selectedCount, getSelectedItemTypes());
                }
                break;
            case R.id.footer_select_button:
                // Select confirms the slider value and goes back to the send footer. With the
                // slider at 25, selectedCount becomes 25 and "25" is shown. With the slider at 0
                // the label is hidden, and validateSelection will refuse to send.
                sendFooter.setVisibility(View.VISIBLE);
                selectUnitsFooter.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.GONE);
                int count = unitSlider.getValue();
                selectedCountText.setText(NumberFormatter.formatObject(count));
                selectedCount = count;
                if(count>0){
                    selectedCountText.setVisibility(View.VISIBLE);
                } else {
                    selectedCountText.setVisibility(View.GONE);
                }
                break;
            case R.id.footer_cancel_button:
                sendFooter.setVisibility(View.VISIBLE);
                selectUnitsFooter.setVisibility(View.GONE);
                selectedIcon.setVisibility(View.GONE);
                // Cancel drops the slider change by moving the slider back to the last confirmed
                // count.
                unitSlider.setValue(selectedCount);
                break;
            case R.id.unit_layout:
                // Tapping the spy tile toggles between the select footer and the send footer,
                // using selectedIcon's visibility as the current mode.
                if(selectedIcon.getVisibility()!=View.VISIBLE){
                    sendFooter.setVisibility(View.GONE);
                    selectUnitsFooter.setVisibility(View.VISIBLE);
                    selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    sendFooter.setVisibility(View.VISIBLE);
                    selectUnitsFooter.setVisibility(View.GONE);
                    selectedIcon.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Only the confirmed selectedCount is checked, not the slider value. A count of zero or less
     * shows a guidance dialog, which only repair_btn dismisses, and returns false.
     */
    private boolean validateSelection() {
        if(selectedCount<=0){
            FayeGuidanceDialog fayeGuidanceDialog = FayeGuidanceDialog.newInstance(getString(R.string.world_boss_not_selected_soldiers),
                    getString(R.string.ok), R.drawable.img_advisor_punish, new ButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonDialog dialog, Bundle params, int buttonId) {
                            switch (buttonId) {
                                case R.id.repair_btn: {
                                    dialog.dismiss();
                                    break;
                                }
                            }
                        }
                    });
            fayeGuidanceDialog.show(getChildFragmentManager(),"dialog");
            return false;
        }
        return true;
    }

    /**
     * Builds the type array in the order the adapter returns its selected items. The array is
     * empty when nothing is selected.
     */
    private int[] getSelectedItemTypes() {
        ArrayList<ImperialItem> selectedItems = unitsAdapter.getSelectedItems();
        int[] result = new int[selectedItems.size()];
        int i=0;
        for(ImperialItem imperialItem:selectedItems){
            result[i++] = imperialItem.type;
        }
        return result;
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
        // Entity messages are shown for every BaseEntity result, whether or not it reports an
        // error.
        if (result != null && result instanceof BaseEntity) {
            BaseEntity changeViewModelEntity = (BaseEntity) result;
            showEntityMessages(changeViewModelEntity);

            if (changeViewModelEntity.hasError()) {
                setLoadingVisible(false);
                enableRootView();
            } else if (result instanceof RequestResultEntity) {
                // is_finish_now defaults to true when params is null or lacks the key, so the
                // screen then closes.
                boolean isFinishNow = true;
                if (params != null) {
                    isFinishNow = params.getBoolean("is_finish_now", true);
                }
                if (isFinishNow) {
                    closeView();
                } else {
                    // Sending without finishing keeps the screen open and loads personal missions
                    // with the fragment's own params, not the result's.
                    controller.loadPersonalMissions(this.params);
                }
            }
        }
    }

    @Override
    public final void showErrorDialog(String message) {
        // setLoadingVisible(false) runs before the base error display on every error.
        setLoadingVisible(false);
        super.showErrorDialog(message);
    }
}
