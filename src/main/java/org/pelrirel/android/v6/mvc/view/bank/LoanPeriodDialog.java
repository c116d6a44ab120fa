/*
 * Picker dialog for a loan's pay-off period. It lists the periods of the given loans and starts on
 * the one matching the selected period. getExtras returns the picked LoanV2 under selected_loan.
 * The same values live both in fields and in the arguments, so a recreated dialog can rebuild the
 * list.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.kingdomsonline.android.cafebazaar.R;

public class LoanPeriodDialog extends ButtonDialog {

    private PickerView picker;
    private BankLoansTabEntity.LoanV2[] loans;
    private int selectedPeriod;

    /**
     * selected and loans are set as fields on the instance. They are also put into the argument
     * bundle so the dialog can restore them when it is recreated.
     */
    public static LoanPeriodDialog newInstance(int selected, BankLoansTabEntity.LoanV2[] loans) {
        Bundle bundle = new Bundle();
        bundle.putInt("positive_bnt_txt_id", R.string.done);
        bundle.putBoolean("positive_bnt", true);
        bundle.putInt("title_txt_id", R.string.time_to_pay_off);
        bundle.putInt("layout_r_id", R.layout.bank_loan_period_dialog);
        bundle.putInt("selected_period", selected);
        bundle.putSerializable("loans", loans);
        final LoanPeriodDialog dialog = DialogFactory.createDialogOfClass(LoanPeriodDialog.class, bundle, null);
        dialog.selectedPeriod = selected;
        dialog.loans = loans;
        return dialog;
    }

    @Override
    public final void onContentReady(View view) {
        super.onContentReady(view);
        // The fields are null when the dialog was recreated rather than built by newInstance, so
        // they are read back from the arguments.
        if (loans == null && getArguments() != null) {
            selectedPeriod = getArguments().getInt("selected_period");
            loans = (BankLoansTabEntity.LoanV2[]) getArguments().getSerializable("loans");
        }
        picker = (PickerView) view.findViewById(R.id.picker_view);
        // Labels are the periods as text in loans order, so a picker index is also an index into
        // loans.
        String[] result = new String[loans.length];
        int index = 0;
        // If no loan has the selected period, the picker starts on index 0.
        int selectedIndex = 0;
        for (BankLoansTabEntity.LoanV2 loan : loans) {
            result[index] = String.valueOf(loan.period);
            if (selectedPeriod == loan.period) {
                selectedIndex = index;
            }
            index++;
        }
        picker.setItems(result);
        picker.setSelectedValue(selectedIndex);
    }

    /**
     * Relies on onContentReady having run, since that is where the picker is found.
     */
    @Override
    public final Bundle getExtras() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_loan", loans[picker.getSelectedValueIndex()]);
        return bundle;
    }
}
