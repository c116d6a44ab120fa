/*
 * Handles clicks from BankLoansTab's buttons by view id. The pay-off button sends the loan id
 * stored in its tag to the controller. A take button opens LoanConfirmDialog filled from the
 * LoansItem in its tag, and TakeLoanDialogListener acts on the confirmation.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;
import android.view.View;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

final class BankLoansTabClickListener extends BaseViewFragment<BankLoansTabEntity, BankLoansController>.ViewClickListener {

    final BankLoansTab tab;
    BankLoansTabClickListener(BankLoansTab tab) {
        // ViewClickListener is an inner class of BaseViewFragment, so the tab is passed as its
        // enclosing instance.
        tab.super();
        this.tab = tab;
    }

    @Override
    public final void onViewClick(View clickedView) {
        int viewId = clickedView.getId();
        if (viewId == R.id.loans_pay_off_btn) {
            // The tag is the status id that refreshContent set, so it must be an Integer.
            int id = (Integer) clickedView.getTag();
            tab.controller.payOffLoan(id);
        } else if (viewId == R.id.loan_take_btn) {
            BankLoansTabEntity.LoansItem tag = (BankLoansTabEntity.LoansItem) clickedView.getTag();
            Bundle bundle = DialogFactory.createTypeBundle(DialogScreen.DialogType.CONFIRMATION);
            bundle.putInt("layout_r_id",
                    R.layout.dialog_bank_loan_confirm);
            // loan_type is carried for the confirmation listener, while loan_type_str is
            // displayed. No loan_payment_time is sent, so the dialog leaves its period text unset.
            bundle.putString("loan_type", tag.type);
            bundle.putString("loan_type_str", tag.typeString);
            bundle.putLong("loan_size", tag.amount);
            bundle.putLong("loan_payment", tag.amountToPayOff);
            bundle.putInt("loan_payment_per_hour", tag.paymentPerHour);
            BankLoansTab.LoanConfirmDialog createDialogOfClass =
                    DialogFactory.createDialogOfClass(BankLoansTab.LoanConfirmDialog.class,
                            bundle, new TakeLoanDialogListener(tab));
            createDialogOfClass.show(tab.getFragmentManager(), "dialog");
        }
    }
}
