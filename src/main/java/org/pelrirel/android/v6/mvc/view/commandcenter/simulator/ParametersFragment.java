/*
 * Extends SimulatorView to show editable simulator parameters for two sides, each side in its own
 * RecyclerView. Each list is fed by a ParamsAdapter over ParametersModel objects from
 * getSideParameters or getOtherParameters. refreshContent updates stats, rebuilds the parameter
 * lists, applies fortress limits, and then either creates the adapters (first time) or swaps in
 * the new lists. Tapping a row's icon opens one of three things based on the parameter id: an
 * option dialog, an in-place 0/1 toggle, or a numeric keypad dialog. The dialogs write into the
 * same model objects, so their callbacks only redraw rows. A per-side menu can reset every value
 * of that side to its minimum.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.SimulatorOption;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ParametersFragment extends SimulatorView {

    /**
     * Set to false at the end of refreshContent.
     */
    private boolean firstLayout = true;

    /**
     * Both adapters are created lazily by collapseSimulations and updateSimulationsList. restore
     * resets both to null so the next refresh builds new adapters over the current lists.
     */
    private ParamsAdapter attackerAdapter;

    private ParamsAdapter defenderAdapter;

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // Collapses accountsInfoLayout with 0L as the time argument, shows the open-handle image,
        // and hides both add buttons.
        collapseView(accountsInfoLayout, 0L);
        handleButton.setImageResource(R.drawable.simulator_open_handle);
        addAttackerButton.setVisibility(View.GONE);
        addDefenderButton.setVisibility(View.GONE);
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // The order matters: parameter lists are rebuilt before the adapter calls below, so the
        // adapters receive the new lists. Limits are applied here with -1. The clear action uses
        // 1, and the "27" dialog uses the chosen level.
        updateSideStats(true);
        updateSideStats(false);

        buildParameters(true);
        buildParameters(false);
        applyFortressLimits(true, -1);
        applyFortressLimits(false, -1);

        // Despite their names, collapseSimulations drives the first list (side flag true) and
        // updateSimulationsList drives the second.
        collapseSimulations();
        updateSimulationsList();

        firstLayout = false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Both menu buttons share this handler, and the side is taken from the clicked id. The
        // menu offers one item, simulator_clear_all, with action code 6.
        if (view.getId() == R.id.attacker_actions || view.getId() == R.id.defender_actions) {
            final boolean attacker = view.getId() == R.id.attacker_actions;
            final ActionsDialog dialog = ActionsDialog.newInstance(Arrays.asList(
                    new ActionsDialog.ActionItem(R.string.simulator_clear_all, 6)
            ));
            dialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog dialog,
                                          Bundle data, int which) {
                    // Nothing happens unless which is 111 and the chosen action is 6, the code of
                    // the single item above.
                    if (which == 111) {
                        int action = data.getInt("choosen_action");
                        if (action == 6) {
                            List<ParametersModel> params = attacker ? getSideParameters(isUserAttacker, sidesSwapped) :
                                    getOtherParameters(isUserAttacker, sidesSwapped);
                            // Limits are applied before the loop, so each minimum read inside it
                            // is taken after that call.
                            applyFortressLimits(attacker, 1);
                            // Both value and selectedValue are set to the minimum, so
                            // getSelectedOrValue yields the minimum whichever field it reads.
                            for(ParametersModel param : params) {
                                param.value = param.getEffectiveMinValue();
                                param.selectedValue = param.getEffectiveMinValue();
                            }

                            // Only the list of the side that was cleared is refreshed.
                            if (attacker) {
                                collapseSimulations();
                            } else {
                                updateSimulationsList();
                            }
                        }
                    }
                }
            };
            dialog.show(getChildFragmentManager(), "choose_action");
        } else {
            // Any other clicked id only re-enables the root view, after the superclass has handled
            // the click.
            enableRootView();
        }
    }

    /**
     * The first call builds the adapter with the current list, a click listener for side true, and
     * model.parameters as defaults. Later calls keep the adapter and its listener, replace only
     * the list, and redraw every row.
     */
    final void collapseSimulations() {
        if (attackerAdapter == null) {
            attackerAdapter = new ParamsAdapter(getContext(),
                    getSideParameters(isUserAttacker, sidesSwapped),
                    buildSideInfo(true), this.model.parameters, true);
            attackerList.setAdapter(attackerAdapter);
        } else {
            List<ParametersModel> list = getSideParameters(isUserAttacker, sidesSwapped);
            attackerAdapter.params = list;
            attackerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Mirrors collapseSimulations for the second list, with side flag false.
     */
    final void updateSimulationsList() {
        if (defenderAdapter == null) {
            defenderAdapter = new ParamsAdapter(getContext(),
                    getOtherParameters(isUserAttacker, sidesSwapped),
                    buildSideInfo(false), this.model.parameters, false);
            defenderList.setAdapter(defenderAdapter);
        } else {
            List<ParametersModel> list = getOtherParameters(isUserAttacker, sidesSwapped);
            defenderAdapter.params = list;
            defenderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The side flag captured here is used only when reapplying fortress limits after the "27"
     * value changes.
     */
    private ParamsAdapter.ItemClickListener buildSideInfo(final boolean attacker) {
        return new ParamsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final ParamsAdapter adapter, final int position) {
                final ParametersModel model = adapter.params.get(position);
                String iconType = model.id;
                final int iconRes = ParameterImages.getParameterIconRes(model.id);
                // Ids in this group get an option-list dialog. "premium", "fortressBroken" and
                // "capital" toggle in place. Every other id opens the keypad dialog.
                if (iconType.equals("27")
                        || iconType.equals("bonus_28")
                        || iconType.equals("bonus_30")
                        || iconType.equals("bonus_29")
                        || iconType.equals("bonus_27")
                        || iconType.equals("formation")
                        || iconType.equals("terrain")) {
                    final List<SimulatorOption> list = new ArrayList<SimulatorOption>();
                    switch (iconType) {
                        case "bonus_28":
                        case "bonus_30":
                        case "bonus_29":
                        case "bonus_27":
                            // The stored value is the option index, not the percentage. For
                            // example, picking "10%" stores 2, which onBindViewHolder maps back to
                            // "10%".
                            list.add(new SimulatorOption(0, LocaleUtil.format("%d%%", 0), model.getSelectedOrValue() == 0));
                            list.add(new SimulatorOption(1, LocaleUtil.format("%d%%", 5), model.getSelectedOrValue() == 1));
                            list.add(new SimulatorOption(2, LocaleUtil.format("%d%%", 10), model.getSelectedOrValue() == 2));
                            break;
                        case "27":
                            // Options run from the effective minimum to a maximum. The maximum is
                            // maxByFortess.length - 1 unless the model's effective maximum is
                            // nonzero. For example, a length of 11, a minimum of 1 and an
                            // effective maximum of 0 give the options 1 to 10.
                            int min = model.getEffectiveMinValue();
                            int max = ParametersFragment.this.model.parameters.requirements.maxByFortess.length - 1;
                            if (model.getEffectiveMaxValue() != 0) {
                                max = model.getEffectiveMaxValue();
                            }
                            for (int i = min; i <= max; i++) {
                                list.add(new SimulatorOption(i, String.valueOf(i), model.getSelectedOrValue() == i));
                            }
                            break;
                        case "terrain":
                            // Terrain and formation options use each entry's id as the value and
                            // its name as the label, and the current value is marked as selected.
                            for (SimulatorEntity.Terrain terrain : ParametersFragment.this.model.parameters.terrains) {
                                list.add(new SimulatorOption(terrain.id, terrain.name, model.getSelectedOrValue() == terrain.id));
                            }
                            break;
                        case "formation":
                            for (SimulatorEntity.Formation formation : ParametersFragment.this.model.parameters.formations) {
                                list.add(new SimulatorOption(formation.id, formation.name, model.getSelectedOrValue() == formation.id));
                            }
                            break;
                    }
                    final ChooseParamDialog dialog = ChooseParamDialog.newInstance(model, iconRes, list);
                    dialog.listener = new ButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonDialog dialog,
                                                  Bundle data, int which) {
                            if (which == 111) {
                                // Changing "27" reapplies the fortress limits for this side with
                                // the new value, then redraws every row of that adapter instead of
                                // only the tapped one.
                                if (model.id.equals("27")) {
                                    applyFortressLimits(attacker, model.getSelectedOrValue());
                                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                                } else {
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    };
                    dialog.show(getChildFragmentManager(), "choose_param_value_dialog");
                } else if (iconType.equals("premium")
                        || iconType.equals("fortressBroken")
                        || iconType.equals("capital")) {
                    // The toggle writes value directly, without a dialog: 0 becomes 1 and any
                    // other value becomes 0.
                    model.value = (model.getSelectedOrValue() == 0) ? 1 : 0;
                    adapter.notifyItemChanged(position);
                } else {
                    // The keypad dialog writes selectedValue on this same model, so its callback
                    // only has to redraw the row.
                    final SetParameterValueDialog dialog = SetParameterValueDialog.create(model, iconRes);
                    dialog.listener = new ButtonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(ButtonDialog dialog,
                                                  Bundle data, int which) {
                            if (which == 111) {
                                adapter.notifyItemChanged(position);
                            }
                        }
                    };
                    dialog.show(getChildFragmentManager(), "set_parameter_value_dialog");
                }
            }
        };
    }

    @Override
    public final void restore(Bundle savedInstanceState, PageView<? extends Serializable, ? extends Controller> from) {
        super.restore(savedInstanceState, from);
        // When restoring from another SimulatorView, that view receives this page's override
        // objects. Both adapters are dropped so the next refresh recreates them.
        if (from != null && from instanceof SimulatorView) {
            SimulatorView aFrom = (SimulatorView) from;
            aFrom.setAttackerParamOverrides(attackerParamOverrides);
            aFrom.setDefenderParamOverrides(defenderParamOverrides);
            this.attackerAdapter = null;
            this.defenderAdapter = null;
        }
    }

    /**
     * One row per ParametersModel. params is package-visible so the fragment can swap the list and
     * notify.
     */
    static final class ParamsAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        List<ParametersModel> params;

        /**
         * Supplies the terrain and formation names that the row labels show.
         */
        private SimulatorEntity.DefaultParameters defaults;

        ItemClickListener listener;

        private boolean attacker;

        public ParamsAdapter(Context context, List<ParametersModel> params,
                             ItemClickListener listener,
                             SimulatorEntity.DefaultParameters defaults, boolean attacker) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.params = params;
            this.listener = listener;
            this.defaults = defaults;
            this.attacker = attacker;
        }

        @Override
        public final int getItemCount() {
            if (params == null) return 0;
            return params.size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = inflater.inflate(R.layout.simulator_parameters_item, parent, false);
            return new ParamViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ParamViewHolder h = (ParamViewHolder) holder;
            ParametersModel model = params.get(position);
            // A row meant only for the other side is collapsed to height 0 rather than removed, so
            // adapter positions still match list indices. The first side hides isRightOnly rows,
            // and the second hides isLeftOnly rows.
            if (attacker && model.isRightOnly || !attacker && model.isLeftOnly) {
                h.itemView.getLayoutParams().height = 0;
                return;
            } else {
                // The height is reset on every visible bind because a recycled holder may have
                // been collapsed earlier.
                h.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            String iconType = model.id;
            h.iconView.setImageResource(ParameterImages.getParameterIconRes(iconType));
            // The checkbox starts hidden on every bind, and only the three toggle ids show it
            // again.
            h.checkBox.setVisibility(View.GONE);
            String description = "";
            // The label is the name whose id matches the current value. If no id matches, the
            // label stays empty.
            if (iconType.equals("terrain")) {
                for (SimulatorEntity.Terrain terrain : defaults.terrains) {
                    if (model.getSelectedOrValue() == terrain.id) {
                        description = terrain.name;
                        break;
                    }
                }
                h.nameView.setGravity(Gravity.CENTER);
            } else if (iconType.equals("formation")) {
                for (SimulatorEntity.Formation formation : defaults.formations) {
                    if (model.getSelectedOrValue() == formation.id) {
                        description = formation.name;
                        break;
                    }
                }
                h.nameView.setGravity(Gravity.CENTER);
            } else if (iconType.equals("premium")
                    || iconType.equals("fortressBroken")
                    || iconType.equals("capital")) {
                h.checkBox.setVisibility(View.VISIBLE);
                h.nameView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                description = model.name;
                // The checkbox shows as on only when the value is exactly 1.
                if (model.getSelectedOrValue() == 1) {
                    h.checkBox.setImageResource(R.drawable.img_message_checkbox_on);
                } else {
                    h.checkBox.setImageResource(R.drawable.img_message_checkbox_off);
                }
            } else if (iconType.contains("bonus")) {
                // Any id containing "bonus" maps 1 to "5%" and 2 to "10%". Every other value,
                // including 0, shows "0%".
                switch (model.getSelectedOrValue()) {
                    default:
                        description = String.format("%d%%", 0);
                        break;
                    case 1:
                        description = String.format("%d%%", 5);
                        break;
                    case 2:
                        description = String.format("%d%%", 10);
                        break;

                }
                h.nameView.setGravity(Gravity.CENTER);
            } else {
                iconType.equals("27");
                // All remaining ids, "27" included, show the raw number.
                description = String.valueOf(model.getSelectedOrValue());
                h.nameView.setGravity(Gravity.CENTER);
            }
            h.nameView.setText(description);
            // Only the icon is clickable, not the whole row. The position passed on is the one
            // captured at bind time.
            h.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(ParamsAdapter.this,
                            position);
                }
            });
        }

        public interface ItemClickListener {
            void onItemClick(ParamsAdapter adapter, int position);
        }
    }

    /**
     * Looks up the icon, checkbox and label views once, when the holder is created.
     */
    static final class ParamViewHolder extends RecyclerView.ViewHolder {

        protected ImageView iconView;

        protected TextView nameView;

        protected ImageView checkBox;

        public ParamViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.parameter_image);
            checkBox = (ImageView) itemView.findViewById(R.id.ckeck_box);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
