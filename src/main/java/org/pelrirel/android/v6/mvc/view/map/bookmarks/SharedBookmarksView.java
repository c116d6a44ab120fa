/*
 * Lists bookmarks shared within the alliance, read-only: each row shows the name, distance and the
 * person who shared it. Tapping a row asks the controller to open the map at that bookmark's
 * coordinates.
 */
package org.pelrirel.android.v6.mvc.view.map.bookmarks;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.bookmarks.DeleteBookmarksController;
import org.pelrirel.android.v6.mvc.entity.map.bookmarks.SharedBookmarksEntity;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

public class SharedBookmarksView extends TabPage {
	private TextView titleText, distanceText, sharedByText;

	@Override
	public final Object[] loadItems() {
		// The model must already be a shared bookmarks entity when items load, or this cast
		// throws.
		return ((SharedBookmarksEntity) model).bookmarks;
	}

	@Override
	public final void bindItem(View view, int position, Object item1) {
		SharedBookmarksEntity.BookmarksItem item = (SharedBookmarksEntity.BookmarksItem) item1;
		// The row views use their own ids, distinct from the personal page's row ids.
		titleText = (TextView) view.findViewById(R.id.bookmark_title);
		titleText.setText(item.name);
		distanceText = (TextView) view.findViewById(R.id.distance_value);
		distanceText.setText(String.valueOf(item.distance));
		sharedByText = (TextView) view.findViewById(R.id.shared_by);
		sharedByText.setText(item.personWhoShared);
	}

	@Override
	public final int getItemLayoutId(int viewType) {
		return R.layout.component_bookmarks_alliance;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.bookmarks);
	}

	@Override
	public final void onItemClicked(View view, int position, Object item1) {
		SharedBookmarksEntity.BookmarksItem item = (SharedBookmarksEntity.BookmarksItem) item1;
		// The base handling runs before the map opens, as on the personal page.
		super.onItemClicked(view, position, item);
		int x = item.x;
		int y = item.y;
		((DeleteBookmarksController) controller).openMap(x, y);
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Wider side padding than the personal page, dp20 against dp10, and none at top or bottom.
		int paddingSize = (int) getResources().getDimension(R.dimen.dp20);
		listView.setPadding(paddingSize, 0, paddingSize, 0);
	}
}
