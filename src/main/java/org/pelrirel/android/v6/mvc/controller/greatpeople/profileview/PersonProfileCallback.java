/*
 * Forwards a service result to PersonProfile's updateCallback with no bundle, but only while the
 * inherited result callback is set.
 */
package org.pelrirel.android.v6.mvc.controller.greatpeople.profileview;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class PersonProfileCallback extends AbstractAsyncServiceCallback {
    final PersonProfile personProfile;

    public PersonProfileCallback(PersonProfile personProfile, Controller.ControllerListener listener) {
        super(listener);
        this.personProfile = personProfile;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The check is on callback, not on updateCallback, so updateCallback must also be set or
        // the next line throws NullPointerException.
        if (callback != null) {
            personProfile.updateCallback.onResult(entity, null);
        }
    }
}
