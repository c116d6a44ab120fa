/*
 * Shows tech-tree entries as cells with an image, a name and, in one mode, a level badge, and
 * keeps one cell outlined as selected. The mode number given to the constructor picks the image
 * source: 2 loads a unit bitmap by type, and 1 loads a development bitmap by id and also shows the
 * current level. Binding sets each cell's view id to its position. The shared click handler reads
 * that id back, moves the outline and then calls the caller's listener.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.RecyclableBitmapDrawable;
import org.pelrirel.android.v6.mvc.entity.techTree.tree.TechTreeItemModel;
import org.pelrirel.android.v6.util.ImageUtil;
import org.kingdomsonline.android.cafebazaar.R;

public final class TechTreeItemsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public TechTreeItemModel[] items;
    private View.OnClickListener clickListener;
    private Context context;
    /**
     * Mode set by the constructor. It is separate from RecyclerView's own view type and is read in
     * both bind and create.
     */
    private int viewType;
    /**
     * Position of the outlined cell, -1 until the first click.
     */
    private int selectedId = -1;
    private View selectedView;

    public TechTreeItemsAdapter(Context context, TechTreeItemModel[] items, View.OnClickListener clickListener,
            int viewType) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        // The id is the adapter position set in onBindViewHolder.
        int selectedId = v.getId();
        // The old outline is cleared before the new one is drawn, so clicking the same cell again
        // leaves it outlined.
        updateSelection(selectedView, false);
        updateSelection(v, true);
        this.selectedId = selectedId;
        selectedView = v;

        clickListener.onClick(v);
    }

    private static void updateSelection(View view, boolean selected) {
        if (view != null) {
            ImageView image = (ImageView) view.findViewById(R.id.image);
            image.setBackgroundResource(selected ? R.drawable.tech_tree_outline : 0);
        }
    }

    @Override
    public final int getItemCount() {
        return items.length;
    }

    public TechTreeItemModel getItem(int index) {
        // An index past the end, or a null array, gives null. Binding then shows an empty name and
        // a null bitmap.
        if (items != null && items.length > index) {
            return items[index];
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TechTreeItemHolder itemHolder = (TechTreeItemHolder) holder;
        TechTreeItemModel technology = this.getItem(position);

        Bitmap dev = null;
        if (technology != null) {
            if (viewType == 2) {
                String type = technology.getType();
                dev = ImageUtil.getUnitBitmap(context, type, false);
            } else if (viewType == 1) {
                dev = ImageUtil.getDevelopmentBitmap(technology.getId(), true);
            }
        }
        RecyclableBitmapDrawable image = new RecyclableBitmapDrawable(context.getResources(), dev);

        String text = "";
        if (technology != null) {
            text = technology.getName();
        }

        int currentLevel = -1;
        if (technology != null && viewType == 1) {
            currentLevel = technology.getCurrentLevel();
        }

        ImageView imageView = itemHolder.image;
        imageView.setImageDrawable(image);
        // Reapplies the outline by position because holders are recycled and may carry another
        // cell's background.
        if (position == selectedId) {
            imageView.setBackgroundResource(R.drawable.tech_tree_outline);
        } else {
            imageView.setBackgroundResource(0);
        }

        RelativeLayout levelHolder = itemHolder.levelHolder;
        if (currentLevel >= 0) {
            levelHolder.setVisibility(View.VISIBLE);
            itemHolder.levelText.setText(String.format("%d", currentLevel));
        }

        itemHolder.text.setText(text);
        itemHolder.root.setId(position);
    }

    /**
     * Loaded when the first mode-2 holder is created. A zero left padding counts as not loaded
     * yet, so a zero resource value is reloaded on each create.
     */
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tech_tree_requirement, parent, false);
        TechTreeItemHolder itemHolder = new TechTreeItemHolder(view);

        if (viewType == 2) {
            if (paddingLeft == 0) {
                paddingTop = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_image_glow_default);
                paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_left);
                paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.padding_tech_tree_unit_glow_right);
                paddingBottom = context.getResources().getDimensionPixelOffset(
                        R.dimen.padding_tech_tree_unit_glow_bottom);
            }
            itemHolder.image.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            // The text is inset by the difference between the top and side image padding. With top
            // 10 and left 4, the text gets 6 on the left.
            itemHolder.text.setPadding(paddingTop - paddingLeft, 0, paddingTop - paddingRight, 0);
        }

        return itemHolder;
    }

    public final class TechTreeItemHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView image;
        RelativeLayout levelHolder;
        TextView text;
        TextView levelText;

        TechTreeItemHolder(View root) {
            super(root);
            this.root = root;
            image = (ImageView) root.findViewById(R.id.image);
            levelHolder = (RelativeLayout) root.findViewById(R.id.level_holder);
            text = (TextView) root.findViewById(R.id.text);
            levelText = (TextView) root.findViewById(R.id.level_text);
            // Every cell shares this adapter as its click handler.
            root.setOnClickListener(TechTreeItemsAdapter.this);
        }
    }
}
