package org.pelrirel.android.v6.mvc.view;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;

/**
 * Contract a controller uses to drive its screen. E is the data type passed to onDataLoaded, and C
 * is the controller type.
 */
public interface MvcView<E extends Serializable, C extends Controller> {
    void onDataLoaded(E data);

    void showLoadingIndicator();

    void onConnectionRestored();

    boolean isHiddenWhenCovered();

    void updateTitle();

    void showToast(String message);

    void onCovered();

    void showErrorDialog(int messageId);

    void setLoadingVisible(boolean visible);

    void beforeCoveredBy(String viewName, ActionCallback listener);

    boolean isLoadingVisible();

    void setViewStateListener(ViewStateListener listener);

    void setReloadListener(ReloadListener listener);

    void onResult(Bundle callerParams);

    void dismissAllDialogs();

    void closeView();

    void showContent();

    void setStateSaver(StateSaver saver);

    void setParams(Bundle params);

    String getMusicGroup();

    void hideLoadingIndicator();

    void showNoConnectionDialog();

    void refreshHeader();

    String getStringSafely(int messageId);

    void reloadData();

    void enableRootView();

    void showMessage(String message);

    void showLogoutAlert(String message);


    /**
     * Shows the loading indicator while a service call runs, hides it when the call ends, and
     * reports whether it is still pending.
     */
    interface ViewStateListener {
        void showLoadingDialog();

        void hideLoadingDialog();

        boolean isLoadingDialogPending();
    }

    interface ReloadListener {
        void onReload();
    }

    interface ActionCallback {
        void onAction();
    }

    /**
     * Closes the view: back to the previous view, or to the main view, which gets the Bundle.
     */
    interface StateSaver {
        void returnToPreviousView(Bundle data);

        void returnToMainView(Bundle data);
    }

}
