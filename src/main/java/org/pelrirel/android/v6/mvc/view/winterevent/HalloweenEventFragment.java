/*
 * Builds the Halloween event screen as a tab container with two pages, the event rewards page
 * first and the candy ranking page second, and takes its title from a string resource.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class HalloweenEventFragment extends BaseEventTabs {
    @Override
    protected final List<PageView<? extends Serializable, ? extends Controller>> getTabs() {
        // The initial capacity of 2 matches the two tabs added below.
        List<PageView<? extends Serializable, ? extends Controller>> tabs =
                new ArrayList<PageView<? extends Serializable, ? extends Controller>>(2);
        tabs.add(new HalloweenEventView());
        tabs.add(new HalloweenRankingCandiesView());
        return tabs;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.halloween_event_title);
    }
}
