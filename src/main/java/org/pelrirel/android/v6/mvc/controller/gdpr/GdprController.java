/*
 * Sends privacy-setting changes and account-erase requests to GDPRService and relays the answers
 * to the controller's updateCallback. Each request method creates a new service with an anonymous
 * callback that, once the result arrives and callback is set, hands the result on with a Bundle
 * carrying a do_logout flag. The nested callbacks instead wrap their result in a ViewRequest for
 * PrivacyView.
 */
package org.pelrirel.android.v6.mvc.controller.gdpr;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller.ControllerListener;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.gdpr.PrivacyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.gdpr.GDPRService;
import org.pelrirel.android.v6.mvc.view.privacy.PrivacyView;

public final class GdprController extends BaseController {

    public final void changeSetting(final int settingId, boolean status) {
        GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // When callback is null the result is dropped and updateCallback is not called.
                if (callback != null) {
                    Bundle args = new Bundle();
                    // Only setting 1 asks the receiver to log out: changeSetting(1, false) sends
                    // do_logout true, while changeSetting(2, true) sends false.
                    if (settingId == 1) {
                        args.putBoolean("do_logout", true);
                    } else {
                        args.putBoolean("do_logout", false);
                    }
                    GdprController.this.updateCallback.onResult(result, args);
                }
            }
        });
        service.updateSetting(settingId, status);
    }

    public final void eraseAccountData(String password) {
        GDPRService service = AsyncServiceFactory.createAsyncService(GDPRService.class, new AbstractAsyncServiceCallback(listener) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (callback != null) {
                    Bundle args = new Bundle();
                    // Erasing always requests a logout, whatever the result.
                    args.putBoolean("do_logout", true);
                    GdprController.this.updateCallback.onResult(result, args);
                }               
            }
        });
        // Null and the empty string both select the no-argument eraseData. Any other text, even
        // whitespace such as " ", is passed on as the password.
        if (password != null && (!password.equals(""))) {
            service.eraseData(password);
        } else {
            service.eraseData();
        }
    }

    /**
     * Turns an export result into a ViewRequest for PrivacyView. The result must be a
     * PrivacyEntity or the cast throws ClassCastException.
     */
    public static final class ExportDataCallback extends AbstractAsyncServiceCallback {
        final GdprController controller;

        public ExportDataCallback(final GdprController controller, final ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public <E extends Serializable> void onServiceResult(final E result) {
            if (callback != null) {
                // The raw ViewRequest constructor is used, so the compiler does not check the
                // generic type of viewRequest.
                final ViewRequest<PrivacyEntity> viewRequest = new ViewRequest(PrivacyView.class, (PrivacyEntity) result);
                callback.onResult(viewRequest);
            }
        }
    }

    /**
     * Same handling as ExportDataCallback: the result is cast to PrivacyEntity and shown in PrivacyView.
     */
    public static final class CancelExportCallback extends AbstractAsyncServiceCallback {
        final GdprController controller;

        public CancelExportCallback(final GdprController controller, final ControllerListener controllerListener) {
            super(controllerListener);
            this.controller = controller;
        }

        @Override
        public <E extends Serializable> void onServiceResult(final E result) {
            if (callback != null) {
                final ViewRequest<PrivacyEntity> viewRequest = new ViewRequest(PrivacyView.class, (PrivacyEntity) result);
                callback.onResult(viewRequest);
            }
        }
    }
}
