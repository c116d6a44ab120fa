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

    void showErrorMessage();

    void scrollToTop();

    boolean isRefreshing();

    void updateTitle();

    void showToast(String message);

    void showEmptyState();

    void selectTab(int tabIndex);

    void setLoadingVisible(boolean visible);

    void showDialogAction(String actionTitle, ActionCallback listener);

    boolean canNavigateBack();

    void setViewStateListener(ViewStateListener listener);

    void setReloadListener(ReloadListener listener);

    void onResult(Bundle callerParams);

    void dismissAllDialogs();

    void showLoading();

    void startAnimations();

    void setStateSaver(StateSaver saver);

    void saveState(Bundle outState);

    String getScreenTitle();

    void refreshView();

    void hideKeyboard();

    void refreshHeader();

    String getItemName(int itemId);

    void reloadData();

    void onPageStop();

    void showMessage(String message);


    /**
     * Receives the page start and stop, and reports whether the page is still loading.
     */
    interface ViewStateListener {
        void onPageStart();

        void onPageStop();

        boolean isPageLoading();
    }

    interface ReloadListener {
        void onReload();
    }

    interface ActionCallback {
        void onAction();
    }

    /**
     * Lets a helper write its state into a Bundle and read it back from the same Bundle.
     */
    interface StateSaver {
        void saveState(Bundle state);

        void restoreState(Bundle state);
    }

}
