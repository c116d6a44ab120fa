/*
 * Contract for controllers. Views supply a ControllerListener for service events and view
 * requests, an update callback for in-place refreshes and state hooks. It also declares the map,
 * tutorial, premium and profile navigation actions.
 */
package org.pelrirel.android.v6.mvc.controller;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;

public interface Controller {
    void setListener2(ControllerListener listener);

    void cancel2();

    void setUpdateCallback(HoldingController.Callback callback);

    void onSaveState(Bundle out);

    void onRestoreState(Bundle data);

    /**
     * Receives call start, finish and failure events, finished view requests and named custom
     * calls.
     */
    interface ControllerListener {
        void onServiceCallStart();

        void onServiceCallFinish();

        void onServiceCallFailed();

        <E extends Serializable> void onResult(ViewRequest<E> request);

        void onCustomCall(String methodKey, Bundle save);
    }

    void doTutorialReward();

    void activateBeginnerProtection(boolean isUserEngaged);

    void openMap(int x, int y);

    void doCurrentStep();

    void clearUpdateCallback();

    void openBuyDiamonds();

    void openProfileTab(int profileTabAlliance);
}
