/*
 * Requests one page of acts of ruling from ActsOfRulingService and routes the answer to
 * ActsOfRulingPagerView. The callback is an anonymous subclass built with this controller's
 * listener, so the service result flows back through that listener as a ViewRequest.
 */
package org.pelrirel.android.v6.mvc.controller.actsofruling;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.actsofruling.ActsOfRulingService;
import org.pelrirel.android.v6.mvc.view.actsofruling.ActsOfRulingPagerView;

public final class ActsOfRulingController extends BaseController {
    public final void loadActsOfRuling(int pageNumber) {
        AsyncServiceFactory.createAsyncService(ActsOfRulingService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E result) {
                // Nothing is posted when the inherited callback is null, so a result arriving with
                // no receiver is discarded.
                if (this.callback != null) {
                    ViewRequest request = new ViewRequest(ActsOfRulingPagerView.class, result);
                    this.callback.onResult(request);
                }
            }
        }).loadActsOfRuling(pageNumber);
    }
}
