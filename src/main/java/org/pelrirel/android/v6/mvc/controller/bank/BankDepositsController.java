package org.pelrirel.android.v6.mvc.controller.bank;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.view.bank.BankView;

/**
 * Bank actions on the deposits tab; results reopen BankView on that tab.
 */
public final class BankDepositsController extends BaseController {

    /** Reply to a new deposit: BankView opens again on the deposits tab. */
    public final AsyncService.AsyncServiceCallback ON_BANK_DEPOSITS_EVENT = new DepositsCallback();

    /** Reply to the reload when a deposit timer ends: BankView opens again on the deposits tab. */
    public final AsyncService.AsyncServiceCallback BANK_LOAD_DEPOSITS_EVENT = new DepositsCallback();

    /**
     * Made before the listener is set, so each event goes to the listener the controller holds then.
     */
    final class DepositsCallback extends AbstractAsyncServiceCallback {
        DepositsCallback() {
            super(null);
        }

        @Override
        public final void onServiceCallStart() {
            callback = listener;
            super.onServiceCallStart();
        }

        @Override
        public final <E extends Serializable> void onServiceResult(E e) {
            callback = listener;
            if (callback != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_selected_tab", 1);
                callback.onResult(new ViewRequest<>(BankView.class, e, bundle));
            }
        }
    }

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
