/*
 * Shows when the next council meeting is and, depending on the model, either a live countdown or
 * controls to move the meeting forward for diamonds. onViewReady binds the views and routes both
 * the hours field and the move button through one MoveForwardClickListener. refreshContent then
 * shows one set of controls or the other and may start a CountdownRunnable on a new Handler. The
 * helper classes in this package read and write the package-visible fields hoursInput, handler,
 * timeLeftText and remainingMinutes. onViewHidden, reloadData and onCovered stop the countdown,
 * and showErrorDialog swaps one error for a buy-diamonds dialog.
 */
package org.pelrirel.android.v6.mvc.view.settings;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings2.CouncilOfPrincipalsController;
import org.pelrirel.android.v6.mvc.entity.settings.CouncilOfPrincipalsEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.premium.DiamondsDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class CouncilOfPrincipalsView extends BaseViewFragment<CouncilOfPrincipalsEntity, CouncilOfPrincipalsController> {

    private TextView timeToCouncilText, moveCouncilText, hoursText, diamondsText;
    private ColonTextView nextCouncilText;

    EditText hoursInput;
    private Button moveForwardButton;

    /**
     * Handler and countdown task are set only when refreshContent starts a countdown, so both may
     * be null.
     */
    Handler handler;

    private Runnable countdownTask;
    TextView timeLeftText;
    /**
     * CountdownRunnable treats this count as seconds: 3725 shows 01 : 02, and the count drops by
     * 60 each minute.
     */
    int remainingMinutes;

    private boolean timeShiftingPossible;
    /**
     * Shared by the hours field and the move button; MoveForwardClickListener tells them apart by
     * view id.
     */
    ViewClickListener clickListener;

    @Override
    public final int getLayoutId() {
        return R.layout.council_of_principals;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.council_of_principals);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onViewReady(View view) {
        clickListener = new MoveForwardClickListener(this);
        timeToCouncilText = (TextView) view.findViewById(R.id.tv_time_to_council);
        moveCouncilText = (TextView) view.findViewById(R.id.move_council_text);
        hoursText = (TextView) view.findViewById(R.id.tv_hours);
        diamondsText = (TextView) view.findViewById(R.id.tv_diamonds);
        nextCouncilText = (ColonTextView) view.findViewById(R.id.tv_next_council);

        hoursInput = (EditText) view.findViewById(R.id.et_hours);
        hoursInput.setOnClickListener(clickListener);
        hoursInput.setLongClickable(false);
        // Starts at 1 hour, so the picker opens on its first entry and a move can be sent without
        // picking.
        hoursInput.setText("1");

        timeLeftText = (TextView) view.findViewById(R.id.tv_time_left);

        moveForwardButton = (Button) view.findViewById(R.id.btn_move_forward);
        moveForwardButton.setOnClickListener(clickListener);
    }

    @Override
    public void refreshContent() {
        timeShiftingPossible = model.isTimeShiftingPossible;
        String firstMessage = model.dateOfNextMeeting;
        timeToCouncilText.setText(firstMessage);
        // the countdown runs only when the first message is not of type 6
        if (!timeShiftingPossible && !(model.messages != null && model.messages[0].type == 6)
                && model.timeLeft > 0) {
            // A new Handler and task replace the previous ones on every refresh. The cancel calls
            // in onPause, reloadData and onCovered reach only the latest pair.
            remainingMinutes = model.timeLeft;
            countdownTask = new CountdownRunnable(this);
            handler = new Handler();
            handler.post(countdownTask);
        }
        // With time shifting, the move controls show and the countdown text hides; otherwise it is
        // the reverse. The meeting texts show in both cases.
        if (timeShiftingPossible) {
            moveCouncilText.setVisibility(View.VISIBLE);
            hoursText.setVisibility(View.VISIBLE);
            diamondsText.setVisibility(View.VISIBLE);
            diamondsText.setText(NumberFormatter.formatObject(model.councilDiamondsPrice));
            hoursInput.setVisibility(View.VISIBLE);
            moveForwardButton.setVisibility(View.VISIBLE);
            nextCouncilText.setVisibility(View.VISIBLE);
            timeToCouncilText.setVisibility(View.VISIBLE);
            timeLeftText.setVisibility(View.GONE);
        } else {
            moveCouncilText.setVisibility(View.GONE);
            hoursText.setVisibility(View.GONE);
            diamondsText.setVisibility(View.GONE);
            hoursInput.setVisibility(View.GONE);
            moveForwardButton.setVisibility(View.GONE);
            nextCouncilText.setVisibility(View.VISIBLE);
            timeToCouncilText.setVisibility(View.VISIBLE);
            timeLeftText.setVisibility(View.VISIBLE);
        }
        String secondMessage = getString(R.string.council_second_message);
        nextCouncilText.setText(secondMessage);
    }

    /**
     * Offers to buy diamonds when fewer than the 10 a move needs are available; the dialog's
     * button hands off to the controller's buy flow.
     */
    void showNotEnoughDiamondsDialog(final int availableDiamonds) {
        ButtonDialog notEnoughDiamondsDialog = DialogFactory
                .createDialogOfClass(DiamondsDialog.class,
                        DiamondsDialog.createBuyArgs(availableDiamonds, 10), new ButtonDialog.ButtonClickListener() {
                            @Override
                            public final void onButtonClick(ButtonDialog dialog, Bundle result, int buttonPressed) {
                                controller.openBuyDiamonds();
                            }
                        });
        // Closing the dialog re-enables the root view and hides the loading indicator, so the
        // screen is usable again after the offer.
        notEnoughDiamondsDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
            @Override
            public final void onClosed() {
                enableRootView();
                setLoadingVisible(false);
            }
        });
        notEnoughDiamondsDialog.show(getFragmentManager(), "not_enough_diamonds");
    }

    @Override
    public void onViewHidden() {
        super.onViewHidden();
        // Removes any pending countdown tick; the null check covers refreshes that never started a
        // countdown.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public final void reloadData() {
        super.reloadData();
        // Stops the current tick so it does not keep running next to one that a later refresh
        // starts.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public final void onCovered() {
        super.onCovered();
        // Stops ticking while another screen covers this one.
        if (handler != null && countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    @Override
    public final void showErrorDialog(String message) {
        boolean notEnoughDiamonds;
        String firstId = "1323";
        // Error id 1323 in the first message together with fewer than 10 diamonds is shown as the
        // buy-diamonds offer; any other error goes to the base dialog. Example: id 1323 with 4
        // diamonds opens the offer with 4.
        if (model.messages[0].id.equals(firstId) && model.availableDiamonds < 10) {
            notEnoughDiamonds = true;
        } else {
            notEnoughDiamonds = false;
        }
        if (notEnoughDiamonds) {
            showNotEnoughDiamondsDialog(model.availableDiamonds);
        } else {
            super.showErrorDialog(message);
        }
    }
}
