/*
 * Lists resource caskets under the premium header and, after a win, a game-of-luck prize row.
 * onViewReady creates one items list that the adapter shares. refreshContent refills that list
 * from the model, adds the game-of-luck entry only for a winner, updates the diamond count and
 * notifies the adapter. Receive buttons call ResourceCasketsAsyncService with
 * ResourceCasketsController callbacks. Before a casket request, the success text is stored in
 * pendingMessage so the next refreshContent can show it. onViewReady must run before
 * refreshContent, which uses the list, the adapter and diamondsText.
 */
package org.pelrirel.android.v6.mvc.view.premium;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.premium.ResourceCasketsController;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.ChestsItem;
import org.pelrirel.android.v6.mvc.entity.premium.ResourceCasketsEntity.GameOfLuck;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.ResourceCasketsAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class ResourceCasketsView extends BaseViewFragment<ResourceCasketsEntity, ResourceCasketsController> {
	private ListView listView;
	private List<Serializable> items;
	private CasketsAdapter adapter;
	private TextView diamondsText;
	private GameOfLuck gameOfLuck;
	/**
	 * Holds the text to show on the next refresh. It is null when there is nothing to show.
	 */
	String pendingMessage;

	public ResourceCasketsView() {
		// The premium header holds premium_diamonds_owned, which onViewReady looks up.
		baseHeaderLayout = R.layout.view_premium_header;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.premium_resource_caskets);
	}

	@Override
	public final void onViewReady(View view) {
		diamondsText = (TextView) view.findViewById(R.id.premium_diamonds_owned);
		items = new ArrayList<>();
		// The adapter keeps this same list, so refreshContent's changes reach it once
		// notifyDataSetChanged is called.
		adapter = new CasketsAdapter(items);
		listView = (ListView) view.findViewById(R.id.resource_caskets_lv);
		listView.setAdapter(adapter);
	}

	@Override
	public final void refreshContent() {
		if (pendingMessage != null) {
			showMessage(pendingMessage);
			pendingMessage = null;
		}
		items.clear();
		ChestsItem[] chests = model.chests;
		// Collections.addAll throws on a null array, so model.chests must be non-null. An empty
		// array leaves only a possible game-of-luck row.
		Collections.addAll(items, chests);
		gameOfLuck = model.gameOfLuck;
		// The prize row goes last and only when there is a winning game of luck. The field is kept
		// because the adapter reads it directly.
		if (gameOfLuck != null && gameOfLuck.isWinner) {
			items.add(gameOfLuck);
		}
		adapter.notifyDataSetChanged();
		String charge = NumberFormatter.formatObject(model.availableDiamonds);
		diamondsText.setText(charge);
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_premium_resource_caskets;
	}

	@Override
	public final boolean isScrollable() {
		return false;
	}

	final class CasketsAdapter extends BaseAdapter {
		private List<Serializable> items;
		private LayoutInflater inflater;

		CasketsAdapter(final List<Serializable> items) {
			this.items = items;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public final boolean isEnabled(int position) {
			// Rows cannot be selected; only the buttons inside them react to taps.
			return false;
		}

		@Override
		public final int getCount() {
			return items.size();
		}

		@Override
		public final Object getItem(final int position) {
			return items.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is not reused. Each call inflates a fresh row for the item's type, so no
			// state from an earlier row carries over.
			if (items.get(position) instanceof ChestsItem) {
				convertView = inflater.inflate(R.layout.list_item_premium_resource_caskets, null);
				final ChestsItem item = (ChestsItem) items.get(position);
				((TextView) convertView.findViewById(R.id.resource_casket_title)).setText(LocaleUtil.format(
						getStringSafely(R.string.premium_resource_casket_title), item.hours));
				URLImageView iconView = (URLImageView) convertView.findViewById(R.id.resource_casket_iv);
				String imageUrl = item.imageUrl;
				DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
				int[] params = new int[2];
				// The mask size follows screen density: up to 160 dpi gives 128x138, up to 240
				// gives 170x184, and above that 340x368. For example, 320 dpi gives 340x368. The
				// three branches cover every density, so both values are always set.
				if (metrics.densityDpi <= 160) {
					params[0] = 128;
					params[1] = 138;
				} else if (metrics.densityDpi > 160 && metrics.densityDpi <= 240) {
					params[0] = 170;
					params[1] = 184;
				} else if (metrics.densityDpi > 240) {
					params[0] = 340;
					params[1] = 368;
				}
				iconView.setMaskSize(params[0], params[1]);
				iconView.loadImage(imageUrl, getActivity());
				((TextView) convertView.findViewById(R.id.resource_casket_badges)).setText(String.valueOf(item.count));
				((TextView) convertView.findViewById(R.id.resource_casket_wood)).setText(NumberFormatter
						.formatCompact(item.resources.wood));
				((TextView) convertView.findViewById(R.id.resource_casket_iron)).setText(NumberFormatter
						.formatCompact(item.resources.iron));
				((TextView) convertView.findViewById(R.id.resource_casket_stone)).setText(NumberFormatter
						.formatCompact(item.resources.stone));
				((TextView) convertView.findViewById(R.id.resource_casket_gold)).setText(NumberFormatter
						.formatCompact(item.resources.gold));
				Button receive = (Button) convertView.findViewById(R.id.resource_casket_receive_bt);
				receive.setText(getStringSafely(R.string.premium_receive));
				// This overwrites the layout id, so the click handler can read the casket id back
				// from the view.
				receive.setId(item.id);
				TextView receiveInfo = (TextView) convertView.findViewById(R.id.resource_casket_receive_info);
				// An opened casket shows the info text instead of the button. An unopened casket
				// with a count of 0 shows the button disabled.
				if (item.isOpened) {
					receiveInfo.setVisibility(View.VISIBLE);
					receive.setVisibility(View.GONE);
				} else {
					receiveInfo.setVisibility(View.GONE);
					receive.setVisibility(View.VISIBLE);
					if (item.count == 0) {
						receive.setEnabled(false);
					}
				}
				receive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The loading indicator appears before the request starts.
						showLoadingIndicator();
						String message = getStringSafely(R.string.premium_receive_casket_positive_message);
						// The success text is stored before the request. refreshContent shows it once
						// and then clears it.
						pendingMessage = LocaleUtil.format(message, item.hours);
						ResourceCasketsController casketsController = controller;
						// the button id holds the casket id
						int id = v.getId();
						AsyncServiceFactory.createAsyncService(
								ResourceCasketsAsyncService.class,
								new ResourceCasketsController.ReceiveCasketCallback(casketsController, casketsController.listener))
								.receiveCasket(id);
					}
				});
			} else if (items.get(position) instanceof GameOfLuck) {
				convertView = inflater.inflate(R.layout.list_item_game_of_luck, null);
				TextView countTV = (TextView) convertView.findViewById(R.id.game_of_luck_caskets_count_tv);
				// The row reads the gameOfLuck field, not items.get(position). refreshContent adds
				// that same object, so both refer to one entry.
				int count = gameOfLuck.count;
				countTV.setText(LocaleUtil.format(getStringSafely(R.string.game_of_luck_caskets), count));
				TextView description = (TextView) convertView.findViewById(R.id.game_of_luck_caskets_description);
				description.setText(gameOfLuck.description);
				((TextView) convertView.findViewById(R.id.game_of_luck_gold_prize))
						.setText(NumberFormatter.formatObject(gameOfLuck.gold));
				((TextView) convertView.findViewById(R.id.game_of_luck_badges)).setText(NumberFormatter
						.formatObject(gameOfLuck.count));
				Button receiveButton = (Button) convertView.findViewById(R.id.game_of_luck_receive_button);
				receiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Unlike a casket request, no pendingMessage is set here, so a successful
						// prize request shows no stored message on refresh.
						showLoadingIndicator();
						ResourceCasketsController casketsController = controller;
						AsyncServiceFactory.createAsyncService(
								ResourceCasketsAsyncService.class,
								new ResourceCasketsController.GameOfLuckPrizeCallback(casketsController, casketsController.listener))
								.receiveGameOfLuckPrize();
					}
				});
			}
			// refreshContent adds only ChestsItem and GameOfLuck entries to items. Anything else
			// would return the passed-in convertView unchanged.
			return convertView;
		}
	}
}
