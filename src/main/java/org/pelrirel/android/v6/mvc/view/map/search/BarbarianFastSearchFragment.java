/*
 * Shows a two-column, paged list of barbarian camps with a sort-order toggle and, on each camp,
 * buttons to find it on the map, spy on it or attack it. onViewReady wires the order field, the
 * scroll listener and the adapter. refreshContent replaces the list with the model's first page
 * and resets the page counter. Scrolling near the end asks GlobalMapLoadService for the next page,
 * and onResult(Object, Bundle) appends it. The fields ascending, page and loadingMore are shared
 * by these paths, and every click disables the layout and root view before it hands work to an
 * async service.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.dispatch.AttackCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.FastSearchController;
import org.pelrirel.android.v6.mvc.controller.dispatch.SearchResultCallback;
import org.pelrirel.android.v6.mvc.controller.dispatch.SpiesCallback;
import org.pelrirel.android.v6.mvc.entity.map.search.BarbarianFastSearchEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.attack.AttackAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.SendSpiesAsyncService;
import org.pelrirel.android.v6.mvc.service.map.GlobalMapLoadService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class BarbarianFastSearchFragment extends BaseViewFragment<BarbarianFastSearchEntity, FastSearchController>
		implements View.OnClickListener, HoldingController.Callback {

	private RecyclerView recyclerView;
	private TextView emptyView;
	private CampResultsAdapter adapter;

	private EditText orderView;
	/**
	 * True sends "ASC" and false sends "DESC". If params is null it keeps Java's default of false,
	 * so the first request is descending.
	 */
	private boolean ascending;
	/**
	 * The number of the last page loaded: refreshContent sets it to 1, each non-null page answer
	 * adds one, and the next request asks for page + 1.
	 */
	private int page;
	/**
	 * Set when a next-page request starts and cleared when a BarbarianFastSearchEntity answer
	 * arrives, so a second request can't start while one is pending.
	 */
	private boolean loadingMore;

	@Override
	public final void onViewReady(View view) {
		controller.updateCallback = this;

		// Only an explicit "DESC" selects descending. A missing key falls back to "ASC", and any
		// other value also gives ascending.
		if (params != null) {
			String requestedOrder = params.getString("order", "ASC");
			if (requestedOrder.equals("DESC")) {
				ascending = false;
			} else {
				ascending = true;
			}
		}

		orderView = (EditText) view.findViewById(R.id.order);
		// The EditText is made unfocusable and cursorless but clickable, so it works as a tappable
		// label and never opens for typing.
		orderView.setFocusable(false);
		orderView.setClickable(true);
		orderView.setLongClickable(false);
		orderView.setCursorVisible(false);
		String ascendingLabel = getString(R.string.barbarian_sort_ascending);
		String descendingLabel = getString(R.string.barbarian_sort_descending);

		// Size the order field to fit the longer of the two labels
		if (ascendingLabel.length() > descendingLabel.length()) {
			setOrderLabel(ascendingLabel);
		} else {
			setOrderLabel(descendingLabel);
		}

		orderView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input is disabled first so no more taps arrive while the re-sorted list loads.
				// The flag is flipped and the label updated before getSortOrder reads it, so the
				// request carries the new order.
				disableRootView();
				disableLayout();

				ascending = !ascending;
				updateOrderLabel();

				String sortOrder = getSortOrder();
				controller.showFastSearch(sortOrder);
			}
		});

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
		// GridLayoutManager extends LinearLayoutManager, which is what makes the cast in
		// onScrolled valid.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				int itemCount = recyclerView.getAdapter().getItemCount();
				// With 20 items, a last fully visible position of 17 or more passes the first
				// test. dy > 0 limits loading to downward scrolls, and a scroll state other than 0
				// (idle) requires a drag or fling in progress.
				int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
				// Load the next page when scrolling down near the end of the list
				if (lastVisible >= itemCount - 3 && dy > 0 && !model.isLastPage &&
						!loadingMore && recyclerView.getScrollState() != 0) {
					// Set before the request so later onScrolled calls in the same fling fail the
					// !loadingMore test.
					loadingMore = true;

					String sortOrder = getSortOrder();
					FastSearchController searchController = controller;
					// page itself is not advanced here; onResult advances it only when a page with
					// results arrives.
					int nextPage = page + 1;
					// The current sort order is sent so appended pages keep the ordering of the
					// rows already shown.
					AsyncServiceFactory.createAsyncService(GlobalMapLoadService.class,
							new SearchResultCallback(searchController, searchController.listener))
							.loadFastSearch(nextPage, sortOrder);
				}
			}
		});
		adapter = new CampResultsAdapter(this);
		recyclerView.setAdapter(adapter);
		emptyView = (TextView) view.findViewById(R.id.empty);
	}

	public final String getSortOrder() {
		String sortOrder;
		if (ascending) {
			sortOrder = "ASC";
		} else {
			sortOrder = "DESC";
		}
		return sortOrder;
	}

	/**
	 * Measuring with UNSPECIFIED specs gives the text's natural width. Pinning both the min and
	 * max width to it keeps the field from resizing when the label later switches. The text is
	 * then cleared, so the field stays blank until updateOrderLabel runs.
	 */
	private void setOrderLabel(String text) {
		orderView.setText(text);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		orderView.measure(widthSpec, heightSpec);
		orderView.setMinWidth(orderView.getMeasuredWidth());
		orderView.setMaxWidth(orderView.getMeasuredWidth());
		orderView.setText("");
	}

	private void updateOrderLabel() {
		if (ascending) {
			orderView.setText(R.string.barbarian_sort_ascending);
		} else {
			orderView.setText(R.string.barbarian_sort_descending);
		}
	}

	@Override
	public final void refreshContent() {
		// The model is treated as page 1, so the next scroll load asks for page 2.
		page = 1;
		if (model.searchResults != null && model.searchResults.length > 0) {
			// The array is copied into an ArrayList because addData later appends to this same
			// list, and Arrays.asList returns a fixed-size list.
			ArrayList<BarbarianFastSearchEntity.SearchResult> data = new ArrayList<>();
			data.addAll(Arrays.asList(model.searchResults));
			adapter.setResults(data);
			// The label is only set when there are results; with an empty or null result the field
			// keeps whatever text it had before.
			updateOrderLabel();
			// Jumps to the top so a re-sorted list is shown from its first row.
			recyclerView.scrollToPosition(0);
			emptyView.setVisibility(View.GONE);
		} else {
			adapter.setResults(null);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object response, Bundle params) {
		// Answers of any other type are ignored and leave loadingMore set.
		if (response != null && response instanceof BarbarianFastSearchEntity) {
			BarbarianFastSearchEntity newEntity = (BarbarianFastSearchEntity) response;
			// Null results mark the list as finished, so the scroll listener stops requesting
			// more.
			if (newEntity.searchResults != null) {
				model.isLastPage = newEntity.isLastPage;
				page++;

				List<BarbarianFastSearchEntity.SearchResult> data = new ArrayList<>();
				data.addAll(Arrays.asList(newEntity.searchResults));
				adapter.addData(data);
			} else {
				model.isLastPage = true;
			}
			loadingMore = false;
		}
	}

	@Override
	public void onClick(View view) {
		// Every branch except default starts a request or opens the map, so only the default
		// branch re-enables input here.
		disableLayout();
		disableRootView();
		switch (view.getId()) {
			case R.id.find_on_map: {
				// Each button's tag holds the SearchResult bound to its row in onBindViewHolder.
				BarbarianFastSearchEntity.SearchResult camp = (BarbarianFastSearchEntity.SearchResult) view.getTag();
				controller.openMap(camp.x, camp.y);
				break;
			}
			case R.id.spy: {
				BarbarianFastSearchEntity.SearchResult camp = (BarbarianFastSearchEntity.SearchResult) view.getTag();
				int subId = camp.subId;
				Bundle bundle = new Bundle();
				// The spy path identifies the camp by subId, while the attack path below uses id.
				bundle.putInt("holdingType", 8);
				bundle.putInt("holdingId", subId);
				AsyncServiceFactory.createAsyncService(SendSpiesAsyncService.class,
						new SpiesCallback(controller, controller.listener, bundle)).loadSendSpiesBarbarianCamp(subId);
				break;
			}
			case R.id.attack_button: {
				BarbarianFastSearchEntity.SearchResult camp = (BarbarianFastSearchEntity.SearchResult) view.getTag();
				Bundle bundle = new Bundle();
				// AttackAsyncService.load() takes no arguments, so here the camp's id reaches the
				// attack path only through this bundle handed to AttackCallback.
				bundle.putString("attack_target_id", camp.id);
				bundle.putInt("attack_holding_type", 8);
				bundle.putBoolean("attack_from_global_map", true);
				bundle.putBoolean("turn_into_vassal_attack_annex", true);
				bundle.putBoolean("attack_from_global_map_on_barbaric_camp", true);
				bundle.putInt("attack_type", 2);
				AsyncServiceFactory.createAsyncService(AttackAsyncService.class,
						new AttackCallback(controller, controller.listener, bundle)).load();
				break;
			}
			default:
				enableLayout();
				enableRootView();
				break;
		}
	}

	@Override
	public final void onResult(Bundle result) {
		super.onResult(result);
		// A "refresh_all_barbarians" flag reloads the first page in the current order. The flag is
		// removed from the bundle so handling the same bundle again does not reload twice.
		if (result != null) {
			if (result.getBoolean("refresh_all_barbarians", false)) {
				result.remove("refresh_all_barbarians");
				String sortOrder = getSortOrder();
				controller.showFastSearch(sortOrder);
			}
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.barbarian_attack);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.barbarians_fast_search;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	/**
	 * Holds the visible rows. setResults replaces the whole list (null empties it), while addData
	 * appends and notifies only the inserted range, so existing rows keep their positions.
	 */
	static final class CampResultsAdapter extends RecyclerView.Adapter<CampViewHolder> {
		private View.OnClickListener clickListener;
		ArrayList<BarbarianFastSearchEntity.SearchResult> results;

		private CampResultsAdapter(View.OnClickListener listener) {
			clickListener = listener;
		}

		public void setResults(ArrayList<BarbarianFastSearchEntity.SearchResult> results) {
			this.results = results;
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero rows, which is why setResults(null) is valid.
			return results == null ? 0 : results.size();
		}

		@Override
		public void onBindViewHolder(CampViewHolder campViewHolder, int position) {
			BarbarianFastSearchEntity.SearchResult result = results.get(position);

			// For example, typeId 3 and level 5 give "nomad_camp/nomad_camp_3_5.png" before
			// getGlobalMapPath resolves it.
			String path = ImageUtil.getGlobalMapPath(String.format("nomad_camp/nomad_camp_%1$s_%2$s.png", result.typeId, result.level));
			try {
				int densityDpi = DisplayUtils.getDensityDpi();
				campViewHolder.campImage.setImageBitmap(ImageUtil.decodeScaledBitmap(path, densityDpi, null, false));
			} catch (IOException e) {
				// Clearing the image on failure keeps a recycled holder from showing the previous
				// camp's picture.
				campViewHolder.campImage.setImageDrawable(null);
				e.printStackTrace();
			}

			int imageResource = ViewUtils.getBarbarianImageRes(result.typeId);
			campViewHolder.typeImage.setImageResource(imageResource);

			campViewHolder.levelText.setText(String.valueOf(result.level));
			campViewHolder.distanceText.setText(NumberFormatter.formatObject(result.distance));
			campViewHolder.armyText.setText(NumberFormatter.formatObject(result.army));
			campViewHolder.nameText.setText(result.name);
			int color = ViewUtils.getNomadCampDimmedColor(result.typeId, campViewHolder.nameText.getContext());
			campViewHolder.nameText.setBackgroundColor(color);

			// The tags and the shared listener are set on every bind because holders are reused
			// for different camps.
			campViewHolder.spyButton.setTag(result);
			campViewHolder.spyButton.setOnClickListener(clickListener);

			campViewHolder.attackButton.setTag(result);
			campViewHolder.attackButton.setOnClickListener(clickListener);

			campViewHolder.findButton.setTag(result);
			campViewHolder.findButton.setOnClickListener(clickListener);
		}

		@Override
		public CampViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// The parent supplies layout params, but attachToRoot is false because RecyclerView
			// attaches item views itself.
			View itemView = inflater.inflate(R.layout.barbarians_fast_search_item, viewGroup, false);
			return new CampViewHolder(itemView);
		}

		public void addData(List<BarbarianFastSearchEntity.SearchResult> newData) {
			if (this.results == null) {
				this.results = new ArrayList<>();
			}
			this.results.addAll(newData);
			// Computed after addAll: with 10 existing rows and 6 new ones, the size is 16, startAt
			// is 10, and positions 10–15 are announced.
			int startAt = this.results.size() - newData.size();
			notifyItemRangeInserted(startAt, newData.size());
		}
	}

	/**
	 * Looks up each row view once when the holder is created, so binding does no view searches.
	 */
	static final class CampViewHolder extends RecyclerView.ViewHolder {
		private ImageView campImage;
		private ImageView typeImage;
		private TextView levelText;
		private TextView nameText;
		private TextView distanceText;
		private TextView armyText;
		private View findButton;
		private View spyButton;
		private IOButton attackButton;

		public CampViewHolder(View itemView) {
			super(itemView);
			campImage = (ImageView) itemView.findViewById(R.id.camp_image);
			typeImage = (ImageView) itemView.findViewById(R.id.type_image);
			levelText = (TextView) itemView.findViewById(R.id.level);
			nameText = (TextView) itemView.findViewById(R.id.camp_id);
			distanceText = (TextView) itemView.findViewById(R.id.distance);
			armyText = (TextView) itemView.findViewById(R.id.count);
			findButton = itemView.findViewById(R.id.find_on_map);
			spyButton = itemView.findViewById(R.id.spy);
			attackButton = (IOButton) itemView.findViewById(R.id.attack_button);
		}
	}
}
