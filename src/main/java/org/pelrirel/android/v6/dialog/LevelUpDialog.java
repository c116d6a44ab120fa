/*
 * Shows the level-up dialog for a LevelData entity: the new level number, one reward row per
 * unlocked feature, and an OK button. onCreate clears the app-wide level data before the view
 * exists, and onCreateView fills the view only when entity is set, sending level-up analytics for
 * one store build. Reward rows and the OK button both close the dialog, and rows also ask the
 * controller to open a profile tab.
 */
package org.pelrirel.android.v6.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.tracking.AppLovinTracker;
import org.pelrirel.android.v6.tracking.AppsFlyerLogger;
import org.pelrirel.android.v6.config.DefaultConfig;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.levels.LevelData;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LevelsReward;
import org.kingdomsonline.android.cafebazaar.R;

public class LevelUpDialog extends EntityDialog<LevelData, Controller> {

	public LevelUpDialog() {
	}

	@Override
	public Bundle notifyCloseCallbacks() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setStyle is called before super.onCreate so the frameless tutorial style is in place
		// when the dialog is later built.
		setStyle(STYLE_NO_FRAME, R.style.TutorialDialog);
		super.onCreate(savedInstanceState);
		// Clears the app-wide level data on every create, including re-creation after a state
		// restore.
		PelriRelV6App.setLevelData(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_level_up, null);

		// With no entity the bare layout is returned: no level number and no reward rows. The OK
		// button also gets no click listener, because setLevelUpContent is skipped.
		if (entity != null) {
			int levelId = entity.level;
			TextView textView = (TextView) view
					.findViewById(R.id.level_number_value);
			textView.setText(String.valueOf(levelId));

			setLevelUpContent(inflater, entity, view);
			
			// Analytics run only for one store build. The level goes out as text, so level 7 is
			// sent as "7" with the second tracker's LevelUp event, while the first tracker gets
			// the event name alone.
			if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.GAME_OF_EMPERORS)) {
				Map<String, String> eventValues = new HashMap<String, String>();
				eventValues.put("level", String.valueOf(levelId));
				AppsFlyerLogger.logEvent("LevelUp");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("levelUpName", String.valueOf(levelId));
				
				DefaultConfig defaultConfig = new DefaultConfig();
				HashMap<String, String> eventParameters = new HashMap<String, String>();
				eventParameters.put("level", String.valueOf(levelId));
				AppLovinTracker.trackEvent("LevelUp", eventParameters);
			}
		}

		return view;
	}

	/**
	 * Rebuilds the rewards list with one row per feature; featuresList must be non-null. A code
	 * that fromCode cannot resolve keeps the layout's default image. Tapping a row calls dismiss() and
	 * then opens profile tab 1.
	 */
	private void setLevelUpContent(final LayoutInflater inflater,
			LevelData entity, View view) {
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.rewards_layout);
		// Existing children are removed first, so a repeated call rebuilds the list instead of
		// appending duplicate rows.
		layout.removeAllViews();
		for (LevelData.Feature feature : entity.featuresList) {
			LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.view_levels_reward, null);
			String feature_id = feature.id;
			LevelsReward levelsReward = LevelsReward.fromCode(feature_id);
			if (levelsReward != null) {
				ImageView reward_image = (ImageView) item
						.findViewById(R.id.levels_reward_image);
				reward_image.setImageResource(IconResolver.getLevelsRewardIcon(levelsReward));
			}
			TextView reward_title = (TextView) item
					.findViewById(R.id.levels_reward_title);
			String title = feature.title;
			reward_title.setText(title);
			layout.addView(item);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					LevelUpDialog.this.dismiss();
					controller.openProfileTab(1);
				}
			});
		}
		IOButton button = (IOButton) view.findViewById(R.id.level_up_btn_ok);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LevelUpDialog.this.dismiss();
			}
		});
	}
}
