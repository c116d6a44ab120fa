package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

/**
 * Bank actions on the deposits tab; results reopen BankView on that tab.
 */
public final class BankDepositsController extends BaseController {

    /**
     * Draws deposit i. Tab index 1 matches the deposits case in BankTabController.loadTab, so the
     * screen stays on deposits.
     */
    public final void showDeposits(int i) {
        AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class, new AbstractAsyncServiceCallback(listener) {

            @Override
            public final <E extends Serializable> void onServiceResult(E e) {
                // The result is dropped when no callback is set.
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_selected_tab", 1);
                    ViewRequest viewRequest = new ViewRequest(BankView.class, e, bundle);
                    callback.onResult(viewRequest);
                }
            }
        }).drawDeposit(i);
    }
}
