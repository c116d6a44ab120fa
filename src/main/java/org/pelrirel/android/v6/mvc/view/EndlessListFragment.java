/*
 * Adds page-by-page loading to the list fragment in one of two modes, chosen by pagingEnabled when
 * the view is built. With paging on, scroll callbacks request the next page once the last visible
 * row reaches the end of the current page. With paging off, a gesture detector fed by the list's
 * touch events requests a page when the user drags downward at the top. Both paths increment page
 * and call loadPage2, guarded by isLoading and by isScrolling, which the scroll-state callback
 * keeps current.
 */
package org.pelrirel.android.v6.mvc.view;

import android.support.v4.view.GestureDetectorCompat;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class EndlessListFragment<E extends Serializable, C extends Controller, F extends Serializable>
        extends BaseListFragment<E, C, F> implements View.OnTouchListener,
        AbsListView.OnScrollListener {
    /**
     * Current page; refreshContent resets it to getStartPage, and each load request increments it
     * before calling loadPage2.
     */
    protected int page;
    protected boolean pagingEnabled;
    private int itemsPerPage;
    private boolean startsAtZero;
    private boolean isScrolling;
    private GestureDetectorCompat gestureDetector;

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2,
                                      float distanceX, float distanceY) {
            if (e1 != null && e2 != null) {
                float oldY = e1.getY();
                float newY = e2.getY();
                // A downward drag, where the second event lies lower than the first, loads the
                // next page while the first row is showing and the list's scroll state is idle.
                if (!isScrolling && oldY < newY && !isLoading()
                        && EndlessListFragment.this.listView
                        .getFirstVisiblePosition() == 0) {
                    loadPage2(++page);
                }
                return true;
            }
            return false;
        }

    };

    /***************************************************************
     * Fragment overrides
     **************************************************************/
    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);

        // Add touch listener
        if (!pagingEnabled) {
            // pagingEnabled is read only here, so it must be set before onViewReady;
            // gestureDetector exists only in this mode, which is also the only one that registers
            // onTouch.
            listView.setOnTouchListener(this);
            // Setup gesture detector
            gestureDetector = new GestureDetectorCompat(getActivity(), gestureListener);
        }

        setOnScrollListener(this);
        itemsPerPage = getItemsPerPage();
        if (getStartPage() == 0) {
            startsAtZero = true;
        }
    }

    @Override
    protected void refreshContent() {
        super.refreshContent();
        page = getStartPage();
    }

    /***************************************************************
     * OnScrollListener Implementation
     **************************************************************/

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (!pagingEnabled) {
            return;
        }
        if (!isLoading() && isScrolling) {
            // Fires only when the last visible index equals the page's final index exactly: with
            // 20 per page starting at 1, page 1 triggers at index 19, and starting at 0, page 0
            // also triggers at 19.
            if (firstVisibleItem + (visibleItemCount - 1) == (startsAtZero ? page + 1
                    : page)
                    * itemsPerPage - 1) {
                loadPage2(++page);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            isScrolling = false;
        } else {
            isScrolling = true;
        }
    }

    /***************************************************************
     * Touch listener implementation
     **************************************************************/
    @Override
    public boolean onTouch(View view, MotionEvent me) {
        gestureDetector.onTouchEvent(me);
        // The detector only observes, and the event still goes to the list so normal scrolling
        // keeps working.
        return listView.onTouchEvent(me);
    }

    /***************************************************************
     * Paging
     **************************************************************/

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    /***************************************************************
     * Paging support
     **************************************************************/

    protected abstract int getStartPage();

    protected abstract int getItemsPerPage();

    protected abstract boolean isLoading();

    protected abstract void loadPage2(int page);

}
