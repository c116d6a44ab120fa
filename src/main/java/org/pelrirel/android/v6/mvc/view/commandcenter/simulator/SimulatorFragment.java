/*
 * Runs a battle simulator screen with two side-by-side RecyclerView lists, each showing one
 * general followed by that side's chosen skills, and lets the user pick, remove and tune them.
 * refreshContent rebuilds both lists through updateSimulationsList and updateRightList, which read
 * the inherited per-side skill lists and general info on every call and either create an adapter
 * or swap its items. Dialog results and adapter callbacks edit a per-side skill list and then call
 * the matching update method. Picking a general is a chain of async steps: a request carries a
 * side flag in a Bundle, onResult(Bundle) turns a chosen general id into a general-info load, and
 * onResult(Object, Bundle) applies the loaded info to the flagged side. The static needsRefresh
 * flag is shared by every instance.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.AttackGeneralCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.ProfileCallback;
import org.pelrirel.android.v6.mvc.controller.commandcenter.simulator.SimulatorController;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.GeneralInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackGeneralAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseTalentItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SkillsModel;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class SimulatorFragment extends SimulatorView {
	/**
	 * Stays null until the first updateSimulationsList, which creates it and attaches it to
	 * attackerList; restore sets it back to null.
	 */
	private SimulatorAdapter leftAdapter;
	private SimulatorAdapter rightAdapter;
	/**
	 * Static, so a collapseSimulations call reaches whichever instance refreshes next;
	 * refreshContent clears it once both generals have been reapplied.
	 */
	private static boolean needsRefresh;
	/**
	 * True until the first refreshContent finishes, so both generals are applied when the page is
	 * first shown.
	 */
	private boolean initialLoad = true;

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);

		// The page starts with accountsInfoLayout collapsed and the handle showing the open image.
		collapseView(accountsInfoLayout, 0L);
		handleButton.setImageResource(R.drawable.simulator_open_handle);
	}

	@Override
	public final void refreshContent() {
		super.refreshContent();

		updateSideStats(true);
		updateSideStats(false);

		// Generals are reapplied only on the first refresh or after collapseSimulations. The
		// attacker goes to the left side unless sidesSwapped is set, and the defender to the other
		// side; each applyGeneralInfo call also rebuilds that side's list.
		if (initialLoad || needsRefresh) {
			applyGeneralInfo(model.attacker.general, !sidesSwapped);
			applyGeneralInfo(model.defender.general, sidesSwapped);
		}
		// Both lists are rebuilt on every refresh, so skill edits made since the last refresh
		// appear.
		updateSimulationsList();
		updateRightList();
		initialLoad = false;
		needsRefresh = false;
	}

	@SuppressWarnings("unchecked")
	final void updateSimulationsList() {
		List<Serializable> list = new ArrayList<>();
		if (leftAdapter == null) {
			list.add(getGeneralInfo(isUserAttacker, sidesSwapped));
			list.addAll(getSkillsForSide(isUserAttacker, sidesSwapped));
			leftAdapter = new SimulatorAdapter(getContext(), list, true, buildSideInfo(true));
			attackerList.setAdapter(leftAdapter);
		} else {
			list.add(getGeneralInfo(isUserAttacker, sidesSwapped));
			list.addAll(getSkillsForSide(isUserAttacker, sidesSwapped));
			leftAdapter.items = list;
			leftAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	final void updateRightList() {
		List<Serializable> list = new ArrayList<>();
		if (rightAdapter == null) {
			list.add(getOtherGeneralInfo(isUserAttacker, sidesSwapped));
			list.addAll(getOtherSkills(isUserAttacker, sidesSwapped));
			rightAdapter = new SimulatorAdapter(getContext(), list, false, buildSideInfo(false));
			defenderList.setAdapter(rightAdapter);
		} else {
			list.add(getOtherGeneralInfo(isUserAttacker, sidesSwapped));
			list.addAll(getOtherSkills(isUserAttacker, sidesSwapped));
			rightAdapter.items = list;
			rightAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The captured leftSide is used only by onGeneralPickRequested; the other callbacks get their
	 * side from the adapter or from their own argument.
	 */
	private SimulatorAdapter.SimulatorAdapterListener buildSideInfo(final boolean leftSide) {
		return new SimulatorAdapter.SimulatorAdapterListener() {
			@Override
			public void onTalentRemoved(SimulatorAdapter receiver, int index, boolean leftSide) {
				// Adapter positions count the general at 0, so one is subtracted to get the skill
				// index; closing the row at position 3 removes skill 2.
				index--;
				List<Serializable> list = new ArrayList<>();

				if (leftSide) {
					List<SkillsModel> leftList = getSkillsForSide(isUserAttacker, sidesSwapped);
					leftList.remove(index);
					list.add(getGeneralInfo(isUserAttacker, sidesSwapped));
					list.addAll(leftList);
				} else {
					List<SkillsModel> rightList = getOtherSkills(isUserAttacker, sidesSwapped);
					rightList.remove(index);
					list.add(getOtherGeneralInfo(isUserAttacker, sidesSwapped));
					list.addAll(rightList);
				}
				receiver.items = list;
				// Announces the removal at the adapter position, then rebinds every later row. Row
				// click listeners capture their position at bind time, so without the range change
				// the rows below would report stale positions. With 5 items and position 3
				// removed, the range starts at 3 and covers 4 - 3 = 1 row.
				receiver.notifyItemRemoved(index + 1);
				receiver.notifyItemRangeChanged(index + 1, receiver.getItemCount() - (index + 1));
			}

			@Override
			public void onTalentClicked(final SimulatorAdapter receiver, final int i) {
				final SkillsModel skillsModel = (SkillsModel) receiver.getItem(i);
				SimulatorEntity.GeneralSkill parameters = getGeneralSkills().get(skillsModel.id);
				// Despite the name, isEmperorSkill is true for every id except those three; those
				// three get no info group in the adapter, and the dialog receives the negated
				// flag.
				final boolean isEmperorSkill = !(skillsModel.id.equals("emperor") || skillsModel.id.equals("heir") || skillsModel.id.equals("disgraceful"));
				Bitmap image = ParameterImages.loadBitmap(getContext(), skillsModel.id, isEmperorSkill);
				TalentLevelDialog dialog = TalentLevelDialog.newInstance(parameters, skillsModel, image, !isEmperorSkill);

				dialog.listener = new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
						// Only button id 111 stores the dialog's choices. Either string may be
						// null, which clears that selection, and only the tapped row is rebound.
						if (buttonId == 111) {
							String talentInfo = result.getString("selected_talent_key", null);
							String level = result.getString("selected_level_key", null);
							skillsModel.selectedTalentInfo = talentInfo;
							skillsModel.selectedLevel = level;
							receiver.notifyItemChanged(i);
						}
					}
				};
				dialog.show(getChildFragmentManager(), "set_talent_and_level");
			}

			@Override
			public void onGeneralRemoved(boolean leftSide) {
				// Removing a general also empties that side's skills before the list is rebuilt.
				if (leftSide) {
					setAttackerGeneral(null);
					getSkillsForSide(isUserAttacker, sidesSwapped).clear();
					updateSimulationsList();
				} else {
					setDefenderGeneral(null);
					getOtherSkills(isUserAttacker, sidesSwapped).clear();
					updateRightList();
				}
			}

			@Override
			public void onGeneralPickRequested() {
				Bundle globalData = new Bundle();
				// onResult(Object, Bundle) reads this key back to decide which side receives the
				// loaded general.
				globalData.putBoolean("choosen_general_for_left_side", leftSide);
				SimulatorController ctrl = controller;
				AttackGeneralAsyncService asyncService = AsyncServiceFactory.createAsyncService(
						AttackGeneralAsyncService.class, new AttackGeneralCallback(
								ctrl, ctrl.listener, globalData));
				asyncService.load();
			}

			@Override
			public void onProfileRequested(SimulatorAdapter receiver, int position) {
				final SimulatorEntity.GeneralInfo generalInfo = (SimulatorEntity.GeneralInfo) receiver.getItem(position);
				if (generalInfo != null) {
					SimulatorController ctrl = controller;
					final int generalId = generalInfo.id;
					ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
							ProfileAsyncService.class, new ProfileCallback(ctrl, ctrl.listener, generalId));
					service.loadProfile(generalId);
				}
			}
		};
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.defender_actions:
		case R.id.attacker_actions:
			final boolean isAttackerSide = view.getId() == R.id.attacker_actions;

			// Each ActionItem pairs a label with the action code that the switch below handles: 7
			// puts a general, 4 shows all, 5 removes all and 6 clears all.
			ActionsDialog dialog = ActionsDialog.newInstance(Arrays.asList(
					new ActionsDialog.ActionItem(R.string.simulator_put_general, 7),
					new ActionsDialog.ActionItem(R.string.simulator_show_all, 4),
					new ActionsDialog.ActionItem(R.string.simulator_remove_all, 5),
					new ActionsDialog.ActionItem(R.string.simulator_clear_all, 6)
					));
			dialog.listener = new ButtonDialog.ButtonClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle data, int buttonId) {
					if (buttonId == 111) {
						int action = data.getInt("choosen_action");
						switch (action) {
						case 7:
							Bundle globalData = new Bundle();
							globalData.putBoolean("choosen_general_for_left_side", isAttackerSide);
							SimulatorController ctrl = controller;

							// The side flag travels in globalData, so the result can be routed to
							// the side that asked for it.
							ctrl.createSimulatorService(globalData)
									.putGeneral(getSideNumber(isAttackerSide));
							break;
						case 4:
							List<SkillsModel> list;
							if (isAttackerSide) {
								list = getSkillsForSide(isUserAttacker, sidesSwapped);
							} else {
								list = getOtherSkills(isUserAttacker, sidesSwapped);
							}
							// The new list follows the order of generalSkills, with one entry per
							// skill. An existing entry that equals a fresh model is reused, which
							// keeps its level and talent; an entry whose skill is not in
							// generalSkills is dropped. Given [B with a level set] and skills [A,
							// B, C], the result is [A, B with its level, C].
							SimulatorEntity.GeneralSkill[] skills = model.parameters.generalSkills;
							List<SkillsModel> newList = new ArrayList<>();
							for (SimulatorEntity.GeneralSkill skill : skills) {
								SkillsModel model = new SkillsModel(skill, null, null);
								int index = list.indexOf(model);
								if (index != -1) {
									model = list.get(index);
								}
								newList.add(model);
							}
							// The side's list is refilled in place and then the adapter is rebuilt
							// from it.
							list.clear();
							list.addAll(newList);
							if (isAttackerSide) {
								updateSimulationsList();
							} else {
								updateRightList();
							}
							break;
						case 5:
							if (isAttackerSide) {
								list = getSkillsForSide(isUserAttacker, sidesSwapped);
							} else {
								list = getOtherSkills(isUserAttacker, sidesSwapped);
							}
							// Every skill on the side is removed, but the general stays.
							list.clear();
							if (isAttackerSide) {
								updateSimulationsList();
							} else {
								updateRightList();
							}
							break;
						case 6:
							if (isAttackerSide) {
								list = getSkillsForSide(isUserAttacker, sidesSwapped);
							} else {
								list = getOtherSkills(isUserAttacker, sidesSwapped);
							}
							// The skills stay, but their selections are reset, so the adapter
							// shows "-" for both counts.
							for (SkillsModel skillsModel : list) {
								skillsModel.selectedLevel = null;
								skillsModel.selectedTalentInfo = null;
							}
							if (isAttackerSide) {
								updateSimulationsList();
							} else {
								updateRightList();
							}
							break;
						}
					}
				}
			};
			dialog.show(getChildFragmentManager(), "choose_action");
			break;
		case R.id.add_attacker_item:
		case R.id.add_defender_item:

			final boolean isAttacker = view.getId() == R.id.add_attacker_item;
			// The dialog lists every general skill and pre-marks those already on the side.
			List<ChooseTalentItem> talents = new ArrayList<>();
			SimulatorEntity.GeneralSkill[] skills = model.parameters.generalSkills;
			for (SimulatorEntity.GeneralSkill skill : skills) {
				ChooseTalentItem cti = new ChooseTalentItem();
				cti.type = skill.id;
				String skillId = skill.id;
				List<SkillsModel> modelsList;
				if (isAttacker) {
					modelsList = getSkillsForSide(isUserAttacker, sidesSwapped);
				} else {
					modelsList = getOtherSkills(isUserAttacker, sidesSwapped);
				}
				// The check relies on SkillsModel equality against a model built from the id
				// alone.
				cti.isSelected = modelsList.contains(new SkillsModel(skillId));
				talents.add(cti);
			}
			ChooseArmyDialog2 dial1 = ChooseArmyDialog2.create(talents);
			dial1.listener = new ButtonDialog.ButtonClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle result, int buttonId) {
					if (buttonId == 111) {
						List<SkillsModel> list;
						List<ChooseTalentItem> items = (List<ChooseTalentItem>) result
								.getSerializable("choose_talent_result");
						if (items != null) {
							if (isAttacker) {
								list = getSkillsForSide(isUserAttacker, sidesSwapped);
							} else {
								list = getOtherSkills(isUserAttacker, sidesSwapped);
							}
							// listEmpty is taken once, before the loop. On a list that started
							// empty, selected items are added without a contains check and
							// unselected items are skipped.
							boolean listEmpty = list.size() == 0;
							for (ChooseTalentItem item : items) {
								String skillId = item.type;
								if (item.isSelected) {
									// A selected skill that is missing is appended with no level
									// or talent chosen; an unselected skill that is present is
									// removed. New skills land after the existing ones, in dialog
									// order.
									if (listEmpty || !list.contains(new SkillsModel(skillId))) {
										SimulatorEntity.GeneralSkill skill = getGeneralSkills().get(skillId);
										SkillsModel model = new SkillsModel(skill, null, null);
										list.add(model);
									}
								} else {
									SkillsModel model = new SkillsModel(skillId);
									if (!listEmpty && list.contains(model)) {
										list.remove(model);
									}
								}
							}
						}
						// The side is refreshed on button 111 even when the dialog returned no
						// items.
						if (isAttacker) {
							updateSimulationsList();
						} else {
							updateRightList();
						}
					}
					// The dialog is dismissed for every button id, not only 111.
					dialog.dismiss();
				}
			};
			dial1.show(getChildFragmentManager(), "choose_talent_tag");
			break;
		// Any other view id only re-enables the root view, after the base class has handled the
		// click.
		default:
			enableRootView();
			break;
		}
	}

	@Override
	public final void onResult(Bundle globalData) {
		super.onResult(globalData);
		// The chosen id is removed before the bundle is passed to loadGeneralInfo. The remaining
		// keys, including the side flag, go along with it, and the id is not handled a second
		// time.
		if (globalData.containsKey("choosen_general")) {
			int generalId = globalData.getInt("choosen_general");
			globalData.remove("choosen_general");

			controller.createSimulatorService(globalData).loadGeneralInfo(generalId);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object data, Bundle globalData) {
		super.onResult(data, globalData);
		if (data instanceof GeneralInfoEntity) {
			// Bundle.getBoolean returns false for a missing key, so a result without the flag goes
			// to the right side. The flag is then removed so a later result does not reuse it.
			boolean isAttacker = globalData.getBoolean("choosen_general_for_left_side");
			globalData.remove("choosen_general_for_left_side");

			SimulatorEntity.GeneralInfo info = ((GeneralInfoEntity) data).generalInfo;

			// A general id of 0 leaves both sides unchanged.
			if (info.id != 0) {
				applyGeneralInfo(info, isAttacker);
			}
		}
	}

	@Override
	protected final void applyGeneralInfo(SimulatorEntity.GeneralInfo info, boolean leftSide) {
		// After the base class applies the info, only that side's list is rebuilt.
		super.applyGeneralInfo(info, leftSide);
		if (leftSide) {
			updateSimulationsList();
		} else {
			updateRightList();
		}
	}

	@Override
	public final void restore(Bundle state, PageView<? extends Serializable, ? extends Controller> returnView) {
		super.restore(state, returnView);
		// The overrides are handed to the returning simulator view. Nulling both adapters makes
		// the next update build fresh ones and attach them with setAdapter, instead of only
		// swapping items.
		if (returnView != null && returnView instanceof SimulatorView) {
			((SimulatorView) returnView).setAttackerParamOverrides(attackerParamOverrides);
			((SimulatorView) returnView).setDefenderParamOverrides(defenderParamOverrides);
			leftAdapter = null;
			rightAdapter = null;
		}
	}

	/**
	 * This only sets the flag. The refresh happens on the next refreshContent of any instance.
	 */
	public static void collapseSimulations() {
		needsRefresh = true;
	}

	/**
	 * Shows one side's list: items holds a GeneralInfo at 0 and SkillsModel entries after it. The
	 * fragment replaces items directly and then calls a notify method itself.
	 */
	static final class SimulatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		boolean leftSide;
		SimulatorAdapterListener listener;
		List<Serializable> items;
		private Context context;
		private LayoutInflater inflater;

		public SimulatorAdapter(Context context, List<Serializable> items, boolean leftSide, SimulatorAdapterListener listener) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			this.context = context;
			this.listener = listener;
			this.leftSide = leftSide;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder holder;
			View view;
			// View type 0 is the general row; every other type uses the talent layout.
			if (viewType == 0) {
				view = inflater.inflate(R.layout.simulator_general_item, parent, false);
				holder = new GeneralViewHolder(view);
			} else {
				view = inflater.inflate(R.layout.simulator_talent_item, parent, false);
				holder = new TalentViewHolder(view);
			}
			return holder;
		}

		@Override
		public int getItemCount() {
			// A null items list counts as empty.
			if (items == null) {
				return 0;
			}
			return items.size();
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? 0 : 1;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			// Branches on position, which matches getItemViewType.
			boolean isTalentItem = position != 0;
			if (!isTalentItem) {
				GeneralViewHolder h = (GeneralViewHolder) holder;
				final SimulatorEntity.GeneralInfo info = (SimulatorEntity.GeneralInfo) getItem(position);
				Drawable imageDrawable;
				// An empty slot shows the placeholder portrait, hides the close button and level,
				// and uses INVISIBLE for the crown so the layout keeps its space.
				if (info == null) {
					h.generalImageReal.setImageResource(R.drawable.img_empty_portrait);
					h.generalImage.setOnClickListener(null);
					h.closeButton.setVisibility(View.GONE);
					h.crown.setVisibility(View.INVISIBLE);
					h.generalLevel.setVisibility(View.GONE);
					h.generalImage.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
				} else {
					// The portrait path is the great-people base path followed by info.img. The
					// portrait goes on generalImageReal, and the frame goes on generalImage.
					String imagePath = LocaleUtil.format("%s%s", ImageUtil.getGreatPeopleBasePath(), info.img);
					imageDrawable = ImageUtil.getBitmapDrawable(context, imagePath);
					h.generalImageReal.setImageDrawable(imageDrawable);
					h.generalImageReal.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onProfileRequested(SimulatorAdapter.this, position);
							}
						}
					});
					// The emperor check comes before the heir check; both show a crown, each with
					// its own image.
					if (info.isEmperor) {
						h.crown.setVisibility(View.VISIBLE);
						h.crown.setImageResource(R.drawable.img_unit_crown);
						h.generalImage.setImageResource(R.drawable.img_emperor_border);
					} else if (info.isHeir) {
						h.crown.setVisibility(View.VISIBLE);
						h.crown.setImageResource(R.drawable.img_unit_crown_inheritor);
						h.generalImage.setImageResource(R.drawable.img_great_man_border);
					} else {
						h.crown.setVisibility(View.INVISIBLE);
						h.generalImage.setImageResource(R.drawable.img_great_man_border);
					}
					h.closeButton.setVisibility(View.VISIBLE);
					h.closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (listener != null) {
								listener.onGeneralRemoved(leftSide);
							}
						}
					});
					h.generalLevel.setVisibility(View.VISIBLE);
					h.generalLevel.setText(String.valueOf(info.level));
				}
				// The change button is wired for both empty and filled slots, so an empty slot can
				// still pick a general.
				h.changeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onGeneralPickRequested();
						}
					}
				});
			} else {
				TalentViewHolder h = (TalentViewHolder) holder;
				SkillsModel model = (SkillsModel) getItem(position);
				// Uses the same three-id rule as onTalentClicked.
				boolean isEmperorSkill = !(model.id.equals("emperor") || model.id.equals("heir") || model.id.equals("disgraceful"));
				Drawable imageDrawable = ImageUtil.getSkillDrawable(model.id, isEmperorSkill, context);
				h.talentIcon.setImageDrawable(imageDrawable);

				if (isEmperorSkill) {
					h.infoGroup.setVisibility(View.VISIBLE);
					// Shows "-" when no level is selected or the levels map is empty. Percentages
					// get a plus sign only when positive: 5 becomes "+5%", 0 becomes "0%", -3
					// becomes "-3%"; other values are plain numbers.
					String count = "-";
					if (model.selectedLevel != null) {
						if (model.levels != null && model.levels.size() > 0) {
							int localCount = model.levels.get(model.selectedLevel);
							if (model.isPercentage) {
								count = localCount > 0 ? LocaleUtil.format("+%d%%", localCount) : LocaleUtil.format("%d%%", localCount);
							} else {
								count = LocaleUtil.format("%d", localCount);
							}
						}
					}
					h.levelCount.setText(count);

					count = "-";
					if (model.selectedTalentInfo != null) {
						if (model.talentInfo != null && model.talentInfo.size() > 0) {
							// A selected talent key missing from the map counts as 0, so it shows
							// "0%" or "0".
							Integer talentInfoIntVal = model.talentInfo.get(model.selectedTalentInfo);
							if(talentInfoIntVal == null){
								talentInfoIntVal = 0;
							}
							int localCount = talentInfoIntVal;
							if (model.isPercentage) {
								count = localCount > 0 ? LocaleUtil.format("+%d%%", localCount) : LocaleUtil.format("%d%%", localCount);
							} else {
								count = LocaleUtil.format("%d", localCount);
							}
						}
					}
					h.talentCount.setText(count);

				} else {
					h.infoGroup.setVisibility(View.INVISIBLE);
				}
				// Both listeners capture the bind-time position; this stays correct because a
				// removal rebinds the rows after it.
				h.talentIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onTalentClicked(SimulatorAdapter.this, position);
						}
					}
				});
				h.closeButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onTalentRemoved(SimulatorAdapter.this, position, leftSide);
						}
					}
				});
			}
		}

		/**
		 * No bounds check; callers pass positions taken from bound rows.
		 */
		public Object getItem(int position) {
			return items.get(position);
		}

		static final class TalentViewHolder extends RecyclerView.ViewHolder {
			protected ImageView talentIcon;
			protected ImageButton closeButton;
			protected TextView levelCount;
			protected TextView talentCount;
			protected RelativeLayout infoGroup;

			public TalentViewHolder(View itemView) {
				super(itemView);
				talentIcon = (ImageView) itemView.findViewById(R.id.talent_icon);
				closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
				talentCount = (TextView) itemView.findViewById(R.id.talent_count);
				levelCount = (TextView) itemView.findViewById(R.id.level_count);
				infoGroup = (RelativeLayout) itemView.findViewById(R.id.info_group);
			}

		}

		/**
		 * generalImage holds the frame and generalImageReal holds the portrait, which is the view
		 * the profile click is set on.
		 */
		static final class GeneralViewHolder extends RecyclerView.ViewHolder {
			protected ImageView generalImage;
			protected ImageView generalImageReal;
			protected ImageButton closeButton;
			protected ImageButton changeButton;
			protected ImageView crown;
			protected TextView generalLevel;

			public GeneralViewHolder(View itemView) {
				super(itemView);
				generalImage = (ImageView) itemView.findViewById(R.id.general_image);
				generalImageReal = (ImageView) itemView.findViewById(R.id.general_image_real);
				closeButton = (ImageButton) itemView.findViewById(R.id.close_button);
				changeButton = (ImageButton) itemView.findViewById(R.id.change_button);
				generalLevel = (TextView) itemView.findViewById(R.id.general_level);
				crown = (ImageView) itemView.findViewById(R.id.crown);
			}

		}

		/**
		 * Carries user actions from rows to the fragment. The receiver is passed in so the
		 * implementation can edit and notify that same adapter.
		 */
		public interface SimulatorAdapterListener {
			void onTalentRemoved(SimulatorAdapter receiver, int position, boolean leftSide);

			void onTalentClicked(SimulatorAdapter receiver, int position);

			void onGeneralRemoved(boolean leftSide);

			void onGeneralPickRequested();

			void onProfileRequested(SimulatorAdapter receiver, int position);
		}
	}

}
