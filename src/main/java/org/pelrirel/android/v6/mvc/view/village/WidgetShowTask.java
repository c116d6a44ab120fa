/*
 * One-shot Runnable that switches a side-widget pair to a single given widget when run. This lets
 * the switch be posted to run later instead of happening immediately.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

final class WidgetShowTask implements Runnable {
    final VillageFragment.SideWidgetLayout layout;
    final VillageFragment.SideWidgetLayout.WidgetPair pair;
    final VillageWidget widget;
    final boolean flag;

    WidgetShowTask(VillageFragment.SideWidgetLayout sideWidgetLayout, VillageFragment.SideWidgetLayout.WidgetPair widgetPair, VillageWidget villageWidget, boolean flag) {
        this.layout = sideWidgetLayout;
        this.pair = widgetPair;
        this.widget = villageWidget;
        this.flag = flag;
    }

    @Override
    public final void run() {
        // The layout is passed both as the receiver and as the first argument of switchWidget.
        this.layout.switchWidget(this.layout, this.pair, this.widget);
    }
}
