/*
 * Fills one row of the build screen list for each BuildScreenEntity.ItemsItem. render reuses or
 * inflates the row, tags the icon and the construct button so the shared click listener can tell
 * them apart, and sets the button's state and text. It then picks the row background and colours
 * the four resource prices red when they exceed the stock in the parent screen's model. Button
 * texts and slot counts come from the BaseBuildScreenView given to the constructor. The static
 * helpers format the title and level the same way for any caller.
 */
package org.pelrirel.android.v6.mvc.view.build;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.custom.adapter.ItemRenderer;
import org.pelrirel.android.v6.glow.BuildGlowManager;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Used to render items in build screen data set.
 * 
 */
public final class BuildItemAdapter implements ItemRenderer {
	/**
	 * Payload stored under R.id.CLICK_INFO_KET so the click listener knows which item and control
	 * was hit. The icon uses type 1 with position -1, and the construct button uses type 2 with
	 * the row's list position.
	 */
	public static final class BuildItemTag {
		public BuildItemTag(BuildScreenEntity.ItemsItem item) {
			this(item, 1, -1);
		}

		BuildScreenEntity.ItemsItem item;
		int type;
		int position;

		public BuildItemTag(BuildScreenEntity.ItemsItem item, int type, int position) {
			this.item = item;
			this.type = type;
			this.position = position;
		}
	}

	private View.OnClickListener clickListener;
	private BaseBuildScreenView parentScreen;
	private Context context;

	public BuildItemAdapter(Context context, View.OnClickListener clickListener, BaseBuildScreenView parentScreen) {
		this.clickListener = clickListener;
		this.parentScreen = parentScreen;
		this.context = context;
	}

	/**
	 * Both colours are resolved once, when the class loads, through the application instance, so
	 * that instance must already exist before the first use.
	 */
	private static final int colorRed = PelriRelV6App.getInstance().getResources().getColor(R.color.TextColorRed);
	private static final int colorDefault = PelriRelV6App.getInstance().getResources()
			.getColor(R.color.TextColorInDefaultBackground);;

