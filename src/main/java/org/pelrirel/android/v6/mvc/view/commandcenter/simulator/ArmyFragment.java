/*
 * Shows and edits the two unit lists of the battle simulator, one RecyclerView per side, on top of
 * the state kept by SimulatorView. The lists are rebuilt from the model's side armies on the first
 * refresh or after requestRefresh, and are otherwise kept as the user edited them. Each remove,
 * count change or bulk action updates the adapter and then recomputes that side's stats. Add
 * buttons open a chooser seeded from the known unit types, and action buttons open a menu whose
 * first three entries start loads through the simulator service. An ArmyInfoEntity arriving in
 * onResult replaces one side's army and its list, and restore hands per-side requirement maxima to
 * another SimulatorView page.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.ButtonDialog.ButtonClickListener;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.ArmyInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.SideInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitRequirement;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsFullInfo;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity.UnitsInfo;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ArmyFragment extends SimulatorView {
	/**
	 * Holds the views of one selected-unit row, looked up once so that binding does not search the
	 * layout again.
	 */
	static class UnitViewHolder extends RecyclerView.ViewHolder {
		protected ImageButton closeButton;
		protected ImageView unitImage;
		protected ImageView garrisonImage;
		protected TextView garrisonCountText;
		protected TextView fieldCountText;

		public UnitViewHolder(View itemView) {
			super(itemView);
			closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
			unitImage = (ImageView) itemView.findViewById(R.id.unit_image);
			garrisonImage = (ImageView) itemView.findViewById(R.id.garrison_image);
			garrisonCountText = (TextView) itemView.findViewById(R.id.garrison_count);
			fieldCountText = (TextView) itemView.findViewById(R.id.field_count);
		}
	}
	
	/**
	 * Binds a list of UnitModel rows whose reference the refresh methods swap in place; clicks are
	 * passed to the listener with the row's position as it was at bind time.
	 */
	static class SelectedUnitsAdapter extends RecyclerView.Adapter {
		private Context context;
		private LayoutInflater inflater;
		OnUnitActionListener listener;
		List<UnitModel> units;
		/**
		 * When true, the garrison icon and count are hidden and only the field count shows; the
		 * attacker list is created with true and the defender list with false.
		 */
		private boolean hideGarrison;
		
		public SelectedUnitsAdapter(Context context, List<UnitModel> units, boolean hideGarrison, OnUnitActionListener listener) {
			this.context = context;
			this.units = units;
			this.hideGarrison = hideGarrison;
			inflater = (LayoutInflater) context.getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
			this.listener = listener;
		}
		
		@Override
		public int getItemCount() {
			// A null list shows as empty instead of failing.
			if(units == null)
				return 0;
			return units.size();
		}
		
		public UnitModel getUnit(int position) {
			return units.get(position);
		}
		
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.simulator_selected_units_item, parent, false);
			return new UnitViewHolder(v);
		}
		
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			UnitViewHolder h = (UnitViewHolder) holder;
			final UnitModel u = getUnit(position); 
			
			// The position is captured at bind time; after a removal the range-changed notice
			// rebinds the following rows, so their captured positions shift down with them.
			h.closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						listener.onRemoveClick(SelectedUnitsAdapter.this, position);
					}
				}
			});
			
			Bitmap b = ParameterImages.loadScaledBitmap(context, u.type);
			h.unitImage.setImageBitmap(b);
			h.unitImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null) {
						listener.onCountClick(SelectedUnitsAdapter.this, position);
					}
				}
			});
			
			if(hideGarrison) {
				h.garrisonImage.setVisibility(View.GONE);
				h.garrisonCountText.setVisibility(View.GONE);
			} else {
				h.garrisonImage.setVisibility(View.VISIBLE);
				h.garrisonCountText.setVisibility(View.VISIBLE);
				String countText = NumberFormatter.formatNumber(u.garrisonCount); 
				h.garrisonCountText.setText(countText);
			}
			
			String countText = NumberFormatter.formatNumber(u.fieldCount); 
			h.fieldCountText.setText(countText);
		}

		public interface OnUnitActionListener {
			void onRemoveClick(SelectedUnitsAdapter adapter, int position);
			void onCountClick(SelectedUnitsAdapter adapter, int position);
		}
	}
	
	/**
	 * Created on the first list refresh and reset to null by restore, so the next refresh builds
	 * fresh ones and attaches them.
	 */
	private SelectedUnitsAdapter attackerAdapter, defenderAdapter;
	/**
	 * Full unit data keyed by type, filled lazily by getUnitInfoMap and kept for the fragment's
	 * lifetime.
	 */
	private Map<String, UnitsFullInfo> unitInfoByType;

	/**
	 * firstLoad belongs to each instance, while pendingRefresh is static and so applies to
	 * whichever instance refreshes next.
	 */
	private boolean firstLoad = true;
	private static boolean pendingRefresh;
	
	@Override
	public void onViewReady(View rootView) {
		super.onViewReady(rootView);
		accountsInfoLayout.setVisibility(View.VISIBLE);
		accountsInfoLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	
	@Override
	public void refreshContent() {
		super.refreshContent();
		// Rebuilding from the model only in these two cases keeps the user's edits across ordinary
		// refreshes.
		if(firstLoad || pendingRefresh) {
			buildSideInfo(true);
			buildSideInfo(false);
		}
		refreshAttackerList();
		refreshDefenderList();
		updateSideStats(true);
		updateSideStats(false);
		
		firstLoad = false;
		pendingRefresh = false;
	}

	/**
	 * The first call creates the adapter with the garrison hidden; later calls point the existing
	 * adapter at the list the side lookup returns now and redraw every row.
	 */
	final void refreshAttackerList() {
		if(attackerAdapter == null) {
			attackerAdapter = new SelectedUnitsAdapter(getContext(), getSideUnits(isUserAttacker, sidesSwapped), true, createAttackerListener());
			attackerList.setAdapter(attackerAdapter);
		} else {
			List<UnitModel> u = getSideUnits(isUserAttacker, sidesSwapped); 
			attackerAdapter.units = u;
			attackerAdapter.notifyDataSetChanged();
		}
	}
	
	final void refreshDefenderList() {
		if(defenderAdapter == null) {
			defenderAdapter = new SelectedUnitsAdapter(getContext(), getOtherUnits(isUserAttacker, sidesSwapped), false, createDefenderListener());
			defenderList.setAdapter(defenderAdapter);
		} else {
			List<UnitModel> u = getOtherUnits(isUserAttacker, sidesSwapped);
			defenderAdapter.units = u;
			defenderAdapter.notifyDataSetChanged();
		}
	}

	private SelectedUnitsAdapter.OnUnitActionListener createDefenderListener() {
		return new SelectedUnitsAdapter.OnUnitActionListener() {
			@Override
			public void onRemoveClick(SelectedUnitsAdapter adapter, int position) {
				List<UnitModel> otherUnits = getOtherUnits(isUserAttacker, sidesSwapped);
				// A stale position is clamped to the last row, so with 3 units a position of 5
				// removes index 2; with an empty list only a full redraw runs.
				if(position >= otherUnits.size()) {
					position = otherUnits.size() - 1;
				}
				if(otherUnits.size() > 0) {
					otherUnits.remove(position);
					adapter.notifyItemRemoved(position);
					// Rebinds every row after the removed one, so that their click listeners
					// capture the new positions.
					adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
				} else {
					adapter.notifyDataSetChanged();
				}
				updateSideStats(false);
			}
			
			@Override
			public void onCountClick(final SelectedUnitsAdapter adapter, final int position) {
				final UnitModel u = adapter.getUnit(position);
				Bitmap img = ImageUtil.getUnitBitmap(getContext(), u.type, true);
				// The callback only redraws this row and recomputes stats, reading whatever counts
				// the UnitModel holds at that point.
				UnitCountDialog d = UnitCountDialog.newInstance(u, img, false);
				d.listener = new ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog b, Bundle p, int buttonPressed) {
						if(buttonPressed == 111) {
							adapter.notifyItemChanged(position);
							updateSideStats(false);
						}
					}
				};
				d.show(getChildFragmentManager(), "setunit_deployment_count");
			}
		};
	}
	
	private SelectedUnitsAdapter.OnUnitActionListener createAttackerListener() {
		return new SelectedUnitsAdapter.OnUnitActionListener() {
			@Override
			public void onRemoveClick(SelectedUnitsAdapter adapter, int position) {
				List<UnitModel> mySideUnits = getSideUnits(isUserAttacker, sidesSwapped);
				// Clamps the position into range both ways: position 4 with 2 units becomes 1, and
				// position -1 becomes 0.
				if(position >= mySideUnits.size()) {
					position = mySideUnits.size() - 1;
				} else if(position < 0) {
					position = 0;
				}
				if(mySideUnits.size() > 0) {
					mySideUnits.remove(position);
					adapter.notifyItemRemoved(position);
					adapter.notifyItemRangeChanged(position, adapter.getItemCount() - position);
				} else {
					adapter.notifyDataSetChanged();
				}
				updateSideStats(true);
			}
			
			@Override
			public void onCountClick(final SelectedUnitsAdapter adapter, final int position) {
				final UnitModel u = adapter.getUnit(position);
				Bitmap img = ImageUtil.getUnitBitmap(getContext(), u.type, true);
				UnitCountDialog d = UnitCountDialog.newInstance(u, img, true);
				d.listener = new ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog b, Bundle p, int buttonPressed) {
						if(buttonPressed == 111) {
							adapter.notifyItemChanged(position);
							updateSideStats(true);
						}
					}
				};
				d.show(getChildFragmentManager(), "setunit_deployment_count");
			}
		};
	}
	
	/**
	 * attacker selects the list shown in the attacker column, resolved through isUserAttacker and
	 * sidesSwapped, not the model's literal attacker side.
	 */
	private void buildSideInfo(boolean attacker) {
		UnitsInfo[] armyUnits = null;
		List<UnitModel> myUnits = null;
		if(attacker) {
			myUnits = getSideUnits(isUserAttacker, sidesSwapped);
			// Clearing first means that a side whose army is null ends up with an empty list.
			myUnits.clear();
			SideInfo sideInfo = getSideInfo(isUserAttacker, sidesSwapped);
			ArmyInfo armyInfo = sideInfo.army;
			if(armyInfo == null) {
				return;
			}
			armyUnits = armyInfo.units;
		} else {
			myUnits = getOtherUnits(isUserAttacker, sidesSwapped);
			myUnits.clear();
			SideInfo sideInfo = getOtherSideInfo(isUserAttacker, sidesSwapped);
			ArmyInfo armyInfo = sideInfo.army;
			if(armyInfo == null) {
				return;
			}
			armyUnits = armyInfo.units;
		}
		if(armyUnits != null) {
			for(UnitsInfo u : armyUnits) {
				String unitType = u.type;
				// A type missing from the parameters passes a null full info to the UnitModel.
				UnitsFullInfo unitFullInfo = getUnitInfoMap().get(unitType);
				UnitModel unit = new UnitModel(u, unitFullInfo);
				myUnits.add(unit);
			}
		}
	}
	
	/**
	 * Built once from model.parameters.unitsInfo; when two entries share a type the later one
	 * wins, and a null array leaves an empty map that is still cached.
	 */
	private Map<String, UnitsFullInfo> getUnitInfoMap() {
		if(unitInfoByType == null) {
			unitInfoByType = new HashMap<String, UnitsFullInfo>();
			UnitsFullInfo[] fullInfos = model.parameters.unitsInfo;
			if(fullInfos != null) {
				for (UnitsFullInfo u : fullInfos) {
					unitInfoByType.put(u.type, u);
				}
			}
		}
		return unitInfoByType;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
		case R.id.add_attacker_item:
		case R.id.add_defender_item:
			// Both add buttons share this path, and the view id decides which side the chooser
			// edits.
			boolean attacker = v.getId() == R.id.add_attacker_item;
			// The chooser lists every known unit type and pre-selects the types that side already
			// has.
			ChooseArmyDialog newFragment = ChooseArmyDialog.newInstance(buildParameterMap(attacker));
			newFragment.listener = buildArmyChooserListener(attacker);
			newFragment.show(getChildFragmentManager(), "choose_army_tag");
			break;
		case R.id.attacker_actions:
		case R.id.defender_actions:
			final boolean actionAttacker = v.getId() == R.id.attacker_actions;
			// The dialog returns one of codes 1 to 6 under choosen_action, and the code picks a
			// case below.
			List<ActionsDialog.ActionItem> actions = Arrays.asList(new ActionsDialog.ActionItem[] {
				new ActionsDialog.ActionItem(R.string.simulator_whole_army, 1),
				new ActionsDialog.ActionItem(R.string.simulator_all_provinces, 2),
				new ActionsDialog.ActionItem(R.string.simulator_provinces, 3),
				new ActionsDialog.ActionItem(R.string.simulator_show_all, 4),
				new ActionsDialog.ActionItem(R.string.simulator_remove_all, 5),
				new ActionsDialog.ActionItem(R.string.simulator_clear_all, 6)
			});

			ActionsDialog dialog = ActionsDialog.newInstance(actions);
			dialog.listener = new ButtonClickListener() {
				@Override
				public void onButtonClick(ButtonDialog b, Bundle p, int buttonPressed) {
					if (buttonPressed == 111) {
						int action = p.getInt("choosen_action");
						switch (action) {
						// Codes 1 to 3 only start a load through the simulator service and return,
						// leaving the lists untouched here.
						case 1:
							controller.createSimulatorService(null).loadWholeArmy(getSideNumber(actionAttacker), true);
							return;
						case 2:
							controller.createSimulatorService(null).loadAllProvinces(getSideNumber(actionAttacker), true);
							return;
						case 3:
							SimulatorController c = controller;
							int sideNumber = getSideNumber(actionAttacker);
							c.createSimulatorService(null).loadArmy(sideNumber);
							return;
						// Replaces the side with one entry per known unit type, built without army
						// data; the list refresh and the stats update run inside the loop, after
						// each added entry.
						case 4:
							List<UnitModel> mySideUnits = getUnitModels(actionAttacker);
							mySideUnits.clear();
							UnitsFullInfo[] unitsInfo = model.parameters.unitsInfo;
							if (unitsInfo != null) {
								for (UnitsFullInfo u : unitsInfo) {
									UnitModel unit = new UnitModel(null, u);
									mySideUnits.add(unit);
									if(actionAttacker)
										refreshAttackerList();
									else
										refreshDefenderList();
									updateSideStats(actionAttacker);
								}
							}
							return;
						// Codes 5 and 6 break out to the shared refresh below, while every other
						// code returns.
						case 5:
							getUnitModels(actionAttacker).clear();
							break;
						case 6:
							List<UnitModel> mySide = getUnitModels(actionAttacker);
							if(mySide != null) {
								for(UnitModel u : mySide) {
									// Keeps the entries but sets both of their counts to zero.
									u.fieldCount = 0;
									u.garrisonCount = 0;
								}
							}
							break;
						default:
							return;
						}
						if(actionAttacker)
							refreshAttackerList();
						else
							refreshDefenderList();
						updateSideStats(actionAttacker);
					}
				}
			};
			dialog.show(getChildFragmentManager(), "choose_action");
			break;
		default:
			// Any other view id re-enables the root view.
			enableRootView();
			break;
		}
	}

	/**
	 * Merges the chooser result into one side. If that side was empty, every selected type is
	 * added; otherwise selected types not yet present are added and deselected ones are removed.
	 * Example: side [A, B] with the result A on, B off, C on gives [A, C]. The contains and remove
	 * calls use a probe that holds only the type, so they depend on UnitModel equality by type.
	 */
	private ButtonClickListener buildArmyChooserListener(final boolean attacker) {
		return new ButtonClickListener() {
			@Override
			public void onButtonClick(ButtonDialog d, Bundle data, int buttonPressed) {
				if(buttonPressed == 111) {
					@SuppressWarnings("unchecked")
					List<ChooseArmyItem> chosenUnits = (List<ChooseArmyItem>) data.getSerializable("choose_army_result");
					if(chosenUnits != null) {
						List<UnitModel> unitsList = null;
						if(attacker) {
							unitsList = getSideUnits(isUserAttacker, sidesSwapped);
						} else {
							unitsList = getOtherUnits(isUserAttacker, sidesSwapped);
						}
						
						boolean attackersAreNew = unitsList.size() == 0;
						for(ChooseArmyItem item : chosenUnits) {
							String type = item.type;
							if(item.isSelected) {
								if(attackersAreNew || !unitsList.contains(new UnitModel(type))) {
									UnitsFullInfo fullInfo = getUnitInfoMap().get(type);
									UnitModel unit = new UnitModel(null, fullInfo);
									unitsList.add(unit);
								}
							} else {
								UnitModel u = new UnitModel(type);
								if(!attackersAreNew && unitsList.contains(u)) {
									unitsList.remove(u);
								}
							}
						}
					}
					// The list is redrawn on code 111 even when no result came back, but stats are
					// not recomputed here.
					if(attacker)
						refreshAttackerList();
					else
						refreshDefenderList();
				}
				// The dialog is dismissed whichever button was pressed.
				d.dismiss();
			}
		};
	}

	/**
	 * Returns one item per known unit type, in parameter order, each marked selected when
	 * isUnitChosen finds it on the given side.
	 */
	private List<ChooseArmyItem> buildParameterMap(boolean attacker) {
		List<ChooseArmyItem> chooseItems = new ArrayList<ChooseArmyItem>();
		UnitsFullInfo[] unitsInfo = model.parameters.unitsInfo;
		if(unitsInfo != null) {
			for(UnitsFullInfo u : unitsInfo) {
				ChooseArmyItem item = new ChooseArmyItem();
				item.type = u.type;
				item.isSelected = isUnitChosen(u.type, attacker);
				chooseItems.add(item);
			}
		}
		return chooseItems;
	}

	private boolean isUnitChosen(String type, boolean attacker) {
		List<UnitModel> unitsList = null;
		if(attacker) {
			unitsList = getSideUnits(isUserAttacker, sidesSwapped);
		} else {
			unitsList = getOtherUnits(isUserAttacker, sidesSwapped);
		}
		// The probe has only its type set and is matched through UnitModel equality.
		UnitModel u = new UnitModel();
		u.type = type;
		return unitsList.contains(u);
	}
	
	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object entity, final Bundle additionalData) {
		super.onResult(entity, additionalData);
		if(entity instanceof ArmyInfoEntity) {
			ArmyInfoEntity armyEntity = (ArmyInfoEntity) entity;
			boolean useUserSide = false;
			SideInfo side;
			// side 1 is the attacker
			if(1 == armyEntity.side) {
				// Example: side 2 with sidesSwapped true sets useUserSide true, so the defender's
				// army fills the attacker column.
				side = model.attacker;
				useUserSide = !sidesSwapped;
			} else {
				side = model.defender;
				useUserSide = sidesSwapped;
			}
			// Stored on the model side before the list is rebuilt from side info.
			side.army = armyEntity.armyInfo;
			side.parameters = armyEntity.parameters;
			
			//attacker/defender switch
			buildSideInfo(useUserSide);
			if(useUserSide) {
				refreshAttackerList();
			} else {
				refreshDefenderList();
			}
			updateSideStats(useUserSide);
		}
	}
	
	/**
	 * Gives each requirement id the highest value that any unit in the list needs. Example: A
	 * needs x=3 and B needs x=5 and y=1, which gives {x=5, y=1}. A null list or null requirements
	 * add nothing.
	 */
	private static HashMap<String, Integer> collectMaxRequirements(List<UnitModel> units) {
		HashMap<String, Integer> overrides = new HashMap<String, Integer>();
		if(units != null) {
			for(UnitModel u : units) {
				UnitRequirement[] requirements = u.requirements;
				if(requirements != null) {
					for(UnitRequirement r : requirements) {
						String id = r.id;
						int value = r.value;
						if(overrides.containsKey(id)) {
							int existing = overrides.get(id);
							if(existing < value) {
								overrides.put(id, value);
							}
						} else {
							overrides.put(id, value);
						}
					}
				}
			}
		}
		return overrides;
	}
	
	@Override
	public void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> pageTo) {
		super.restore(savedInstanceState, pageTo);
		// Runs only when the target page is another SimulatorView, which receives the maxima for
		// each side built from the inherited unit lists.
		if(pageTo != null && pageTo instanceof SimulatorView) {
			SimulatorView s = (SimulatorView) pageTo;
			attackerParamOverrides = collectMaxRequirements(attackerUnits);
			s.setAttackerParamOverrides(attackerParamOverrides);
			defenderParamOverrides = collectMaxRequirements(defenderUnits);
			s.setDefenderParamOverrides(defenderParamOverrides);
			// Cleared so that the next refresh creates the adapters again and attaches them to the
			// lists.
			attackerAdapter = null;
			defenderAdapter = null;
		}
	}

	// makes the next update rebuild the unit lists of both sides
	public static void requestRefresh() {
		// Read and cleared by the next refreshContent.
		pendingRefresh = true;
	}
}
