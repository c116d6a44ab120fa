// Stand-in for com.github.aakira.expandablelayout.ExpandableLayoutListener (aakira
// expandable-layout library), which the build cannot use: the states an expandable layout reports.
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
