/*
 * Base for a fragment that shows an array of items in a grid, with an optional title, optional
 * empty text and single-item selection. onViewReady wires up the views and a renderer that
 * inflates getItemLayout and hands each cell to bindItemView. refreshContent reloads getItems into
 * a new adapter and clears the selection. A tap toggles the selection, and notifyDataSetChanged
 * makes the visible cells rebind so subclasses can draw it.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class BaseGridView<T, E extends Serializable, C extends Controller> extends
        BaseViewFragment<E, C> implements AdapterView.OnItemClickListener {

    protected ExpandableHeightGridView gridView;
    protected RendererAdapter<T> adapter;
    protected ItemRenderer<T> itemFactory;
    protected T[] items;
    private TextView titleView;
    private TextView emptyView;
    public T selectedItem;
    /**
     * -1 means nothing is selected; otherwise it is the adapter position of selectedItem.
     */
    protected int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.view_base_grid;
    }

    protected String getTitle() {
        return null;
    }

    protected String getEmptyText() {
        return null;
    }

    @Override
    protected void onViewReady(View view) {
        titleView = (TextView) view.findViewById(R.id.grid_view_title);
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        gridView.setFocusable(false);

        String emptyText = getEmptyText();
        // emptyView stays null when getEmptyText returns null, and refreshContent then leaves
        // empty-state handling alone.
        if (emptyText != null) {
            emptyView = (TextView) view.findViewById(R.id.empty_grid_view);
            emptyView.setText(emptyText);
            gridView.setEmptyView(emptyView);
        }

        itemFactory = new ItemRenderer<T>() {

            @Override
            public View render(LayoutInflater layoutInflater, int position,
                    T data, View convertView, ViewGroup parent) {

                // Recycled cells are reused as they are, so bindItemView must set every part of
                // the cell it changes.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(getItemLayout(), parent, false);
                }
                bindItemView(convertView, position, data);
                return convertView;
            }
        };

        selectedIndex = -1;
    }

    protected abstract int getItemLayout();

    @Override
    protected void refreshContent() {

        if (getTitle() != null) {
            titleView.setText(getTitle());
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        selectedIndex = -1;
        selectedItem = null;

        items = getItems();
        if (items == null) {
            // A null result is shown as an empty grid.
            items = (T[]) new Object[0];
        }

        // A fresh adapter is made on each refresh; resetSelection uses it, so it must not run
        // before the first refreshContent.
        adapter = new RendererAdapter<T>(getActivity(), itemFactory, items);
        gridView.setAdapter(adapter);

        if ((items.length <= 0) && (emptyView != null)) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected abstract void bindItemView(View root, int position, T data);

    protected abstract T[] getItems();

    public final void resetSelection() {
        selectedIndex = -1;
        selectedItem = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int relativeIndex,
            long id) {
        T data = null;
        // An out-of-range position leaves data null but still goes through the selection logic.
        if (relativeIndex >= 0 && relativeIndex < items.length) {
            data = items[relativeIndex];
        }

        // Tapping cell 2 selects it; tapping 2 again calls onItemDeselected and resets to -1;
        // tapping 3 instead selects 3 with no deselect call. onItemSelected runs before the fields
        // change, so it still sees the old selection.
        if (selectedIndex != relativeIndex) {
            onItemSelected(data);
            selectedIndex = relativeIndex;
            selectedItem = data;
            adapter.notifyDataSetChanged();
        } else {
            onItemDeselected(view);
            resetSelection();
        }
    }

    protected void onItemSelected(T data) {
    }

    protected void onItemDeselected(View deselectedView) {
    }
}
