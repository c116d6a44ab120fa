/*
 * Shows one government's details in a tab: a slogan, optional bonus effects with their expiry,
 * positive and negative traits, and a footer that either offers activation or reports the
 * government as active. onViewReady wires the list and timer views. refreshContent reads the
 * shared model for governmentId, fills the adapter, chooses the footer state and, for id 10,
 * starts a countdown. onClick sends activation to the controller, either directly or through a
 * warning or navigation dialog. GovernmentAdapter lays out four fixed sections through
 * SectionedAdapter and maps each header and row type to one of the view holders declared here.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelrirel.android.v6.custom.adapter.SectionedAdapter;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.government.GovernmentsActivateController;
import org.pelrirel.android.v6.mvc.entity.governments.GovernmentsEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.timer.TextCountdownTimer;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class GovernmentFragment extends
		TabFragment<GovernmentsEntity, GovernmentsActivateController> implements
		View.OnClickListener {
	private RecyclerView recyclerView;
	/**
	 * One adapter is created per view; refreshContent updates its fields in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private GovernmentAdapter adapter;


	private RelativeLayout timerContainer;
	private TextView timerText;
	/**
	 * Kept so onDestroyView can cancel it; it stays null while no countdown has been started.
	 */
	private TextCountdownTimer countdownTimer;
	/**
	 * Used as the key into model.governments, compared with model.currentGovernment and passed to
	 * activateGovernment2, so it must be set before refreshContent or a click runs.
	 */
	int governmentId;

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		adapter = new GovernmentAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


		timerContainer = (RelativeLayout) view.findViewById(R.id.timer_container);
		timerText = (TextView) view.findViewById(R.id.timer_text_view);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, before the fragment's view exists, so the footer is built from this
		// layout; inflateFooter expects it to contain footer_single_button.
		baseFooterLayout = R.layout.item_button_footer;
	}

	@Override
	public void inflateFooter(LayoutInflater inflater, ViewGroup viewFooter) {
		super.inflateFooter(inflater, viewFooter);
		Button button = (Button) viewFooter
				.findViewById(R.id.footer_single_button);
		// Clicks on the activate button go to this fragment's onClick.
		button.setText(getString(R.string.premium_activate));
		button.setOnClickListener(this);
	}

	@Override
	public void refreshContent() {
		// Until the model and its governments map have loaded, nothing is bound and the footer and
		// timer are left as they are.
		if (model == null || model.governments == null) {
			return;
		}
		// The map is keyed by the id in string form, so the int is converted before lookup.
		GovernmentsEntity.Government government = model.governments
				.get(String.valueOf(governmentId));
		adapter.setData(government.positives, government.negatives, government.slogan);

		// Only one footer state applies: hidden while model.anarchyData is present, the active
		// text for the current government, and the activate button otherwise.
		if (model.anarchyData != null) {
			hideFooter();
		}
		else if (governmentId == model.currentGovernment) {
			// activated state
			changeFooter(R.layout.simple_footer);
			showFooter();
			((TextView) baseViewFooter.findViewById(R.id.tv_footer))
					.setText(R.string.wonder_active_text);

			GovernmentsEntity.AdditionalBonusses additionalBonusses = model.additionalBonusses;
			if (additionalBonusses != null) {
				// The bonus expiry is the remaining days, clamped at zero: daysPerGeneration 7 and
				// daysFromLastGeneration 5 give 2, while 7 and 9 give max(0, -2) = 0.
				int expireInDays = Math.max(0, additionalBonusses.daysPerGeneration
						- additionalBonusses.daysFromLastGeneration);
				adapter.setEffects(additionalBonusses.positiveEffects,
						additionalBonusses.negativeEffects, expireInDays);
			}
			else {
				// With null lists, addEffects adds nothing, so the bonus section shrinks to zero
				// rows instead of keeping effects from an earlier bind.
				adapter.setEffects(null, null, 0);
			}
		}
		else {
			showFooter();
		}
		// A single full refresh is issued after the data and the effects have both been set.
		adapter.notifyDataSetChanged();

		if (governmentId == 10) {
			timerContainer.setVisibility(View.VISIBLE);
			// This is the remaining time in ms until the parent's anarchyEndTime, measured on the
			// elapsedRealtime clock. When it is zero or below, no timer starts, but the container
			// stays visible.
			long elapsedTime = ((GovernmentsView)getParentFragment()).anarchyEndTime - android.os.SystemClock.elapsedRealtime();
			if (elapsedTime > 0){
				countdownTimer = new TextCountdownTimer(elapsedTime, new TextCountdownTimer.FinishListener() {
					@Override
					public void onCountdownFinished() {
						// When the countdown reaches zero, the view closes.
						closeView();
					}
				});
				countdownTimer.setView(timerText);
				countdownTimer.start();
			}
		}
		else {
			timerContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		playSound();
		// model.canUse chooses between activating, with an optional warning first, and explaining
		// why activation is blocked.
		if ( model.canUse) {
			if (model.changeWarning != null) {
				GovernmentWarningDialog.newInstance(model.changeWarning.message,
						model.changeWarning.negatives, new ButtonDialog.ButtonClickListener() {
							@Override
							public void onButtonClick(ButtonDialog buttonDialog,
									Bundle extraData, int buttonId) {
								// Only button id 111 triggers activation; any other id does
								// nothing in this listener.
								if (buttonId == 111) {
									controller.activateGovernment2(governmentId);
								}
							}
						}).show(mCallbackSafeFragmentManager, "government_warning_dialog");
			} else {
				controller.activateGovernment2(governmentId);
			}
		} else {
			GovernmentsNavigationDialog.newInstance(
					model.cantActivateInfo,
					new ButtonDialog.ButtonClickListener() {
						@Override
						public void onButtonClick(ButtonDialog buttonDialog,
								Bundle extraData, int buttonId) {
							if (buttonId == 111) {
								// The outer fragment's controller is read explicitly from inside
								// the anonymous listener.
								GovernmentsActivateController controller = GovernmentFragment.this.controller;
								Bundle arguments = new Bundle();
								// These two flags go to openCurrentVillage as its arguments.
								arguments.putBoolean("skip_village_reload", true);
								arguments.putBoolean("navigate_to_centralization", true);
								controller.openCurrentVillage(arguments);
							}
						}
					}).show(mCallbackSafeFragmentManager,
					"government_navigation_dialog");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops further updates to timerText and a closeView call after the view is
		// gone; clearing the field lets the next refreshContent create a new timer.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.government_normal_tab_layout;
	}

	public boolean isTabbed() {
		return false;
	}

	static final class InfoHeaderViewHolder extends RecyclerView.ViewHolder {
		protected TextView infoHeaderText;

		protected InfoHeaderViewHolder(View itemView) {
			super(itemView);
			infoHeaderText = (TextView) itemView
					.findViewById(R.id.governments_info_text_view);
			// In right-to-left locales, the slogan text is aligned to the right.
			if (LocaleUtil.rtl) {
				infoHeaderText.setGravity(Gravity.RIGHT);
			}
		}
	}

	protected static final class HeaderViewHolder extends RecyclerView.ViewHolder {
		protected TextView headerText;

		protected HeaderViewHolder(View itemView) {
			super(itemView);
			headerText = (TextView) itemView
					.findViewById(R.id.government_header_text_view);
			if (LocaleUtil.rtl) {
				// The header's alignment is changed through its LinearLayout params, so the parent
				// in item_government_header must be a LinearLayout or this cast fails.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerText
						.getLayoutParams();
				layoutParams.gravity = Gravity.RIGHT;
				headerText.setLayoutParams(layoutParams);
			}
		}
	}

	protected static final class InfoViewHolder extends RecyclerView.ViewHolder {
		protected TextView infoText;
		protected ImageView stateIcon;

		protected InfoViewHolder(View itemView) {
			super(itemView);
			infoText = (TextView) itemView
					.findViewById(R.id.item_government_info_tv);
			stateIcon = (ImageView) itemView
					.findViewById(R.id.item_government_info_state_icon);

		}
	}

	static final class ExpireViewHolder extends RecyclerView.ViewHolder {
		private TextView expireText;

		private ExpireViewHolder(View itemView) {
			super(itemView);
			expireText = (TextView) itemView.findViewById(R.id.expire_in);
		}
	}

	protected static final class GovernmentAdapter extends
			SectionedAdapter<RecyclerView.ViewHolder> {

		/**
		 * These constants fix both the section indices and the display order: slogan, bonuses,
		 * positives, negatives.
		 */
		private static final int SECTION_SLOGAN = 0;
		private static final int SECTION_BONUSES = 1;
		private static final int SECTION_POSITIVES = 2;
		private static final int SECTION_NEGATIVES = 3;
		private static final int SECTION_COUNT = 4;


		/**
		 * getSectionItemCount reads positives.length and negatives.length, so setData must have
		 * given non-null arrays before the list lays out.
		 */
		String[] positives, negatives;
		String slogan;
		private ArrayList<EffectItem> items;
		private int expireDays;


		public GovernmentAdapter() {
		}

		void setData(String[] positive, String[] negatives, String slogan){
			this.positives = positive;
			this.negatives = negatives;
			this.slogan = slogan;
		}

		/**
		 * Builds a new flat list with positives first, then negatives, and replaces the old one.
		 * For example, 2 positive and 1 negative give rows 0–1 with the checked icon and row 2
		 * with the cancel icon.
		 */
		public void setEffects(ArrayList<String> positive, ArrayList<String> negative, int expireDays) {
			ArrayList<EffectItem> items = new ArrayList<>();
			addEffects(items, positive, true);
			addEffects(items, negative, false);
			this.items = items;
			this.expireDays = expireDays;
		}

		private static void addEffects(ArrayList<EffectItem> items, ArrayList<String> effectStrings,
				boolean positive) {
			if (effectStrings != null) {
				for (String effect : effectStrings) {
					items.add(new EffectItem(effect, positive));
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			RecyclerView.ViewHolder holder = null;
			// Each view type maps to one holder: 42 to ExpireViewHolder, 666 to
			// InfoHeaderViewHolder, -2 to HeaderViewHolder and -1 to InfoViewHolder. Any other
			// type returns null.
			if (viewType == -2) {
				View header = inflater.inflate(R.layout.item_government_header,
						parent, false);
				holder = new HeaderViewHolder(header);
			}
			else if (viewType == 666) {
				View header = inflater.inflate(R.layout.item_government_info_header,
						parent, false);
				holder = new InfoHeaderViewHolder(header);
			}
			else if (viewType == 42) {
				View header = inflater.inflate(R.layout.item_government_bonus_header,
						parent, false);
				holder = new ExpireViewHolder(header);
			}
			else if (viewType == -1) {
				View item = inflater.inflate(R.layout.item_government_info,
						parent, false);
				holder = new InfoViewHolder(item);
			}

			return holder;
		}

		@Override
		public int getSectionCount() {
			return SECTION_COUNT;
		}

		@Override
		public int getSectionItemCount(int section) {
			switch (section) {
			case SECTION_SLOGAN:
				// The slogan section always has exactly one row, even when slogan is null.
				return 1;
			case SECTION_BONUSES:
				return items != null ? items.size() : 0;
			case SECTION_POSITIVES:
				return positives.length;
			case SECTION_NEGATIVES:
				return negatives.length;
			default:
				return 0;
			}
		}

		@Override
		public int getHeaderType(int section) {
			if (section == SECTION_BONUSES) {
				// Only the bonus header gets its own type, so it is created as an
				// ExpireViewHolder; every other section uses the base class's header type.
				return 42;
			}
			else {
				return super.getHeaderType(section);
			}
		}

		@Override
		public int getItemType(int section, int row, int sectionRow) {
			if (section == SECTION_SLOGAN) {
				return 666;
			}
			return super.getItemType(section, row, sectionRow);
		}

		@Override
		public void bindHeader(RecyclerView.ViewHolder holder, int section) {
			switch (section) {
			// Header holders can be reused across sections, so each case resets its own size and
			// visibility. Here the slogan header is collapsed to zero height and hidden.
			case SECTION_SLOGAN:
				holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, 0));
				holder.itemView.setVisibility(View.GONE);
				break;
			case SECTION_BONUSES:
				ExpireViewHolder expireViewHolder = (ExpireViewHolder) holder;
				expireViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
				expireViewHolder.itemView.setVisibility(View.VISIBLE);
				Context context = expireViewHolder.itemView.getContext();
				String description;
				// With expireDays 3, the days string is formatted with 3. With 0, the hours string
				// is formatted with the fixed value 24.
				if (expireDays >0) {
					description = context.getString(R.string.bonus_effects_expire_days);
					description = LocaleUtil.format(description, expireDays);
				}
				else {
					description = context.getString(R.string.bonus_effects_expire_hours);
					description = LocaleUtil.format(description, 24);
				}

				String expireInfo = context.getString(R.string.bonus_effects_expire);
				String fullText = LocaleUtil.format("%s: %s", expireInfo, description);
				SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
				int labelStart = 0;
				// Adding 2 covers the ": " separator. For example, a label "Expires" of length 7
				// gives labelEnd 9, so "Expires: " is gold and the rest is white.
				int labelEnd = expireInfo.length() + 2;
				int descriptionStart = labelEnd;
				int descriptionEnd = fullText.length();
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.TextColorGold)), labelStart, labelEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.TextColorWhite)), descriptionStart, descriptionEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				expireViewHolder.expireText.setText(builder);

				break;
			case SECTION_POSITIVES:
				HeaderViewHolder holder2 = (HeaderViewHolder) holder;
				holder2.itemView.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
				holder2.itemView.setVisibility(View.VISIBLE);
				holder2.headerText.setText(R.string.positive);
				break;
			case SECTION_NEGATIVES:
				HeaderViewHolder holder3 = (HeaderViewHolder) holder;
				holder3.itemView.setLayoutParams(new RecyclerView.LayoutParams(
						RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
				holder3.itemView.setVisibility(View.VISIBLE);
				holder3.headerText.setText(R.string.negative);
				break;
			}
		}

		static final class EffectItem {
			String text;
			boolean positive;

			public EffectItem(String text, boolean positive) {
				this.text = text;
				this.positive = positive;
			}
		}

		@Override
		public void bindItem(RecyclerView.ViewHolder holder, int section, int row) {
			// These defaults stay in place only when a section falls outside the four cases.
			String data = "";
			int resourceId = 0;

			switch (section) {
				case SECTION_SLOGAN:
					((InfoHeaderViewHolder) holder).infoHeaderText.setText(slogan);
					// Returns early because the slogan row uses an InfoHeaderViewHolder, which the
					// cast below cannot handle.
					return;
				case SECTION_BONUSES:
					// Row indices come from getSectionItemCount, so row stays within items, which
					// is non-null whenever this section has rows.
					EffectItem item = items.get(row);
					data = item.text;
					resourceId = item.positive ?
							R.drawable.daily_quests_icon_checked : R.drawable.img_cancel_icon;
					break;
				case SECTION_POSITIVES:
					data = positives[row];
					resourceId = R.drawable.daily_quests_icon_checked;
					break;
				case SECTION_NEGATIVES:
					data = negatives[row];
					resourceId = R.drawable.img_cancel_icon;
					break;
			}

			InfoViewHolder infoViewHolder = (InfoViewHolder) holder;
			infoViewHolder.infoText.setText(data);
			infoViewHolder.stateIcon.setImageResource(resourceId);
		}
	}

	/**
	 * Puts the given footer layout in place of the current footer content.
	 */
	private void changeFooter(int footerLayout) {
		baseFooterLayout = footerLayout;
		// The old views are removed first so the new layout replaces the current footer instead of
		// being stacked on it.
		baseViewFooter.removeAllViews();
		LayoutInflater.from(getActivity()).inflate(footerLayout, baseViewFooter);
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}
}
