package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

public final class BankLoansController extends BaseController {

    /**
     * The pay-off result comes back through the callback built in getLoansService.
     */
    public final void payOffLoan(int i) {
        getLoansService().loanPayOff(i);
    }

    /**
     * Takes a loan of the given amount over the chosen payment period (the second bank version).
     */
    public final void takeLoan(long amount, int period) {
        getLoansService().takeLoan(amount, period);
    }

    /**
     * Each call builds a new service with its own callback. Results open BankView without a
     * bundle, so no tab argument is passed.
     */
    public final BankLoansAsyncService getLoansService() {
        return AsyncServiceFactory.createAsyncService(BankLoansAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E e) {
                if (this.callback != null) {
                    ViewRequest viewRequest = new ViewRequest(BankView.class, e);
                    this.callback.onResult(viewRequest);
                }
            }
        });
    }
}
