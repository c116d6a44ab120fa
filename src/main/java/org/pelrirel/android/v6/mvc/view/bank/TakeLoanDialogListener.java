/*
 * Takes the loan confirmed in BankLoansTab: on button 111 it reads loan_type from the args bundle
 * and passes it to the loans service.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;

final class TakeLoanDialogListener implements ButtonDialog.ButtonClickListener {

    final BankLoansTab tab;
    TakeLoanDialogListener(BankLoansTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
        int positiveBtnId = 111;
        if (buttonId == positiveBtnId) {
            String type = args.getString("loan_type");
            tab.controller.
                    getLoansService().takeLoan(type);
        }
    }
}
