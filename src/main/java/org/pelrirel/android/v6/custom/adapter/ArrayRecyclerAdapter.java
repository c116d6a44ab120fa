/*
 * RecyclerView adapter over an array, where every row inflates the same layout and binds one
 * element. Subclasses supply the layout id, build the holder and bind the element. A null array
 * counts as zero items, and setItems swaps the array and refreshes all rows.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ArrayRecyclerAdapter<I, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {
    private I[] items;
    private LayoutInflater inflater;

    public ArrayRecyclerAdapter() {
        super();
    }

    public ArrayRecyclerAdapter(I[] items) {
        super();
        this.items = items;
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still resolves its layout params.
        View view = inflater.inflate(getLayoutId(), parent, false);
        return inflateViewHolder(view);
    }

    protected abstract VH inflateViewHolder(View view);

    protected abstract int getLayoutId();

    @Override
    public final void onBindViewHolder(VH viewHolder, int position) {
        // Indexes the array directly; the position stays within bounds because getItemCount
        // reports its length.
        bindItem(viewHolder, items[position]);
    }

    protected abstract void bindItem(VH viewHolder, I item);

    @Override
    public final int getItemCount() {
        int count = 0;
        if (items != null) {
            count = items.length;
        }
        return count;
    }

    public void setItems(I[] items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
