/*
 * Lists each holding's farm figures in rows, under a header whose icon labels open explanatory
 * bubbles. TabPage drives the list: loadItems hands over the holdings array from model, and
 * bindItem fills one row per holding, marking the selected village. The five header listeners
 * share the popup field and the popupShowing flag. popupDismissListener and dismissPopup both
 * reset these. onItemClicked checks popup to decide whether a row tap only closes a bubble or
 * opens that holding's village view.
 */
package org.pelrirel.android.v6.mvc.view.houses;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.population.FarmsCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.FarmsEmpireEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class FarmsEmpireView extends TabPage {
	/**
	 * Holds the popup built by the latest header tap. It is set back to null by either dismissal
	 * path.
	 */
	private PopupWindow popup;
	/**
	 * One flag for all header bubbles. It is true from a successful show until one of the
	 * dismissal paths resets it.
	 */
	private boolean popupShowing;
	private IOButton levelUpButton;
	/**
	 * Runs when a popup is dismissed, including by an outside touch. Resetting both fields here
	 * keeps onItemClicked's null check in step with a bubble the user closed without tapping a
	 * label again.
	 */
	private final PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			popupShowing = false;
			popup = null;
		}
	};

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		hideDivider();
		// controller is cast because this TabPage is used without type arguments. The cast
		// requires the page to have been given a FarmsCurrentController.
		levelUpButton = (IOButton) view.findViewById(R.id.level_up_btn);
		levelUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuildGlowManager glowManager = BuildGlowManager.getInstance();
				glowManager.setSelectedLayer(6);
				glowManager.glowShown = false;
				((FarmsCurrentController) controller).loadBuildScreen(3,
						EconomyConstructionsPage.class);
			}
		});
		// Declared final so the anonymous listener can use it as the popup anchor.
		final TextView numberView = (TextView) view.findViewById(R.id.number);
		numberView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				// Inflated with no parent. The bubble view is attached only when the PopupWindow
				// shows it.
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.farms_number);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				// The bubble sizes to its text. Every tap builds a new popup that replaces the field.
				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				// An empty ColorDrawable gives the popup a background. Together with
				// setOutsideTouchable, this lets a touch outside the bubble dismiss it.
				popup.setBackgroundDrawable(new ColorDrawable());

				// popupShowing is one flag shared by all five labels. While any label's bubble
				// shows, a tap on any of them takes the dismiss branch.
				if (!popupShowing) {
					// Anchors below the label, shifted 10 pixels toward the start, with no
					// vertical offset.
					popup.showAsDropDown(numberView, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
		// The remaining four header labels are ImageViews. They repeat the same popup pattern, and
		// only the string and the anchor change.
		final ImageView populationLabel = (ImageView) view
				.findViewById(R.id.population);
		populationLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.population);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(populationLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
		final ImageView levelLabel = (ImageView) view.findViewById(R.id.level);
		levelLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.level);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(levelLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
		final ImageView lossesLabel = (ImageView) view
				.findViewById(R.id.losses);
		lossesLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.farms_losses);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(lossesLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
		final ImageView growthLabel = (ImageView) view
				.findViewById(R.id.growth);
		growthLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.farms_growth);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(growthLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});

	}

	/**
	 * Does nothing when popup is already null. Otherwise it dismisses the popup and resets both
	 * fields itself, so the state is cleared on this path as well.
	 */
	private void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
			popupShowing = false;
			popup = null;
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.farms_farms);
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.component_houses_farms_footer;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.component_farms_empire_header;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.component_farms_holder;
	}

	@Override
	public final Object[] loadItems() {
		// model is cast to FarmsEmpireEntity, and its holdings array becomes the list's rows in
		// array order.
		return ((FarmsEmpireEntity) model).holdings;
	}

	@Override
	public final void bindItem(View item, int index, Object object) {
		FarmsEmpireEntity.HoldingsItem holdingsItem = (FarmsEmpireEntity.HoldingsItem) object;
		TextView number = (TextView) item
				.findViewById(R.id.farms_province_number);
		// The holding number, level, losses and growth are shown with String.valueOf, and only
		// population goes through NumberFormatter. For example, level 3 shows as "3".
		String num = String.valueOf(holdingsItem.number);
		int resid = IconResolver.getTopbarPictogram(holdingsItem.type);
		// In right-to-left locales the type icon goes on the right of the number, and otherwise on
		// the left.
		if (LocaleUtil.rtl) {
			number.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
		} else {
			number.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0, 0);
		}
		number.setText(num);
		TextView population = (TextView) item
				.findViewById(R.id.farms_population);
		String pop = NumberFormatter.formatObject(Integer
				.valueOf(holdingsItem.population));
		population.setText(pop);

		TextView level = (TextView) item.findViewById(R.id.farms_number);
		String lvl = String.valueOf(holdingsItem.level);
		level.setText(lvl);

		TextView losses = (TextView) item.findViewById(R.id.farms_losses);
		String loss = String.valueOf(holdingsItem.losses);
		losses.setText(loss);
		// Losses and growth are colored by sign: red below zero, green above, and the default text
		// color at zero.
		int color = colorFor(holdingsItem.losses);
		losses.setTextColor(color);

		TextView growth = (TextView) item.findViewById(R.id.farms_growth);
		String growt = String.valueOf(holdingsItem.growth);
		growth.setText(growt);
		color = colorFor(holdingsItem.growth);
		growth.setTextColor(color);

		// The currently selected village gets a golden background and 5 dp of padding on its end
		// side, depending on text direction. Other rows alternate backgrounds by index: 0 is dark,
		// 1 is light, 2 is dark, and so on.
		if (PelriRelV6App.getSelectedVillageId() == holdingsItem.id) {
			item.setBackgroundResource(R.color.BackgroundTransparentGolden);
			if (LocaleUtil.rtl) {
				item.setPadding(dpToPx(5.0F), 0, 0, 0);
			} else {
				item.setPadding(0, 0, dpToPx(5.0F), 0);
			}
		} else if (index % 2 == 0) {
			item.setBackgroundResource(R.color.RankingDarkBackground);
		} else {
			item.setBackgroundResource(R.color.RankingLigthBackground);
		}
	}

	@Override
	public final void onItemClicked(View view, int index, Object object) {
		FarmsEmpireEntity.HoldingsItem holdingsItem = (FarmsEmpireEntity.HoldingsItem) object;
		// A tap closes the tooltip while one is open. Only when none is open does it open the
		// tapped holding's village view.
		if (popup != null) {
			dismissPopup();
		} else {
			super.onItemClicked(view, index, holdingsItem);
			// enabled is cleared after the base handler runs and before the village view is
			// requested.
			enabled = false;
			((FarmsCurrentController) controller).loadVillageView(
					holdingsItem.id, 1);
		}
	}

	/**
	 * Same sign rule as bindItem uses. Zero maps to TextColorInDefaultBackground here, not to
	 * white as on the current-village pages.
	 */
	private int colorFor(int number) {
		int color;
		if (number < 0) {
			color = getResources().getColor(R.color.TextColorRed);
		} else if (number > 0) {
			color = getResources().getColor(R.color.TextColorGreen);
		} else {
			color = getResources().getColor(R.color.TextColorInDefaultBackground);
		}
		return color;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final boolean canGoBack() {
		return false;
	}
}
