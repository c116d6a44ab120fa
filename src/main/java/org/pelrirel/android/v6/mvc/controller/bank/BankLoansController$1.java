package org.pelrirel.android.v6.mvc.controller.bank;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.bank.BankLoansTabEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

/**
 * Holds the loans tab entity that was already loaded, so a reply without loan data leaves the
 * tab's contents in place.
 */
public final class BankLoansController$1 extends AbstractAsyncServiceCallback {
    final BankLoansController this$0;
    final BankLoansTabEntity val$tabEntity;

    public BankLoansController$1(BankLoansController bankLoansController, Controller.ControllerListener controllerListener, BankLoansTabEntity bankLoansTabEntity) {
        super(controllerListener);
        this.this$0 = bankLoansController;
        this.val$tabEntity = bankLoansTabEntity;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // Throws ClassCastException if the service answers with another entity type.
            BankLoansTabEntity bankLoansTabEntity = (BankLoansTabEntity) e;
            // A reply with no bank info, status or loans carries only error and messages. These
            // are copied onto the held entity, which is shown instead. Any other reply is shown as
            // it is.
            if (bankLoansTabEntity.newBankInfo == null && bankLoansTabEntity.status == null && bankLoansTabEntity.loans == null) {
                this.val$tabEntity.error = bankLoansTabEntity.error;
                this.val$tabEntity.messages = bankLoansTabEntity.messages;
                this.callback.onResult(new ViewRequest(BankView.class, this.val$tabEntity));
                return;
            }
            this.callback.onResult(new ViewRequest(BankView.class, e));
        }
    }
}
