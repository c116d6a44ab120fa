/*
 * Builds a two-tab help page: doTutorialReward returns a TabAdapter over a question view and a
 * question-list view, and the adapter picks each tab's text by checking which of those two page
 * types it was handed.
 */
package org.pelrirel.android.v6.mvc.view.help;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class AskFriendView extends BaseTabFragment {
	@Override
	public final TabAdapter doTutorialReward() {
		// Capacity 2 matches the two pages added just below.
		List<PageView<? extends Serializable, ? extends Controller>> list = new ArrayList<PageView<? extends Serializable, ? extends Controller>>(
				2);
		list.add(new AskPlayerQuestionView());
		list.add(new AskPlayerQuestionsListView());
		return new TabAdapter(list) {
			@Override
			public final View createTabView(
					PageView<? extends Serializable, ? extends Controller> pageView) {
				// A page of neither type reaches createTextTab with the title still null.
				String tabTitle = null;
				if (pageView instanceof AskPlayerQuestionView) {
					tabTitle = AskFriendView.this.getString(R.string.help_my_questions);
				}
				if (pageView instanceof AskPlayerQuestionsListView) {
					tabTitle = AskFriendView.this.getString(R.string.help_questions);
				}
				return AskFriendView.this.createTextTab(tabTitle);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.help_ask_friend);
	}
}
