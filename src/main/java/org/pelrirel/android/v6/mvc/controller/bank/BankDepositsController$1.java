/*
 * Turns a finished service call into a request to show BankView with the result. It adds
 * arg_selected_tab = 1, so the bank screen opens on its second tab. BankTabController.loadTab
 * loads deposits for index 1. When the callback is null, nothing is sent.
 */
package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

public final class BankDepositsController$1 extends AbstractAsyncServiceCallback {
    final BankDepositsController this$0;

    public BankDepositsController$1(BankDepositsController bankDepositsController, Controller.ControllerListener controllerListener) {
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
