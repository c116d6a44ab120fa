/*
 * Shows one category of system messages as a paged list, draws each message as either a battle
 * summary row or a text row, and opens a screen or dialog when a row is tapped. Pages of five are
 * requested through MessagesSystemAsyncService with the category id that getTitle reads from the
 * fragment params. onResult and refreshContent store the page's items and isLast flag, which the
 * adapter callbacks then read. bindItem picks row content by message type and, for text rows, by
 * template id, and onItemClicked dispatches on the same template ids to async services or
 * SocialController calls. The static actionInProgress flag is shared by all instances and stops a
 * second action from starting until it is cleared.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.bank.BankDepositsTabAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.capitulation.CapitulationAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.OtherSetsAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.bank.BankView;
import org.pelrirel.android.v6.mvc.view.inventory.ChestDialog;
import org.pelrirel.android.v6.mvc.view.inventory.InventoryTabsFragment;
import org.pelrirel.android.v6.mvcfork.view.messages.system.ForkedSystemMessagesCategoryView;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.StringResolver;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(ForkedSystemMessagesCategoryView.class)
public class SystemMessagesCategoryView extends EndlessListFragment
		implements HoldingController.Callback {
	// Set while a message action is being opened; blocks repeated taps.
	public static boolean actionInProgress;
	/**
	 * Category sent with every page request in loadPage2; its value comes from the "categoryId"
	 * param, read in getTitle.
	 */
	public int categoryId;
	/**
	 * Items of the newest page or model; getItemViewType2 indexes this array by list position, and
	 * loadItems hands it to the list.
	 */
	private MessagesSystemCategoryEntity.ItemsItem[] items;
	/**
	 * Copied from the newest entity's isLast; isLoading returns it.
	 */
	private boolean isLast;

	@Override
	public final String getTitle() {
		// With no params, an empty Bundle is made, so getInt returns 0 and the title falls back to
		// messages_home_system.
		if (this.params == null) {
			this.params = new Bundle();
		}
		// The title lookup also stores the category id, and loadPage2 later sends that stored
		// value.
		this.categoryId = this.params.getInt("categoryId");
		// Fallback title for any id without a case below, such as 0, 4, 10, 14 or 18.
		int i = R.string.messages_home_system;
		switch (this.categoryId) {
		case 1:
			i = R.string.msg_military;
			break;
		case 2:
			i = R.string.msg_espionage;
			break;
		case 3:
			i = R.string.msg_premium;
			break;
		case 5:
			i = R.string.msg_army_arrival;
			break;
		case 6:
			i = R.string.msg_transactions;
			break;
		case 7:
			i = R.string.msg_alliance;
			break;
		case 8:
			i = R.string.msg_gamemaster;
			break;
		case 9:
			i = R.string.msg_army_mobilization;
			break;
		case 11:
			i = R.string.msg_expansion;
			break;
		case 12:
			i = R.string.msg_presents;
			break;
		case 13:
			i = R.string.msg_others;
			break;
		case 15:
			i = R.string.msg_festivals;
			break;
		case 17:
			i = R.string.msg_deposit;
			break;
		case 19:
			i = R.string.msg_great_people;
			break;
		case 16:
			i = R.string.msg_alliance_military;
			break;
		}
		return getStringSafely(i);
	}

	@Override
	public final void onViewReady(View view) {
		// Registering as updateCallback assumes the controller is a SocialController; any other
		// controller type fails this cast with ClassCastException.
		super.onViewReady(view);
		((SocialController) this.controller).updateCallback = this;
		hideDivider();
		// A transparent selector stops rows from showing the list's pressed highlight.
		this.listView.setSelector(android.R.color.transparent);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object o, Bundle bundle) {
		// A null result does nothing, and the loading indicator stays visible.
		if (o != null) {
			hideLoadingIndicator();
			BaseEntity entity = (BaseEntity) o;
			showEntityMessages(entity);
			// If the entity carries a message of any of the listed types, the page is not applied
			// and the list keeps its current items.
			if (!BaseViewFragment.hasMessageOfType(entity, new int[] { 3, 5, 6, 7, 9 })) {
				if (o instanceof MessagesSystemCategoryEntity) {
					this.alwaysInflate = true;
					MessagesSystemCategoryEntity messagesSystemCategoryEntity = (MessagesSystemCategoryEntity) o;
					// Both fields are replaced by this page's values, not appended to the earlier
					// ones.
					this.isLast = messagesSystemCategoryEntity.isLast;
					this.items = messagesSystemCategoryEntity.items;
					// reload runs before the new page is handed to the adapter, and this order
					// must be kept.
					reload();
					this.adapter.addItems(messagesSystemCategoryEntity.items);
				}
			}
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// Clearing the flag here lets taps start actions again once the title is refreshed.
		actionInProgress = false;
	}

	protected void showAllianceRefuseInfo() {
		showTextNoticeDialog(getStringSafely(R.string.system_message_alliance_refuse_info));
	}

	protected void showAllianceApplicationInfo() {
		showTextNoticeDialog(getStringSafely(R.string.system_message_alliance_application_info));
	}

	@Override
	public final void refreshContent() {
		// The same fields that onResult fills are taken from the current model instead.
		this.items = ((MessagesSystemCategoryEntity) this.model).items;
		this.isLast = ((MessagesSystemCategoryEntity) this.model).isLast;
		// For a non-empty page the list scrolls to the last item; with 5 items that is position 4.
		// A null or empty array skips the scroll.
		if (this.items != null && this.items.length > 0) {
			super.scrollToPositionDelayed(this.items.length - 1);
		}
		super.refreshContent();
	}

	@Override
	public final void bindItem(View view, int position, Object o) {
		final MessagesSystemCategoryEntity.ItemsItem item = (MessagesSystemCategoryEntity.ItemsItem) o;
		// The four battle types get their own layouts from getItemLayoutId; any other type falls
		// through to the text row built under default.
		switch (item.messageType) {
		case ONLY_POINTS:
			bindBattleHeader(view, item);
			RelativeLayout pointsLayout = (RelativeLayout) view.findViewById(R.id.points_layout);
			// Read battle messages show only the header; the points block is hidden and its values
			// are not set.
			if (item.isRead) {
				pointsLayout.setVisibility(View.GONE);
				return;
			}
			pointsLayout.setVisibility(View.VISIBLE);
			// setResourceText also makes each text view visible, so a view hidden in the layout
			// still shows here.
			setResourceText(R.id.points_text_view, item.data.points, view);
			setResourceText(R.id.military_points_text_view, item.data.militaryPoints, view);
			return;
		case RESOURCES_AND_POINTS:
			bindBattleHeader(view, item);
			LinearLayout firstRow = (LinearLayout) view.findViewById(R.id.resources_and_points_first_row);
			LinearLayout secondRow = (LinearLayout) view.findViewById(R.id.resources_and_points_second_row);
			// Both rows are hidden together for read messages, and both are shown before their six
			// values are filled.
			if (item.isRead) {
				firstRow.setVisibility(View.GONE);
				secondRow.setVisibility(View.GONE);
				return;
			}
			firstRow.setVisibility(View.VISIBLE);
			secondRow.setVisibility(View.VISIBLE);
			setResourceText(R.id.wood_text_view, item.data.resources.wood, view);
			setResourceText(R.id.iron_text_view, item.data.resources.iron, view);
			setResourceText(R.id.stone_text_view, item.data.resources.stone, view);
			setResourceText(R.id.gold_text_view, item.data.resources.gold, view);
			setResourceText(R.id.points_text_view, item.data.points, view);
			setResourceText(R.id.military_points_text_view, item.data.militaryPoints, view);
			return;
		case PILLAGE_AND_POINTS:
			bindBattleHeader(view, item);
			RelativeLayout pillageLayout = (RelativeLayout) view.findViewById(R.id.pillage_and_points_layout);
			if (item.isRead) {
				pillageLayout.setVisibility(View.GONE);
				return;
			}
			pillageLayout.setVisibility(View.VISIBLE);
			setResourceText(R.id.points_text_view, item.data.points, view);
			setResourceText(R.id.military_points_text_view, item.data.militaryPoints, view);
			setResourceText(R.id.population_text_view, item.data.lostPopulation, view);
			// Only gold is taken from the resources block in this layout, next to the lost
			// population.
			setResourceText(R.id.gold_text_view, item.data.resources.gold, view);
			return;
		case CHEST_AND_POINTS:
			bindBattleHeader(view, item);
			RelativeLayout chestLayout = (RelativeLayout) view.findViewById(R.id.chest_and_points_layout);
			if (item.isRead) {
				chestLayout.setVisibility(View.GONE);
				return;
			}
			chestLayout.setVisibility(View.VISIBLE);
			setResourceText(R.id.points_text_view, item.data.points, view);
			setResourceText(R.id.military_points_text_view, item.data.militaryPoints, view);
			ImageView imageView = (ImageView) view.findViewById(R.id.chest_image_view);
			// The closed chest icon is chosen from the chest category; tapping it opens the dialog
			// with the open icon of the same category.
			imageView.setImageResource(IconResolver.getClosedRarityChestIcon(item.data.chestCategoryId));
			// The listener captures this item, so a recycled row that is bound again gets a new
			// listener for its new item.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View clickedView) {
					showChestDialog(item);
				}
			});
			return;
		default:
			TextView timeTextView = (TextView) view.findViewById(R.id.message_time);
			timeTextView.setText(item.time);
			int templateId = item.templateId;
			TextView messageTextView = (TextView) view.findViewById(R.id.message_text);
			// Stays empty when the item has no data, so such a row shows only its time.
			String messageText = "";
			if (item.data != null) {
				String tapHere = getResources().getString(R.string.msg_tap_here);
				String allianceName = item.data.allianceName;
				switch (templateId) {
				case 44:
				case 112:
				case 124:
				case 500:
				case 501:
					// For example, text "Army ready" gives "Army ready ...", a line break, then
					// the tap-here string.
					messageText = String.format("%s ...\n%s", item.data.text, tapHere);
					break;
				case 47:
					// The nine keys form three groups of three, each with its own format filled
					// with locationName; any other key falls to the lottery format with
					// ticketNumber.
					if (item.data.messageKey
							.equals("message.trading_post_taken_successfully")
							|| item.data.messageKey
									.equals("message.colony_taken_successfully")
							|| item.data.messageKey
									.equals("message.military_post_taken_successfully")) {
						messageText = String.format(
								getResources().getString(R.string.msg_expansion_category),
								item.data.locationName);
						break;
					} else if (item.data.messageKey
							.equals("message.trading_post_build_successfully")
							|| item.data.messageKey
									.equals("message.colony_build_successfully")
							|| item.data.messageKey
									.equals("message.military_post_build_successfully")) {
						messageText = String.format(
								getResources().getString(R.string.msg_expansion_success_build),
								item.data.locationName);
						break;
					} else if (item.data.messageKey
							.equals("message.province_taken_successfully_bonuses")
							|| item.data.messageKey
									.equals("message.province_taken_successfully_annex_peace")
							|| item.data.messageKey
									.equals("message.province_taken_successfully_annex_force")) {
						messageText = String.format(
								getResources().getString(R.string.msg_expansion_annex),
								item.data.locationName);
						break;
					} else {
						// The same lottery format with ticketNumber is used for template 220.
						String lotteryFormat = getResources().getString(R.string.msg_other_lotary);
						Object[] lotteryArgs = new Object[1];
						lotteryArgs[0] = item.data.ticketNumber;
						messageText = String.format(lotteryFormat, lotteryArgs);
						break;
					}
				case 101:
					messageText = String.format(
							getResources().getString(R.string.msg_alliance_invitation),
							item.data.inviterPosition, item.data.userName);
					break;
				case 102:
					messageText = String.format(
							getResources().getString(R.string.msg_alliance_war_declare),
							allianceName, item.data.alliedAllianceName);
					break;
				case 104:
					messageText = String.format(
							getResources().getString(R.string.msg_alliance_change_standings),
							allianceName, StringResolver.getPoliticsLegendName(
									item.data.standings, getResources()));
					break;
				case 201:
				case 202:
					// Defender province types 7 and 8 use the shorter format with three values,
					// which leaves out the defender name.
					if (!(item.data.defenderProvinceType == 7 ||
							item.data.defenderProvinceType == 8)) {
						messageText = String.format(getResources().getString(R.string.msg_military_category), item.data.attackerName, item.data.defenderName, item.data.locationName, item.data.winnerName);
						break;
					} else {
						messageText = String.format(getResources().getString(R.string.msg_miliatery_category_npc), item.data.attackerName, item.data.locationName, item.data.winnerName);
						break;
					}
				case 220:
					String ticketFormat = getResources().getString(R.string.msg_other_lotary);
					Object[] ticketArgs = new Object[1];
					ticketArgs[0] = item.data.ticketNumber;
					messageText = String.format(ticketFormat, ticketArgs);
					break;
				case 300:
					// Without a dynasty marriage the raw text is shown, and clicks and the arrow
					// are skipped for this template.
					if (item.data.hasDynastyMarriage) {
						messageText = String.format(
								getResources().getString(R.string.msg_espionage_dynasty_marriage),
								item.data.userName);
						break;
					} else {
						messageText = item.data.text;
						break;
					}
				case 403:
					messageText = String.format(getResources().getString(R.string.msg_emperor_death), item.data.emperorName, item.data.newEmperorName, item.data.newHeirName);
					break;
				case 405:
					messageText = String.format(getResources().getString(R.string.msg_dead_dynasty), item.data.newEmperorName, item.data.newHeirName);
					break;
				case 407:
					messageText = String.format(getResources().getString(R.string.msg_great_people_category), item.data.greatPersonName);
					// Each bind of this template writes the formatted text, the raw format string
					// and the great person name to the error log under the SystemMessagesCrash
					// tag.
					Log.e("SystemMessagesCrash", "The whole message is-> " + messageText + " , the message string -> " + getResources().getString(R.string.msg_great_people_category) + " the great person name is -> " + item.data.greatPersonName);
					break;
				case 409:
					messageText = String.format(getResources().getString(R.string.msg_great_people_aristocrat_expired), item.data.greatPersonName);
					break;
				case 410:
					messageText = String.format(getResources().getString(R.string.msg_great_people_pending_marriage), item.data.userName, item.data.greatPersonName);
					break;
				case 450:
					messageText = String.format(getResources().getString(R.string.msg_army_arrival_category), item.data.locationName);
					break;
				case 451:
				case 1101:
					// Unlike the templates above, the tap-here string follows on the same line
					// after one space.
					messageText = String.format("%s %s", item.data.text, tapHere);
					break;
				case 480:
					messageText = String.format(getResources().getString(R.string.msg_other_babysit), item.data.userName);
					break;
				default:
					String link = item.data.link;
					String linkTitle = item.data.linkTittle;
					// With a link, the anchor is built first and then placed in the text as
					// follows: if the text contains the link title, that title is replaced by the
					// anchor; for example text "Visit Shop now" with title "Shop" and link L
					// becomes "Visit <a href="L">Shop</a> now". Otherwise non-empty text is
					// followed by a line break and the anchor, and null or empty text leaves the
					// anchor alone.
					if (MessageLinkUtil.hasLink(item.data)) {
						messageText = LocaleUtil.format("<a href=\"%s\">%s</a>", link,
								linkTitle);
						String text = item.data.text;
						if (text == null || !text.contains(linkTitle)) {
							if (text != null && !text.equals("")) {
								messageText = LocaleUtil.format("%s<br/>%s", text, messageText);
								break;
							}
						} else {
							messageText = text.replace(linkTitle, messageText);
							break;
						}
					} else {
						messageText = item.data.text;
						break;
					}
					break;
				}
			}
			// Only linked text is parsed as HTML and given LinkMovementMethod so the anchor can be
			// tapped; other text is set as is, so markup in it shows literally.
			if (MessageLinkUtil.hasLink(item.data)) {
				messageTextView.setLinksClickable(true);
				messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
				messageTextView.setText(Html.fromHtml(messageText));
			} else {
				messageTextView.setLinksClickable(false);
				messageTextView.setText(messageText);
			}
			ImageView arrowImageView = (ImageView) view.findViewById(R.id.list_item_arrow);
			boolean showArrow = false;
			// Rows without data never show the arrow, which matches onItemClicked resetting the
			// flag when data is null.
			if (item.data != null) {
				switch (templateId) {
				case 112:
				case 127:
				case 52:
				case 451:
					showArrow = true;
					break;
				case 101:
				case 102:
				case 104:
				case 113:
				case 115:
				case 124:
				case 201:
				case 202:
				case 220:
				case 402:
				case 403:
				case 405:
				case 406:
				case 407:
				case 44:
				case 480:
				case 500:
				case 501:
				case 700:
				case 1101:
					showArrow = true;
					break;
				case 410:
					showArrow = true;
					break;
				case 450:
					showArrow = true;
					break;
				// The arrow is hidden only for the three taken keys, which are the same keys that
				// open nothing on click.
				case 47:
					showArrow = (item.data.messageKey
							.equals("message.trading_post_taken_successfully")
							|| item.data.messageKey
									.equals("message.colony_taken_successfully")
							|| item.data.messageKey
									.equals("message.military_post_taken_successfully"))
							? false
							: true;
					break;
				case 300:
					// Follows the same rule as the text and the click for this template: only a
					// dynasty marriage has something to open.
					showArrow = item.data.hasDynastyMarriage;
					break;
				}
			}
			if (showArrow) {
				arrowImageView.setVisibility(View.VISIBLE);
			} else {
				arrowImageView.setVisibility(View.GONE);
			}
			FrameLayout letterLayout = (FrameLayout) view.findViewById(R.id.letter);
			// Read messages hide the letter badge and use the dimmer text color; unread ones show
			// the badge and use white text.
			if (item.isRead) {
				letterLayout.setVisibility(View.GONE);
				messageTextView.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			} else {
				letterLayout.setVisibility(View.VISIBLE);
				messageTextView.setTextColor(getResources().getColor(R.color.TextColorWhite));
			}
			((TextView) view.findViewById(R.id.message_player_name)).setVisibility(View.GONE);
			return;
		}
	}

	/**
	 * Builds the ChestDialog arguments from the item's chest category and resources; the item must
	 * carry data and resources, since both are read without a null check.
	 */
	private void showChestDialog(MessagesSystemCategoryEntity.ItemsItem item) {
		MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
		Bundle bundle = new Bundle();
		int chestCategoryId = data.chestCategoryId;
		int openRarityChestIcon = IconResolver.getOpenRarityChestIcon(chestCategoryId);
		bundle.putString("title_txt",
				getStringSafely(StringResolver.getChestName(chestCategoryId)));
		bundle.putInt("layout_r_id", R.layout.dialog_chest_info);
		bundle.putInt("chest_icon", openRarityChestIcon);
		// can_open and btn_text set the dialog up to offer a button that leads to the inventory.
		bundle.putBoolean("can_open", true);
		bundle.putString("btn_text",
				getStringSafely(R.string.view_title_inventory));
		MessagesSystemCategoryEntity.ItemsItem.Data.Resources resources = data.resources;
		bundle.putInt("chest_wood", (int) resources.wood);
		bundle.putInt("chest_iron", (int) resources.iron);
		bundle.putInt("chest_stone", (int) resources.stone);
		bundle.putInt("chest_gold", (int) resources.gold);
		bundle.putInt("chest_population", (int) resources.population);
		DialogFactory.createDialogOfClass(ChestDialog.class,
				bundle, new ButtonDialog.ButtonClickListener() {
					@Override
					public final void onButtonClick(ButtonDialog buttonDialog,
							Bundle dialogBundle, int i) {
						// Button index 2 loads the inventory and shows InventoryTabsFragment
						// through the controller's listener; every button, including that one,
						// dismisses the dialog.
						if (i == 2) {
							SocialController controller = (SocialController) SystemMessagesCategoryView.this.controller;
							AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
									new AsyncServiceCallbackForView(controller.listener,
											InventoryTabsFragment.class)).loadInventory();
						}
						buttonDialog.dismiss();
					}
				})
				.show(this.getFragmentManager(), "chest_dialog");
	}

	/**
	 * Looks up a string resource by a name built from the number: 3 gives
	 * "str_alliance_castle_short_3". If no resource has that name, getIdentifier returns 0 and
	 * getString then throws Resources.NotFoundException.
	 */
	private String getAllianceCastleShortName(int i) {
		String format = LocaleUtil.format("str_alliance_castle_short_%1$d", i);
		return getResources().getString(getResources().getIdentifier(format, "string", getActivity().getPackageName()));
	}

	@Override
	public final void onItemClicked(View view, int position, Object o) {
		MessagesSystemCategoryEntity.ItemsItem item = (MessagesSystemCategoryEntity.ItemsItem) o;
		// The base click handling runs for every template before any of the checks below.
		super.onItemClicked(view, position, item);
		int templateId = item.templateId;
		// Espionage messages without a dynasty marriage open nothing
		if (templateId != 300 || item.data == null || item.data.hasDynastyMarriage) {
			// An inactive pending marriage shows a notice instead of opening the list, and does
			// not touch actionInProgress.
			if (templateId == 410 && item.data != null && !item.data.stillActive) {
				showTextNoticeDialog(getStringSafely(R.string.msg_expired_marriage));
			} else if (templateId == 128) {
				showAllianceRefuseInfo();
			} else if (templateId == 126) {
				showAllianceApplicationInfo();
			} else if (!actionInProgress) {
				// Every case below that returns leaves the flag set. Apart from the taken keys of
				// 47 and the fall-through at the end, updateTitle is the only place in this class
				// that clears it again.
				actionInProgress = true;
				SocialController controller = (SocialController) this.controller;
				MessagesSystemCategoryEntity.ItemsItem.Data data = item.data;
				if (data != null) {
					String text = data.text;
					int reportId = data.reportId;
					int messageId = item.messageId;
					int greatPersonId = data.greatPersonId;
					boolean isAlive = data.isAlive;
					boolean hasDynastyMarriage = data.hasDynastyMarriage;
					// Most cases start an async service whose SocialController callback opens the
					// target screen; 112, 406 and 407 call the controller directly.
					switch (templateId) {
					case 44:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.ArmyMoveCallback(controller, controller.listener)).openMoveArmy(messageId);
						return;
					case 47:
						// Mirrors the 47 rule in bindItemView: taken keys open nothing and clear
						// actionInProgress.
						if (!data.messageKey.equals("message.trading_post_taken_successfully")
								&& !data.messageKey.equals("message.colony_taken_successfully")
								&& !data.messageKey.equals("message.military_post_taken_successfully")) {
							AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
									new SocialController.ExpansionCallback(controller, controller.listener)).openExpansion(messageId);
						} else {
							actionInProgress = false;
						}
						return;
					case 52: {
						Bundle bundle = new Bundle();
						// Tab index 1 is passed through the bundle so BankView opens on that tab
						// once the deposits load.
						bundle.putInt("arg_selected_tab", 1);
						AsyncServiceFactory.createAsyncService(BankDepositsTabAsyncService.class,
								new AsyncServiceCallbackForView(controller.listener, BankView.class, bundle)).loadDeposits();
						return;
					}
					case 101:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.AllianceInvitationCallback(controller, controller.listener, messageId))
								.openAllianceInvitation(messageId);
						return;
					case 102:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.FreeWarCallback(controller, controller.listener)).loadFreeWar(messageId);
						return;
					case 104:
						AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class,
								new SocialController.AllianceRelationsCallback(controller, controller.listener, messageId))
								.loadAllianceRelations(messageId);
						return;
					case 112:
						controller.openProfileTab(data.userId);
						return;
					case 113:
					case 115:
						AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class,
								new SocialController.AlliancePollsCallback(controller, controller.listener)).loadCurrentPolls();
						return;
					case 124:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.AllianceArmyArrivalCallback(controller, controller.listener, text)).openAllianceArmyArrival(messageId);
						return;
					case 127:
						AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
								new SocialController.AllianceMembersCallback(controller, controller.listener)).loadMembers();
						return;
					case 201:
					case 202: {
						Bundle bundle = new Bundle();
						// The report id goes both into the bundle for the result screen and into
						// the request itself.
						bundle.putInt("military_report_id", reportId);
						AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
								new SocialController.MilitaryReportCallback(controller, controller.listener, bundle)).loadMilitaryReportResult(reportId);
						return;
					}
					case 220:
						AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
								new SocialController.LotteryInventoryCallback(controller, controller.listener)).loadInventory();
						return;
					case 300:
						if (hasDynastyMarriage) {
							AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
									new SocialController.OpenBreakDynastyPeaceCallback(controller, controller.listener, messageId))
									.loadUnsuccessfulDynastyEspionage(messageId);
						}
						// Cannot be reached without a marriage, because the outer check already
						// skips that case; the return keeps the flag set.
						return;
					case 402:
					case 403:
					case 405:
						AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
								new SocialController.FamilyTreeCallback(controller, controller.listener)).loadFamilyTree();
						return;
					case 406:
						// Both great person templates open the same profile and differ only in the
						// two trailing flags.
						controller.showGreatPersonProfile(greatPersonId, isAlive, true, false);
						return;
					case 407:
						controller.showGreatPersonProfile(greatPersonId, isAlive, false, true);
						return;
					case 410:
						AsyncServiceFactory.createAsyncService(OtherSetsAsyncService.class,
								new SocialController.PendingMarriagesCallback(controller, controller.listener)).pendingMarriages();
						return;
					case 450:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.ArmyArrivalCallback(controller, controller.listener, data.locationName)).openArmyArrival(messageId);
						return;
					case 451:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.AutomobilizedArmyCallback(controller, controller.listener)).openAutomobilizedArmy(messageId);
						return;
					case 480:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.BabysitInvitationCallback(controller, controller.listener))
								.openBabysitInvitation(messageId, data.userId, data.inviteId);
						return;
					case 500:
					case 501:
						AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
								new SocialController.AllianceDonationCallback(controller, controller.listener, text)).openAllianceDonation(messageId);
						return;
					case 700:
						AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
								new SocialController.InventoryCallback(controller, controller.listener)).loadInventory();
						return;
					case 1101:
						AsyncServiceFactory.createAsyncService(CapitulationAsyncService.class,
								new SocialController.CapitulationHistoryCallback(controller, controller.listener)).capitulateHistoryLoad();
						return;
					default:
						break;
					}
				}
				// Reached when data is null or the template has no case, so the tap opens nothing
				// and the flag is released at once.
				actionInProgress = false;
			}
		}
	}

	@Override
	public final int getViewTypeCount2() {
		// Five row types: the four battle layouts plus the default text row that getItemLayoutId
		// uses for any other type.
		return 5;
	}

	@Override
	public final int getItemViewType2(int position) {
		// Uses the message type's value as the view type; getItemLayoutId turns it back into a
		// type with fromValue.
		return items[position].messageType.value;
	}

	@Override
	public final int getItemLayoutId(int type) {
		MessagesSystemCategoryEntity.ItemsItem.SystemMessageType messageType = MessagesSystemCategoryEntity.ItemsItem.SystemMessageType.fromValue(type);
		int resourceId;
		switch (messageType) {
			case RESOURCES_AND_POINTS:
				resourceId = R.layout.list_item_messages_military_resources_and_points;
				break;

			case ONLY_POINTS:
				resourceId = R.layout.list_item_messages_military_only_points;
				break;
			case CHEST_AND_POINTS:
				resourceId = R.layout.list_item_messages_military_chest_and_points;
				break;
			case PILLAGE_AND_POINTS:
				resourceId = R.layout.list_item_messages_military_pillage_and_points;
				break;

			default:
				resourceId = R.layout.list_item_messages_private_conversation;
		}

		return resourceId;
	}


	/**
	 * Fills the shared header of the four battle layouts; item.data is read without a null check,
	 * so battle items must carry data.
	 */
	private void bindBattleHeader(View view, MessagesSystemCategoryEntity.ItemsItem item) {
		int attackStatusColorId;
		int attackIcon = IconResolver.getAttackMissionIcon(item.data.battleType, item.data.isOutgoing);

		ImageView attackingIconImageView = (ImageView) view.findViewById(R.id.attack_type_image);
		attackingIconImageView.setImageResource(attackIcon);

		String battleResult;
		if (item.data.isOutgoing) {
			// The result text depends on direction and outcome: an outgoing win reads as a battle
			// success, an outgoing loss as attack failed, and an incoming win or loss as defence
			// success or failure.
			battleResult = getStringSafely(item.data.isWinner ? R.string.military_report_battle_result_success : R.string.attack_failed);
		} else {
			battleResult = getStringSafely(item.data.isWinner ? R.string.military_report_battle_result_defence_success : R.string.defence_failed);
		}

		// The color follows only isWinner, green or red, whatever the direction.
		if (item.data.isWinner) {
			attackStatusColorId = R.color.TextColorGreen;
		} else {
			attackStatusColorId = R.color.TextColorRed;
		}
		int attackStatusColor = getResources().getColor(attackStatusColorId);

		TextView attackStatusTextView = (TextView) view.findViewById(R.id.attack_status_text_view);
		attackStatusTextView.setText(battleResult);
		attackStatusTextView.setTextColor(attackStatusColor);

		int textColorId = item.isRead ? R.color.TextColorInDefaultBackground : R.color.TextColorWhite;
		int textColor = getResources().getColor(textColorId);

		TextView timeTextView = (TextView) view.findViewById(R.id.time_text_view);
		timeTextView.setTextColor(textColor);
		timeTextView.setText(item.time);

		TextView attackerNameTextView = (TextView) view.findViewById(R.id.attacker_name_text_view);
		attackerNameTextView.setTextColor(textColor);

		TextView defenderNameTextView = (TextView) view.findViewById(R.id.defender_name_text_view);
		defenderNameTextView.setTextColor(textColor);

		// Only the opponent's name is shown, in the defender field for outgoing battles and in the
		// attacker field for incoming ones, and the other field is hidden.
		if (item.data.isOutgoing) {
			attackerNameTextView.setVisibility(View.GONE);
			defenderNameTextView.setVisibility(View.VISIBLE);
			defenderNameTextView.setText(item.data.enemyName);
		} else {
			defenderNameTextView.setVisibility(View.GONE);
			attackerNameTextView.setVisibility(View.VISIBLE);
			attackerNameTextView.setText(item.data.enemyName);
		}

		DrawableSizeTextView attackerProvinceTextView = (DrawableSizeTextView) view.findViewById(R.id.attacker_province_text_view);
		bindHolding(item.data.attackerHolding, attackerProvinceTextView, textColor);

		DrawableSizeTextView defenderProvinceTextView = (DrawableSizeTextView) view.findViewById(R.id.defender_province_text_view);
		bindHolding(item.data.defenderHolding, defenderProvinceTextView, textColor);
	}

	private void bindHolding(MessagesSystemCategoryEntity.ItemsItem.Data.Holding holding, DrawableSizeTextView holdingDrawableSizeTextView, int textColor) {
		holdingDrawableSizeTextView.setTextColor(textColor);
		// A missing holding, like one of type 7 or 8, shows no icon or number.
		if (holding == null || holding.type == 8 || holding.type == 7) {
			holdingDrawableSizeTextView.setVisibility(View.GONE);
		} else {
			holdingDrawableSizeTextView.setVisibility(View.VISIBLE);
			// Non-null holdings of any type other than 7 or 8 show a top-bar icon (with its
			// fallback) and their number.
			int type = holding.type;
			int iconId = IconResolver.getTopbarIconWithFallback(type);
			holdingDrawableSizeTextView.setLeftDrawable(getResources().getDrawable(iconId));
			String text = Integer.toString(holding.number);
			// Type 22 shows the castle short name looked up from the number instead of the number
			// itself, so number 4 shows the string named "str_alliance_castle_short_4".
			if (type == 22) {
				text = getAllianceCastleShortName(holding.number);
			}
			holdingDrawableSizeTextView.setText(text);
		}
	}

	/**
	 * Forces the view visible before setting the formatted value, so callers need not show each
	 * field first.
	 */
	private static void setResourceText(int resourceTextViewResourceId, long text, View rootLayout) {
		TextView resourceTextView = (TextView) rootLayout.findViewById(resourceTextViewResourceId);
		resourceTextView.setVisibility(View.VISIBLE);
		resourceTextView.setText(NumberFormatter.formatNumber(text));
	}

	@Override
	public final int getItemsPerPage() {
		// Page size used by the endless list, matched to the five items shown per request.
		return 5;
	}

	@Override
	public final int getStartPage() {
		// Paging starts at 1, so the first request passes page 1 to openSystemCategoryMessages.
		return 1;
	}

	@Override
	public final void loadPage2(int page) {
		SocialController controller = (SocialController) this.controller;
		// Each request carries the stored categoryId and the page number; the result goes to
		// SocialController's CategoryPageCallback.
		AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new SocialController.CategoryPageCallback(controller, controller.listener))
				.openSystemCategoryMessages(this.categoryId, page);
	}

	@Override
	public final Object[] loadItems() {
		// Null until the first page or model has been stored.
		return this.items;
	}

	public final boolean isHeaderVisible() {
		return false;
	}

	@Override
	public final boolean isLoading() {
		// Reports the isLast flag stored from the newest result or model.
		return this.isLast;
	}
}
