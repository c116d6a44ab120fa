/*
 * Loads one tab of the bank screen. Tab 0 asks the loans service for loans, and tab 1 asks the
 * deposits service for deposits. Each call goes through a ServiceCallback given the same tab
 * index.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

public final class BankTabController extends ViewControllerBase<BankView> {
    public BankTabController() {
        super(BankView.class);
    }

    @Override
    public final void loadTab(int i) {
        switch (i) {
            case 0:
                AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new ServiceCallback(0)).loadLoans();
                return;
            case 1:
                AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new ServiceCallback(1)).loadDeposits();
                return;
            // Any index other than 0 or 1, such as 2 or -1, returns without making a service.
            default:
                return;
        }
    }
}
