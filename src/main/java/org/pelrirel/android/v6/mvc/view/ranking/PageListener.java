/*
 * Callback for being told that the shown page has changed.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

public interface PageListener {

    public void onPageChanged();

}
