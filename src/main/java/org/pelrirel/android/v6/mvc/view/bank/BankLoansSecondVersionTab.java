/*
 * Shows the bank's loan screen in one of two modes chosen by model.status: a take form where the
 * player picks a period and types an amount, or a pay-off summary of the running loan.
 * refreshContent switches between the modes. The amount watcher clamps the input and calls
 * recalculate. recalculate keeps loanSize, totalToPay and paymentPerHour in fields that the take
 * button and TakeLoanConfirmListener read later. The period picker and the confirmation are
 * dialogs whose listeners write back into model.newBankInfo.selected and these fields.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class BankLoansSecondVersionTab extends TabFragment<BankLoansTabEntity, BankLoansController>
        implements View.OnClickListener {
    private EditText periodInput;
    private TextView maxAmountButton;
    private EditText amountInput;
    private TextView interestText;
    private TextView amountToPayText;
    private TextView loanPaymentText;
    private IOButton takeButton;
    private ViewGroup payOffGroup;
    private ViewGroup takeGroup;
    private TextView payOffTitle;
    private View periodRow;
    private View sizeRow;
    private View payOffPerHourRow;
    private View payOffCostRow;
    private IOButton payOffButton;

    /**
     * Largest amount allowed for the selected period, copied from the loan by applyLoan; the
     * amount watcher clamps typed values to it.
     */
    private long maxLoan;
    /**
     * Results of the last recalculate, put into the confirmation dialog's bundle by the take
     * button.
     */
    private long totalToPay;
    private int paymentPerHour;
    /**
     * Package-private so TakeLoanConfirmListener can read the amount to send; recalculate resets
     * it to 0 before parsing the field.
     */
    long loanSize;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        periodInput = (EditText) view.findViewById(R.id.period);
        periodInput.setOnClickListener(this);

        maxAmountButton = (TextView) view.findViewById(R.id.max_amount);
        // Underlines the maximum so it reads as a link; tapping it copies the number into the
        // amount field.
        maxAmountButton.setPaintFlags(maxAmountButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        maxAmountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Spaces in the formatted maximum are stripped so the watcher can parse the copied
                // text.
                amountInput.setText(((TextView) v).getText().toString().replace(" ", ""));
            }
        });

        amountInput = (EditText) view.findViewById(R.id.amount);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Each setText in this method fires the watcher again with the new text. An empty
                // or unparsable entry becomes "0" and an entry above maxLoan becomes maxLoan, and
                // the recalculation then happens on that second pass.
                String string = s.toString();
                if ("".equals(string)) {
                    amountInput.setText("0");
                    return;
                }
                try {
                    long amount = Long.valueOf(string.replace(" ", ""));
                    if (amount > maxLoan) {
                        amountInput.setText(LocaleUtil.format("%d", maxLoan));
                        return;
                    }
                } catch (NumberFormatException e) {
                    amountInput.setText("0");
                    return;
                }
                // Reached only for a parsable value within maxLoan.
                recalculate();
            }
        });
        interestText = (TextView) view.findViewById(R.id.interest);

        amountToPayText = (TextView) view.findViewById(R.id.amount_to_pay);
        loanPaymentText = (TextView) view.findViewById(R.id.loan_payment);
        takeButton = (IOButton) view.findViewById(R.id.take);
        takeButton.setOnClickListener(this);

        payOffGroup = (ViewGroup) view.findViewById(R.id.loans_pay_off_group);
        takeGroup = (ViewGroup) view.findViewById(R.id.loan_take_group);
        payOffTitle = (TextView) view.findViewById(R.id.loans_pay_off_title);
        periodRow = view.findViewById(R.id.loans_period);
        sizeRow = view.findViewById(R.id.loan_size);
        payOffPerHourRow = view.findViewById(R.id.loans_pay_off_payment_per_hour);
        payOffCostRow = view.findViewById(R.id.loans_pay_off_cost);
        payOffButton = (IOButton) view.findViewById(R.id.loans_pay_off_btn);

        payOffButton.setOnClickListener(this);
    }

    @Override
    public final void refreshContent() {
        // A null status means no loan is running, so the take form is shown; otherwise the running
        // loan is summarised.
        BankLoansTabEntity.Status status = model.status;
        if (status == null) {
            takeGroup.setVisibility(View.VISIBLE);
            payOffGroup.setVisibility(View.GONE);
            BankLoansTabEntity.BankInfo bankInfo = model.newBankInfo;
            // findLoanByPeriod falls back to the first loan when the stored period matches none.
            // Writing its period back keeps later lookups in recalculate and the period dialog in
            // step. newLoans must not be empty.
            BankLoansTabEntity.LoanV2 selectedLoan = findLoanByPeriod(bankInfo.selected);
            bankInfo.selected = selectedLoan.period;
            applyLoan(selectedLoan);
        } else {
            takeGroup.setVisibility(View.GONE);
            // Resetting the hidden amount field fires the watcher, which recalculates from 0.
            amountInput.setText("0");
            payOffGroup.setVisibility(View.VISIBLE);
            String loansHeader = getString(R.string.bank_tab_loans_pay_off_header_text);
            loansHeader = String.format(loansHeader, status.endDate);
            payOffTitle.setText(loansHeader);
            // Only the period row asks for icon padding.
            setGoldRow(getString(R.string.hours_to_pay_off), status.period, periodRow, true);
            setGoldRow(getString(R.string.bank_tab_loans_size), status.amount, sizeRow, false);
            setGoldRow(getString(R.string.bank_tab_loans_pay_off_per_hour), status.paymentPerHour, payOffPerHourRow, false);
            setGoldRow(getString(R.string.bank_tab_loans_pay_off_cost), status.paymentWillCostYou, payOffCostRow, false);
        }
    }

    /**
     * Fills a row holding a description and a formatted number. With showIcon, any compound
     * drawable is removed and both sides are padded by the gold drawable's minimum width plus the
     * compound padding, so no icon is drawn.
     */
    private static void setGoldRow(String descriptionTxt, int amount, View view, boolean showIcon) {
        TextView amountDesc = (TextView) view.findViewById(R.id.loan_gold_description);
        amountDesc.setText(descriptionTxt);
        String amountStr = NumberFormatter.formatObject(amount);
        TextView amountValue = (TextView) view.findViewById(R.id.loan_gold_amount);
        amountValue.setText(amountStr);
        if (showIcon) {
            amountValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            final Context context = view.getContext();
            final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.img_res_gold);
            final int padding = amountValue.getCompoundDrawablePadding() + drawable.getMinimumWidth();
            amountValue.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Parses the amount field into loanSize and derives totalToPay as loanSize times (1 +
     * interestPercent / 100), rounded. paymentPerHour spreads totalToPay over the period's hours
     * and rounds: a total of 1100 over 24 hours gives 45.83, shown as ~46. With empty text,
     * loanSize stays 0 while totalToPay keeps its last value.
     */
    private void recalculate() {
        BankLoansTabEntity.BankInfo bankInfo = model.newBankInfo;
        BankLoansTabEntity.LoanV2 loanV2 = findLoanByPeriod(bankInfo.selected);
        loanSize = 0L;
        Editable text = amountInput.getText();
        if (text != null && !text.toString().equals("")) {
            loanSize = Long.valueOf(text.toString().replace(" ", ""));
            float math = (loanSize * (1 + loanV2.interestPercent / 100));
            totalToPay = Math.round(math);
        }
        amountToPayText.setText(NumberFormatter.formatObject(totalToPay));
        paymentPerHour = Math.round(totalToPay / (float) loanV2.period);
        loanPaymentText.setText(LocaleUtil.format("~%s", NumberFormatter.formatObject(paymentPerHour)));
    }

    /**
     * Shows the loan's own figures, including its precomputed amountToPayOff and paymentPerHour;
     * recalculate overwrites those two texts once an amount is parsed. Callers update
     * bankInfo.selected themselves.
     */
    private void applyLoan(BankLoansTabEntity.LoanV2 selectedLoan) {
        maxLoan = selectedLoan.amount;
        periodInput.setText(String.valueOf(selectedLoan.period));
        maxAmountButton.setText(NumberFormatter.formatObject(selectedLoan.amount));
        // The interest is rounded to a whole percent for display only; recalculate uses the
        // unrounded value.
        interestText.setText(LocaleUtil.format("%s%%", Math.round(selectedLoan.interestPercent)));
        amountToPayText.setText(NumberFormatter.formatObject(selectedLoan.amountToPayOff));
        loanPaymentText.setText(LocaleUtil.format("~%s", NumberFormatter.formatObject(selectedLoan.paymentPerHour)));
    }

    /**
     * Linear search by period that returns the first match, or newLoans[0] when none matches.
     */
    private BankLoansTabEntity.LoanV2 findLoanByPeriod(int period) {
        for (BankLoansTabEntity.LoanV2 loan : model.newBankInfo.newLoans) {
            if (period == loan.period) {
                return loan;
            }
        }
        return model.newBankInfo.newLoans[0];
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bank_loans_second_version;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.period:
                // Each click branch disables the root view twice; for the period dialog, the close
                // callback re-enables it twice.
                disableRootView();
                disableRootView();
                final BankLoansTabEntity.BankInfo bankInfo = model.newBankInfo;
                // The dialog gets the current period and all loans so its picker starts on the
                // selected one.
                final LoanPeriodDialog dialog = LoanPeriodDialog.newInstance(bankInfo.selected, bankInfo.newLoans);
                dialog.listener = new ButtonDialog.ButtonClickListener() {
                    @Override
                    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
                        // Only button 111 with a result bundle changes the selection; that bundle
                        // holds the picked LoanV2 under selected_loan.
                        if (buttonId == 111 && args != null) {
                            BankLoansTabEntity.LoanV2 serializable = (BankLoansTabEntity.LoanV2) args.getSerializable
                                    ("selected_loan");
                            bankInfo.selected = serializable.period;
                            applyLoan(serializable);
                            // loanSize still holds the previous amount. If it now exceeds the new
                            // maximum, writing maxLoan into the field lets the watcher
                            // recalculate, so no direct call is made.
                            if (loanSize > maxLoan) {
                                amountInput.setText(String.valueOf(maxLoan));
                                return;
                            }
                            // Otherwise the totals are redone for the new period only when an
                            // amount is already entered; with none, applyLoan's figures stay.
                            if (loanSize > 0 && amountInput.getText() != null && !amountInput
                                    .getText().toString().replace(" ", "").equals("")) {
                                recalculate();
                            }
                        }
                    }
                };
                dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                    @Override
                    public final void onClosed() {
                        // Clearing the callbacks stops this one from running again on the same
                        // dialog.
                        dialog.clearCloseCallbacks();
                        enableRootView();
                        enableRootView();
                    }
                });
                dialog.show(getChildFragmentManager(), LoanPeriodDialog.class.getName());
                break;
            case R.id.take:
                disableRootView();
                disableRootView();
                // Recomputing first makes loanSize and totalToPay match the field at the moment of
                // the tap.
                recalculate();
                if (loanSize > 0) {
                    Bundle bundle = DialogFactory.createTypeBundle(DialogScreen.DialogType.CONFIRMATION);
                    bundle.putInt("layout_r_id",
                            R.layout.dialog_bank_loan_confirm);
                    // Empty type strings make LoanConfirmDialog hide its loan type group, and
                    // loan_payment_time makes it show the period in hours.
                    bundle.putString("loan_type", "");
                    bundle.putString("loan_type_str", "");
                    bundle.putLong("loan_size", loanSize);
                    bundle.putLong("loan_payment", totalToPay);
                    bundle.putInt("loan_payment_per_hour", paymentPerHour);
                    bundle.putInt("loan_payment_time", model.newBankInfo.selected);
                    BankLoansTab.LoanConfirmDialog createDialogOfClass =
                            DialogFactory.createDialogOfClass(BankLoansTab.LoanConfirmDialog.class,
                                    bundle, new TakeLoanConfirmListener(this));
                    createDialogOfClass.show(getFragmentManager(), "dialog");
                    enableRootView();
                    enableRootView();
                } else {
                    // A zero amount is refused with a toast instead of a dialog.
                    CustomToast.show(getActivity(), getString(R.string.loan_min_error), R.drawable.img_system_messages_negative);
                    enableRootView();
                    enableRootView();
                }
                break;
            case R.id.loans_pay_off_btn:
                disableRootView();
                disableRootView();
                // The button sits in payOffGroup, which is shown only when status is non-null, so
                // status.id is available here.
                controller.payOffLoan(model.status.id);
                break;
        }
    }
}
