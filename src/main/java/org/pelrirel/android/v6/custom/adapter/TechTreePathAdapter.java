/*
 * Draws a path through the tech tree as a vertical list of stages, each a row of requirement cells
 * in which one cell may be outlined as chosen. Each row after the first gets an arrow from the
 * chosen cell of the stage above to the chosen cell of its own stage. The arrow is sized and
 * placed from how far each choice sits from the middle of its row. Clicking a cell trims every
 * stage below the clicked one, records the choice, and only then calls the caller's listener, so a
 * listener that calls addStage appends directly under the clicked stage.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeRequirementModel;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class TechTreePathAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Each stage's index equals its position in this list, because addStage uses the current size
     * and trimming keeps a prefix. Cell ids depend on this.
     */
    public ArrayList<TechTreeStage> stages;
    private View.OnClickListener clickListener;

    public TechTreePathAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.stages = new ArrayList<TechTreeStage>();
    }

    @Override
    public void onClick(View v) {
        // view ids are encoded as stageIndex * 100 + requirementIndex
        int id = v.getId();
        // Example: id 205 gives stage 2 and requirement 5. The decoding is unambiguous only while
        // a stage has fewer than 100 requirements.
        int stageIndex = id / 100;
        int selectedIndex = id % 100;

        // With four stages and a click in stage 2, the list is cut to stages 0 to 2 and the whole
        // list is redrawn.
        if (stageIndex < stages.size() - 1) {
            stages = new ArrayList<TechTreeStage>(stages.subList(0, stageIndex + 1));
            notifyDataSetChanged();
        }
        if (stageIndex >= 0 && stageIndex < stages.size()) {
            TechTreeStage stage = stages.get(stageIndex);
            // An out-of-range part leaves the selection unchanged and skips the listener.
            if (selectedIndex >= 0 && selectedIndex < stage.requirements.length) {
                stage.selectedIndex = selectedIndex;
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TechTreeRowHolder holder = (TechTreeRowHolder) viewHolder;
        TechTreeStage currentStage = stages.get(position);
        TechTreeStage prevStage = null;
        if (stages.size() > 1 && position > 0) {
            prevStage = stages.get(position - 1);
        }

        ImageView arrowHolder = (ImageView) holder.itemView.findViewById(R.id.arrow_holder);
        if (prevStage != null) {
            // Each base size is divided by ImageUtil's density bucket.
            int dx = 280 / ImageUtil.getDensityBucket();
            int startX = 240 / ImageUtil.getDensityBucket();
            int arrowW = 74 / ImageUtil.getDensityBucket();
            int arrowH = 104 / ImageUtil.getDensityBucket();

            float prevOffset = getStageOffset(prevStage);
            float currentOffset = getStageOffset(currentStage);

            // Example: a previous stage of three with nothing chosen has offset -1, and a current
            // stage of three with the last cell chosen has offset 1. marginRight is then 2 times
            // dx, and the arrow points right. marginLeft is never positive.
            int marginRight = Math.round((currentOffset - prevOffset) * dx);
            int marginLeft = Math.abs(Math.round(prevOffset * startX)) * -1;

            RelativeLayout.LayoutParams params = null;
            // A left arrow as wide as the horizontal gap sits left of the center anchor, pulled
            // over by the negative margin.
            if (marginRight < 0) {
                arrowHolder.setImageResource(android.R.color.transparent);
                arrowHolder.setBackgroundResource(R.drawable.arrow_left);
                params = new RelativeLayout.LayoutParams(Math.abs(marginRight), arrowH);
                params.setMargins(0, 0, marginLeft, 0);
                params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
            } else if (marginRight > 0) {
                arrowHolder.setImageResource(android.R.color.transparent);
                arrowHolder.setBackgroundResource(R.drawable.arrow_right);
                params = new RelativeLayout.LayoutParams(Math.abs(marginRight), arrowH);
                params.setMargins(marginLeft, 0, 0, 0);
                params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
            } else {
                // Equal offsets give a fixed-size down arrow. It is centered when the previous
                // offset is zero; otherwise it is shifted toward that side by 0.8 of the start
                // offset.
                arrowHolder.setImageResource(android.R.color.transparent);
                arrowHolder.setBackgroundResource(R.drawable.arrow_down);
                params = new RelativeLayout.LayoutParams(arrowW, arrowH);
                int correction = Math.round(marginLeft * -0.8f);
                if (prevOffset == 0) {
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                } else if (prevOffset < 0) {
                    params.setMargins(0, 0, correction, 0);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.anchor_center);
                } else if (prevOffset > 0) {
                    params.setMargins(correction, 0, 0, 0);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.anchor_center);
                }
            }

            arrowHolder.setLayoutParams(params);
            arrowHolder.setVisibility(View.VISIBLE);
        } else
            arrowHolder.setVisibility(View.GONE);
        bindRequirements(holder, currentStage);
    }

    private void bindRequirements(TechTreeRowHolder holder, TechTreeStage stage) {
        TechTreeRequirementModel[] requirements = stage.requirements;
        if (requirements != null && requirements.length > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) holder.itemView.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout requirementsHolder = (LinearLayout) holder.itemView.findViewById(R.id.requirements_holder);

            // Cells are rebuilt on every bind, so a recycled row never keeps the cells of another
            // stage. For the same reason, the outline needs no else branch, because each cell is
            // fresh.
            requirementsHolder.removeAllViews();

            // The weight sum equals the cell count and each cell has weight 1, so all cells share
            // the width equally.
            requirementsHolder.setWeightSum(requirements.length);

            int selectedIndex = stage.selectedIndex;
            int stageIndex = stage.index;

            for (int index = 0, length = requirements.length; index < length; index++) {
                TechTreeRequirementModel requirement = requirements[index];
                // A null requirement gets the bitmap for id 0, an empty name and level 0.
                Bitmap bitmap = ImageUtil.getDevelopmentBitmap(requirement != null ? requirement.getId() : 0, true);
                String name = "";
                int level = 0;
                if (requirement != null) {
                    name = requirement.getName();
                    level = requirement.getLevel();
                }

                View view = layoutInflater.inflate(R.layout.tech_tree_requirement, null);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                ImageView image = (ImageView) view.findViewById(R.id.image);
                image.setImageBitmap(bitmap);
                if (selectedIndex == index) {
                    image.setBackgroundResource(R.drawable.tech_tree_outline);
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
                // With two cells, the first image is pushed right and the second left, so both sit
                // near the middle. With three, only the outer two move inward. Passing 0 removes
                // CENTER_HORIZONTAL, so the parent-edge rule alone decides the position.
                if (length == 2) {
                    if (index == 0) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                } else if (length == 3) {
                    if (index == 0) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else if (index == 2) {
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    }
                }

                RelativeLayout levelHolder = (RelativeLayout) view.findViewById(R.id.level_holder);
                levelHolder.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.level_text)).setText(String.format("%d", level));
                ((TextView) view.findViewById(R.id.text)).setText(name);
                view.setTag(requirement);
                // Clicks decode this id back into the stage and the cell.
                view.setId(stageIndex * 100 + index);
                view.setOnClickListener(this);

                requirementsHolder.addView(view);
            }
        }
    }

    // horizontal offset of the selected requirement from the middle of the stage
    private static float getStageOffset(TechTreeStage stage) {
        // Example: three requirements have center 1, so choosing index 2 gives 1, and no choice
        // counts as index 0 and gives -1. A single requirement always gives 0.
        float centralItemIndex = (stage.requirements.length - 1) / 2.0f;
        int requirementIndex = stage.selectedIndex < 0 ? 0 : stage.selectedIndex;
        return requirementIndex - centralItemIndex;
    }

    @Override
    public final int getItemCount() {
        return stages.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tech_tree_item, parent, false);
        TechTreeRowHolder holder = new TechTreeRowHolder((RelativeLayout) view);
        return holder;
    }

    public final void addStage(TechTreeRequirementModel[] stage) {
        // Null or empty arrays are ignored, so every stored stage has a non-null, non-empty
        // requirement array for the arrow math and the cell binding.
        if (stage != null && stage.length > 0) {
            int size = stages.size();
            stages.add(new TechTreeStage(size, stage));
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing also restarts the numbering, since the next stage added gets index 0.
     */
    public final void clear() {
        stages.clear();
        notifyDataSetChanged();
    }

    public static final class TechTreeRowHolder extends RecyclerView.ViewHolder {
        public RelativeLayout row;

        public TechTreeRowHolder(RelativeLayout row) {
            super(row);
            this.row = row;
        }
    }

    /**
     * selectedIndex is -1 until a cell of this stage is clicked. index is fixed at creation.
     */
    final class TechTreeStage {
        int index;
        int selectedIndex;
        TechTreeRequirementModel[] requirements;

        TechTreeStage(int index, TechTreeRequirementModel[] requirements) {
            this.index = index;
            this.selectedIndex = -1;
            this.requirements = requirements;
        }
    }
}
