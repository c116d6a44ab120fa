/*
 * Shows an array of ImperialItem objects as selectable cells, each with an image, a count and a
 * selection mark, and keeps the chosen items in a list that callers read through getSelectedItems.
 * Tapping a cell whose item has stock and is not equipped toggles it in the selection. Tapping an
 * equipped or zero-count item goes to the listener instead. Items of the special types are
 * exclusive, so choosing one drops any other special item already chosen. setItems replaces the
 * data without clearing the selection.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.kingdomsonline.android.cafebazaar.R;

public final class ItemSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private ImperialItem items[];
    private int imageSize;
    ArrayList<ImperialItem> selectedItems;
    OnItemActionListener listener;
    private LayoutInflater inflater;

    public interface OnItemActionListener {
        void onItemAction(ImperialItem item);
    }

    public ItemSelectAdapter(Context context, OnItemActionListener listener, int imageSize) {
        this.context = context;
        // A size of zero or less falls back to the dp70 dimension, which is used for both the
        // width and the height of each image.
        if (imageSize <= 0)
            this.imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
        else
            this.imageSize = imageSize;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = null;
        this.selectedItems = new ArrayList<ImperialItem>();
        this.listener = listener;
    }

    public final void setItems(ImperialItem[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns the live selection list, not a copy, so changes made by the caller show in the cells
     * on their next bind.
     */
    public final ArrayList<ImperialItem> getSelectedItems() {
        if (selectedItems == null)
            selectedItems = new ArrayList<ImperialItem>();
        return selectedItems;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = this.inflater.inflate(R.layout.imperial_item_select_view, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * True only for the four listed type codes.
     */
    static boolean isSpecialType(int type) {
        return type == 44 || type == 42 || type == 43 || type == 41;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        final ImperialItem item = items[position];

        holder.countText.setText(String.valueOf(item.itemCount));
        holder.itemImage.getLayoutParams().width = imageSize;
        holder.itemImage.getLayoutParams().height = imageSize;
        // A zero count without the equipped flag gets the disabled background. Equipped items keep
        // the normal background even at zero.
        if (item.itemCount == 0 && !item.alreadyEquipped)
            holder.itemImage.setBackgroundResource(R.drawable.img_message_checkbox_disabled);
        else
            holder.itemImage.setBackgroundResource(R.drawable.btn_tavern_buy_tickets_selected);
        // The placeholder and failure images are reset before loading, so a recycled holder does
        // not keep the previous item's picture. Items without an image show only the placeholder.
        holder.itemImage.setImageResourceId(R.drawable.dummy);
        holder.itemImage.setFailedImage(R.drawable.dummy);
        if (item.image != null)
            holder.itemImage.loadImageResized(item.image, imageSize, imageSize, context);
        if (item.alreadyEquipped || selectedItems.contains(item))
            holder.selectedMark.setVisibility(View.VISIBLE);
        else
            holder.selectedMark.setVisibility(View.INVISIBLE);

        // The listener captures the item and the position from this bind, so notifyItemChanged
        // refreshes the row as it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (item.alreadyEquipped || item.itemCount == 0) {
                    if (listener != null)
                        listener.onItemAction(item);
                    return;
                }

                // contains and remove compare items with ImperialItem's equals method.
                if (selectedItems.contains(item))
                    selectedItems.remove(item);
                else {
                    // only one item of the special types may be selected at a time
                    if (isSpecialType(item.type)) {
                        boolean hasSpecial = false;
                        if (selectedItems != null) {
                            for (Iterator<ImperialItem> iter = selectedItems.iterator(); iter.hasNext();) {
                                ImperialItem selItem = iter.next();
                                if (isSpecialType(selItem.type)) {
                                    iter.remove();
                                    hasSpecial = true;
                                }
                            }
                            // A dropped item's row can be anywhere, so the whole range from 0 to
                            // the item count is passed on. Otherwise only the clicked position
                            // goes to notifyItemChanged below.
                            if (hasSpecial)
                                notifyItemRangeChanged(0, getItemCount());
                        }
                    }
                    selectedItems.add(item);
                }
                notifyItemChanged(position);
            }
        });
    }
}
