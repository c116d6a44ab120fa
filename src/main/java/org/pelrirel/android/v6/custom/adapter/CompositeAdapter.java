/*
 * Merges several list adapters into one list in which each section shows a header row and then its
 * own rows, in the order the sections were added. Every lookup walks the sections and subtracts
 * each section's size (its count plus one for the header) from the position until the position
 * falls inside one. Headers are drawn by an internal ArrayAdapter of titles and get view type 0.
 * Section rows get types shifted past the types of all earlier sections. A shared observer is
 * registered on each child, so any child change becomes a change of this whole adapter.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

import org.kingdomsonline.android.cafebazaar.R;

public final class CompositeAdapter extends BaseAdapter {

    /**
     * Keyed by section title, and insertion order fixes the order in which sections appear. A
     * repeated title replaces the adapter but keeps its first position, while the header list
     * gains a second entry.
     */
    public final Map<String, BaseAdapter> sections = new LinkedHashMap<>();
    private final ArrayAdapter<String> headerAdapter;
    private ForwardingObserver observer;

    public CompositeAdapter(Context context) {
        headerAdapter = new ArrayAdapter<>(context, R.layout.component_missions_list_view_headers);
        observer = new ForwardingObserver();
    }

    public void addSection(String title, BaseAdapter adapter) {
        headerAdapter.add(title);
        sections.put(title, adapter);
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public Object getItem(int position) {
        // Example with section A of 2 rows and section B of 3: position 0 is A's title, 1-2 are
        // A's rows, 3 is B's title and 4-6 are B's rows. Past the end the method returns null.
        for (Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return section;
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }

            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sections.values()) {
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the shared header type. If A uses 2 view types and B uses 1, the total
        // is 4.
        int total = 1;
        for (Adapter adapter : sections.values()) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // A section's row types start after the header type and after all earlier sections' types.
        // With those counts, A's rows map to 1-2 and B's rows to 3, and -1 means the position is
        // past the end.
        int type = 1;
        for (Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                return 0;
            }
            if (position < size) {
                return type + adapter.getItemViewType(position - 1);
            }

            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean isEnabled(int position) {
        if (getItemViewType(position) == 0) {
            return false;
        }

        if (position == 0) {
            throw new IllegalArgumentException("Position 0 is section");
        }

        for (Object section : sections.keySet()) {
            BaseAdapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position < size) {
                return adapter.isEnabled(position - 1);
            }

            // otherwise jump into next section
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionNum = 0;
        for (Object section : sections.keySet()) {
            Adapter adapter = sections.get(section);
            int size = adapter.getCount() + 1;

            if (position == 0) {
                // The header adapter holds titles in the same order as the map, so the section
                // counter picks this section's title view.
                return headerAdapter.getView(sectionNum, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }

            position -= size;
            sectionNum++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Registered on every child adapter, so a child's change re-notifies this adapter's own
     * observers, such as the list view showing it.
     */
    final class ForwardingObserver extends DataSetObserver {
        private ForwardingObserver() {
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    }
}
