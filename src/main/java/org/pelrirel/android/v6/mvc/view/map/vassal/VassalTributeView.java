/*
 * Shows one vassal's tribute, trade income, fortress level, garrison and field army, and lets the
 * player collect tribute for this vassal or all of them, free the vassal or annex it. onCreate
 * switches the app-wide view mode to 6, and closing puts the earlier mode back. Button taps go to
 * the controller, and replies come back through onResult, which shows messages and feeds a
 * VassalTributeEntity into onDataLoaded. refreshContent then fills the widgets from model. The
 * requestPending flag stops duplicate collect requests, and actionPending makes the next message
 * close the view.
 */
package org.pelrirel.android.v6.mvc.view.map.vassal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.activity.DispatcherActivity;
import org.pelrirel.android.v6.custom.adapter.ViewStateAdapter;
import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.vassal.VassalTributeController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.vassal.VassalTributeEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.settings.OtherSettingsView;
import org.pelrirel.android.v6.util.ActivityRouting;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class VassalTributeView extends BaseViewFragment<VassalTributeEntity, VassalTributeController> implements HoldingController.Callback {
	private TextView tributeIncomeValue;
	private TextView tradeIncomeValue;
	private TextView tributeIncomeAllValue;
	private ExpandableHeightGridView garrisonGridView;
	private ArmyAdapter garrisonAdapter;
	private TextView fortressLevelValue;
	private ExpandableHeightGridView fieldArmyGridView;
	private ArmyAdapter fieldArmyAdapter;
	private View tributeIncomeAllLabel;
	private Button collectButton;
	private Button collectAllButton;
	/**
	 * Read from params in onViewReady. It decides whether freeing runs here or is handed back
	 * through params, and whether closing restores the previous view mode.
	 */
	boolean openedFromVillage;
	boolean actionPending;
	private int previousMode;
	/**
	 * Set when a collect request is sent. While it is true, further collect taps only play the
	 * sound. It is cleared by a type-1 message in onResult or when an error dialog is dismissed.
	 */
	boolean requestPending;

	public VassalTributeView() {
		baseFooterLayout = R.layout.view_my_vassal_tribute_footer;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_my_vassal_tribute;
	}

	@Override
	public final String getTitle() {
		return null;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Captured before the mode is overwritten below. closeView() and onCloseRequested() restore it
		// only when the view was not opened from a village; otherwise mode 6 stays set.
		previousMode = PelriRelV6App.getViewMode();
		PelriRelV6App.setViewMode(6);
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onViewReady(View root) {
		// Registers this view as the controller's callback, so controller results arrive in
		// onResult.
		controller.updateCallback = this;
		// Defaults to false when the key is absent.
		openedFromVillage = params.getBoolean("opened_from_village", false);
		tributeIncomeAllLabel = root.findViewById(R.id.tribute_income_all_text);
		tributeIncomeValue = (TextView) root.findViewById(R.id.tribute_income_value);
		tradeIncomeValue = (TextView) root.findViewById(R.id.trade_income_value);
		tributeIncomeAllValue = (TextView) root.findViewById(R.id.tribute_income_all_value);
		
		garrisonGridView = (ExpandableHeightGridView) root.findViewById(R.id.garrison_grid_view);
		garrisonAdapter = new ArmyAdapter(getActivity());
		garrisonGridView.setAdapter(garrisonAdapter);
		fortressLevelValue = (TextView) root.findViewById(R.id.tribute_fortress_level);
		fieldArmyGridView = (ExpandableHeightGridView) root.findViewById(R.id.field_army_grid_view);
		// Only the field-army grid is switched to expanded here; the garrison grid keeps its
		// default.
		fieldArmyGridView.setExpanded(true);
		fieldArmyAdapter = new ArmyAdapter(getActivity());
		fieldArmyGridView.setAdapter(fieldArmyAdapter);
		collectButton = (Button) root.findViewById(R.id.collect_tribute_bt);
		collectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model != null) {
					playSound();
					if (!requestPending) {
						requestPending = true;
						// The collect-all button below sends the same request with true as the
						// second argument.
						controller.collectTribute2(model.vassalId, false);
					}
				}
			}
		});
		collectAllButton = (Button) root.findViewById(R.id.collect_all_tributes_bt);
		collectAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model != null) {
					playSound();
					if (!requestPending) {
						requestPending = true;
						controller.collectTribute2(model.vassalId, true);
					}
				}
			}
		});
		Button freeVassalButton = (Button) root.findViewById(R.id.free_vassal);
		freeVassalButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				playSound();
				if (openedFromVillage) {
					if (OtherSettingsView.isConfirmationsEnabled()) {
						DialogFactory.createConfirmationDialog(R.string.vassal_free_message,
								new ButtonDialog.ButtonClickListener() {
									@Override
									public void onButtonClick(ButtonDialog dialog, Bundle b, int which) {
										// Only the button reported as 111 frees the vassal. Any
										// other choice leaves the view unchanged.
										if (which == 111) {
											controller.freeVassal(model.vassalId, model);
											// Makes the next showMessage() close this view;
											// reloadData() clears it again.
											actionPending = true;
										}
									}
								}).show(getFragmentManager(), "");
					} else {
						// With confirmations turned off, the vassal is freed at once and the
						// close-on-message flag is set the same way.
						controller.freeVassal(model.vassalId, model);
						actionPending = true;
					}
				} else {
					// When the view was not opened from a village, it does not free the vassal
					// itself. It stores a "freeVassal" key in params and closes. params is created
					// first so the key can always be stored.
					if (params == null) {
						params = new Bundle();
					}
					params.putString("freeVassal", "");
					closeView();
				}
			}
		});
		Button annexVassalButton = (Button) root.findViewById(R.id.annex_vassal);
		annexVassalButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (model == null) {
					return;
				}
				playSound();
				int x = model.x;
				int y = model.y;
				int vassalId = model.vassalId;
				// The annex request carries the vassal id as a string, holding type 6, the map
				// coordinates and the village flag, so the controller can route on with them.
				Bundle b = new Bundle();
				b.putString("holdingId", String.valueOf(vassalId));
				b.putInt("holdingType", 6);
				b.putInt("x", x);
				b.putInt("y", y);
				b.putBoolean("opened_from_village", openedFromVillage);
				controller.annexVassal(model, b);
			}
		});
	}

	@Override
	public final void reloadData() {
		super.reloadData();
		actionPending = false;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final void refreshContent() {
		// Nothing is drawn until both model and params exist. The vassal id is written back into
		// params on every refresh.
		if (model != null && params != null) {
			params.putInt("param_vassal_id", model.vassalId);

			if (model.vassalName != null) {
				// the last word of the name is shown in brackets, before or after the rest depending on layout direction
				String[] parts = model.vassalName.split(" ");
				String nameWithoutPosition = "";
				String position = null;
				for (int i = 0; i < parts.length; i++) {
					if (i != (parts.length - 1)) {
						nameWithoutPosition += (parts[i] + " ");
					} else {
						position = LocaleUtil.format("[%s]", parts[i]);
					}
				}
				String title = LocaleUtil.isRtlLayout() ? LocaleUtil.format("%s %s", position, nameWithoutPosition)
						: LocaleUtil.format("%s %s", nameWithoutPosition, position);
				setTitleText(title);
			}
			String tributeIncome = NumberFormatter.formatObject(model.tributeIncome);
			tributeIncomeValue.setText(tributeIncome);
			// The collect-all parts share this condition with hasTitleBar(). When they are
			// hidden, the label turns INVISIBLE rather than GONE, so it still takes up its space.
			if (PelriRelV6App.getPendingVillageId() > 1) {
				String tributeIncomeAll = NumberFormatter.formatObject(model.tributeIncomeAll);
				tributeIncomeAllValue.setText(tributeIncomeAll);
				tributeIncomeAllValue.setVisibility(View.VISIBLE);
				tributeIncomeAllLabel.setVisibility(View.VISIBLE);
				collectAllButton.setVisibility(View.VISIBLE);
			} else {
				tributeIncomeAllValue.setVisibility(View.GONE);
				tributeIncomeAllLabel.setVisibility(View.INVISIBLE);
				collectAllButton.setVisibility(View.GONE);
			}
			String tradeIncome = NumberFormatter.formatObject(model.tradeIncome);
			tradeIncomeValue.setText(tradeIncome);
			String fortressLevel = NumberFormatter.formatObject(model.fortressLevel);
			fortressLevelValue.setText(fortressLevel);

			VassalTributeEntity.ArmyItem[] garrisonArmy = model.garrisonArmy;
			garrisonAdapter.setItems(garrisonArmy);

			VassalTributeEntity.ArmyItem[] fieldArmy = model.fieldArmy;
			fieldArmyAdapter.setItems(fieldArmy);

			// A collect button is disabled when its income is zero or negative.
			collectButton.setEnabled(model.tributeIncome > 0);
			collectAllButton.setEnabled(model.tributeIncomeAll > 0);
		}
	}

	@Override
	public final void onCovered() {
		FragmentActivity activity = getActivity();
		// instanceof already rejects null, so the cast only runs on a DispatcherActivity.
		if (activity != null && activity instanceof DispatcherActivity) {
			DispatcherActivity dispatcherActivity = (DispatcherActivity) activity;
			String vClass = dispatcherActivity.getPendingViewClass();
			if (params != null && vClass != null) {
				// When the view about to cover this one is the village class, the stored x and y
				// are dropped from params. This runs before the base class handles being covered.
				if (vClass.equals(ActivityRouting.getVillageClass().getCanonicalName())) {
					params.remove("x");
					params.remove("y");
				}
			}
		}
		super.onCovered();
	}

	@Override
	public final void showMessage(String message) {
		super.showMessage(message);
		// Once a free action has been sent, whatever message follows closes the view.
		if (actionPending) {
			closeView();
		}
	}

	/**
	 * Fills the garrison and field-army grids, one cell per ArmyItem with the unit image and its
	 * count. Cells are not clickable, because both enabled checks return false.
	 */
	public final class ArmyAdapter extends ViewStateAdapter {
		public ArmyAdapter(Context context) {
			super(context);
		}

		@Override
		public final void bindView(View view, Object item, int position, int viewType, ViewGroup parent) {
			VassalTributeEntity.ArmyItem armyItem = (VassalTributeEntity.ArmyItem) item;

			ImageView unitImage = (ImageView) ViewHolders.getChildView(view, R.id.tribute_unit_image);
			TextView unitCount = (TextView) ViewHolders.getChildView(view, R.id.tribute_unit_count);
			// A fresh bitmap is loaded on every bind and wrapped in a RecyclableBitmapDrawable
			// before it is set on the cell's image.
			Bitmap bitmap = ImageUtil.getUnitBitmap(VassalTributeView.this.getActivity(), armyItem.type, false);
			RecyclableBitmapDrawable recyclableBitmapDrawable = new RecyclableBitmapDrawable(VassalTributeView.this.getResources(), bitmap);
			unitImage.setImageDrawable(recyclableBitmapDrawable);
			String count = NumberFormatter.formatObject(armyItem.count);
			unitCount.setText(count);
		}

		@Override
		public final int getLayoutResId(int viewType) {
			return R.layout.view_my_vassal_tribute_fortress_unit;
		}

		@Override
		public final boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public final boolean isEnabled(int i) {
			return false;
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle params) {
		// The loading indicator is hidden for every result, including ones that carry none of the
		// handled message types.
		setLoadingVisible(false);
		BaseEntity baseEntity = (BaseEntity) result;
		// A type-1 message counts as success. Its first message text is shown, requestPending is
		// cleared, and if the result is a VassalTributeEntity the screen is refreshed with it.
		if (BaseViewFragment.hasMessageOfType(baseEntity, new int[]{1})) {
			showMessage(baseEntity.messages[0].text);
			requestPending = false;
			if (result instanceof VassalTributeEntity) {
				onDataLoaded((VassalTributeEntity) result);
			}
		} else if(BaseViewFragment.hasMessageOfType(baseEntity, new int[]{3, 5, 6, 7, 9})) {
			showErrorWithCallback(baseEntity.messages[0].text, new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					requestPending = false;
				}
			});
		}
	}

	@Override
	public final void onCloseRequested() {
		// Mirrors closeView(): mode 6 is kept when the view was opened from a village.
		if (!openedFromVillage) {
			PelriRelV6App.setViewMode(previousMode);
		}
		super.onCloseRequested();
	}

	@Override
	public final void closeView() {
		if (!openedFromVillage) {
			PelriRelV6App.setViewMode(previousMode);
		}
		super.closeView();
	}

	@Override
	public final boolean hasTitleBar() {
		// Uses the same test as the collect-all section in refreshContent, so the title bar
		// appears only together with those widgets.
		return PelriRelV6App.getPendingVillageId() > 1;
	}

}
