/*
 * Shared base for shop tab pages. onViewReady finds the sub-tab holder, the item list and its
 * empty-state text, builds an ItemAdapter that reports buy taps back to this view, and sets this
 * view as the controller's update callback. Subclasses add sub-tab buttons with addSubtabButton
 * and fill the list through itemAdapter.setItems. ItemAdapter draws each ShopItem as a
 * single-price row or as a row with a nested DiscountAdapter of price options. It keeps each row's
 * chosen option in discountSelections, so the shown price and multiplier follow the selection.
 */
package org.pelrirel.android.v6.mvc.view.itemdialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.StrikeThroughRedTextView;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.shop.ImperialItemsController;
import org.pelrirel.android.v6.mvc.entity.shop.ShopItem;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class ShopBaseView<E extends Serializable> extends TabFragment<E, ImperialItemsController> implements HoldingController.Callback, ShopItemCallback {

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		// These fields are null until this runs, which is why subclasses call super.onViewReady
		// before adding buttons.
		subtabHolder = (LinearLayout) view.findViewById(R.id.subtab_holder);
		shopRecycler = (RecyclerView) view.findViewById(R.id.shop_recycler);
		shopRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

		emptyView = (TextView) view.findViewById(R.id.empty_view);

		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The adapter sends buy taps to this view through ShopItemCallback.onItemChanged, which
		// each subclass implements.
		itemAdapter = new ItemAdapter(getActivity(), emptyView, inflater, this);

		shopRecycler.setAdapter(itemAdapter);
		SimpleItemAnimator itemAnimator = (SimpleItemAnimator) shopRecycler.getItemAnimator();
		// With change animations off, a row rebound by notifyItemChanged after a discount pick is
		// redrawn in place without a cross-fade.
		itemAnimator.setSupportsChangeAnimations(false);
		controller.updateCallback = this;
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.shop_layout;
	}

	/**
	 * Does nothing here; RegularShopView overrides it to take loaded subtab results.
	 */
	@Override
	public <E extends Serializable, C extends Controller> void onResult(Object result, Bundle bundle) {}

	protected LayoutInflater inflater;

	protected LinearLayout subtabHolder;

	protected RecyclerView shopRecycler;

	protected ItemAdapter itemAdapter;

	private TextView emptyView;

	/**
	 * Inflates the button without attaching it, tags it with the string click handlers switch on,
	 * and starts it unhighlighted. It is then added at index 0 in right-to-left layouts, so the
	 * first-added button ends up rightmost, otherwise at the end.
	 */
	protected View addSubtabButton(String tag, int imageId, View.OnClickListener listener) {
		View subtabBtn = inflater.inflate(R.layout.shop_subtab_button, subtabHolder, false);
		subtabBtn.setTag(tag);
		((ImageView) subtabBtn.findViewById(R.id.image_view)).setImageResource(imageId);
		subtabBtn.setBackgroundResource(R.drawable.dummy);
		subtabBtn.setOnClickListener(listener);
		if (LocaleUtil.rtl) {
			subtabHolder.addView(subtabBtn, 0);
		} else {
			subtabHolder.addView(subtabBtn);
		}
		return subtabBtn;
	}

	/**
	 * No reply carries the player's item-shop transaction rights, so none are granted (0): the
	 * village's shop panel then opens nothing.
	 */
	public static long hasItemShopTransactionsRights() {
		return 0;
	}

	public static final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * View-type codes; onCreateViewHolder treats every value other than VIEW_TYPE_SINGLE as
		 * the multiple layout.
		 */
		private static int VIEW_TYPE_SINGLE = 0;
		private static int VIEW_TYPE_MULTIPLE = 1;
		/**
		 * Null until setItems; while null, getItemCount shows the empty view and reports zero
		 * rows.
		 */
		private ShopItem[] items = null;
		private LayoutInflater inflater;
		/**
		 * Maps row position to the chosen index in that row's priceList; rows not in the map use
		 * index 0.
		 */
		SparseArray<Integer> discountSelections;
		ShopItemCallback actionListener;
		private int imageSize;
		private Context context;
		/**
		 * A weak reference, so the adapter does not keep the page's empty-state view reachable.
		 */
		private WeakReference<View> emptyViewRef;

		public ItemAdapter(Context context, View emptyView, LayoutInflater inflater, ShopItemCallback actionListener) {
			this.inflater = inflater;
			// Image load size for both width and height, the dp70 dimension in pixels.
			imageSize = context.getResources().getDimensionPixelSize(R.dimen.dp70);
			this.context = context;
			discountSelections = new SparseArray<>();
			this.actionListener = actionListener;
			emptyViewRef = new WeakReference<>(emptyView);
		}

		@Override
		public final int getItemViewType(int position) {
			// The first item decides the layout for the whole list
			ShopItem element = getItem(0);
			// An empty or null list yields -1.
			if (element == null) {
				return -1;
			}
			// e.g. item 0 with three price options makes every row use the multiple layout,
			// including a row with one option.
			if (element.priceList.length > 1) {
				return VIEW_TYPE_MULTIPLE;
			} else {
				return VIEW_TYPE_SINGLE;
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View convertView;
			RecyclerView.ViewHolder viewHolder;

			if (viewType == VIEW_TYPE_SINGLE) {
				convertView = inflater.inflate(R.layout.shop_item, parent, false);
				viewHolder = new SingleItemViewHolder(convertView);
			} else {
				convertView = inflater.inflate(R.layout.shop_item_multiple_discount, parent, false);
				viewHolder = new MultipleDiscountViewHolder(convertView);
			}

			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			int itemViewType = getItemViewType(position);
			final ShopItem shopItem = getItem(position);
			final int price;
			final int multiplier;

			if (itemViewType == VIEW_TYPE_SINGLE) {
				SingleItemViewHolder productViewHolder = (SingleItemViewHolder) viewHolder;
				// A count of 0 or less hides the count but keeps its space (INVISIBLE), so the row
				// layout does not shift.
				if (shopItem.itemCount > 0) {
					productViewHolder.itemCount.setVisibility(View.VISIBLE);
					productViewHolder.itemCount.setText(String.valueOf(shopItem.itemCount));
				} else {
					productViewHolder.itemCount.setVisibility(View.INVISIBLE);
				}

				productViewHolder.description.setText(shopItem.description);

				// Single rows always use the first price option.
				ShopItem.PriceItem priceItem = shopItem.priceList[0];
				// Discount 0 shows the plain price; otherwise, e.g. discount 20 shows "-20%", the
				// original price struck out and discountPrice as the price to pay.
				if (priceItem.discount == 0) {
					productViewHolder.discountFlag.setVisibility(View.GONE);
					productViewHolder.strikedPrice.setVisibility(View.GONE);

					// price is final and captured by the buy listener below, so the tap reports
					// exactly the price shown.
					price = priceItem.price;
					productViewHolder.priceText.setText(NumberFormatter.formatObject(priceItem.price));
				} else {
					productViewHolder.discountFlag.setVisibility(View.VISIBLE);
					productViewHolder.discountFlag.setText(LocaleUtil.format("-%d%%", priceItem.discount));
					productViewHolder.strikedPrice.setVisibility(View.VISIBLE);
					productViewHolder.strikedPrice.setText(String.valueOf(priceItem.price));

					price = priceItem.discountPrice;
					productViewHolder.priceText.setText(NumberFormatter.formatObject(priceItem.discountPrice));
				}

				// A null or empty quantity text hides the label but keeps its space.
				if (shopItem.quantityVisual == null || shopItem.quantityVisual.equals("")) {
					productViewHolder.quantityVisual.setVisibility(View.INVISIBLE);
				} else {
					productViewHolder.quantityVisual.setVisibility(View.VISIBLE);
					productViewHolder.quantityVisual.setText(shopItem.quantityVisual);
				}

				// The placeholder is set first because a recycled holder may still show a previous
				// row's image.
				productViewHolder.itemImage.setImageResourceId(R.drawable.dummy);
				productViewHolder.itemImage.setFailedImage(R.drawable.dummy);
				if (shopItem.image != null) {
					productViewHolder.itemImage.loadImageResized(shopItem.image, imageSize, imageSize, context);
				}

				// Only the last row hides its divider.
				if (position != getItemCount() - 1) {
					productViewHolder.divider.setVisibility(View.VISIBLE);
				} else {
					productViewHolder.divider.setVisibility(View.INVISIBLE);
				}

				productViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							// Single rows pass -1 as the multiplier, having no option to choose.
							actionListener.onItemChanged(shopItem, -1, price);
						}
					}
				});

			} else {
				MultipleDiscountViewHolder discountViewHolder = (MultipleDiscountViewHolder) viewHolder;
				if (shopItem.itemCount > 0) {
					discountViewHolder.itemCount.setVisibility(View.VISIBLE);
					discountViewHolder.itemCount.setText(String.valueOf(shopItem.itemCount));
				} else {
					discountViewHolder.itemCount.setVisibility(View.INVISIBLE);
				}

				discountViewHolder.description.setText(shopItem.description);

				if (shopItem.quantityVisual == null || shopItem.quantityVisual.equals("")) {
					discountViewHolder.quantityVisual.setVisibility(View.INVISIBLE);
				} else {
					discountViewHolder.quantityVisual.setVisibility(View.VISIBLE);
					discountViewHolder.quantityVisual.setText(shopItem.quantityVisual);
				}

				discountViewHolder.itemImage.setImageResourceId(R.drawable.dummy);
				discountViewHolder.itemImage.setFailedImage(R.drawable.dummy);
				if (shopItem.image != null) {
					discountViewHolder.itemImage.loadImageResized(shopItem.image, imageSize, imageSize, context);
				}

				// Rows the user has not touched default to option 0.
				Integer discountIndex = discountSelections.get(position, 0);

				// Storing the pick and calling notifyItemChanged rebinds this row, which reads the
				// new index from discountSelections and updates price, strike-through and buy
				// listener.
				SelectionListener selectionListener = new SelectionListener() {
					@Override
					public void onSelectionChanged(int pos, int selectedIndex) {

						discountSelections.put(pos, selectedIndex);
						notifyItemChanged(pos);

					}
				};

				// A recycled holder keeps its DiscountAdapter, which is pointed at this row's
				// options, position and selection instead of being rebuilt.
				if (discountViewHolder.discountRecycler.getAdapter() == null) {
					DiscountAdapter discountsAdapter = new DiscountAdapter(shopItem.priceList, position, discountIndex, inflater, selectionListener);
					discountViewHolder.discountRecycler.setAdapter(discountsAdapter);
				} else {
					DiscountAdapter discountsAdapter = (DiscountAdapter) discountViewHolder.discountRecycler.getAdapter();
					discountsAdapter.updateItems(shopItem.priceList, position, discountIndex, selectionListener);
				}

				// discountIndex indexes priceList in its original order; DiscountAdapter converts
				// to and from its reversed order in RTL.
				ShopItem.PriceItem priceItem = shopItem.priceList[discountIndex];
				multiplier = priceItem.multiplier;
				if (priceItem.discount == 0) {
					discountViewHolder.strikedPrice.setVisibility(View.GONE);

					price = priceItem.price;
					discountViewHolder.priceText.setText(NumberFormatter.formatObject(priceItem.price));
				} else {
					discountViewHolder.strikedPrice.setVisibility(View.VISIBLE);
					discountViewHolder.strikedPrice.setText(String.valueOf(priceItem.price));
					discountViewHolder.strikedPrice.setIsDiagonal(true);

					price = priceItem.discountPrice;
					discountViewHolder.priceText.setText(NumberFormatter.formatObject(priceItem.discountPrice));
				}
				if (position != getItemCount() - 1) {
					discountViewHolder.divider.setVisibility(View.VISIBLE);
				} else {
					discountViewHolder.divider.setVisibility(View.INVISIBLE);
				}

				// Captures this bind's price and multiplier; after a pick, the rebind installs a
				// new listener with the new values.
				discountViewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (actionListener != null) {
							actionListener.onItemChanged(shopItem, multiplier, price);
						}
					}
				});
			}
		}

		@Override
		public final int getItemCount() {
			// Also toggles the empty-state view: visible while items is null, hidden once an array
			// is set, even an empty one, which gives zero rows.
			if (items == null) {
				if (emptyViewRef != null && emptyViewRef.get() != null) {
					emptyViewRef.get().setVisibility(View.VISIBLE);
				}
				return 0;
			} else {
				if (emptyViewRef != null && emptyViewRef.get() != null) {
					if (emptyViewRef.get().getVisibility() == View.VISIBLE) {
						emptyViewRef.get().setVisibility(View.GONE);
					}
				}
				return items.length;
			}
		}

		private ShopItem getItem(int position) {
			// Null arrays and out-of-range positions give null instead of throwing.
			if (items != null && position >= 0 && position < items.length) {
				return items[position];
			}
			return null;
		}

		public final void setItems(ShopItem[] items) {
			this.items = items;
			// A fresh selection map drops picks made for the previous item array.
			discountSelections = new SparseArray<>();
			notifyDataSetChanged();
		}
	}

	/**
	 * Holds one price option's discount flag and multiplier count.
	 */
	static final class DiscountViewHolder extends RecyclerView.ViewHolder {
		public TextView discountText;
		public TextView countText;

		public DiscountViewHolder(View itemView) {
			super(itemView);
			discountText = (TextView) itemView.findViewById(R.id.discount);
			// RTL uses a mirrored flag background.
			if (LocaleUtil.rtl) {
				discountText.setBackgroundResource(R.drawable.discount_flag_rtl);
			}
			countText = (TextView) itemView.findViewById(R.id.count);
		}
	}

	/**
	 * Caches the views of a single-price row so binding does not look them up again.
	 */
	protected static final class SingleItemViewHolder extends RecyclerView.ViewHolder {

		public URLImageView itemImage;
		public TextView itemCount;
		public TextView quantityVisual;
		public TextView description;
		public TextView discountFlag;
		public IOButton buyButton;
		public TextView priceText;
		public TextView strikedPrice;
		public View divider;

		public SingleItemViewHolder(View itemView) {
			super(itemView);

			itemImage = (URLImageView) itemView.findViewById(R.id.item_img);
			itemCount = (TextView) itemView.findViewById(R.id.item_count);
			quantityVisual = (TextView) itemView.findViewById(R.id.quantity_visual);
			description = (TextView) itemView.findViewById(R.id.description);
			discountFlag = (TextView) itemView.findViewById(R.id.discount_flag);
			buyButton = (IOButton) itemView.findViewById(R.id.buy_button_item);
			priceText = (TextView) itemView.findViewById(R.id.price);
			strikedPrice = ((TextView) itemView.findViewById(R.id.striked_price));
			divider = itemView.findViewById(R.id.divider);
		}
	}

	protected static final class MultipleDiscountViewHolder extends RecyclerView.ViewHolder {

		public URLImageView itemImage;
		public TextView itemCount;
		public TextView quantityVisual;
		public TextView description;
		public IOButton buyButton;
		public TextView priceText;
		public StrikeThroughRedTextView strikedPrice;

		public RecyclerView discountRecycler;
		public View divider;

		public MultipleDiscountViewHolder(View itemView) {
			super(itemView);

			itemImage = (URLImageView) itemView.findViewById(R.id.item_img);
			itemCount = (TextView) itemView.findViewById(R.id.item_count);
			quantityVisual = (TextView) itemView.findViewById(R.id.quantity_visual);
			description = (TextView) itemView.findViewById(R.id.description);
			buyButton = (IOButton) itemView.findViewById(R.id.buy_button);
			priceText = (TextView) itemView.findViewById(R.id.price);
			strikedPrice = (StrikeThroughRedTextView) itemView.findViewById(R.id.striked_price);
			discountRecycler = (RecyclerView) itemView.findViewById(R.id.discount_recycler);
			// Same no-change-animation setting as the outer list, so the options strip is redrawn
			// in place when its adapter changes.
			SimpleItemAnimator itemAnimator = (SimpleItemAnimator) discountRecycler.getItemAnimator();
			itemAnimator.setSupportsChangeAnimations(false);
			divider = itemView.findViewById(R.id.divider);
		}
	}

	public interface SelectionListener {
		/**
		 * itemPosition is the outer row; pricePosition indexes the row's priceList in its original
		 * order.
		 */
		void onSelectionChanged(int itemPosition, int pricePosition);
	}

	static final class DiscountAdapter extends RecyclerView.Adapter {

		ShopItem.PriceItem[] priceItems;
		/**
		 * Index of the highlighted option in this adapter's own, possibly reversed, order.
		 */
		int selectedIndex;
		int position;
		SelectionListener listener;
		private LayoutInflater inflater;

		public DiscountAdapter(ShopItem.PriceItem[] priceItems, int position, int selectedIndex, LayoutInflater inflater,
				SelectionListener listener) {
			this.inflater = inflater;

			// In RTL the price options are shown in reverse order
			if (LocaleUtil.rtl) {
				this.priceItems = ArrayUtils.reverse(priceItems.clone());
				// e.g. 4 options with index 1 chosen: after reversal it is shown at 4 - 1 - 1 = 2.
				this.selectedIndex = priceItems.length - 1 - selectedIndex;
			} else {
				this.priceItems = priceItems;
				this.selectedIndex = selectedIndex;
			}

			this.position = position;
			this.listener = listener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view;
			RecyclerView.ViewHolder viewHolder;

			view = inflater.inflate(R.layout.shop_discount_item, parent, false);
			viewHolder = new DiscountViewHolder(view);
			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
			DiscountViewHolder discountViewHolder = (DiscountViewHolder) viewHolder;

			if (index == selectedIndex) {
				discountViewHolder.itemView.setBackgroundResource(R.drawable.choose_level_clicked);
			} else {
				discountViewHolder.itemView.setBackgroundResource(R.drawable.dummy);
			}

			discountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The highlight index is set here, then the pick is reported in priceList
					// order; e.g. in RTL with 4 options, tapping shown index 0 reports 3. The
					// outer rebind then calls updateItems, which redraws the highlight.
					selectedIndex = index;
					if (listener != null) {
						listener.onSelectionChanged(position, LocaleUtil.rtl ? priceItems.length - 1 - selectedIndex : selectedIndex);
					}
				}
			});

			ShopItem.PriceItem priceItem = priceItems[index];
			// Options without a discount hide the flag entirely (GONE).
			if (priceItem.discount != 0) {
				discountViewHolder.discountText.setVisibility(View.VISIBLE);
				discountViewHolder.discountText.setText(LocaleUtil.format("-%d%%", priceItem.discount));
			} else {
				discountViewHolder.discountText.setVisibility(View.GONE);
			}

			// Every option shows its multiplier, e.g. "x5".
			discountViewHolder.countText.setText(LocaleUtil.format("x%d", priceItem.multiplier));
		}

		@Override
		public final int getItemCount() {
			if (priceItems == null) {
				return 0;
			} else {
				return priceItems.length;
			}
		}

		/**
		 * Applies the same RTL mapping as the constructor, then redraws every option so the new
		 * row's options and highlight appear.
		 */
		public final void updateItems(ShopItem.PriceItem[] priceItems, int position, int selectedIndex, SelectionListener listener) {

			if (LocaleUtil.rtl) {
				this.priceItems = ArrayUtils.reverse(priceItems.clone());
				this.selectedIndex = priceItems.length - 1 - selectedIndex;
			} else {
				this.priceItems = priceItems;
				this.selectedIndex = selectedIndex;
			}
			this.position = position;
			this.listener = listener;
			notifyDataSetChanged();
		}
	}

}
