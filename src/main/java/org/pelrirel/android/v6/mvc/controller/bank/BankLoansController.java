/*
 * Sends loan actions to a bank loans service and shows each reply on BankView. Every call to
 * getLoansService builds a new service. Its callback wraps the result, unchanged, in a BankView
 * request with no extra arguments. So payOffLoan and takeLoan each run on their own service
 * instance. LoansTabCallback instead keeps a loans tab entity loaded earlier and uses it to
 * complete a reply that carries only an error.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankLoansAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

public final class BankLoansController extends BaseController {

    public final void payOffLoan(int loanId) {
        getLoansService().loanPayOff(loanId);
    }

    /**
     * Takes a loan of the given amount over the chosen payment period (the second bank version).
     */
    public final void takeLoan(long amount, int period) {
        getLoansService().takeLoan(amount, period);
    }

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

    public static final class LoansTabCallback extends AbstractAsyncServiceCallback {
        final BankLoansController controller;
        final BankLoansTabEntity tabEntity;

        public LoansTabCallback(BankLoansController bankLoansController, Controller.ControllerListener controllerListener, BankLoansTabEntity bankLoansTabEntity) {
            super(controllerListener);
            this.controller = bankLoansController;
            this.tabEntity = bankLoansTabEntity;
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            if (this.callback != null) {
                // The cast throws ClassCastException if the service returns another entity type.
                BankLoansTabEntity bankLoansTabEntity = (BankLoansTabEntity) e;
                // A reply whose newBankInfo, status and loans are all null is treated as
                // error-only. Its error and messages are copied onto the stored tabEntity, and
                // that entity is shown, so BankView keeps the loans it already had. Any other
                // reply is sent to the view as it came.
                if (bankLoansTabEntity.newBankInfo == null && bankLoansTabEntity.status == null && bankLoansTabEntity.loans == null) {
                    this.tabEntity.error = bankLoansTabEntity.error;
                    this.tabEntity.messages = bankLoansTabEntity.messages;
                    this.callback.onResult(new ViewRequest(BankView.class, this.tabEntity));
                    return;
                }
                this.callback.onResult(new ViewRequest(BankView.class, e));
            }
        }
    }
}
