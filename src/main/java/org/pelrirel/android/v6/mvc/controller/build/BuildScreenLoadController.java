package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;

public final class BuildScreenLoadController extends BaseController {

    /**
     * Loads one category and opens its page, passing passedArgs to the view request unchanged.
     */
    public final void loadCategory(int categoryId, final Bundle passedArgs) {
        BuildScreenAsyncService service = AsyncServiceFactory.createAsyncService(
                BuildScreenAsyncService.class,
                new AbstractAsyncServiceCallback(listener) {
                    // Resolved when the callback is created, before load is sent. Ids without a
                    // mapped page give null.
                    final Class viewClass = BuildScreenController
                            .getViewClassForCategory(categoryId);

                    @Override
                    public final <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewRequest request = new ViewRequest(
                                    viewClass, (BuildScreenEntity) entity, passedArgs);
                            callback.onResult(request);
                        }
                    }
                });
        // Returns nothing; the result arrives only through the callback above.
        service.load(categoryId);
    }
}
