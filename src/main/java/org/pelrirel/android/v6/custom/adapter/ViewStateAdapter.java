/*
 * BaseAdapter that skips rebinding a recycled row when it already shows the same position and the
 * data has not changed since. Each inflated row carries a ViewState tag holding its layout id,
 * position and dirty flag. getView reinflates when the layout differs, returns the view untouched
 * when it is clean and at the same position, and otherwise binds. notifyDataSetChanged marks every
 * tracked state dirty before notifying, so the next getView rebinds.
 */
package org.pelrirel.android.v6.custom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import org.kingdomsonline.android.cafebazaar.R;

/**
 * A class that supports conditional re-inflation
 *
 * @param <T> the data object for each item
 */
public abstract class ViewStateAdapter<T> extends BaseAdapter {

    protected T[] items;
    private LayoutInflater inflater;
    /**
     * Weak keys let an entry disappear once its ViewState, reachable through its row view's tag,
     * is no longer referenced.
     */
    private Set<ViewState> attachedStates = Collections.newSetFromMap(new WeakHashMap<ViewState, Boolean>());

    public ViewStateAdapter(Context context) {
        this(context, null);
    }

    public ViewStateAdapter(Context context, T[] items) {
        super();
        // LayoutInflater.from needs a non-null context.
        inflater = LayoutInflater.from(context);

        // A null array leaves the count at 0 without a notify.
        if (items != null) {
            setItems(items);
        }
    }

    protected abstract int getLayoutResId(int viewType);

    protected abstract void bindView(View container, T element, int viewType, int position, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (items == null || items.length <= position) {
            throw new RuntimeException("Problem with items in item adapter");
        }

        T element = getItem(position);
        int viewType = getItemViewType(position);
        int layoutId = getLayoutResId(viewType);

        ViewState state;
        if (convertView == null) {
            state = new ViewState();
        } else {
            // A recycled view must come from this adapter so that it carries a ViewState tag.
            state = (ViewState) convertView.getTag(R.id.ADAPTER_VIEW_ITEM_STATE);
        }

        // The viewType field stores the layout id, not the view type, so two view types that map
        // to the same layout reuse a view without reinflating.
        if (convertView == null || state.viewType != layoutId) {
            state.viewType = layoutId;
            convertView = inflater.inflate(layoutId, null);
            convertView.setTag(R.id.ADAPTER_VIEW_ITEM_STATE, state);
        } else if (state.position == position && !state.dirty) {
            return convertView;
        }

        state.position = position;
        state.dirty = false;
        // Tracking the state lets the next notifyDataSetChanged mark it dirty; the set ignores
        // duplicates.
        attachedStates.add(state);

        bindView(convertView, element, viewType, position, parent);
        return convertView;
    }

    /**
     * Passing the same array reference is ignored, so after editing elements in place, call
     * notifyDataSetChanged directly.
     */
    public final void setItems(T[] items) {
        if (this.items == items) {
            return;
        }

        this.items = items;
        notifyDataSetChanged();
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
        // Out-of-range positions return null instead of throwing.
        if (items != null && position >= 0 && position < items.length) {
            item = items[position];
        }

        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        // States are marked dirty before super notifies, so views rebound during the notification
        // see the flag.
        Iterator<ViewState> iterator = attachedStates.iterator();
        while (iterator.hasNext()) {
            iterator.next().dirty = true;
        }

        super.notifyDataSetChanged();
    }

    final class ViewState {
        /**
         * Starts at -1 so a fresh state never matches a real position.
         */
        int position = -1;
        int viewType = 0;
        boolean dirty = false;

        private ViewState() {
        }
    }
}
