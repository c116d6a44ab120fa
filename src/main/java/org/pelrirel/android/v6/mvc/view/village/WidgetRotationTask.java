/*
 * Repeating task that cycles a side-widget pair through an array of widgets. Each run advances the
 * pair's index, wrapping at the end, switches to that widget and reposts itself on the pair's
 * handler after delay milliseconds.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

final class WidgetRotationTask implements Runnable {
    final VillageFragment.SideWidgetLayout layout;
    final VillageFragment.SideWidgetLayout.WidgetPair pair;
    final VillageWidget[] widgets;
    final boolean flag;
    final long delay;

    WidgetRotationTask(VillageFragment.SideWidgetLayout sideWidgetLayout, VillageFragment.SideWidgetLayout.WidgetPair widgetPair, VillageWidget[] villageWidgetArr, boolean flag, long delay) {
        this.layout = sideWidgetLayout;
        this.pair = widgetPair;
        this.widgets = villageWidgetArr;
        this.flag = flag;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // While firstLoad is false the index is left alone, but the task still reposts, so
        // rotation resumes once the flag is set.
        if (this.layout.getFragment().firstLoad) {
            this.pair.widgetIndex++;
            // Example: with three widgets the index goes 0, 1, 2, then wraps to 0. widgets must be
            // non-empty or the lookup below throws.
            if (this.pair.widgetIndex >= this.widgets.length) {
                this.pair.widgetIndex = 0;
            }
            this.layout.switchWidget(this.layout, this.pair, this.widgets[this.pair.widgetIndex]);
        }
        this.pair.handler.postDelayed(this, this.delay);
    }
}
