/*
 * Two-column panel of action buttons for a selected build queue entry. Each button created by
 * createButton carries an action code 1 to 5 as its tag, plus a sound chosen from that code. One
 * shared click listener turns the code into an OptionsPanelListener call. showOptionsFor builds
 * start and cancel buttons from the entity's status, and showForReduce builds a reduce button;
 * both add close last. Close calls createColumn, which either shows a single rules button or hides
 * the panel and reports onHidden.
 */
package org.pelrirel.android.v6.custom.view.queue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity;
import org.pelrirel.android.v6.mvc.entity.build.BuildEntity.BuildStatus;
import org.kingdomsonline.android.cafebazaar.R;

public class BuildQueueOptionsPanel extends TwoColumnsLayout {

	/**
	 * Zero means the default cancel string is used; see getCancelItemButtonLabel.
	 */
	private  int cancelTextId; 
	/**
	 * Zero means the default start string is used.
	 */
	private  int startTextId; 
	private BuildEntity selectedEntity;
	/**
	 * Set only by showOptionsFor; showForReduce keeps whatever was selected before.
	 */
	private  int selectedIndex;
	private  boolean showRules;

	private boolean shouldHideReduce;

	private OptionsPanelListener panelListener;

	/**
	 * Clicks whose tag is not an Integer, or that come when no panel listener is set, are ignored.
	 * Cancel and start pass the index and entity from the latest showOptionsFor.
	 */
	private android.view.View.OnClickListener buttonClickListener = new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				if (tag instanceof Integer && panelListener != null) {
					int actionCode = (Integer) tag;
					switch (actionCode) {
						case 1: // reduce
							panelListener.onReduceClicked();
							break;
						case 2: // cancel
							panelListener.onCancelItem(selectedIndex, selectedEntity);
							break;
						case 3: // start
							panelListener.onStartItem(selectedIndex, selectedEntity);
							break;
						case 4: // close
							createColumn();
							break;
						case 5: // rules
							panelListener.onRulesClicked();
						default:
							break;
					}
				}
			}
	};

	public BuildQueueOptionsPanel(Context context) {
		this(context, null);
	
	}

	public BuildQueueOptionsPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShouldHideReduceButton(boolean shouldHideReduce) {
		this.shouldHideReduce = shouldHideReduce;
	}

	/**
	 * When rules are available, the panel stays visible with a single rules button and onHidden is
	 * not called. Otherwise it is hidden and the listener is told.
	 */
	public final void createColumn() {
		if (showRules) {
			List<Button> buttons = new ArrayList<>(1);
			Button button = createButton(R.string.rules, 5);
			buttons.add(button);
			setViews(buttons);
			return;
		}
		setVisibility(View.GONE);
		if (panelListener != null) {
			panelListener.onHidden();
		}
	}

	public final void showOptionsFor(int position, BuildEntity entity) {
		// A null entity leaves the panel and the selection unchanged. onShown fires before the new
		// index and entity are stored.
		if (entity != null) {
			setVisibility(View.VISIBLE);
				if (panelListener != null) {
					panelListener.onShown();
				}

			selectedIndex = position;
			selectedEntity = entity;

			BuildStatus buildStatus = entity.getAvailableOptions();

			// The start button follows canSwitch and the cancel button follows canCancel.
			setViews(buildButtons(false, buildStatus.canSwitch(), buildStatus.canCancel(), false));
		}
	}

	public final void showForReduce(boolean forUpgrade) {
		// The buttons are built before the panel becomes visible, and onShown comes last.
		setViews(buildButtons(true, false, false, forUpgrade));
		setVisibility(View.VISIBLE);

		if (panelListener != null) {
			panelListener.onShown();
		}
	}

	/**
	 * When reduce is requested and not hidden, the list is reduce plus close, and start and pause
	 * are ignored. If reduce is hidden, the else branch uses the start and pause flags instead, so
	 * showForReduce yields close alone.
	 */
	private List<Button> buildButtons(boolean reduce, boolean start, boolean pause, boolean isUpgrade) {
		List<Button> buttons = new ArrayList<Button>();
		if (reduce && !shouldHideReduce) {
			Button reduceButton = createButton(R.string.reduce_by_ten, 1);

			if (isUpgrade) {
				// Upgrades get a green background on the reduce button.
				reduceButton.setBackgroundResource(R.drawable.button_green_selector);
			}

			if (start) {
				buttons.add(reduceButton);
			} else {
				buttons.add(0, reduceButton);
			}
		} else {
			if (start) {
				buttons.add(createButton(getStartButtonLabel(), 3));
			}
			if (pause) {
				buttons.add(createButton(getCancelItemButtonLabel(), 2));
			}
		}

		Button closeButton = createButton(R.string.close, 4);
		buttons.add(closeButton);
		return buttons;
	}

	private SoundButton createButton(int textId, int action) {
		// Cancel (code 2) uses the negative button layout; every other code uses the simple one.
		int template = (action == 2)
				? R.layout.button_negative : R.layout.simple_button;
		// Inflating with a null root leaves the button with no LayoutParams until it is added to a
		// parent.
		SoundButton button = (SoundButton) LayoutInflater.from(getContext()).inflate(template, null);
		button.setText(textId);
		button.setTag(action);
		button.setOnClickListener(buttonClickListener);
		button.setSoundResId(getButtonSound(action));
		return button;
	}

	private int getCancelItemButtonLabel() {
		return (cancelTextId != 0) ? cancelTextId : R.string.cancel;
	}

	private int getStartButtonLabel() {
		return (startTextId != 0) ? startTextId : R.string.start;
	}

	public void setOnOptionsPanelClickListener(OptionsPanelListener l) {
		panelListener = l;
	}

	public void setCancelButtonTextId(int cancelTextId) {
		this.cancelTextId = cancelTextId;
	}

	public void setStartButtonTextId(int startTextId) {
		this.startTextId = startTextId;
	}

	public void setShowRulesAvailable(boolean showRules) {
		this.showRules = showRules;
	}

	/**
	 * Codes outside 1 to 5 get -1, the same value BuildQueueView passes when item images are not
	 * voiced.
	 */
	private static int getButtonSound(int action) {
		int resId = -1;
		switch (action) {
		case 2:
			resId = R.raw.btn_click_d;
			break;
		case 5:
			resId = R.raw.btn_click;
			break;
		case 4:
			resId = R.raw.btn_x;
			break;
		case 3:
			resId = R.raw.btn_change_order;
			break;
		case 1:
			resId = R.raw.btn_10_mins_less;
			break;
		default:
			break;
		}
		return resId;
	}


	public interface OptionsPanelListener {
		void onCancelItem(int position, BuildEntity entity);
		void onStartItem(int position, BuildEntity entity);
		void onReduceClicked();
		void onRulesClicked();
		void onShown();
		void onHidden();
	
	}
}
