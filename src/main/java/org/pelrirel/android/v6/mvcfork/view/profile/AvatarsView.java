package org.pelrirel.android.v6.mvcfork.view.profile;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The avatar choice in the forked profile: three tabs, one per avatar type. AvatarController
 * loads tab 0, 1 and 2 as types 1, 2 and 3, and each page lists the avatars it gets.
 */
public class AvatarsView extends BaseTabFragment {

	@Override
	public String getTitle() {
		return getStringSafely(R.string.choose_avatar);
	}

	@Override
	public TabAdapter doTutorialReward() {
		final List<PageView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				3);
		for (int i = 0; i < 3; i++) {
			AvatarsPage page = new AvatarsPage();
			page.params = params;
			tabs.add(page);
		}
		return new TabAdapter(tabs) {
			@Override
			public View createTabView(
					PageView<? extends Serializable, ? extends Controller> tab) {
				// Tabs are captioned by the avatar type they load: 1, 2 and 3.
				return createTextTab(String.valueOf(tabs.indexOf(tab) + 1));
			}
		};
	}
}
