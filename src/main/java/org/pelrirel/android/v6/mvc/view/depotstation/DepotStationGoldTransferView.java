/*
 * Lets the player send supply-wagon gold to an alliance member, showing the amounts held in a
 * DepotStationGoldTransferEntity and asking a MissionsController for new ones. Picking an ally
 * resets the slider and calls selectAlly. Moving the slider enables the send button and, once the
 * slider has been still for one second, DelayedAllySelector calls updateGoldAmount. Pressing send
 * calls sendGold. Replies arrive through onResult, which replaces the model and rebuilds the
 * screen with refreshContent. The shared sendPending flag makes that onResult skip exactly one
 * reply after a send; either onResult or showErrorDialog clears it.
 */
package org.pelrirel.android.v6.mvc.view.depotstation;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.missions.MissionsController;
import org.pelrirel.android.v6.mvc.entity.depotstation.DepotStationGoldTransferEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class DepotStationGoldTransferView
        extends
        TabFragment<DepotStationGoldTransferEntity, MissionsController>
        implements View.OnClickListener, CustomSlider.OnSliderValueChangedListener,
        HoldingController.Callback {

    CustomSlider slider;
    private View rootView;
    DepotStationGoldTransferEntity.AllianceMembersItem[] allianceMembers;
    private TextView wagonsCountText;
    EditText allyNameInput;
    /**
     * -1 means no ally is chosen. The id is kept apart from the array index so refreshContent can
     * look the member up again after the model is replaced.
     */
    int selectedAllyId = -1;
    int selectedAllyIndex = -1;
    private ViewGroup selectedAllyLayout;
    private Handler handler = new Handler();
    private TextView goldText;
    private Button sendButton;
    private TextView timeText;
    /**
     * One shared instance, so every removeCallbacks call can cancel whichever delayed update is
     * still pending.
     */
    private DelayedAllySelector sliderRunnable;
    /**
     * True from pressing send until the next result or error dialog.
     */
    boolean sendPending;

    public DepotStationGoldTransferView() {
        // Set here, before the footer is inflated, so the base class builds this footer layout.
        baseFooterLayout = R.layout.component_depo_station_gold_transfer_footer;
        sliderRunnable = new DelayedAllySelector();
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        rootView = view;
        wagonsCountText = ((TextView) view
                .findViewById(R.id.transfer_gold_wagons_count));
        allyNameInput = ((EditText) view
                .findViewById(R.id.transfer_gold_ally_name));
        allyNameInput.setOnClickListener(this);
        selectedAllyLayout = ((ViewGroup) view
                .findViewById(R.id.transfer_gold_selected_ally_layout));
        slider = ((CustomSlider) view.findViewById(R.id.transfer_gold_slider));
        slider.setOnSliderValueChangedListener(this);

        goldText = ((TextView) view.findViewById(R.id.component_gold_txt_v));
        // Hands this view to the controller as its update callback.
        controller.updateCallback = this;
    }

    @Override
    public void inflateFooter(LayoutInflater inflater, ViewGroup parent) {
        super.inflateFooter(inflater, parent);
        sendButton = ((Button) parent
                .findViewById(R.id.transfer_gold_send_btn));
        sendButton.setOnClickListener(this);
        // Stays disabled until onValueChanged sees an amount above zero.
        sendButton.setEnabled(false);
        timeText = ((TextView) parent.findViewById(R.id.transfer_gold_time));
    }

    private void bindGoldRowById(int descriptionId, long goldCount,
            int rowLayoutId, View parent) {
        // Resolves the description text, then fills the row through the same path as a row whose
        // text is built at runtime.
        String descriptionTxt = getStringSafely(descriptionId);
        bindGoldRow(descriptionTxt, goldCount, rowLayoutId, parent);
    }

    private static void bindGoldRow(String description, long goldCount,
            int rowLayoutId, View parent) {
        // Every row reuses the child ids transfer_gold_description and transfer_gold_amount, so
        // rowLayoutId alone decides which row is filled.
        View row = parent.findViewById(rowLayoutId);
        ((TextView) row.findViewById(R.id.transfer_gold_description))
                .setText(description);
        String goldToAll = NumberFormatter.formatObject(Long.valueOf(goldCount));
        ((TextView) row.findViewById(R.id.transfer_gold_amount)).
        		setText(goldToAll);
    }

    @Override
    public void onClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.transfer_gold_send_btn:
                int value = slider.getValue();
				// The error appears only when wagons and gold are both available but the slider is
				// at 0. For example, 3 wagons, 500 gold and value 0 show the error, while 0 wagons
				// send the request even with value 0.
				if (model.supplyWagonCount > 0L && model.gold > 0L
						&& value == 0){
					showErrorDialog(getStringSafely(R.string.depo_station_gold_transfer_send_error));
                } else {
					sendPending = true;
                    // Cancels the pending delayed update, so no updateGoldAmount for an older
                    // slider value runs after the send.
                    if (handler != null && sliderRunnable != null)
                        handler.removeCallbacks(sliderRunnable);
                    controller.sendGold(selectedAllyId, value);
                }
                break;

            case R.id.transfer_gold_ally_name:
                // With no members, tapping the name field does nothing.
                if (allianceMembers != null && allianceMembers.length != 0) {
                    PickerDialogValue[] allies = new PickerDialogValue[allianceMembers.length];
                    for (int i = 0; i < allies.length; i++) {
                        String memberName = allianceMembers[i].name;
                        // Each picker entry carries its array index, not the member id, so the
                        // chosen entry maps back through allianceMembers.
                        allies[i] = new PickerDialogValue(memberName, i);
                    }
                    ButtonDialog allyDialog = DialogFactory
                            .createPickerDialogByResource(
                                    R.string.depot_station_gold_transfer_choose_ally,
                                    R.string.depot_station_gold_transfer_ally_set_btn,
                                    allies, selectedAllyIndex,
                                    new ButtonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(
                                                ButtonDialog dialog,
                                                Bundle result, int pressedButtonId) {
                                            selectedAllyIndex = ((PickerDialogValue) result
                                                    .getParcelable("result")).value;
                                            selectedAllyId = allianceMembers[selectedAllyIndex].id;
                                            String name = allianceMembers[selectedAllyIndex].name;
                                            allyNameInput.setText(name);
                                            // The slider goes back to 0 and the controller is
                                            // asked with amount 0, so the previous ally's amount
                                            // is not carried over to the new one.
                                            slider.setValue(0);
                                            controller.selectAlly(selectedAllyId, 0);
                                        }
                                    });
                    allyDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                        @Override
                        public void onClosed() {
                            enableRootView();
                        }
                    });
                    allyDialog.show(getFragmentManager(), "AttackView");
                }
                break;
        }
    }

    @Override
    public void onResult(Bundle bundle) {
        super.onResult(bundle);
        this.sendPending = false;
    }

    @Override
    public void showErrorDialog(String message) {
        this.sendPending = false;
        super.showErrorDialog(message);
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(
            Object entity, Bundle bundle) {
        // A reply that arrives while a send is pending is not applied. The flag is cleared either
        // way, so only that one reply is skipped.
        if (!sendPending) {
            if (entity != null
                    && entity instanceof DepotStationGoldTransferEntity) {
                // Results of any other entity type are ignored.
                model = (DepotStationGoldTransferEntity) entity;
                refreshContent();
            }
        }
        sendPending = false;
    }

    @Override
    public void onViewHidden() {
        if (handler != null)
            handler.removeCallbacks(sliderRunnable);
        super.onViewHidden();
    }

    @Override
    public void onValueChanged(int value) {
        sendButton.setEnabled(value > 0);
        // Each change restarts the one-second timer. Three moves within one second trigger a
        // single update, which uses the last value.
        handler.removeCallbacks(sliderRunnable);
        handler.postDelayed(sliderRunnable, 1000L);
    }

    @Override
    public void refreshContent() {
        bindGoldRowById(R.string.depot_station_gold_transfer_gold_to_receive,
                model.goldToReceive, R.id.transfer_gold_to_receive, rootView);
        bindGoldRowById(R.string.depot_station_gold_transfer_gold_to_send,
                model.goldToSend, R.id.transfer_gold_to_send, rootView);
        String wagonCountText = NumberFormatter
                .formatObject(Long.valueOf(model.supplyWagonCount));
        wagonsCountText.setText(wagonCountText);

        allianceMembers = model.allianceMembers;
        // With no members or no selected member, the selection goes back to -1 and the name is
        // cleared.
        if (allianceMembers == null) {
            allyNameInput.setText("");
            selectedAllyIndex = -1;
            selectedAllyId = -1;
        } else if (model.selectedMember == null) {
            allyNameInput.setText("");
            selectedAllyIndex = -1;
            selectedAllyId = -1;
        } else if ((selectedAllyIndex != -1)
                && (selectedAllyIndex < allianceMembers.length)) {
            selectedAllyId = allianceMembers[selectedAllyIndex].id;
            String selectedAllyName = allianceMembers[selectedAllyIndex].name;
            allyNameInput.setText(selectedAllyName);
        }

        DepotStationGoldTransferEntity.SelectedMember selectedMember 
            = model.selectedMember;
        if (selectedMember != null) {
            selectedAllyLayout.setVisibility(View.VISIBLE);
            // The listener is detached while the maximum and value are rewritten, so these changes
            // don't enable the send button or queue an update. It is attached again below.
            this.slider.onValueChangedListener = null;

            // The limit is the smaller of capacity and what the member can still receive, then
            // clamped to int. For example, capacity 5,000,000,000 and receivable 3,000,000,000
            // give 3,000,000,000, which is clamped to 2,147,483,647.
            long selectedCapacity = Math.min(model.capacity,
                    selectedMember.goldToReceive);
            int minSelectedCapacity = (int) Math.min(Integer.MAX_VALUE,
                    selectedCapacity);
            String textValue = NumberFormatter
                    .formatObject(Integer.valueOf(minSelectedCapacity));
            goldText.setText(textValue);

            // Reads the position before the maximum changes and writes it back afterwards, so a
            // refresh keeps the player's amount.
            int currentValue = this.slider.getValue();
            slider.setMaxValue(minSelectedCapacity);
            slider.setValue(currentValue);
            slider.setActualMaxValueWithCurrent(minSelectedCapacity);
            this.slider.setOnSliderValueChangedListener(this);
            bindGoldRowById(R.string.depot_station_gold_transfer_tax,
                    selectedMember.tax, R.id.transfer_gold_tax, rootView);
            bindGoldRowById(
                    R.string.depot_station_gold_transfer_gold_to_arrive,
                    selectedMember.goldToArrive,
                    R.id.transfer_gold_gold_to_arrive, rootView);
            long goldToReceive = selectedMember.goldToReceive;
            // The member's name is formatted into the ally-can-receive description.
            String descriptionTxt = String.format(
                    getStringSafely(R.string.depot_station_gold_transfer_ally_to_receive), selectedMember.name);
            bindGoldRow(descriptionTxt, goldToReceive,
                    R.id.transfer_gold_ally_can_receive_more, rootView);
        } else {
            selectedAllyLayout.setVisibility(View.GONE);
        }
        DepotStationGoldTransferEntity.SelectedMember selectedAlly 
            = this.model.selectedMember;
        // The footer holding the send button and travel time is shown only while a member is
        // selected.
        if (selectedAlly == null) {
            hideFooter();
        } else {
            showFooter();
            String time = selectedAlly.time;
            this.timeText.setText(time);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_depot_station_gold_transfer;
    }

    @Override
    public boolean isRefreshing2() {
        return false;
    }

    // sends the slider amount for the selected ally a second after the slider stops changing
    final class DelayedAllySelector implements Runnable {
        private DelayedAllySelector() {
        }

        @Override
        public void run() {
            // Uses the slider value at the moment the timer fires, not the value when it was
            // posted.
            if (isVisible()) {
                int value = slider.getValue();
                MissionsController controller = DepotStationGoldTransferView.this.controller;
                controller.updateGoldAmount(selectedAllyId, value);
            }
        }
    }
}
