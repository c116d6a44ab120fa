/*
 * Shows a paged ranking list in a RecyclerView and appends further pages as the user scrolls near
 * the end. onViewReady wires a scroll listener that requests page + 1 through an async service.
 * onResult merges the returned entries into the adapter's list, skipping duplicates, and writes
 * the merged list back into the model. refreshContent rebuilds the adapter from the model's
 * entries. It is throttled: a call within 300 ms of the last rebuild is retried 500 ms later
 * through a handler. The loading and refreshing flags keep a new page request from starting while
 * one is pending or while the adapter is being rebuilt.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.viber.ViberPlaceholderController;
import org.pelrirel.android.v6.mvc.entity.viber.RankingEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * View of the ranking tab. This is used for the Viber friends ranking.
 */
public class RankingView extends TabFragment<RankingEntity, ViberPlaceholderController>
		implements HoldingController.Callback {

	private RecyclerView recyclerView;
	/**
	 * Last page number whose result added at least one new entry. It starts at 0, so the first
	 * scroll-triggered request asks for page 1.
	 */
	private int page;
	/**
	 * Set when a page request is sent and cleared at the start of onResult, so repeated scroll
	 * events don't send the same request twice.
	 */
	private boolean loading;
	private TextView emptyView;
	/**
	 * True only while refreshContent rebuilds the adapter; the scroll listener sends no page
	 * request during that time.
	 */
	private boolean refreshing;
	/**
	 * Captured in restore; refreshContent scrolls back to it when it is non-zero.
	 */
	private int scrollPosition;
	private Handler handler;
	private Runnable refreshRunnable;
	/**
	 * elapsedRealtime of the last completed rebuild. At 0, the first refresh passes the 300 ms
	 * check.
	 */
	private long lastRefreshTime;

	/**
	 * The same list object the current adapter holds. Entries accumulate across refreshes and
	 * pages and are never removed here.
	 */
	private ArrayList<RankingEntity.RankingItem> items;

	@Override
	public final int getLayoutId() {
		return R.layout.viber_ranking_tab;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		controller.updateCallback = this;

		emptyView = view.findViewById(R.id.empty_view);
		recyclerView = view.findViewById(R.id.ranking_list);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Paging stops once the model reports the last page.
				if (!model.isLastPage && !loading && !refreshing) {
					int itemCount = recyclerView.getAdapter().getItemCount();
					int visibleCount = ((LinearLayoutManager) recyclerView.getLayoutManager())
							.findLastCompletelyVisibleItemPosition();
					// Fires when the last fully visible position is within two of the end while
					// scrolling down. Example: 20 rows, with position 18 fully visible and dy > 0,
					// gives 18 >= 18, so page + 1 is requested.
					if (visibleCount >= itemCount - 2 && dy > 0) {
						loading = true;
						int nextPage = page + 1;
						ViberPlaceholderController controller = RankingView.this.controller;
						Bundle arguments = new Bundle();
						// onResult reads this "page" key back; a result without it (default -1) is
						// ignored there.
						arguments.putInt("page", nextPage);
						ViberAsyncService service = AsyncServiceFactory
								.createAsyncService(ViberAsyncService.class,
										new ViberPlaceholderController.FriendsPageCallback(controller, controller.listener,
												arguments));
						service.loadFriends(nextPage);
					}
				}
			}
		});

		handler = new Handler();
		refreshRunnable = new Runnable() {
			@Override
			public void run() {
				refreshContent();
			}
		};
	}

	@Override
	public final void refreshContent() {
		// Measured against lastRefreshTime so that bursts of refresh calls collapse into one
		// rebuild.
		long timeSinceRefresh = SystemClock.elapsedRealtime() - lastRefreshTime;
		// The root is disabled before the check. On the deferred branch it stays disabled until a
		// later call reaches enableRootView.
		disableRootView();
		// Example: a second call 100 ms after the last rebuild takes the else branch and reruns
		// 500 ms later.
		if (timeSinceRefresh > 300) {
			refreshing = true;
			if (items == null){
				items = new ArrayList<>();
			}
			// contains compares with equals, so entries already loaded from earlier pages are kept
			// once, in first-seen order.
			for (RankingEntity.RankingItem item: model.rankingItems){
				if (!items.contains(item)) {
					items.add(item);
				}
			}

			// A new adapter resets the scroll, which is why the saved position is applied right
			// after.
			RankingAdapter rankingAdapter = new RankingAdapter(getActivity(), items, emptyView);
			recyclerView.setAdapter(rankingAdapter);
			if (scrollPosition != 0) {
				((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(scrollPosition);
			}
			refreshing = false;
			lastRefreshTime = SystemClock.elapsedRealtime();
			enableRootView();
		} else {
			// Refreshed too recently: try again a bit later
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 500);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object entity,
			Bundle arguments) {
		// Cleared for every result, including ones ignored below, so scrolling can request again.
		loading = false;
		if (entity != null && entity instanceof RankingEntity) {
			if (arguments != null) {
				int page = arguments.getInt("page", -1);
				if (page != -1) {
					// Relies on refreshContent having already installed a RankingAdapter.
					RankingAdapter adapter = (RankingAdapter) recyclerView.getAdapter();
					int previousCount = adapter.getItemCount();
					// Adopts the adapter's list, so appended entries show in the adapter and
					// survive the next refreshContent merge.
					items = adapter.items;
					boolean newItem = false;
					for (RankingEntity.RankingItem item: ((RankingEntity) entity).rankingItems){
						if (!items.contains(item)){
							items.add(item);
							newItem = true;
						}
					}
					// A page made only of duplicates leaves page unchanged, so the next scroll
					// asks for the same page number again.
					if (newItem) {
						this.page = page;
					}
					int count = items.size();
					// Copies the merged list into the model so a later refreshContent rebuilds
					// with every loaded page.
					model.rankingItems = new RankingEntity.RankingItem[count];
					for (int i=0; i<items.size(); i++) {
						model.rankingItems[i] = items.get(i);
					}
					// The latest response's flag decides whether the scroll listener keeps paging.
					model.isLastPage = ((RankingEntity) entity).isLastPage;
					// Only the appended range is announced. Example: 20 before and 25 after
					// inserts 5 rows starting at 20; the count is 0 when nothing was new.
					adapter.notifyItemRangeInserted(previousCount, adapter.getItemCount() - previousCount);
				}
			}
		}
	}

	@Override
	public final void onCovered() {
		super.onCovered();
		// Drops any pending throttled refresh while the tab is covered.
		if (handler != null && refreshRunnable != null) {
			handler.removeCallbacks(refreshRunnable);
		}
	}

	@Override
	public final void restore(Bundle bundle, PageView<? extends Serializable, ? extends Controller> view) {
		super.restore(bundle, view);
		// Saves the first fully visible row so the next adapter rebuild scrolls back to it.
		scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	/**
	 * Binds ranking entries to rows. Each item-count query also toggles the empty view.
	 */
	static final class RankingAdapter extends RecyclerView.Adapter {
		private Context context;
		private int avatarSize;
		private LayoutInflater inflater;
		ArrayList<RankingEntity.RankingItem> items;
		private View emptyView;

		public RankingAdapter(Context context, ArrayList<RankingEntity.RankingItem> items, View emptyView) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
			avatarSize = context.getResources().getDimensionPixelSize(R.dimen.dp67);
			this.context = context;
			this.emptyView = emptyView;
		}

		@Override
		public int getItemCount() {
			// A null or empty list shows the empty view; a non-empty list hides it.
			if (items == null) {
				emptyView.setVisibility(View.VISIBLE);
				return 0;
			}
			int size = items.size();
			if (size == 0) {
				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}
			return size;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View itemView = inflater.inflate(R.layout.viber_ranking_item, viewGroup, false);
			return new RankingViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
			RankingViewHolder holder = (RankingViewHolder) vh;
			RankingEntity.RankingItem item = items.get(position);
			// String.format without a locale uses the default locale's digits.
			String position2 = String.format("%d", item.rank);
			holder.positionText.setText(position2);
			holder.nameText.setText(item.name);
			String levelText = String.format("%d", item.ioLevel);
			holder.levelText.setText(levelText);

			URLImageView avatar = holder.avatarImage;
			// The placeholder is set first so a recycled row never shows the previous entry's
			// avatar; it stays in place when there is no URL.
			avatar.setImageResourceId(R.drawable.img_avatar_personal_small);
			avatar.setFailedImage(R.drawable.img_avatar_personal_small);
			avatar.setMaskSize(avatarSize, avatarSize);
			if (item.avatarUrl != null) {
				// Turns escaped "\/" sequences into "/" and switches the http scheme to https
				// before loading.
				String url = item.avatarUrl.replace("\\/", "/").replace("http:", "https:");
				// Decoded as ALPHA_8 and resized to the square avatarSize (the dp67 dimension in
				// pixels) to match the mask.
				Picasso.with(context).load(url).config(Bitmap.Config.ALPHA_8)
						.resize(avatarSize, avatarSize).into(avatar);
			}
		}

	}

	/**
	 * Caches the row's subviews so binding does no view lookups.
	 */
	static final class RankingViewHolder extends RecyclerView.ViewHolder {
		protected TextView positionText;
		protected TextView nameText;
		protected TextView levelText;
		protected URLImageView avatarImage;

		public RankingViewHolder(View view) {
			super(view);
			positionText = view.findViewById(R.id.position);
			avatarImage = view.findViewById(R.id.avatar);
			nameText = view.findViewById(R.id.name);
			levelText = view.findViewById(R.id.level);
		}

	}

}
