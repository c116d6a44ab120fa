/*
 * Wraps a finished service call in a BankView request that carries the result plus
 * arg_selected_tab = 1. The bank screen therefore opens on tab 1, the index that
 * BankTabController.loadTab uses for deposits. A null callback means no request is made.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

public final class BankDepositsController$3 extends AbstractAsyncServiceCallback {
    final BankDepositsController this$0;

    public BankDepositsController$3(BankDepositsController bankDepositsController, Controller.ControllerListener controllerListener) {
        super(controllerListener);
        this.this$0 = bankDepositsController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("arg_selected_tab", 1);
            ViewRequest viewRequest = new ViewRequest(BankView.class, e, bundle);
            this.callback.onResult(viewRequest);
        }
    }
}
