/*
 * Shows the alliance home screen as a list of options built from the AllianceHomeEntity model. A
 * tap on an unlocked option starts one async service, each with an AllianceController callback,
 * and the busy flag drops further taps until updateTitle clears it. onViewShown sets the title,
 * shows the invite footer when the model allows it, and may point a quest arrow at one option.
 * onResult clears the options and reloads the alliance. It shows the invitation dialog once when
 * the params carry "invite". The footer button opens AllianceInviteView with the alliance name.
 */
package org.pelrirel.android.v6.mvc.view.alliance;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog.ButtonClickListener;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.h.navigation.NavigationState;
import org.pelrirel.android.v6.h.navigation.QuestArrowHelper;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.alliance.AllianceController;
import org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.elections.AllianceElectionsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.polls.AlliancePollsCurrentAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.statistics.AllianceStatisticsAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.tax.AllianceTaxAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.AllianceTreasuryAsyncService;
import org.pelrirel.android.v6.mvc.service.alliance.treasury.diamonds.AllianceDiamondsTreasuryActionsService;
import org.pelrirel.android.v6.mvc.service.alliance.wars.AllianceWarsAsyncService;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.thronehall.army.ThroneHallArmyAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * A view for {@link org.pelrirel.android.v6.mvc.entity.alliance.AllianceHomeEntity}
 */
@ViewForked(org.pelrirel.android.v6.mvcfork.view.alliance.AllianceHomeView.class)
public class AllianceHomeView extends BaseListFragment {

	/**
	 * Static, so it is shared by every instance. Once onViewShown sets it, nothing in this class
	 * resets it, so the quest arrow check runs only once while the value stays true.
	 */
	public static boolean tutorialShown;
	/**
	 * Rows in display order, filled by buildOptions. indexOfType relies on this order to turn an
	 * option type into a list position.
	 */
	protected List<HomeOption> options;
	/**
	 * Set on the first accepted tap of an unlocked option and cleared only in updateTitle, so at
	 * most one option request starts until the screen is updated.
	 */
	protected boolean busy = false;

	@Override
	public final void bindItem(View itemView, int position, Object item) {
		// The adapter items are the HomeOption array returned by loadItems, so this cast holds for
		// every row.
		HomeOption option = (HomeOption) item;
        ((ImageView) itemView.findViewById(R.id.my_alliance_option_iv)).setImageResource(option.iconRes);
        ((TextView) itemView.findViewById(R.id.my_alliance_option_tv)).setText(option.label);
		View lockView = itemView.findViewById(R.id.lock);
		// Visibility is set in both branches, so an item view that is bound again does not keep
		// the lock state of a previous option.
		if (option.locked) {
			lockView.setVisibility(View.VISIBLE);
		} else {
			lockView.setVisibility(View.GONE);
		}
	}

	@Override
	public Object[] loadItems() {

		// The rows are rebuilt from the current model on every load, not read from the options
		// list kept from an earlier load.
		return buildOptions();
	}

	@Override
	public void onItemClicked(View view, int position, Object item) {
		onOptionSelected(view, position, (HomeOption) item);
	}

