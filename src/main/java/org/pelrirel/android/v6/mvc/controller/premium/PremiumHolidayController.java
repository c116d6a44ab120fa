/*
 * Asks the premium service to activate holiday protection and hands the outcome to
 * HolidayProtectionView.
 */
package org.pelrirel.android.v6.mvc.controller.premium;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.premium.HolidayProtectionEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.HolidayProtectionView;

public final class PremiumHolidayController extends BaseController {

    public final void activateHoliday2() {
        // The service is created and used in one expression and kept nowhere. The callback casts
        // the response to HolidayProtectionEntity, so a response of another type throws
        // ClassCastException, while a null response passes the cast and is wrapped as null.
        AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new AbstractAsyncServiceCallback(this.listener) {
            @Override
            public final <E extends Serializable> void onServiceResult(E response) {
                if (callback != null) {
                    callback.onResult(new ViewRequest(HolidayProtectionView.class, (HolidayProtectionEntity) response));
                }
            }
        }).activateHoliday();
    }
}
