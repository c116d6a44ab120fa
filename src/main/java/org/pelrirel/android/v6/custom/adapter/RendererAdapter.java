package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Arrays;

import org.pelrirel.android.v6.PelriRelV6App;

/**
 * An {@link Adapter} that delegates its work to an {@link ItemRenderer}
 */
public class RendererAdapter<T> extends BaseAdapter {
    protected T[] items;
    private LayoutInflater inflater;
    private ItemRenderer<T> renderer;
    private boolean enabled;

    /**
     * Rows are enabled here; the four-argument constructor makes them disabled.
     */
    public RendererAdapter(Context context, ItemRenderer<T> renderer, T[] items) {
        this.renderer = renderer;
        // With a null context the inflater stays null and is passed to the renderer that way.
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        enabled = true;
        setItems(items);
    }

    /**
     * Convenience constructor for making disabled adapters
     * @param context       the parent Android context
     * @param renderer      the renderer that will display the items
     * @param items         the items to be displayed
     */
    public RendererAdapter(Context context, ItemRenderer<T> renderer, T[] items, byte type) {
        this.renderer = renderer;
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        enabled = false;
        setItems(items);
    }

    /**
     * Sets the items that will be displayed
     *
     * @param items the new items that will be displayed
     */
    public final void setItems(T[] items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Appends items after the ones shown; with none shown yet it is setItems.
     */
    public final void addItems(T[] moreItems) {
        if (items == null || moreItems == null) {
            setItems(items == null ? moreItems : items);
            return;
        }
        T[] all = Arrays.copyOf(items, items.length + moreItems.length);
        System.arraycopy(moreItems, 0, all, items.length, moreItems.length);
        setItems(all);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (items != null) {
            count = items.length;
        }

        return count;
    }

    @Override
    public T getItem(int position) {
        T item = null;
        if (items != null) {
            item = items[position];
        }

        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null array or an out-of-range position fails here, before reaching the renderer.
        if (items == null || items.length <= position) {
            throw new RuntimeException("Problem with items in item adapter");
        }

        T item = getItem(position);

        View view;
        // If the renderer returns null or throws, an empty placeholder view on the application
        // context is used instead, so one bad row does not break the list.
        try {
            view = renderer.render(inflater, position, item, convertView, parent);
            if (view == null) {
                view = new View(PelriRelV6App.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
            view = new View(PelriRelV6App.getInstance());
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Gives the same answer for every row.
        return enabled;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
