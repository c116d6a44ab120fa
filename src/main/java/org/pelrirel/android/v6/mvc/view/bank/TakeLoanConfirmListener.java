/*
 * Sends the take request for BankLoansSecondVersionTab when button 111 of its confirmation is
 * pressed, reading loanSize and the selected period from the tab at that moment.
 */
package org.pelrirel.android.v6.mvc.view.bank;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.bank.BankLoansController;

final class TakeLoanConfirmListener implements ButtonDialog.ButtonClickListener {

    final BankLoansSecondVersionTab tab;
    TakeLoanConfirmListener(BankLoansSecondVersionTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onButtonClick(ButtonDialog dialog, Bundle args, int buttonId) {
        int positiveBtnId = 111;
        if (buttonId == positiveBtnId) {
            BankLoansController controller = tab.controller;
            controller.takeLoan(tab.loanSize, tab.model.newBankInfo.selected);
        }
    }
}
