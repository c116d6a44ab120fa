/*
 * Hosts two tab pages, an invite list and a ranking list, above which sits a header showing the
 * iron, gold, stone and wood amounts of an invitation reward. onInflateContent inflates the header
 * and finds its four text views. onViewReady then inserts the header into the tab bar, and
 * refreshContent fills or hides it from the current model. The header fields are set only in
 * onInflateContent, so that call must come before onViewReady and refreshContent use them.
 */
package org.pelrirel.android.v6.mvc.view.kakao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.kakao.KakaoInviteEntity;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class KakaoFriendsView extends BaseTabFragment {

	private RelativeLayout headerLayout;
	private TextView ironText, goldText, stoneText, woodText;
	/**
	 * Kept between refreshes, and replaced only when the model is a KakaoInviteEntity. With any
	 * other model, the reward from the last invite model stays on screen.
	 */
	private KakaoInviteEntity.Reward reward;

	@Override
	public final void onInflateContent(LayoutInflater inflater, ViewGroup container) {
		super.onInflateContent(inflater, container);
		headerLayout = (RelativeLayout) inflater.inflate(R.layout.kakao_friends_header, null);
		ironText = (TextView) headerLayout.findViewById(R.id.res_iron);
		goldText = (TextView) headerLayout.findViewById(R.id.res_gold);
		stoneText = (TextView) headerLayout.findViewById(R.id.res_stone);
		woodText = (TextView) headerLayout.findViewById(R.id.res_wood);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Index 0 places the reward header before any views the tab bar header already holds.
		tabBarHeader.addView(headerLayout, 0);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();
		if (model != null && model instanceof KakaoInviteEntity) {
			if (((KakaoInviteEntity) model).hasInvitationReward) {
				// Example: hasInvitationReward true with iron 1200 shows each of the four amounts
				// through NumberFormatter; false clears reward and hides the header.
				reward = ((KakaoInviteEntity) model).invitationReward;
			} else {
				reward = null;
			}
		}
		if (reward != null) {
			headerLayout.setVisibility(View.VISIBLE);
			ironText.setText(NumberFormatter.formatObject(reward.iron));
			goldText.setText(NumberFormatter.formatObject(reward.gold));
			stoneText.setText(NumberFormatter.formatObject(reward.stone));
			woodText.setText(NumberFormatter.formatObject(reward.wood));
		} else {
			// GONE rather than INVISIBLE, so the empty header takes no space in the tab bar.
			headerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.friends);
	}

	@Override
	public final TabAdapter doTutorialReward() {
		List<PageView<? extends Serializable, ? extends Controller>> pageViews = new ArrayList<PageView<? extends Serializable, ? extends Controller>>();
		new DefaultConfig();
		// The order added here is the tab order: the invite page first, then the ranking page.
		pageViews.add(new KakaoInviteListView());
		pageViews.add(new KakaoRankingListView());
		return new TabAdapter(pageViews) {
			@Override
			public View createTabView(PageView<? extends Serializable, ? extends Controller> view) {
				// A page of any other type keeps a null label, which is passed to createTextTab as
				// is.
				String label = null;
				if(view instanceof KakaoInviteListView) {
					label = KakaoFriendsView.this.getStringSafely (R.string.invite);
				}
				else if(view instanceof KakaoRankingListView) {
					label = KakaoFriendsView.this.getStringSafely (R.string.ranking_title);
				}
				return KakaoFriendsView.this.createTextTab(label);
			}
		};
	}

	/** A tab host: its tabs carry the titles, as in the other tab hosts. */
	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