	/**
	 * The entity must be a BuildScreenEntity.ItemsItem. Every call resets all tags, texts, colours
	 * and the background, so a recycled row keeps nothing from the item it showed before.
	 */
	@Override
	public View render(LayoutInflater inflater, int position, Object entity, View convertView, ViewGroup parent) {
		BuildScreenEntity.ItemsItem e = (BuildScreenEntity.ItemsItem) entity;
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.list_view_item_build_screen, null);
		}
		ImageView imageViewIcon = (ImageView) v.findViewById(R.id.imageViewIcon);
		imageViewIcon.setTag(R.id.CLICK_INFO_KET, new BuildItemTag(e));
		imageViewIcon.setOnClickListener(clickListener);
		Bitmap devImageBitmap = ImageUtil.getDevelopmentBitmap(e.typeId, false);
		imageViewIcon.setImageBitmap(devImageBitmap);
		BuildScreenEntity model = parentScreen.model;
		Button construct_button = (Button) v.findViewById(R.id.constructButton);
		// The button gets a ClickListeners wrapper around the shared listener, and the wrapper is
		// also kept under LISTENER_KEY so it can be found later from the view.
		construct_button.setTag(R.id.CLICK_INFO_KET, new BuildItemTag(e, 2, position));
		ClickListeners cl = new ClickListeners(clickListener);
		construct_button.setOnClickListener(cl);
		construct_button.setTag(R.id.LISTENER_KEY, cl);

		// By default the button is enabled only below max level.
		if (e.isMaxLevel == false) {
			construct_button.setEnabled(true);
		} else {
			construct_button.setEnabled(false);
		}
		// A broken fortress re-enables the button even at max level, but only while the model's
		// queue is not full.
		if (e.isFotressBroken && model.isQueueFull == false) {
			construct_button.setEnabled(true);
		}

		boolean maxLevel = e.isMaxLevel;
		// The reply may leave the available resources out; then no resource counts as short.
		boolean amountsKnown = model.availableResources != null;
		construct_button.setTextSize(14f);

		if (maxLevel) {
			construct_button.setText(R.string.max_level);
		} else {
			// An unknown stock counts as Long.MAX_VALUE, so every cost check passes and no
			// resource is treated as short.
			long wood_available = amountsKnown ? model.availableResources.wood : Long.MAX_VALUE;
			boolean woodOk = e.wood <= wood_available;
			long iron_available = amountsKnown ? model.availableResources.iron : Long.MAX_VALUE;
			boolean ironOk = e.iron <= iron_available;
			long stone_available = amountsKnown ? model.availableResources.stone : Long.MAX_VALUE;
			boolean stoneOk = e.stone <= stone_available;
			long gold_available = amountsKnown ? model.availableResources.gold : Long.MAX_VALUE;
			boolean goldOk = e.gold <= gold_available;

			boolean canAfford = woodOk && ironOk && stoneOk && goldOk;
			// The transport texts appear only when some resource is short and transport is
			// available. For a built level (not 0) that is still upgradable the button reads move
			// and upgrade, otherwise transport and build, in the smaller 11sp size.
			if (canAfford == false && e.isTransportAvailable) {
				construct_button.setTextSize(11f);
				if (e.level != 0 && e.upgradable) {
					construct_button.setText(R.string.move_and_upgrade);
				} else {
					construct_button.setText(R.string.transport_and_build);
				}
			} else {
				// Despite its name, getItemPosition returns a string resource id for the button
				// text; research screens, for example, return fast_research.
				int nameRes = parentScreen.getItemPosition(e);
				construct_button.setText(nameRes);
			}
		}

		// A slot counts as free when the queue length is exactly 4 minus the parent's
		// reservedSlots; with one reserved slot, a queue of length 3 matches. A null queue never
		// matches.
		boolean slotIsFree = model.queue != null && model.queue.length == 4 - parentScreen.reservedSlots;
		boolean hasRequirements = e.requirements != null && e.requirements.length > 0;
		boolean shouldShowYellow = hasRequirements || e.hasMissingRequirements;
		// The gold background goes to rows with a free slot, with requirements or missing
		// requirements, but never when transport is available. Rows under attack with a non-empty
		// queue also turn gold; all other rows are transparent.
		if ((slotIsFree || shouldShowYellow) && !e.isTransportAvailable) {
			v.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
		} else if (model.isUnderAttack && model.queue != null && model.queue.length > 0) {
			v.findViewById(R.id.listItemBuild).setBackgroundResource(R.color.BackgroundTransparentGold);
		} else {
			v.findViewById(R.id.listItemBuild).setBackgroundResource(android.R.color.transparent);
		}

		TextView textViewItemTitle = (TextView) v.findViewById(R.id.textViewItemTitle);
		textViewItemTitle.setText(formatItemTitle(e));
		maxLevel = e.isMaxLevel;
		// The last argument is true when the price needs no warning: at max level, when the stock
		// is unknown, or when the cost fits the stock. Wood 500 against a stock of 400 gives
		// false, so that price turns red.
		setAmountText(v, R.id.th_wood, e.wood, maxLevel || !amountsKnown || e.wood <= model.availableResources.wood);
		setAmountText(v, R.id.th_iron, e.iron, maxLevel || !amountsKnown || e.iron <= model.availableResources.iron);
		setAmountText(v, R.id.th_stone, e.stone, maxLevel || !amountsKnown || e.stone <= model.availableResources.stone);
		setAmountText(v, R.id.th_gold, e.gold, maxLevel || !amountsKnown || e.gold <= model.availableResources.gold);
		TextView textViewTime = (TextView) v.findViewById(R.id.textViewTime);
		textViewTime.setText(e.buildTime);

		// The row itself is tagged with the type id, not with the item.
		v.setTag(e.typeId);
		// Clears any glow layer a recycled row may still carry.
		BuildGlowManager.removeGlowLayer((ViewGroup) v);
		return v;
	}

	/**
	 * Formats taking in mind the design language. For example, the string is
	 * expected to start and end in a different place in BiDi scripts.
	 */
	public static String formatItemTitle(BuildScreenEntity.ItemsItem item) {
		String name = item.name;
		return LocaleUtil.isRtlLayout() ? String.format("[%s] %s", formatLevel(item), name) : String.format(
				"%s [%s]", name, formatLevel(item));
	}

	/**
	 * The order here is the reverse of BuildInfoDialog's: level 5 with alliance 2 gives "2 + 5"
	 * when LocaleUtil.rtl is set and "5 + 2" when it is not. With no alliance bonus only the plain
	 * level is returned.
	 */
	private static String formatLevel(BuildScreenEntity.ItemsItem item) {
		String levelFormat = "%s";
		int level = item.level;
		int allianceLevel = item.allianceLevel;

		if (allianceLevel > 0) {
			if (LocaleUtil.rtl) {
				return LocaleUtil.format(levelFormat + " + " + levelFormat, allianceLevel, level);
			}
			return LocaleUtil.format(levelFormat + " + " + levelFormat, level, allianceLevel);
		}

		return String.valueOf(level);
	}

	/**
	 * The maxLevel flag really means the price is fine: true gives the default colour and false
	 * gives red.
	 */
	private static void setAmountText(View v, int textViewId, long amount, boolean maxLevel) {

		TextView Price = (TextView) v.findViewById(textViewId);
		Price.setText(NumberFormatter.formatObject(amount));
		if (maxLevel) {
			Price.setTextColor(colorDefault);
		} else {
			Price.setTextColor(colorRed);
		}
	}

}
