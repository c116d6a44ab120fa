/*
 * A collapsible panel that shows a horizontal row of items and lets the user tick items that are
 * not already equipped. The ticked items are collected in checkedItems and read back through
 * getCheckedItems. Expanding and collapsing is done by an ExpandableRelativeLayout. Its callbacks
 * cross-fade a label and the content area and rotate a toggle arrow, then pass each event on to an
 * optional listener set with setListener. setItems decides whether the panel opens and whether the
 * toggle can be seen. The item adapter is an inner class, so it shares checkedItems with the view.
 */
package org.pelrirel.android.v6.custom.view.imperialitems;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayoutListener;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.custom.adapter.ArrayRecyclerAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.util.AnimationsUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class ExpandableHorizontalImperialItemGridView extends FrameLayout {

	private ExpandableRelativeLayout expandableLayout;
	private RecyclerView itemRecyclerView;
	private ImperialItemAdapter adapter;
	private View toggleView;
	private View contentView;
	private TextView labelView;
	private ExpandableLayoutListener expandListener;
	private ItemGridListener itemGridListener;
	/**
	 * The collapsed height the panel shrinks to while it has items. It stays 0 until the label has
	 * been laid out.
	 */
	private int closePosition;
	private View toggleArrow;
	private ImageButton infoButton;
	private Button useButton;

	/**
	 * Null until the first tap on an item. It is shared with the adapter, and membership uses
	 * ImperialItem's equals and hashCode.
	 */
	Set<ImperialItem> checkedItems;

	public ExpandableHorizontalImperialItemGridView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ExpandableHorizontalImperialItemGridView(Context context,
			AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// With attachToRoot true the layout is added under this view and the returned view is this
		// view itself, so the lookups in bindViews search this view's children.
		View view = LayoutInflater.from(context).inflate(
				R.layout.component_expandable_horizontal_item_grid, this, true);
		bindViews(view, context);
	}

	private void bindViews(View view, Context context) {
		expandableLayout = (ExpandableRelativeLayout) view.findViewById(R.id.component_expandable_horizontal_item_grid_expand);
		itemRecyclerView = (RecyclerView) view.findViewById(R.id.component_expandable_horizontal_item_grid_rv);

		LinearLayoutManager layoutManager = new LinearLayoutManager(context,
				LinearLayoutManager.HORIZONTAL, false);
		itemRecyclerView.setLayoutManager(layoutManager);
		adapter = new ImperialItemAdapter();
		itemRecyclerView.setAdapter(adapter);

		infoButton = (ImageButton) view.findViewById(R.id.component_expandable_horizontal_item_grid_tv_description);
		useButton = (Button) view.findViewById(R.id.component_expandable_horizontal_item_grid_btn_use);

		contentView = view.findViewById(R.id.component_expandable_horizontal_item_grid_content);
		labelView = (TextView) view.findViewById(R.id.component_expandable_horizontal_item_grid_label);

		infoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemGridListener != null) {
					// the listener offers no callback for this button
				}
			}
		});

		useButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemGridListener != null) {
					getCheckedItems();
				}
			}
		});

        // The label's height is only known after layout, so closePosition is worked out there.
        // Only the dimension is halved: a 40 px label and a 24 px dimension give 40 + 12 = 52.
        ViewUtils.runOnGlobalLayout(labelView, new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				closePosition = labelView.getHeight() + getResources()
						.getDimensionPixelSize(R.dimen.drawable_height_profile_toggle_description) / 2;
				expandableLayout.setClosePosition(closePosition);
			}
		});
		toggleView = view.findViewById(R.id.component_expandable_toggle);
		toggleArrow = view.findViewById(R.id.component_expandable_toggle_arrow);

		toggleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expandableLayout.toggle();
			}
        });

		expandableLayout.setDuration(AnimationsUtil.shortDuration);
		// Each callback runs its own fade or rotation first and then forwards the same event to
		// expandListener, if one is set.
		expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
			@Override
			public void onAnimationEnd() {
				super.onAnimationEnd();
                if (expandListener != null) {
                    expandListener.onAnimationEnd();
                }
			}

			@Override
			public void onAnimationStart() {
				super.onAnimationStart();
                if (expandListener != null) {
                    expandListener.onAnimationStart();
                }
			}

			@Override
			public void onPreClose() {
				super.onPreClose();
				// The content fades out while the panel is collapsing and becomes INVISIBLE once
				// the fade ends, so it still takes up its space.
				contentView.animate()
						.alpha(0)
						.setDuration(AnimationsUtil.shortDuration)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								contentView.setVisibility(View.INVISIBLE);
							}
						});

                if (expandListener != null) {
                    expandListener.onPreClose();
                }
            }

			@Override
			public void onClosed() {
				super.onClosed();
                // The label is made VISIBLE before it fades in, because onPreOpen leaves it
                // INVISIBLE.
                labelView.setVisibility(View.VISIBLE);
                labelView.animate()
						.alpha(1)
						.setDuration(AnimationsUtil.shortDuration)
						.setListener(null);

                // The arrow turns back to 0 degrees when closed and to 180 degrees when opened,
                // overshooting a little either way.
                toggleArrow
						.animate()
						.setDuration(AnimationsUtil.shortDuration)
						.setInterpolator(new AnticipateOvershootInterpolator())
						.rotation(0);

                if (expandListener != null) {
                    expandListener.onClosed();
                }
            }

			@Override
			public void onPreOpen() {
				super.onPreOpen();
				labelView.animate()
						.alpha(0)
						.setDuration(AnimationsUtil.shortDuration)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								labelView.setVisibility(View.INVISIBLE);
							}
						});

				if (expandListener != null) {
					expandListener.onPreOpen();
				}
			}

			@Override
			public void onOpened() {
				super.onOpened();
				// The content is made visible only after the open animation has finished, because
				// onPreClose hid it.
				contentView.setVisibility(View.VISIBLE);
				contentView.animate()
						.alpha(1)
						.setDuration(AnimationsUtil.shortDuration)
						.setListener(null);

				toggleArrow
						.animate()
						.setDuration(AnimationsUtil.shortDuration)
						.setInterpolator(new AnticipateOvershootInterpolator())
						.rotation(180);

				if (expandListener != null) {
					expandListener.onOpened();
				}
			}
		});
	}

	public void setItems(ImperialItem[] itemData) {
		adapter.setItems(itemData);

		// A null array and an empty array are handled the same way.
		boolean hasItem = itemData != null && itemData.length != 0;
		if (hasItem) {
			expandableLayout.expand();
			// closePosition is restored here because an earlier empty list set it to 0.
			expandableLayout.setClosePosition(closePosition);
			toggleView.setVisibility(VISIBLE);
			toggleView.animate().alpha(1).setDuration(AnimationsUtil.shortDuration).setListener(null);
		} else {
			// With no items the close position becomes 0, so the collapse hides the panel fully.
			// The toggle fades out and then turns INVISIBLE so it cannot be tapped.
			expandableLayout.setClosePosition(0);
			expandableLayout.collapse();
			toggleView.animate().alpha(0).setDuration(AnimationsUtil.shortDuration).setListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					toggleView.setVisibility(INVISIBLE);
				}
			});
		}
	}

	public void setListener(ExpandableLayoutListener expandListener) {
		this.expandListener = expandListener;
	}

	public void setItemGridListener(ItemGridListener itemGridListener) {
		this.itemGridListener = itemGridListener;
	}

	/**
	 * Returns null when nothing has ever been tapped, and an empty array when every tick has been
	 * undone. The array is a fresh copy whose order follows the HashSet, not the list.
	 */
	public ImperialItem[] getCheckedItems() {
		if (checkedItems == null) {
			return null;
		} else {
			return checkedItems.toArray(new ImperialItem[checkedItems.size()]);
		}
	}

	public void setInfoVisible(boolean visible) {
		if (infoButton != null) {
			infoButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setUseButtonVisible(boolean visible) {
		if (useButton != null) {
			useButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public interface ItemGridListener {
	}

	/**
	 * Binds ImperialItems into item_selectable_imperial_item rows. Tick state is read from and
	 * written to the enclosing view's checkedItems.
	 */
	public final class ImperialItemAdapter extends ArrayRecyclerAdapter<ImperialItem, ImperialItemAdapter.ItemViewHolder> {

		@Override
		public ItemViewHolder inflateViewHolder(View view) {
			return new ItemViewHolder(view);
		}

		@Override
		public int getLayoutId() {
			return R.layout.item_selectable_imperial_item;
		}

		public final class ItemViewHolder extends RecyclerView.ViewHolder {

			public URLImageView imageView;
			public ImageView checkedIcon;
			public TextView countText;

			public ItemViewHolder(View itemView) {
				super(itemView);
				imageView = (URLImageView) itemView.findViewById(R.id.item_selectable_imperial_item_iv);
				checkedIcon = (ImageView) itemView.findViewById(R.id.item_selectable_imperial_item_iv_checked);
				countText = (TextView) itemView.findViewById(R.id.item_selectable_imperial_item_iv_count);
			}
		}

		@Override
		public void setItems(ImperialItem[] resourcesItems) {
			super.setItems(resourcesItems);
		}

		@Override
		public void bindItem(ItemViewHolder holder, final ImperialItem item) {
			final ItemViewHolder itemHolder = holder;

			// An equipped item always shows the check icon and has no click listener. The listener
			// is cleared because holders are recycled and may still carry one from an earlier
			// item. Equipped items are never added to checkedItems.
			itemHolder.imageView.loadImage(item.image, ExpandableHorizontalImperialItemGridView.this.getContext());
			if (item.alreadyEquipped) {
				itemHolder.itemView.setOnClickListener(null);
				itemHolder.checkedIcon.setVisibility(View.VISIBLE);
			} else {

				// Because holders are recycled, the icon is set from checkedItems rather than
				// taken from whatever the view showed before.
				if (checkedItems != null && checkedItems.contains(item)) {
					itemHolder.checkedIcon.setVisibility(View.VISIBLE);
				} else {
					itemHolder.checkedIcon.setVisibility(View.INVISIBLE);
				}

				itemHolder.itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tap flips the tick by reading the icon's current visibility: a
						// hidden icon means this tap ticks the item.
						boolean checked = itemHolder.checkedIcon.getVisibility() != View.VISIBLE;

						if (checkedItems == null) {
							checkedItems = new HashSet<>();
						}

						if (checked) {
							checkedItems.add(item);
						} else {
							checkedItems.remove(item);
						}

						itemHolder.checkedIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
					}
				});
			}

			// The count appears only for stacks of two or more; a count of 1 or 0 hides it with
			// GONE.
			if (item.itemCount > 1) {
				itemHolder.countText.setVisibility(VISIBLE);
				itemHolder.countText.setText(String.valueOf(item.itemCount));
			} else {
				itemHolder.countText.setVisibility(GONE);
			}
		}
	}
}
