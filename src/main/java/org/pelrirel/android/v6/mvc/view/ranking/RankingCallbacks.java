/*
 * Declares two callbacks without arguments, one for refresh requests and one for search requests.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

public interface RankingCallbacks {
    void onRefreshRequested();
    void onSearchRequested();
}
