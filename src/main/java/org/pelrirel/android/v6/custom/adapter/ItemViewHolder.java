/*
 * Holds the image, count text and selection mark of one item cell. They are looked up once when
 * the row is inflated, so each later bind reuses these references instead of searching the view
 * tree again.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.kingdomsonline.android.cafebazaar.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public URLImageView itemImage;
    public TextView countText;
    public ImageView selectedMark;

    public ItemViewHolder(View root) {
        super(root);
        itemImage = (URLImageView) root.findViewById(R.id.item_img);
        countText = (TextView) root.findViewById(R.id.item_count);
        selectedMark = (ImageView) root.findViewById(R.id.selected_mark);
    }
}
