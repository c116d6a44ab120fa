/*
 * Base class for RecyclerView adapters that group rows into sections, each led by a header row.
 * Subclasses supply the section and row counts plus the bind methods, and this class maps flat
 * adapter positions to a section and an offset. getItemCount rebuilds the map of header positions,
 * and getItemViewType and onBindViewHolder read that map, so they depend on RecyclerView asking
 * for the count first. In grid layouts, headers are stretched across the full width.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import java.util.List;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract void bindHeader(VH holder, int section);

    public abstract void bindItem(VH holder, int section, int offset);

    /**
     * Default type for every header; subclasses override it to vary the type.
     */
    public int getHeaderType(int section) {
        return -2;
    }

    public int getItemType(int section, int offset, int index) {
        return -1;
    }

    // header adapter position -> section
    private final android.support.v4.util.ArrayMap<Integer, Integer> sectionIndex = new android.support.v4.util.ArrayMap<>();
    /**
     * Left false here, so sections with no rows get no header and take no positions.
     */
    private boolean showEmptySections;

    private boolean isHeaderPosition(int position) {
        return sectionIndex.get(position) != null;
    }

    // returns {section, offset inside the section}
    private int[] resolveSection(int position) {
        // Keeps the last header position below the given one, which needs the keys in ascending
        // order. With headers at 0 and 3, position 5 gives the section headed at 3 and offset 1.
        // Callers pass only row positions, never header positions.
        synchronized (sectionIndex) {
            Integer start = -1;
            for (Integer entry : sectionIndex.keySet()) {
                if (position > entry) {
                    start = entry;
                } else {
                    break;
                }
            }
            return new int[]{sectionIndex.get(start), position - start - 1};
        }
    }

    @Override
    public final int getItemCount() {
        // Example with row counts 2, 0 and 3: section 0 heads position 0 with rows 1-2, section 1
        // is skipped, section 2 heads position 3 with rows 4-6, and the count is 7.
        sectionIndex.clear();
        int offset = 0;
        for (int section = 0; section < getSectionCount(); ++section) {
            int items = getSectionItemCount(section);
            if (showEmptySections || items > 0) {
                sectionIndex.put(offset, section);
                offset += 1 + items;
            }
        }
        return offset;
    }

    @Deprecated
    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return getHeaderType(sectionIndex.get(position));
        }
        int[] sectionAndOffset = resolveSection(position);
        // The third argument is the position minus the number of header rows up to it; for
        // position 5 in section 1 that is 3.
        return getItemType(sectionAndOffset[0], sectionAndOffset[1],
                position - (sectionIndex.indexOfKey(position - sectionAndOffset[1] - 1) + 1));
    }

    @Deprecated
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        StaggeredGridLayoutManager.LayoutParams lp = null;

        // Grid params are replaced with new staggered-grid params so that the full-span flag can be set.
        // Holders with any other params are bound without it.
        if (holder.itemView.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        }

        // Headers set the full-span flag and rows clear it, since a recycled holder may carry the
        // flag from its last use.
        if (isHeaderPosition(position)) {
            if (lp != null) {
                lp.setFullSpan(true);
            }
            bindHeader(holder, sectionIndex.get(position));
        } else {
            if (lp != null) {
                lp.setFullSpan(false);
            }
            int[] sectionAndOffset = resolveSection(position);
            bindItem(holder, sectionAndOffset[0], sectionAndOffset[1]);
        }

        if (lp != null) {
            holder.itemView.setLayoutParams(lp);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only grid managers are wrapped. Header positions take the whole span count, and other
        // positions keep whatever lookup was set before.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeaderPosition(position) ? manager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Deprecated
    @Override
    public final void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument bind, so payloads are ignored and every
        // bind goes through the section logic.
        super.onBindViewHolder(holder, position, payloads);
    }
}
