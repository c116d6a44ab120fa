/*
 * Declares what a page view adds to MvcView for a serializable model and a controller: restoring
 * from a bundle and a saved view, taking its model, header and tab callback, and reporting
 * refresh, selected tab, back, layout and auto-load state.
 */
package org.pelrirel.android.v6.mvc.view.base;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.MvcView;

public interface PageView<E extends Serializable, C extends Controller> extends MvcView<E, C> {

	void restore(Bundle bundle, PageView<? extends Serializable, ? extends Controller> savedView);
	
    void setHeader(View viewById);
    
	void setModel(Serializable domainModel, Bundle arguments);
    
    void setListener2(TabFragment.Callback callback);
    
    boolean isRefreshing2();

    int getSelectedTab();

    boolean canGoBack();

    int getLayoutId();

    /**
     * False for a page that loads only when asked, not when it is shown.
     */
    boolean isAutoLoad();

}
