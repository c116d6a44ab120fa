/*
 * List page whose adapter is an ExpiringItemList, with each of the list's per-item callbacks
 * delegated to this page's abstract methods. The list's remaining time for an item comes from
 * getItemId, setRemainingTime goes to bindItem and isExpiring to isItemEnabled. View types come
 * from getItemViewType2 and getViewTypeCount2.
 */
package org.pelrirel.android.v6.mvc.view.base;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.adapter.ExpiringItemList;
import org.pelrirel.android.v6.custom.adapter.RendererAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class TabListPage<E extends Serializable,
		C extends Controller,
		LI extends Serializable>
		extends TabPage<E, C, LI>
		implements ExpiringItemList.ExpiryListener<LI> {

	protected abstract long getItemId(LI litem);

	protected abstract void bindItem(LI litem, long remainingTime);

	protected abstract boolean isItemEnabled(LI litem);

	@Override
	public final RendererAdapter<LI> createAdapter() {
		// The list shares the page's itemViewFactory and items and takes this page as its expiry
		// listener.
		return new ExpiringItemList<LI>(
				getActivity(), itemViewFactory, items, this) {

			@Override
			public final long getRemainingTime(LI litem) {
				return TabListPage.this.getItemId(litem);
			}

			@Override
			public final void setRemainingTime(LI litem, long remainingTime) {
				bindItem(litem, remainingTime);
			}

			@Override
			public final boolean isExpiring(LI litem) {
				return isItemEnabled(litem);
			}

			@Override
			public final int getItemViewType(int position) {
				return getItemViewType2(position);
			}

			@Override
			public final int getViewTypeCount() {
				return getViewTypeCount2();
			}
		};
	}
}
