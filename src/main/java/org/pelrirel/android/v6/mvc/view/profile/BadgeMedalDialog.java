/*
 * Shows a dialog for one badge or medal: its image, a formatted count, an optional progress bar,
 * and an expandable list of receivement entries. newInstance puts the title and layout id into the
 * argument Bundle and stores the other values in plain fields. onContentReady later reads those
 * fields to fill the content view. BadgeAdapter binds each Receivement to a BadgeViewHolder,
 * toggles expansion when a title is tapped, and turns the arrow image between 0 and 180 degrees.
 * Once the list has a size, the first entry is expanded.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.adapter.AnimatedRecyclerAdapter;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewHolders;
import org.kingdomsonline.android.cafebazaar.R;

public class BadgeMedalDialog extends ButtonDialog {

	/**
	 * These fields are assigned only in newInstance, so a dialog built any other way shows a null
	 * image URL, zero values and no receivements.
	 */
	private String imageUrl;
	private int count;
	private int progress;
	private int max;
	private ProfileBadgesMedalsEntity.Receivement[] receivements;
	private boolean showProgress;

	public static BadgeMedalDialog newInstance(
			String title, String imageUrl, int count, int progress,
			int max, ProfileBadgesMedalsEntity.Receivement[] receivements,
			boolean showProgress) {
		Bundle args = new Bundle();
		args.putString("title_txt", title);
		args.putInt("layout_r_id_scrollable", R.layout.dialog_badge_medal);
		BadgeMedalDialog dialog = DialogFactory.createDialogOfClass(BadgeMedalDialog.class, args, null);
		dialog.imageUrl = imageUrl;
		dialog.count = count;
		dialog.progress = progress;
		dialog.max = max;
		dialog.receivements = receivements;
		dialog.showProgress = showProgress;
		return dialog;
	}

	@Override
	public final void onContentReady(View contentView) {
		super.onContentReady(contentView);

		URLImageView badgeMedalImg = (URLImageView) contentView.findViewById(R.id.badge_medal_img);
		// The image is requested as a square, with both sides set to the dp70 dimension converted
		// to pixels.
		int imgSize = getResources().getDimensionPixelSize(R.dimen.dp70);
		badgeMedalImg.loadImageResized(imageUrl, imgSize, imgSize, getContext());

		TextView badgeMedalCount = (TextView) contentView.findViewById(R.id.badge_medal_count);
		badgeMedalCount.setText(NumberFormatter.formatObject(count));

		RelativeLayout badgeMedalProgressLayout = (RelativeLayout) contentView.findViewById(R.id.badge_progress_layout);
		if (showProgress) {
			badgeMedalProgressLayout.setVisibility(View.VISIBLE);
			ProgressBar badgeMedalProgress = (ProgressBar) contentView.findViewById(R.id.badge_progress);
			// Max is set before progress because ProgressBar clamps progress to the current max:
			// with max 500 and progress 250, setting progress first against the default max of 100
			// would store 100.
			badgeMedalProgress.setMax(max);
			badgeMedalProgress.setProgress(progress);
			TextView badgeMedalProgressValue = (TextView) contentView.findViewById(R.id.badge_progress_value);
			// For progress 3 and max 10 the label reads "3/10".
			badgeMedalProgressValue.setText(String.valueOf(progress + "/" + max));
		} else {
			// GONE, not INVISIBLE, so the hidden progress block takes no space in the layout.
			badgeMedalProgressLayout.setVisibility(View.GONE);
		}

		RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.receivements_recycler);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		final BadgeAdapter adapter = new BadgeAdapter();
		// A null receivements array is allowed, because getItemCount reports it as zero items.
		adapter.items = receivements;
		adapter.notifyDataSetChanged();
		recyclerView.setAdapter(adapter);
		// Waits until the recycler view has a measured size before expanding item 0. The second
		// argument here is false, whereas taps pass true.
		ViewHolders.onSizeReady(recyclerView, new ViewHolders.OnSizeListener() {
			@Override
			public void onSize(int width, int height) {
				adapter.expandItem(0, false);
			}
		});
	}

	/**
	 * Expandable list adapter over the Receivement array. The arrow rotation is set directly in
	 * bindItemView and hideItemView and animated by the expand and collapse animators.
	 */
	private static final class BadgeAdapter extends AnimatedRecyclerAdapter {
		ProfileBadgesMedalsEntity.Receivement[] items;

		@Override
		public View getItemView(final RecyclerView.ViewHolder viewHolder,
								final int position, final boolean expanded, final boolean expanding) {
			// Returns detailsLayout as the item view handed back to the base adapter, after
			// filling the title, description and date texts.
			BadgeViewHolder vh = (BadgeViewHolder) viewHolder;

			ProfileBadgesMedalsEntity.Receivement item = items[position];

			vh.titleView.setText(item.title);
			vh.titleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the expanded value captured when this row was last bound, so a tap
					// toggles relative to that state.
					if (expanded) {
						collapseItem(position);
					} else {
						expandItem(position, true);
					}
				}
			});
			vh.descriptionView.setText(item.description);
			// A null date clears the date view's text.
			if (item.dateReceived != null) {
				vh.dateView.setText(item.dateReceived);
			} else {
				vh.dateView.setText("");
			}

			return vh.detailsLayout;
		}

		@Override
		public void bindItemView(View v, RecyclerView.ViewHolder viewHolder,
								 int position, boolean expanded) {
			BadgeViewHolder vh = (BadgeViewHolder) viewHolder;
			super.bindItemView(v, viewHolder, position, expanded);
			// Only rows bound as not expanded get their arrow set to 180 degrees here.
			if (!expanded) {
				vh.arrowView.setRotation(180.f);
			}
		}

		@Override
		public List createExpandAnimators(RecyclerView.ViewHolder viewHolder,
										int position) {
			BadgeViewHolder vh = (BadgeViewHolder) viewHolder;
			List<Animator> animators = new ArrayList<>();
			// With a single value, ofFloat animates from the arrow's current rotation to 180
			// degrees.
			animators.add(ObjectAnimator.ofFloat(vh.arrowView, View.ROTATION, 180.f));
			return animators;
		}

		@Override
		public void hideItemView(View v, RecyclerView.ViewHolder viewHolder,
								 int position, boolean expanded) {
			BadgeViewHolder vh = (BadgeViewHolder) viewHolder;
			super.hideItemView(v, viewHolder, position, expanded);
			// Only rows hidden as not expanded get their arrow reset to 0 degrees.
			if (!expanded) {
				vh.arrowView.setRotation(0.f);
			}
		}

		@Override
		public List createCollapseAnimators(RecyclerView.ViewHolder viewHolder,
										int position) {
			BadgeViewHolder vh = (BadgeViewHolder) viewHolder;
			List<Animator> animators = new ArrayList<>();
			// Animates from the current rotation back to 0 degrees, the reverse of the expand
			// animator.
			animators.add(ObjectAnimator.ofFloat(vh.arrowView, View.ROTATION, 0.f));
			return animators;
		}

		@Override
		public int getItemCount() {
			return items == null ? 0 : items.length;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The parent is passed so the row gets its layout params, but attachToRoot is false
			// because RecyclerView attaches the row itself.
			final View viewHolder = inflater.inflate(R.layout.dialog_badge_medal_item, parent, false);
			return new BadgeViewHolder(viewHolder);
		}
	}

	/**
	 * Looks up the five child views once when the row is inflated, and the adapter methods reuse
	 * them on each bind.
	 */
	private static final class BadgeViewHolder extends RecyclerView.ViewHolder {
		private TextView titleView;
		private TextView descriptionView;
		private TextView dateView;
		private ImageView arrowView;
		private LinearLayout detailsLayout;

		BadgeViewHolder(View viewHolder) {
			super(viewHolder);
			titleView = (TextView) viewHolder.findViewById(R.id.badge_medal_item_title);
			descriptionView = (TextView) viewHolder.findViewById(R.id.badge_medal_item_description);
			dateView = (TextView) viewHolder.findViewById(R.id.badge_medal_item_date);
			detailsLayout = (LinearLayout) viewHolder.findViewById(R.id.badge_medal_details_layout);
			arrowView = (ImageView) viewHolder.findViewById(R.id.badge_medal_item_arrow);
		}
	}
}