	@Override
	public final void onViewReady(View v) {
		super.onViewReady(v);
		resetDivider();
		options = new ArrayList<>();
		Button btnInvite = (Button) v.findViewById(R.id.alliance_invite_btn);
		// A single Bundle is reused for every invite tap. The name is written at click time, so it
		// follows the model that is current then.
		final Bundle bundle = new Bundle();
		btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				disableRootView();
				// The name is read at click time, so the model must be set by then; the root view
				// is disabled first.
				bundle.putString("allianceName", ((AllianceHomeEntity) model).name);
				((AllianceController) controller).listener.onResult(new ViewRequest<>(AllianceInviteView.class, null, bundle));
			}
		});
		// The footer stays hidden until onViewShown checks canInvite on the model.
		hideFooter();
		navHelper = new QuestArrowHelper();
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Opened from the village menu the view shows before its model arrives (waiting_for_model).
		if (model == null) return;
		setTitleText(((AllianceHomeEntity) model).name);
		if (((AllianceHomeEntity) model).canInvite) {
			showFooter();
		} else {
			hideFooter();
		}
		// The values 240 and 228 are the only ones handled. tutorialShown is still set for any
		// other positive value, so an unmatched location also uses up the single check.
		int component = NavigationState.getInstance().location;
		if (component > 0 && !tutorialShown) {
			// quest targets that point at an option of this screen
			switch (component) {
				case 240:
					highlightOption(indexOfType(HomeOption.TREASURY));
					break;
				case 228:
					highlightOption(indexOfType(HomeOption.MEMBERS));
					break;
			}
			tutorialShown = true;
		}
	}

	/**
	 * Returns the position of the first option with the given type, or options.size() if none
	 * matches. Example: with elections present, MEMBERS gives 1; without elections it gives 0.
	 */
	private int indexOfType(int optionType) {
		int index = 0;
		for (HomeOption option : options) {
			if (option.type == optionType) {
				break;
			}
			index++;
		}
		return index;
	}

	/**
	 * The arrow is attached after the next global layout, because the row views may not exist yet
	 * when onViewShown runs.
	 */
	private void highlightOption(final int position) {
		final ViewTreeObserver observer = listView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public final void onGlobalLayout() {
				// removeOnGlobalLayoutListener exists only from Jelly Bean on; older platforms use
				// removeGlobalOnLayoutListener. Removing the listener here makes the arrow show
				// once, not on every later layout.
				if (DeviceUtil.isJellyBeanOrHigher()) {
					observer.removeOnGlobalLayoutListener(this);
				} else {
					observer.removeGlobalOnLayoutListener(this);
				}
				// The position comes from indexOfType. The row is cast to RelativeLayout, which
				// the item layout must keep as its root for this cast to hold.
				RelativeLayout itemView = (RelativeLayout) getChildViewAt(position);
				TextView optionTV = ((TextView) itemView.findViewById(R.id.my_alliance_option_tv));
				navHelper.showQuestArrow(optionTV, 1,
						2, mCallbackSafeFragmentManager, false, true);
			}
		});
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.menu_item_alliance);
	}

	@Override
	public final void onResult(Bundle params) {
		super.onResult(params);
		// The options are emptied before the reload; buildOptions fills them again when the items
		// load.
		options.clear();
		AllianceController ac = (AllianceController) controller;
		// Reloads the alliance through HomeCallback, so the list, title and footer follow the
		// fresh model.
		AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new AllianceController.HomeCallback(ac, ac.listener)).loadAlliance();
		// Params are kept only when they carry "invite". updateTitle, which the return ran before
		// this result, shows the invitation dialog from them and then removes the key, so the
		// dialog appears once.
		if (params != null && params.containsKey("invite")) {
			this.params = params;
			updateTitle();
		}
	}

	@Override
	public final void updateTitle() {
		super.updateTitle();
		// The key is removed after the dialog is shown, so later updateTitle calls do not show it
		// again.
		if (params != null && params.containsKey("invite")) {
			String message = getStringSafely(R.string.my_alliance_invitation_popup_message);
			DialogFactory.createMessageDialogWithListener(DialogScreen.DialogType.SUCCESS, message, (ButtonClickListener) null)
					.show(mCallbackSafeFragmentManager, "success_dialog");
			params.remove("invite");
		}
		// Clearing busy here is what lets option taps start requests again after a screen has been
		// updated.
		busy = false;
	}

	protected void onOptionSelected(View view, int position, HomeOption item) {
		super.onItemClicked(view, position, item);
        HomeOption option = item;
		// Locked rows only show a message and never set busy, so they cannot block later taps.
		if (option.locked) {
			showMessage(getStringSafely(R.string.alliance_not_full_member));
		} else {
			// enableRootView runs before the busy check, so it runs on every tap of an unlocked
			// option, including taps that are then dropped.
			enableRootView();
			if (!busy) {
				busy = true;
				// Each case builds a callback that wraps the controller and its listener and hands
				// it to a new async service. The result then arrives through the controller, not
				// through this view.
				switch (option.type) {
					case HomeOption.MEMBERS:
						AllianceController ac = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class, new AllianceController.MembersCallback(ac, ac.listener)).loadMembers();
						break;
					case HomeOption.DESCRIPTION:
						AllianceController ac2 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceDescriptionAsyncService.class, new AllianceController.DescriptionCallback(ac2, ac2.listener)).loadAllianceDescrption();
						break;
					case HomeOption.ALLIANCE_TAX:
						AllianceController ac3 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceTaxAsyncService.class, new AllianceController.TaxCallback(ac3, ac3.listener)).loadAllianceTaxes();
						break;
					case HomeOption.TREASURY:
						AllianceController ac4 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceTreasuryAsyncService.class, new AllianceController.TreasuryCallback(ac4, ac4.listener)).loadDonate();
						break;
					case HomeOption.RESEARCHES:
						AllianceController ac5 = (AllianceController) controller;
						// The research screen reuses the build screen service with the argument 8,
						// and ResearchCallback handles the result.
						AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new AllianceController.ResearchCallback(ac5, ac5.listener)).load(8);
						break;
					case HomeOption.DIPLOMACY:
						AllianceController ac6 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceDiplomacyCurrentAsyncService.class, new AllianceController.DiplomacyCallback(ac6, ac6.listener)).load();
						break;
					case HomeOption.WARS:
						AllianceController ac7 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceWarsAsyncService.class, new AllianceController.WarsCallback(ac7, ac7.listener)).load();
						break;
					case HomeOption.STATISTICS:
						AllianceController ac8 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceStatisticsAsyncService.class, new AllianceController.StatisticsCallback(ac8, ac8.listener)).loadStatistics();
						break;
					case HomeOption.ARMY:
						AllianceController ac9 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(ThroneHallArmyAsyncService.class, new AllianceController.ArmyCallback(ac9, ac9.listener)).loadTabs();
						break;
					case HomeOption.DONATE:
						AllianceController ac10 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceDiamondsTreasuryActionsService.class, new AllianceController.DiamondTreasuryCallback(ac10, ac10.listener)).load();
						break;
					case HomeOption.ALLIANCE_POLLS:
						AllianceController ac11 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AlliancePollsCurrentAsyncService.class, new AllianceController.PollsCallback(ac11, ac11.listener)).loadCurrentPolls();
						break;
					case HomeOption.ELECTIONS:
						AllianceController ac12 = (AllianceController) controller;
						AsyncServiceFactory.createAsyncService(AllianceElectionsAsyncService.class, new AllianceController.ElectionsCallback(ac12, ac12.listener)).load();
						break;
				}
			}
		}
	}

	/**
	 * Order of the calls is the order of the rows. Elections comes first and army last, each only
	 * when the model flags it. Example: with both flags false the list has 10 rows; with both true
	 * it has 12.
	 */
	protected HomeOption[] buildOptions() {
		options.clear();
		if (((AllianceHomeEntity) model).hasElections) {
			addElectionsOption();
		}
		addMembersOption();
		addDescriptionOption();
		addResearchesOption();
		addTaxOption();
		addTreasuryOption();
		addDiamondTreasuryOption();
		addDiplomacyOption();
		addWarsOption();
		addPollsOption();
		addStatisticsOption();
		if (((AllianceHomeEntity) model).hasHoldings) {
			addArmyOption();
		}
		// Returns an array copy, so the adapter's items and the options list are separate
		// containers holding the same HomeOption objects.
		HomeOption[] array = new HomeOption[options.size()];
		options.toArray(array);
        return array;
    }

    /**
     * Elections is added unlocked; buildOptions adds it only when the model has elections.
     */
    protected final void addElectionsOption() {
        HomeOption electionOption = new HomeOption(getStringSafely(R.string.my_alliance_elections),
                R.drawable.img_home_elections, HomeOption.ELECTIONS);
        options.add(electionOption);
    }

    protected final void addMembersOption() {
        HomeOption membersOption = new HomeOption(getStringSafely(R.string.my_alliance_members),
				R.drawable.img_home_members, HomeOption.MEMBERS);
        options.add(membersOption);
    }

    /**
     * The only add method that is not final, so a subclass can replace or drop the description
     * row.
     */
    protected void addDescriptionOption() {
        HomeOption descriptionOption = new HomeOption(getStringSafely(R.string.my_alliance_description),
                R.drawable.img_home_descriptioin, HomeOption.DESCRIPTION);
        options.add(descriptionOption);
    }

    protected final void addResearchesOption() {
        HomeOption buildOption = new HomeOption(getStringSafely(R.string.my_alliance_researches),
                R.drawable.img_home_researches, HomeOption.RESEARCHES);
        options.add(buildOption);
    }

    protected final void addTaxOption() {
        // The lock flag is isMemberCandidate, so a member candidate sees this row with its lock
        // icon and gets the not-full-member message on tap.
        HomeOption taxesOption = new HomeOption(getStringSafely(R.string.my_alliance_alliance_tax),
                R.drawable.img_home_alliance_tax, HomeOption.ALLIANCE_TAX,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(taxesOption);
    }

    protected final void addTreasuryOption() {
        // Locked for member candidates like the tax row. Its type TREASURY is also what quest
        // location 240 highlights.
        HomeOption treasuryOption = new HomeOption(getStringSafely(R.string.my_alliance_treasury),
                R.drawable.img_home_treasury, HomeOption.TREASURY,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(treasuryOption);
    }

    protected final void addDiamondTreasuryOption() {
        // Uses type DONATE, which onOptionSelected maps to the diamond treasury service.
        HomeOption treasuryOption = new HomeOption(getStringSafely(R.string.my_alliance_diamond_treasury),
                R.drawable.img_home_diamond_treasury, HomeOption.DONATE,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(treasuryOption);
    }

    protected final void addDiplomacyOption() {
        HomeOption diplomacyOption = new HomeOption(getStringSafely(R.string.my_alliance_diplomacy),
                R.drawable.img_home_diplomacy, HomeOption.DIPLOMACY,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(diplomacyOption);
    }

    protected final void addWarsOption() {
        HomeOption warsOption = new HomeOption(getStringSafely(R.string.my_alliance_wars),
                R.drawable.img_home_wars, HomeOption.WARS,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(warsOption);
    }

    /**
     * Polls uses the three-argument constructor, so it is never locked, unlike the rows on either
     * side of it.
     */
    protected final void addPollsOption() {
        HomeOption pollsOption = new HomeOption(getStringSafely(R.string.my_alliance_alliance_polls),
                R.drawable.img_home_alliance_polls, HomeOption.ALLIANCE_POLLS);
        options.add(pollsOption);
    }

    protected final void addStatisticsOption() {
        HomeOption statisticsOption = new HomeOption(getStringSafely(R.string.my_alliance_alliance_statistics),
                R.drawable.img_home_alliance_statistics, HomeOption.STATISTICS,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(statisticsOption);
    }

    protected final void addArmyOption() {
        // Added only when the model has holdings. It loads through the throne hall army service
        // with the army label.
        HomeOption holdingsOption = new HomeOption(getStringSafely(R.string.army),
                R.drawable.img_home_army_donations, HomeOption.ARMY,
				((AllianceHomeEntity) model).isMemberCandidate);
        options.add(holdingsOption);
    }

	@Override
	public final int getItemLayoutId(int pos) {
		return R.layout.list_item_my_alliance_home;
	}

	@Override
	public final int getFooterLayoutId() {
		return R.layout.footer_alliance_home;
	}

	/**
	 * Returns false, so the list shows no dividers between rows.
	 */
	public final boolean isDividerEnabled() {
		return false;
	}

	@Override
	public final void reloadData() {
		// A reload refreshes the content; the rows are rebuilt through loadItems and buildOptions.
		refreshContent();
	}

	/**
	 * One list row: label, icon resource, a type that picks the service in onOptionSelected, and a
	 * lock flag.
	 */
	public static final class HomeOption {
		/**
		 * The type values run from 0 to 11 with no duplicates. They need not follow row order,
		 * because only equality is tested, in the switch and in indexOfType.
		 */
		public static final int MEMBERS = 1;
		public static final int DESCRIPTION = 2;
		public static final int RESEARCHES = 3;
		public static final int ALLIANCE_TAX = 4;
		public static final int TREASURY = 5;
		public static final int DIPLOMACY = 7;
		public static final int ALLIANCE_POLLS = 9;
		public static final int STATISTICS = 10;
		public static final int ARMY = 11;
		public static final int ELECTIONS = 0;
		public static final int DONATE = 6;
		public static final int WARS = 8;
		String label;
		int iconRes;
		public int type;
		boolean locked;

		/**
		 * Creates an unlocked option; used for rows that member candidates may also open.
		 */
		public HomeOption(String label, int iconRes, int type) {
			this(label, iconRes, type, false);
		}

		public HomeOption(String label, int iconRes, int type, boolean locked) {
			this.label = label;
			this.iconRes = iconRes;
			this.type = type;
			this.locked = locked;
		}
	}
}
