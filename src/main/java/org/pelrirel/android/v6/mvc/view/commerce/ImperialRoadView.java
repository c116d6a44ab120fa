/*
 * Shows the player's imperial road and turns button taps into road service calls. The screen
 * covers the build or upgrade cost against the available gold, wood, stone and iron, plus build
 * time, trade potential, level, income and an optional build queue. onViewReady binds the widgets
 * and keeps each resource label's starting colors, refreshContent redraws everything from model,
 * and onClick dispatches on the integer tag each clickable view carries. The CountdownManager made
 * here is shared with the queue view and calls onTimerFinished, which reloads the screen through
 * an async service. item and typeId are set in refreshContent and read later by the click
 * handlers, createArgs and the timer reload.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commerce.ImperialRoadController;
import org.pelrirel.android.v6.mvc.entity.commerce.ImperialRoadEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.build.BuildInfoDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commerce.ImperialRoadAsyncService;
import org.pelrirel.android.v6.timer.CountdownManager;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class ImperialRoadView extends TabFragment<ImperialRoadEntity, ImperialRoadController> implements
		View.OnClickListener, CountdownManager.TickListener {

	/**
	 * Tag values attached to the clickable views in onViewReady; onClick switches on them to pick
	 * the action.
	 */
	private static final int REDUCE = 0;
	private static final int CANCEL = 1;
	private static final int CONSTRUCT = 2;
	private static final int INFO = 3;

	private Button reduceButton;
	private Button cancelLastButton;
	private Button constructButton;
	private ImageView iconView;
	private TextView goldView;
	private ColorStateList goldColors, woodColors, stoneColors, ironColors;
	private TextView ironView;
	private TextView stoneView;
	private TextView woodView;
	private TextView timeView;
	private TextView titleView;
	/**
	 * The road entry last shown and its type id, both set in refreshContent; typeId stays 0 until
	 * then.
	 */
	private ImperialRoadEntity.ItemsItem item;
	int typeId;
	private CountdownManager timer;
	private RoadQueueView queueView;
	private RelativeLayout outerLayout;

	private TextView tradePotentialView;
	private TextView levelView;
	private TextView incomeView;
	private TextView noRoadView;
	private boolean firstLoad;

	public ImperialRoadView() {
		baseFooterLayout = R.layout.imperial_road_footer;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		// Reset on every new view. A resource shortfall clears it, which lets the transport branch
		// in refreshContent take over the construct button.
		firstLoad = true;
		// A new timer per view, ticking back into this fragment and passed to the queue view so
		// its countdowns share it.
		timer = new CountdownManager(this);
		queueView = (RoadQueueView) view.findViewById(R.id.imperial_road_queue);
		queueView.setTimer(timer);
		reduceButton = (Button) view.findViewById(R.id.imperial_road_reduce_10_min);
		String text = getStringSafely(R.string.imperial_road_reduce_10_min);
		reduceButton.setText(text);
		reduceButton.setTag(REDUCE);
		reduceButton.setOnClickListener(this);
		cancelLastButton = (Button) view.findViewById(R.id.imperial_road_cancel_last);
		text = getStringSafely(R.string.imperial_road_cancel_last);
		cancelLastButton.setText(text);
		cancelLastButton.setTag(CANCEL);
		cancelLastButton.setOnClickListener(this);
		outerLayout = (RelativeLayout) view.findViewById(R.id.imperial_road_outer_layout);
		titleView = (TextView) view.findViewById(R.id.textViewItemTitle);
		iconView = (ImageView) view.findViewById(R.id.imageViewIcon);
		Bitmap bitmap = ImageUtil.getDevelopmentBitmap(41, false);
		iconView.setImageBitmap(bitmap);
		// The INFO tag makes the icon open the description dialog instead of acting on the road.
		iconView.setTag(INFO);
		iconView.setOnClickListener(this);
		woodView = (TextView) view.findViewById(R.id.th_wood);
		stoneView = (TextView) view.findViewById(R.id.th_stone);
		ironView = (TextView) view.findViewById(R.id.th_iron);
		goldView = (TextView) view.findViewById(R.id.th_gold);
		// Captured here, before refreshContent can paint any label red, so the else branches can
		// put the original colors back once a cost is covered again.
		woodColors = woodView.getTextColors();
		stoneColors = stoneView.getTextColors();
		ironColors = ironView.getTextColors();
		goldColors = goldView.getTextColors();
		timeView = (TextView) view.findViewById(R.id.textViewTime);
		tradePotentialView = (TextView) view.findViewById(R.id.imperial_road_trade_potential_value);
		levelView = (TextView) view.findViewById(R.id.imperial_road_level_value);
		incomeView = (TextView) view.findViewById(R.id.imperial_road_actual_income_value);
		noRoadView = (TextView) view.findViewById(R.id.no_road_msg);
		constructButton = (Button) view.findViewById(R.id.constructButton);
		constructButton.setTag(CONSTRUCT);
		constructButton.setOnClickListener(this);
	}

	@Override
	public final void refreshContent() {
		// Only the first entry of items is shown; with no road or a null array the layout is
		// hidden and the no-road message appears instead.
		ImperialRoadEntity.ItemsItem[] items = model.items;
		if (model.hasRoad && items != null) {
			item = items[0];
			typeId = item.typeId;
			if(model.queue != null && model.queue.length > 0) {
				// The queue view is cleared and given its fragment manager, controller, diamond
				// count and attack flag before setItems hands it the entries; the footer shows
				// only alongside a non-empty queue.
				queueView.reset();
				queueView.setVisibility(View.VISIBLE);
				ImperialRoadEntity.QueueItem[] queueItems = model.queue;
				queueView.setFragmentManager(getFragmentManager());
				queueView.setController(controller);
				queueView.setDiamonds(model.availableDiamonds);
				queueView.setIsUnderAttack(model.isUnderAttack);
				queueView.setItems(queueItems);
				showFooter();
			} else {
				queueView.setVisibility(View.GONE);
				hideFooter();
			}
			ImperialRoadEntity.AvailableResources availableResources = model.availableResources;
			// The label is Upgrade when the road can be upgraded, otherwise Build, and the
			// max-level text replaces either.
			String text = item.upgradable ? getStringSafely(R.string.upgrade) : getStringSafely(R.string.build);
			if(item.isMaxLevel) {
				constructButton.setEnabled(false);
				text = getStringSafely(R.string.imperial_road_max_level);
			} else {
				constructButton.setEnabled(true);
			}
			if (item.isAvailable) {
				constructButton.setEnabled(true);
			} else {
				constructButton.setEnabled(false);
			}
			constructButton.setText(text);
			// Each cost is checked against the matching stock: wood cost 800 against 500 held
			// paints the wood label red and disables the button through disableConstructButton,
			// while a cost equal to the stock keeps the stored color.
			int cost = item.gold;
			goldView.setText(String.valueOf(cost));
			if(cost > availableResources.gold) {
				goldView.setTextColor(getResources().getColor(R.color.TextColorRed));
				disableConstructButton();
			} else {
				goldView.setTextColor(goldColors);
			}
			cost = item.wood;
			woodView.setText(String.valueOf(cost));
			if(cost > availableResources.wood) {
				woodView.setTextColor(getResources().getColor(R.color.TextColorRed));
				disableConstructButton();
			} else {
				woodView.setTextColor(woodColors);
			}
			cost = item.stone;
			stoneView.setText(String.valueOf(cost));
			if(cost > availableResources.stone) {
				stoneView.setTextColor(getResources().getColor(R.color.TextColorRed));
				disableConstructButton();
			} else {
				stoneView.setTextColor(stoneColors);
			}
			cost = item.iron;
			ironView.setText(String.valueOf(cost));
			if(cost > availableResources.iron) {
				ironView.setTextColor(getResources().getColor(R.color.TextColorRed));
				disableConstructButton();
			} else {
				ironView.setTextColor(ironColors);
			}

			// The transport branch runs only when transport is available and some resource fell
			// short in this view, clearing firstLoad. For example, with gold 500 needed, 300 held
			// and transport available, the label becomes move_and_upgrade, the button is
			// re-enabled and its text drops from 14sp to 11sp.
			if((!item.isTransportAvailable) || firstLoad) {
				constructButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			} else {
				constructButton.setText(R.string.move_and_upgrade);
				constructButton.setEnabled(true);
				constructButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			}

			text = item.buildTime;
			timeView.setText(text);
			int value = item.tradePotential;
			text = String.valueOf(value);
			tradePotentialView.setText(text);
			value = item.level;
			text = String.valueOf(value);
			levelView.setText(text);
			value = item.tradeGoldIncome;
			text = String.valueOf(value);
			incomeView.setText(text);
			text = item.name;
			value = item.level;
			// Right-to-left layouts put the level first: name Silk at level 3 shows "[3] Silk"
			// rather than "Silk [3]".
			if (LocaleUtil.isRtlLayout()) {
				text = LocaleUtil.format("[%d] %s", value, text);
			} else {
				text = LocaleUtil.format("%s [%d]", text, value);
			}
			titleView.setText(text);
			// Under attack the footer is hidden even when a queue exists. The button is enabled
			// only if queue is null and no shortfall has cleared firstLoad, and disabled whenever
			// a queue array exists, empty or not; otherwise its earlier state stands.
			if(model.isUnderAttack)
			{
				hideFooter();
				if((model.queue == null) && (firstLoad)){
					constructButton.setEnabled(true);
				} else if(model.queue != null){
					constructButton.setEnabled(false);
				}
			}
			// Cutting short needs the model's permission; the green background is applied only for
			// the "worldboss" source, and nothing here sets it back.
			if(model.canCutShort) {
				reduceButton.setEnabled(true);
				if("worldboss".equals(model.cutShortFrom)) {
					reduceButton.setBackgroundResource(R.drawable.button_green_selector);
				}
			} else {
				reduceButton.setEnabled(false);
			}
		}
		else
		{
			outerLayout.setVisibility(View.GONE);
			noRoadView.setVisibility(View.VISIBLE);
			hideFooter();
		}
	}

	/**
	 * Also clears firstLoad, which enables the transport label switch in refreshContent.
	 */
	private void disableConstructButton() {
		// Every resource shortfall in refreshContent ends up here, so one short resource is enough
		// to disable the button.
		constructButton.setEnabled(false);
		firstLoad = false;
	}

	@Override
	public void onClick(View view) {
		// The tag set in onViewReady picks the action; all four constants map to one case each.
		int tag = (Integer) view.getTag();
		Bundle args;
		switch (tag) {
			case REDUCE:
				args = createArgs();
				// The service is built with args carrying typeId, and reduce is asked for that
				// same type.
				controller.createRoadService(args).reduce(typeId);
				break;
			case CANCEL: {
				// Takes the last queued entry and shows its level, refund text and four refund
				// amounts in RoadCancelDialog; only button 111 sends cancelLast for that entry's
				// id, and closing the dialog re-enables the root view.
				final ImperialRoadEntity.QueueItem lastItem = model.queue[model.queue.length - 1];
				Bundle bundle = new Bundle();
				bundle = RoadCancelDialog.notifyCloseCallbacks();
				bundle.putInt("road_level", lastItem.level);
				bundle.putString("road_message", lastItem.refundDescription);
				bundle.putInt("refund_gold", lastItem.refundGold);
				bundle.putInt("refund_iron", lastItem.refundIron);
				bundle.putInt("refund_stone", lastItem.refundStone);
				bundle.putInt("refund_wood", lastItem.refundWood);
				ButtonDialog dialog = DialogFactory.createDialogOfClass(
						RoadCancelDialog.class, bundle,
						new ButtonDialog.ButtonClickListener() {

							@Override
							public void onButtonClick(ButtonDialog dialog,
													  Bundle resultBundle, int whichButton) {
								if (whichButton == 111) {
									Bundle args = createArgs();
									controller.createRoadService(args)
											.cancelLast(lastItem.id, typeId);
								}
							}
						});
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
						enableRootView();
					}
				});
				dialog.show(getFragmentManager(), "ImperialRoads");
				break;
			}
			case CONSTRUCT: {
				args = createArgs();
				// Captured before the dialog opens, so the listener builds the type shown at tap
				// time.
				final int currentTypeId = item.typeId;
				if (model.queue != null && model.queue.length > 0) {
					String questionText = getStringSafely(R.string.imperial_road_next_level_dialog);
					int currentLevel = 0;
					String roadName = "";
					if (model.queue != null) {
						roadName = model.queue[model.queue.length-1].name;
						// The prompt names the level after the last queued one: a last entry Silk
						// at level 4 yields "Silk 5" formatted into the string.
						currentLevel = model.queue[model.queue.length-1].level+1;
					}
					questionText = LocaleUtil.format(questionText, roadName + " "+ currentLevel);

					ButtonDialog dialog = DialogFactory.createTextConfirmationDialog(
							questionText, new ButtonDialog.ButtonClickListener() {

								@Override
								public void onButtonClick(ButtonDialog dialog, Bundle resultBundle, int whichButton) {
									// The root view is re-enabled on any button, and only button
									// 111 starts the build.
									enableRootView();
									if (whichButton == 111) {
										controller.startRoadBuild(currentTypeId, args);
									}
								}
							}
					);
					dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
						@Override
						public void onClosed() {
							enableRootView();
						}
					});
					dialog.show(getFragmentManager(), "ImperialRoadView");
				} else {
					// With no queue, or an empty one, the build starts at once without asking.
					controller.startRoadBuild(currentTypeId, args);
				}
				break;
			}
			case INFO: {
				ButtonDialog infoDialog;
				Bundle args2 = new Bundle();
				args2.putInt("layout_r_id", R.layout.base_info_dialog);

				// Reuses the title as displayed, so the dialog title carries the same level
				// bracket.
				CharSequence txt = titleView.getText().toString();
				args2.putString("title_txt", txt.toString());

				Bitmap bitmap = ImageUtil.getDevelopmentBitmap(41, false);

				// Hands the dialog a new mutable bitmap rather than the instance
				// getDevelopmentBitmap returned.
				bitmap = bitmap.copy(bitmap.getConfig(), true);

				args2.putParcelable("item_icon_red_id", bitmap);

				String description = item.description;
				args2.putString("item_desc", description);

				infoDialog = DialogFactory
						.createDialogOfClass(BuildInfoDialog.class, args2, null);
				infoDialog.show(getFragmentManager(), "info dialog");
				break;
			}
			default:
				break;
		}
	}

	@Override
	public final void onTimerFinished(int type) {
		// Reloads only while attached and visible, for the road type last read in refreshContent.
		if (!isAdded() || !isVisible()) {
			return;
		}
		Bundle bundle = createArgs();
		ImperialRoadController imperialRoadController = controller;
		int btnId = typeId;
		// Reloads through a screen callback holding the controller, its listener and a fresh args
		// bundle, with typeId as the id to load.
		AsyncServiceFactory.createAsyncService(ImperialRoadAsyncService.class,
				new ImperialRoadController.ImperialRoadScreenCallback(imperialRoadController, imperialRoadController.listener, bundle))
				.load(btnId);
	}

	/**
	 * typeId stays 0 until refreshContent has seen a road.
	 */
	final Bundle createArgs() {
		Bundle args = new Bundle();
		// The type id is stored under ID_CONTROLLER for the road service and the reload callback.
		args.putInt("ID_CONTROLLER", typeId);
		return args;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.imperial_road_view;
	}
}
