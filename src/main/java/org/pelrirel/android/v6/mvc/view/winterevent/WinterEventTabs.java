/*
 * Winter event screen with two tabs, rules first and ranking second; the base class labels them by
 * type, and the screen title comes from the winter event string.
 */
package org.pelrirel.android.v6.mvc.view.winterevent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class WinterEventTabs extends BaseEventTabs {

	@Override
	protected final List<PageView<? extends Serializable, ? extends Controller>> getTabs() {
		List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<>(2);
		tabs.add(new RulesTab());
		tabs.add(new RankingTab());

		return tabs;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.winter_event_title);
	}
}
