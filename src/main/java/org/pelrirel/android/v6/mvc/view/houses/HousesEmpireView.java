/*
 * Lists each holding's housing figures under a header whose four icon labels open explanatory
 * bubbles, and lets a row tap open that holding's village. TabPage gets the rows from loadItems
 * and renders each one through bindItem. The header listeners share the popup field and the
 * popupShowing flag. popupDismissListener and dismissPopup clear only the flag, and onItemClicked
 * decides by the flag alone.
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
import org.pelrirel.android.v6.mvc.controller.population.HousesCurrentController;
import org.pelrirel.android.v6.mvc.entity.population.HousesEmpireEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.pelrirel.android.v6.mvc.view.build.EconomyConstructionsPage;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class HousesEmpireView extends TabPage {

	/**
	 * Replaced on every header tap and never set back to null, so after the first tap it keeps
	 * pointing at the most recently built popup.
	 */
	private PopupWindow popup;
	/**
	 * The flag is the only state that onItemClicked consults.
	 */
	private boolean popupShowing;
	private IOButton levelUpButton;
	/**
	 * Resets only popupShowing. The popup field keeps its reference.
	 */
	private final PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			popupShowing = false;
		}
	};

	@Override
	public final void onViewReady(View contentView) {
		super.onViewReady(contentView);
		hideDivider();
		// controller is cast to HousesCurrentController, so this page requires that controller
		// type.
		levelUpButton = (IOButton) contentView.findViewById(R.id.level_up_btn);
		levelUpButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BuildGlowManager glowManager = BuildGlowManager.getInstance();
				glowManager.setSelectedLayer(5);
				glowManager.glowShown = false;
				((HousesCurrentController) controller).loadBuildScreen(3,
						EconomyConstructionsPage.class);
			}
		});
		// The number label is a TextView, while the other three header labels are ImageViews.
		final TextView numberView = (TextView) contentView
				.findViewById(R.id.tvNumHousEmp);
		numberView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				// Reuses the farms_number string for the housing number label.
				String description = getString(R.string.farms_number);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				// Every tap replaces the field with a fresh popup.
				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				// popupShowing is shared by all four labels. A tap while any bubble shows takes
				// the dismiss branch, whichever label it hits.
				if (!popupShowing) {
					// Anchors below the label, shifted 10 pixels toward the start.
					popup.showAsDropDown(numberView, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
		// The population, limit and reach-limit labels repeat the same popup pattern, each with
		// its own string and anchor.
		final ImageView populationLabel = (ImageView) contentView
				.findViewById(R.id.tvPopHousEmp);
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
		final ImageView limitLabel = (ImageView) contentView
				.findViewById(R.id.tvLimitHousEmp);
		limitLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.houses_global_limit);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(limitLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});

		final ImageView reachLimitLabel = (ImageView) contentView
				.findViewById(R.id.tvReachLimitHousEmp);
		reachLimitLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View v = inflater.inflate(R.layout.bubble_up, null);
				String description = getString(R.string.houses_global_reachlimit);
				((TextView) v.findViewById(R.id.description))
						.setText(description);

				popup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popup.setOutsideTouchable(true);
				popup.setOnDismissListener(popupDismissListener);
				popup.setBackgroundDrawable(new ColorDrawable());

				if (!popupShowing) {
					popup.showAsDropDown(reachLimitLabel, -10, 0);
					popupShowing = true;
				} else {
					dismissPopup();
				}
			}
		});
	}

	/**
	 * Acts only when popup is non-null. It dismisses that popup and clears the flag, but leaves
	 * the reference in place.
	 */
	private void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
			popupShowing = false;
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.houses_name);
	}

	@Override
	public final void bindItem(View item, int index, Object object) {
		HousesEmpireEntity.HoldingsItem holdingsItem = (HousesEmpireEntity.HoldingsItem) object;
		TextView number = (TextView) item.findViewById(R.id.tvHousesProvinceNum);
		number.setText(String.valueOf(holdingsItem.number));
		// The icon side follows text direction, as in FarmsEmpireView. The extra
		// setCompoundDrawablePadding call puts 3 pixels between the icon and the number.
		int resid = IconResolver.getTopbarPictogram(holdingsItem.type);
		if (LocaleUtil.rtl) {
			number.setCompoundDrawablesWithIntrinsicBounds(0, 0, resid, 0);
		} else {
			number.setCompoundDrawablesWithIntrinsicBounds(resid, 0, 0 ,0);
		}
		number.setCompoundDrawablePadding(3);
		TextView population = (TextView) item.findViewById(R.id.tvHousesPop);
		// Population and limit go through NumberFormatter, while the holding number is plain
		// String.valueOf.
		String pop = NumberFormatter.formatObject(Integer
				.valueOf(holdingsItem.population));
		population.setText(pop);

		TextView limit = (TextView) item.findViewById(R.id.tvHousesLimit);
		String lmt = NumberFormatter.formatObject(Integer
				.valueOf(holdingsItem.limit));
		limit.setText(lmt);

		TextView reachLimit = (TextView) item
				.findViewById(R.id.tvHousesReachLimit);

		String reach = holdingsItem.reachingLimitAfter;
		// A null value or exactly "0" shows "-", and any other string is shown unchanged.
		if ((reach == null) || (reach.equals("0"))) {
			reachLimit.setText("-");
		} else {
			reachLimit.setText(reach);
		}

		// The selected village gets the golden background without the padding change that
		// FarmsEmpireView applies. The other rows alternate dark and light backgrounds by even or
		// odd index.
		if (PelriRelV6App.getSelectedVillageId() == holdingsItem.id) {
			item.setBackgroundResource(R.color.BackgroundTransparentGolden);
		} else if (index % 2 == 0) {
			item.setBackgroundResource(R.color.RankingDarkBackground);
		} else {
			item.setBackgroundResource(R.color.RankingLigthBackground);
		}
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.component_houses_farms_footer;
	}

	@Override
	public final int getHeaderLayoutId() {
		return R.layout.population_houses_global;
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.list_item_houses_global;
	}

	@Override
	public final Object[] loadItems() {
		// model is cast to HousesEmpireEntity, and its holdings array supplies the rows.
		return ((HousesEmpireEntity) model).holdings;
	}

	@Override
	public final void onItemClicked(View view, int index, Object object) {
		HousesEmpireEntity.HoldingsItem holdingsItem = (HousesEmpireEntity.HoldingsItem) object;
		// While a popup is showing, a row tap only dismisses it. Otherwise the tap opens the
		// holding's village view.
		if (popupShowing) {
			dismissPopup();
		} else {
			super.onItemClicked(view, index, holdingsItem);
			// enabled is cleared after the base handler runs and before the village view for this
			// holding's id is requested.
			enabled = false;
			((HousesCurrentController) controller).loadVillageView(
					holdingsItem.id, 1);
		}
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
