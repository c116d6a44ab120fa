/*
 * Builds the list adapter for a list fragment as an ExpiringItemList whose hooks all route back
 * into the fragment. These hooks cover item binding with a remaining time, the per-item time and
 * expiry test, the enabled flag, and the view-type count and type. Subclasses supply three of them
 * through the abstract methods, and the rest come from the inherited list fragment, which is also
 * passed in as the expiry listener.
 */
package org.pelrirel.android.v6.mvc.view;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class BaseAdapterView<E extends Serializable, C extends Controller, F>
        extends BaseListFragment<E, C, F> implements ExpiringItemList.ExpiryListener<F> {

    @Override
    protected final RendererAdapter<F> createAdapter() {
        return new ExpiringItemList<F>(getActivity(), itemViewFactory, items, this) {

            @Override
            public final void setRemainingTime(F item, long remainingTime) {
                bindItem(item, remainingTime);
            }

            @Override
            public final long getRemainingTime(F item) {
                return getRowId(item);
            }

            @Override
            public final boolean isExpiring(F item) {
                return isItemSelectable(item);
            }

            @Override
            public final boolean isEnabled(int position) {
                // isEnabled ignores position, so the rows are either all enabled or all disabled
                // together.
                return isItemsEnabled();
            }

            @Override
            public final int getViewTypeCount() {
                return getViewTypeCount2();
            }

            @Override
            public final int getItemViewType(int position) {
                return getItemViewType2(position);
            }
        };
    }

    protected abstract void bindItem(F item, long remainingTime);

    protected abstract boolean isItemSelectable(F item);

    protected abstract long getRowId(F item);
}
