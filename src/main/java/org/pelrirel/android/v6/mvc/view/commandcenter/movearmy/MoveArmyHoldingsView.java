/*
 * Shows a player's field and garrison armies as a four-column grid of holding tiles that can be
 * selected, with a footer of reset, select-all and assemble buttons. refreshContent flattens
 * model.units into one list for the adapter and puts a full-width divider row before each
 * non-empty group and a per-group selector tile after it. Selection lives in each Army's
 * isSelected flag, which the fragment and the adapter's tap handlers both change; the tap handlers
 * then call updateButtons, through a weak reference to the fragment. onViewReady creates the
 * adapter and buttons that the other methods dereference, so it has to run first.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.movearmy;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyHoldingsController;
import org.pelrirel.android.v6.mvc.controller.commandcenter3.MoveArmyHoldingsMissionsCallback;
import org.pelrirel.android.v6.mvc.entity.commandcenter.movearmy.MoveArmyHoldingsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.movearmy.MoveArmyHoldingsAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class MoveArmyHoldingsView extends TabFragment<MoveArmyHoldingsEntity, MoveArmyHoldingsController> {
	private RecyclerView recyclerView;
	private TextView emptyView;
	private Button assembleButton;
	private Button selectAllButton;
	private Button resetButton;
	/**
	 * Package-private so the anonymous click listener and span lookup can read it; it is null
	 * until onViewReady assigns it.
	 */
	HoldingsAdapter adapter;

	/**
	 * Dispatches on the ids that onViewReady gives the footer buttons: 0 is select all, 1 is
	 * assemble and 2 is reset; any other id only re-enables the root view.
	 */
	ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public final void onViewClick(View view) {
			switch (view.getId()) {
			case 0:
				if (adapter.items != null) {
					for (MoveArmyHoldingsEntity.Units.Army army : adapter.items) {
						// This also flags divider and selector entries, and every reader of
						// isSelected here skips those by class.
						army.isSelected = true;
					}
				}
				adapter.notifyDataSetChanged();
				enableRootView();
				break;
			case 1:
				ArrayList<SelectedHolding> holdings = new ArrayList<>();
				if (adapter.items != null) {
					for (MoveArmyHoldingsEntity.Units.Army army : adapter.items) {
						// Only real holdings are sent, because the synthetic divider and selector
						// entries carry a type but no holding.
						if (!(army instanceof ArmyDivider) && !(army instanceof ArmySelector)
								&& army.isSelected) {
							// The army's type is passed as moveFrom; the divider labels treat type
							// 1 as the field army and any other type as the garrison.
							holdings.add(new SelectedHolding(army.holdingId,
									army.type));
						}
					}
				}
				// An empty selection shows a message instead of calling the service; each branch
				// breaks, so nothing falls through into the reset case.
				if (holdings.size() > 0) {
					MoveArmyHoldingsController controller = MoveArmyHoldingsView.this.controller;
					// Each press creates a new async service, and its callback is given the
					// controller and the controller's listener.
					AsyncServiceFactory
							.createAsyncService(
									MoveArmyHoldingsAsyncService.class,
									new MoveArmyHoldingsMissionsCallback(controller, controller.listener))
							.assembleHolding(holdings);
					break;
				} else {
					showMessage(getStringSafely(R.string.move_from_holdings_nothing_selected));
					break;
				}
			case 2:
				clearSelection();
				break;
			default:
				enableRootView();
				break;
			}
			// Runs after every branch, assemble included, so the footer buttons follow the
			// selection as it stands.
			updateButtons();
		}
	};

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		recyclerView.setNestedScrollingEnabled(false);
		// With no change animation, the notifyItemChanged calls made on each tap redraw the tile
		// at once instead of cross-fading it.
		recyclerView.getItemAnimator().setChangeDuration(0);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		// Reads the adapter lazily; the lookup is only queried once the adapter assigned below
		// supplies items. Divider rows take all 4 spans, and holdings and selectors take one each.
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public final int getSpanSize(int position) {
				// Dividers span the whole row
				if (adapter.getItemViewType(position) == 1) {
					return 4;
				}
				return 1;
			}
		});
		recyclerView.setLayoutManager(gridLayoutManager);
		adapter = new HoldingsAdapter(this);
		recyclerView.setAdapter(adapter);
		emptyView = (TextView) view.findViewById(R.id.empty_view);
		// The footer lists reset, select all and assemble in that order, and the ids set on them
		// are the keys the click listener switches on.
		List linkedList = new ArrayList<>();
		resetButton = new IOButton(getActivity());
		resetButton.setText(R.string.campaign_reset);
		resetButton.setId(2);
		// Starts disabled because nothing is selected yet.
		resetButton.setEnabled(false);
		resetButton.setOnClickListener(clickListener);
		linkedList.add(resetButton);
		selectAllButton = new IOButton(getActivity());
		selectAllButton.setText(R.string.move_army_select_all);
		selectAllButton.setId(0);
		selectAllButton.setOnClickListener(clickListener);
		linkedList.add(selectAllButton);
		assembleButton = new IOButton(getActivity());
		assembleButton.setText(R.string.move_army_assemble);
		assembleButton.setId(1);
		assembleButton.setOnClickListener(clickListener);
		linkedList.add(assembleButton);
		TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity());
		twoColumnsLayout.setViews(linkedList);
		baseViewFooter.addView(twoColumnsLayout);
		showFooter();
	}

	@Override
	public final void refreshContent() {
		MoveArmyHoldingsEntity.Units units = model.units;
		if (units != null) {
			// Clears the flags on the list still shown before it is replaced, and notifies the
			// adapter.
			clearSelection();
			ArrayList<MoveArmyHoldingsEntity.Units.Army> armies = new ArrayList<>();
			MoveArmyHoldingsEntity.Units.Army[] field = units.field;
			MoveArmyHoldingsEntity.Units.Army[] garrison = units.garrison;
			if (field != null && field.length > 0) {
				// Example: three field armies and an empty garrison give [divider 1, f1, f2, f3,
				// selector 1], five items; the divider fills the first row and the second row
				// holds f1 to f3 and the selector tile.
				armies.add(new ArmyDivider(1));
				armies.addAll(Arrays.asList(field));
				armies.add(new ArmySelector(1));
			}
			if (garrison != null && garrison.length > 0) {
				armies.add(new ArmyDivider(2));
				armies.addAll(Arrays.asList(garrison));
				armies.add(new ArmySelector(2));
			}
			adapter.items = armies;
			adapter.notifyDataSetChanged();
			// If both groups are empty the list is empty and the empty view shows, but the footer
			// stays visible.
			if (armies.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				recyclerView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
			showFooter();
			// Reset is disabled because the selection was just cleared; select all is enabled even
			// when the list is empty.
			resetButton.setEnabled(false);
			selectAllButton.setEnabled(true);
			return;
		}
		// Null units hide both the list and the footer.
		recyclerView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		hideFooter();
	}

	final void updateButtons() {
		if (model.units == null) {
			hideFooter();
			return;
		}
		// Passing -1 checks every group; an empty list returns false, so select all stays enabled.
		if (adapter.isAllSelected(-1)) {
			selectAllButton.setEnabled(false);
		} else {
			selectAllButton.setEnabled(true);
		}
		// The loop stops at the first selected real holding; reset is enabled only if one exists.
		boolean selectionStarted = false;
		if (adapter.items != null) {
			Iterator<MoveArmyHoldingsEntity.Units.Army> it = adapter.items.iterator();
			while (true) {
				if (it.hasNext()) {
					MoveArmyHoldingsEntity.Units.Army army = it.next();
					if (!(army instanceof ArmyDivider) && !(army instanceof ArmySelector) && army.isSelected) {
						selectionStarted = true;
						break;
					}
				} else {
					break;
				}
			}
		}
		if (selectionStarted) {
			resetButton.setEnabled(true);
		} else {
			resetButton.setEnabled(false);
		}
	}

	/**
	 * This does not update the buttons; the reset branch calls updateButtons afterwards, and
	 * refreshContent sets the buttons directly.
	 */
	final void clearSelection() {
		if (adapter.items != null) {
			for (MoveArmyHoldingsEntity.Units.Army army : adapter.items) {
				army.isSelected = false;
			}
		}
		adapter.notifyDataSetChanged();
		enableRootView();
	}

	@Override
	public final boolean isRefreshing2() {
		return true;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.expandable_height_list_view;
	}

	public final boolean isFooterVisible() {
		return false;
	}

	/**
	 * Marker entry for a group's header row; only its class and type are read, and the type picks
	 * the icon and title.
	 */
	static class ArmyDivider extends MoveArmyHoldingsEntity.Units.Army {
		public ArmyDivider(int type) {
			super(type);
		}
	}

	/**
	 * Marker entry for a group's select toggle tile; its type limits which armies the toggle
	 * changes.
	 */
	static class ArmySelector extends MoveArmyHoldingsEntity.Units.Army {
		public ArmySelector(int type) {
			super(type);
		}
	}

	static final class DividerHolder extends RecyclerView.ViewHolder {
		private TextView label;

		public DividerHolder(View view) {
			super(view);
			label = (TextView) view.findViewById(R.id.image);
		}
	}

	static final class HoldingHolder extends RecyclerView.ViewHolder {
		private ImageButton holdingButton;
		private TextView holdingNumber;
		private TextView countView;

		public HoldingHolder(View view) {
			super(view);
			holdingButton = (ImageButton) view.findViewById(R.id.holding_item);
			holdingNumber = (TextView) view.findViewById(R.id.holding_number);
			countView = (TextView) view.findViewById(R.id.count);
		}
	}

	static final class SelectorHolder extends RecyclerView.ViewHolder {
		private ImageButton selectButton;

		public SelectorHolder(View view) {
			super(view);
			selectButton = (ImageButton) view.findViewById(R.id.select_item);
		}
	}

	/**
	 * Serializable payload for assembleHolding, holding the holding id and the army type as
	 * moveFrom.
	 */
	public static class SelectedHolding implements Serializable {
		private static final long serialVersionUID = 2295395722924100401L;
		private int holdingId;
		private int moveFrom;

		public SelectedHolding(int holdingId, int moveFrom) {
			this.holdingId = holdingId;
			this.moveFrom = moveFrom;
		}
	}

	/**
	 * Maps entries to view types 0 (holding), 1 (divider) and 2 (selector). The margins and text
	 * size are measured once and then shared by every holding tile.
	 */
	static final class HoldingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		ArrayList<MoveArmyHoldingsEntity.Units.Army> items;
		int topMargin;
		int rightMargin;
		float textSize;
		/**
		 * Lets tap handlers reach the fragment without keeping it alive; each call checks for a
		 * cleared reference first.
		 */
		private WeakReference<MoveArmyHoldingsView> viewRef;

		public HoldingsAdapter(MoveArmyHoldingsView moveArmyHoldingsView) {
			viewRef = new WeakReference<>(moveArmyHoldingsView);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// The string is the layout inflater system service name.
			LayoutInflater layoutInflater = (LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater");
			if (viewType == 0) {
				return new HoldingHolder(layoutInflater.inflate(R.layout.move_army_province_item, viewGroup, false));
			}
			if (viewType == 1) {
				return new DividerHolder(layoutInflater.inflate(R.layout.move_army_divider, viewGroup, false));
			}
			// Any other view type, which here is 2, gets a selector tile.
			return new SelectorHolder(layoutInflater.inflate(R.layout.move_army_select_item, viewGroup, false));
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final MoveArmyHoldingsEntity.Units.Army army = items.get(position);
			if (holder instanceof HoldingHolder) {
				final HoldingHolder holdingHolder = (HoldingHolder) holder;
				int provinceIconSelector = IconResolver.getProvinceIconSelector(army.holdingType);
				holdingHolder.holdingButton.setBackgroundResource(provinceIconSelector);
				// The position is captured at bind time, and each rebind replaces the listener
				// with a fresh one.
				final int itemPosition = position;
				holdingHolder.holdingButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						army.isSelected = !army.isSelected;
						view.setSelected(army.isSelected);
						HoldingsAdapter.this.notifyItemChanged(itemPosition);
						// Selector tiles are rebound so their icon switches between select-all and
						// deselect-all as the group fills. The loop variable shadows the tapped
						// army.
						for (MoveArmyHoldingsEntity.Units.Army army : HoldingsAdapter.this.items) {
							if (army instanceof ArmySelector) {
								HoldingsAdapter.this.notifyItemChanged(HoldingsAdapter.this.items.indexOf(army));
							}
						}
						if (!(HoldingsAdapter.this.viewRef == null || HoldingsAdapter.this.viewRef.get() == null)) {
							HoldingsAdapter.this.viewRef.get().updateButtons();
						}
					}
				});
				holdingHolder.holdingButton.setSelected(army.isSelected);
				// Holdings of type 1 show no number.
				final String numberText = army.holdingType == 1 ? "" : String.valueOf(army.holdingNum);
				// Cleared first so that a recycled holder does not show the previous number while
				// it waits for measurement.
				holdingHolder.holdingNumber.setText("");
				// All three values at zero means nothing has been measured yet. Example: a button
				// 280 px wide gives f = 2, topMargin 29, rightMargin 18 and textSize 66 px. Later
				// binds use the cached values directly, and holders bound before the first
				// measurement each register their own listener.
				if (topMargin == 0 && rightMargin == 0 && Float.compare(0.0f, textSize) == 0) {
					// Weak, so a pending size callback does not keep a recycled label alive; a
					// cleared label is skipped.
					final WeakReference<TextView> reference = new WeakReference<>(holdingHolder.holdingNumber);
					ViewHolders.onSizeReady(holdingHolder.holdingButton, new ViewHolders.OnSizeListener() {
						@Override
						public final void onSize(int width, int height) {
							TextView textView = reference.get();
							if (textView != null) {
								// Scales the number label to the measured button size
								float f = ((float) width) / 140.0f;
								HoldingsAdapter.this.topMargin = (int) (14.7f * f);
								HoldingsAdapter.this.rightMargin = (int) (9.38f * f);
								HoldingsAdapter.this.textSize = f * 33.0f;
								HoldingsAdapter.this.applyTextStyle(textView);
								textView.setText(numberText);
							}
						}
					});
				} else {
					applyTextStyle(holdingHolder.holdingNumber);
					holdingHolder.holdingNumber.setText(numberText);
				}
				holdingHolder.countView.setText(NumberFormatter.formatObject(Integer.valueOf(army.count)));
				// A selected tile shows its count in yellow, and an unselected one in the default
				// text color.
				if (army.isSelected) {
					holdingHolder.countView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.TextColorYellow));
				} else {
					holdingHolder.countView.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.TextColorInDefaultBackground));
				}
			} else if (holder instanceof DividerHolder) {
				DividerHolder dividerHolder = (DividerHolder) holder;
				// Type 1 gets the field icon and title, and any other type gets the garrison ones.
				int iconId = army.type == 1 ? R.drawable.img_deployment_out : R.drawable.img_deployment_in;
				int titleId = army.type == 1 ? R.string.field_army : R.string.move_army_garrison_army;
				if (!LocaleUtil.rtl) {
					dividerHolder.label.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
				} else {
					// Puts the label and its icon on the right for right-to-left locales.
					dividerHolder.label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					dividerHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
				}
				dividerHolder.label.setText(titleId);
			} else {
				SelectorHolder selectorHolder = (SelectorHolder) holder;
				// allSelected is fixed at bind time; a click sets the whole group to its inverse,
				// and notifyDataSetChanged rebinds the tile so the captured value refreshes.
				final boolean allSelected = isAllSelected(army.type);
				final int type = army.type;
				if (allSelected) {
					selectorHolder.selectButton.setBackgroundResource(R.drawable.selector_deselect_all);
				} else {
					selectorHolder.selectButton.setBackgroundResource(R.drawable.send_spies_all_selector);
				}
				selectorHolder.selectButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View view) {
						for (MoveArmyHoldingsEntity.Units.Army army : HoldingsAdapter.this.items) {
							// Matching on type also flags the group's divider and selector
							// entries; readers skip them by class.
							if (army.type == type) {
								army.isSelected = !allSelected;
							}
						}
						HoldingsAdapter.this.notifyDataSetChanged();
						if (!(HoldingsAdapter.this.viewRef == null || HoldingsAdapter.this.viewRef.get() == null)) {
							HoldingsAdapter.this.viewRef.get().updateButtons();
						}
					}
				});
			}
		}

		/**
		 * Requires the label's parent to be a RelativeLayout, since the layout params are cast
		 * without a check.
		 */
		final void applyTextStyle(TextView textView) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
			layoutParams.topMargin = topMargin;
			layoutParams.rightMargin = rightMargin;
			textView.setLayoutParams(layoutParams);
			// The scaled size is used as raw pixels.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}

		@Override
		public final int getItemCount() {
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public final int getItemViewType(int position) {
			// The view type is chosen by the entry's class alone, so real armies always map to 0.
			MoveArmyHoldingsEntity.Units.Army army = items.get(position);
			if (army instanceof ArmyDivider) {
				return 1;
			}
			if (army instanceof ArmySelector) {
				return 2;
			}
			return 0;
		}

		// Type 1 or 2 limits the check to that army type; any other value checks all armies
		public final boolean isAllSelected(int type) {
			// An empty or missing list counts as not all selected. Example: type 1 with field
			// flags [true, false] returns false at the second army, and garrison armies are
			// ignored.
			if (items == null || items.size() == 0) {
				return false;
			}
			for (MoveArmyHoldingsEntity.Units.Army army : items) {
				if (!(army instanceof ArmyDivider) && !(army instanceof ArmySelector) && ((type != 2 && type != 1) || type == army.type) && !army.isSelected) {
					return false;
				}
			}
			return true;
		}
	}
}
