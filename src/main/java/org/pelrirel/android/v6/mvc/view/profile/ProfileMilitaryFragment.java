/*
 * Shows one player's profile tab: realm, alliance, status, military statistics, avatar, level
 * progress and a collapsible description, plus a footer of action buttons when the profile belongs
 * to someone else. onCreateView reads the own-profile flag from params before the base class
 * builds the view. onViewReady looks up the views and wires the description container, and
 * refreshContent copies the current model into them. A shared click listener reacts to the footer
 * buttons and the alliance link by view id, calling async services, the controller or a report
 * dialog. onResult redraws the page when a RequestResultEntity comes back.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.PlayerLevelProgressBar;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.profile.ProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.LevelInfo;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.AllianceMembersAsyncService;
import org.pelrirel.android.v6.mvc.service.greatpeople.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Tab page driven by a MyProfileTabEntity model and a ProfileController. It registers itself as
 * the controller's updateCallback through the HoldingController.Callback interface.
 */
public class ProfileMilitaryFragment extends
		TabFragment<MyProfileTabEntity, ProfileController> implements
		HoldingController.Callback {
	protected URLImageView avatar;
	private View descriptionToggle;
	View descriptionToggleArrow;
	View descriptionEditButton;
	private View descriptionPlaceholder;
	EditText description;
	ExpandableRelativeLayout descriptionContainer;
	private TextView imperialStatus;
	private TextView realm;
	private TextView alliance;
	private TextView points;
	private TextView military;
	private TextView honor;
	private TextView militaryPoints;
	private TextView rankWord;
	private TextView defensiveVictories;
	private TextView defensiveDefeats;
	private TextView offensiveVictories;
	private TextView offensiveDefeats;
	private TextView soldiersKilled;
	private TextView soldiersLost;
	private TextView pillages;
	private TextView betterThan;
	private View betterThanDelimiter;
	private TextView userName;
	private PlayerLevelProgressBar levelProgressBar;
	private ImageView bannedAvatar;
	/**
	 * Taken from the "is_own_profile" param, not from the model. It decides description editing,
	 * description visibility and whether a footer is shown. The "better than" line uses
	 * model.isOwnProfile instead.
	 */
	boolean isOwnProfile;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A missing params bundle counts as another player's profile. The flag is set before
		// super.onCreateView so that it already holds for any code the base class runs while
		// creating the view.
		isOwnProfile = params != null ? params.getBoolean("is_own_profile") : false;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewReady(View view) {
		imperialStatus = (TextView) view
				.findViewById(R.id.player_profile_tv_imperial_status);
		realm = (TextView) view.findViewById(R.id.player_profile_tv_realm);
		alliance = (TextView) view.findViewById(R.id.player_profile_tv_alliance);
		points = (TextView) view.findViewById(R.id.player_profile_tv_points);
		TextView militaryRankText = (TextView) view
				.findViewById(R.id.player_profile_label_military);
		// The label text is assigned in code rather than taken from the layout.
		militaryRankText.setText(getStringSafely(R.string.profile_military_ranking));
		military = (TextView) view
				.findViewById(R.id.player_profile_tv_military);
		honor = (TextView) view.findViewById(R.id.player_profile_tv_honor);
		militaryPoints = (TextView) view.findViewById(R.id.player_profile_military_view_tv_military);
		rankWord = (TextView) view.findViewById(R.id.rank_word);
		defensiveVictories = (TextView) view.findViewById(R.id.def_victories);
		defensiveDefeats = (TextView) view.findViewById(R.id.def_defeats);
		offensiveVictories = (TextView) view.findViewById(R.id.off_victories);
		offensiveDefeats = (TextView) view.findViewById(R.id.off_defeats);
		soldiersKilled = (TextView) view.findViewById(R.id.soldiers_killed);
		soldiersLost = (TextView) view.findViewById(R.id.soldiers_lost);
		pillages = (TextView) view.findViewById(R.id.pillages);
		betterThan = (TextView) view.findViewById(R.id.better_than);
		betterThanDelimiter = view.findViewById(R.id.better_than_delimiter);
		avatar = (URLImageView) view.findViewById(R.id.player_profile_avatar);
		// Mask insets are applied only when the image view has a mask. Each inset is a pixel size
		// resolved from a dimension resource.
		if (avatar.maskImage != null) {
			avatar.maskImage.setInsets(
					getResources().getDimensionPixelSize(R.dimen.dp13),
					getResources().getDimensionPixelSize(R.dimen.dp18),
					getResources().getDimensionPixelSize(R.dimen.dp13),
					getResources().getDimensionPixelSize(R.dimen.dp7));
		}
		bannedAvatar = (ImageView) view.findViewById(R.id.player_profile_avatar_banned);
		userName = (TextView) view.findViewById(R.id.player_profile_tv_name);
		levelProgressBar = (PlayerLevelProgressBar) view
				.findViewById(R.id.player_profile_level_progress);
		// Makes this fragment the target of the controller's update callbacks.
		controller.updateCallback = this;

		description = (EditText) view
				.findViewById(R.id.player_profile_et_description);
		descriptionContainer = (ExpandableRelativeLayout) view
				.findViewById(R.id.player_profile_container_description);
		descriptionToggle = view
				.findViewById(R.id.player_profile_description_toggle);
		descriptionToggleArrow = view
				.findViewById(R.id.player_profile_description_toggle_arrow);
		descriptionEditButton = view
				.findViewById(R.id.player_profile_description_edit);
		descriptionPlaceholder = view
				.findViewById(R.id.player_profile_description_placeholder);

		// The description always starts read-only. Only the onOpened listener below can make it
		// editable, and only on the owner's profile.
		ViewUtils.setEditable(description, false);
		// Height in pixels that the description container shrinks to when collapsed.
		final int dimensionPixelSize = getResources().getDimensionPixelSize(
				R.dimen.player_profile_description_height_collapsed);
		// Deferred to a global layout pass, so the container has been laid out before its close
		// position is set and it collapses to that height.
		ViewUtils.runOnGlobalLayout(descriptionContainer,
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						descriptionContainer
								.setClosePosition(dimensionPixelSize);
						descriptionContainer.collapse();
						descriptionToggleArrow
								.animate()
								.setDuration(350)
								.setInterpolator(
										new AnticipateOvershootInterpolator())
								.rotation(180f);
					}
				});
		// The two callbacks keep editing in step with the container state. Only the owner's text
		// ever becomes editable, and only in the state reached through onOpened(). Reaching onClosed() makes it
		// read-only again and puts the caret back at position 0. The arrow rotates to 180 in one
		// state and to 0 in the other.
		descriptionContainer
				.setListener(new com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter() {
					@Override
					public void onOpened() {
						super.onOpened();
						if (isOwnProfile) {
							ViewUtils.setEditable(description, true);
						}
						descriptionToggleArrow
								.animate()
								.setDuration(350)
								.setInterpolator(
										new AnticipateOvershootInterpolator())
								.rotation(180);
					}

					@Override
					public void onClosed() {
						super.onClosed();
						if (isOwnProfile) {
							ViewUtils.setEditable(description, false);
							description.setSelection(0);
						}
						descriptionToggleArrow
								.animate()
								.setDuration(350)
								.setInterpolator(
										new AnticipateOvershootInterpolator())
								.rotation(0);
					}
				});
		descriptionToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the container between its open and close positions, which leads to the
				// onOpened or onClosed listener above.
				descriptionContainer.toggle();
			}
		});
		description.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With no description entity, the typed text is not compared, and the edit button
				// keeps whatever state it has.
				if (model.description == null) {
					return;
				}
				String newDescription = s.toString();
				// A null stored description is compared as an empty string. Example: stored "Hi",
				// typed "Hi!" makes changed true and the button appears. Deleting the "!" makes
				// changed false and the button fades out.
				boolean changed = !(model.description.description == null ? ""
						: model.description.description).equals(newDescription);
				if (!changed) {
					// Fades the save button to transparent and removes it from layout only once
					// the fade has finished.
					descriptionEditButton.animate().alpha(0).setDuration(300)
							.setListener(new AnimatorListenerAdapter() {
								@Override
								public void onAnimationEnd(Animator animation) {
									super.onAnimationEnd(animation);
									descriptionEditButton.setVisibility(View.GONE);
								}
							});
				} else {
					descriptionEditButton.setVisibility(View.VISIBLE);
					// The listener is cleared because the view's animator keeps its last listener.
					// Otherwise a pending fade-out listener could still set the button GONE after
					// it has been shown again.
					descriptionEditButton.animate().alpha(1).setDuration(300).setListener(null);
				}
			}
		});
		// Gives the field its own scroller and a vertical scrollbar. Touch scrolling is added only
		// on devices that DeviceUtil reports as supporting it.
		description.setScroller(new Scroller(getActivity()));
		description.setVerticalScrollBarEnabled(true);
		if (DeviceUtil.supportsScrollingMovement()) {
			description.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		descriptionEditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the text exactly as it stands in the field, without trimming. The callback
				// is set up for ProfileView with the current params in mode 2.
				String descriptionText = description.getText().toString();
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new AsyncServiceCallbackForView(controller.listener, ProfileView.class, params).setMode(2))
						.updateDescription(descriptionText);
				// Collapsing fires onClosed, which makes the field read-only again and moves the
				// caret back to the start.
				descriptionContainer.collapse();
			}
		});
	}

	@Override
	public void refreshContent() {
		// The alliance name becomes a link only for a positive alliance id. Its clicks reach
		// clickListener under the alliance TextView's own id.
		if (model.allianceId > 0) {
			ViewUtils.makeClickableColored(getActivity(), alliance,
					clickListener, false);
		} else {
			ViewUtils.removeLinkStyle(alliance);
		}
		// A status of 0 hides the status line. Codes 1 to 9 each pick a text, and the icon is
		// resolved from the same code.
		int iOState = model.status;
		String status = null;
		if (iOState != 0) {
			int res = IconResolver.getPlayerStateIcon(iOState);
			switch (iOState) {
			case 1:
				status = getStringSafely(R.string.profile_military_block);
				break;
			case 2:
				status = getStringSafely(R.string.profile_military_vacantion_mod);
				break;
			case 3:
				status = getStringSafely(R.string.profile_military_silence);
				break;
			case 4:
				status = getStringSafely(R.string.profile_military_ban);
				break;
			case 5:
				status = getStringSafely(R.string.profile_military_capitulated);
				break;
			case 6:
				status = getStringSafely(R.string.profile_military_holiday_protection);
				break;
			case 7:
				status = getStringSafely(R.string.profile_military_abandoned_empire);
				break;
			case 8:
				status = getStringSafely(R.string.profile_military_beginners_protection);
				break;
			case 9:
				status = getStringSafely(R.string.profile_military_welcome_back_protection);
				break;
			}
			// For a nonzero code outside 1 to 9, status stays null, so the status view keeps its
			// earlier text and visibility.
			if (status != null) {
				imperialStatus.setText(status);
				imperialStatus.setVisibility(View.VISIBLE);
				// In right-to-left locales the icon goes on the right side of the text, otherwise
				// on the left.
				if (LocaleUtil.rtl) {
					imperialStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0);
				} else {
					imperialStatus.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
				}
			}
		} else {
			imperialStatus.setVisibility(View.GONE);
		}
		realm.setText(model.realm);
		String allianceName;
		// A null or empty alliance name shows the "none" text instead.
		if ((allianceName = model.allianceName) != null
				&& !allianceName.equals("")) {
			alliance.setText(allianceName);
		} else {
			alliance.setText(getStringSafely(R.string.profile_military_none));
		}
		points.setText(NumberFormatter.formatObject(model.points));
		military.setText(NumberFormatter.formatObject(model.ranking));
		honor.setText(NumberFormatter.formatObject(model.honor));
		militaryPoints.setText(NumberFormatter.formatObject(model.militaryPoints));
		rankWord.setText(model.militaryRank);
		defensiveVictories.setText(NumberFormatter.formatObject(model.defensiveVictories));
		defensiveDefeats.setText(NumberFormatter.formatObject(model.defensiveDefeats));
		offensiveVictories.setText(NumberFormatter.formatObject(model.offensiveVictories));
		offensiveDefeats.setText(NumberFormatter.formatObject(model.offensiveDefeats));
		soldiersKilled.setText(NumberFormatter.formatObject(model.soldiersKilled));
		soldiersLost.setText(NumberFormatter.formatObject(model.soldiersLost));
		// The pillaged population is shown as the model gives it, without the number formatter
		// used on the other counts.
		pillages.setText(model.pillagedPopulation);
		final int betterThanRank = model.betterThan;
		// Shown only for the owner, with at least 1000 points and a nonzero rank. Example: with
		// 999 points it is skipped. This branch only ever makes the views visible, never hides
		// them. The format string gets the user name first and the formatted rank second.
		if (model.isOwnProfile && model.points >= 1000 && betterThanRank != 0) {
			String betterThanWord = getStringSafely(R.string.my_profile_better_thane);
			String rank = NumberFormatter.formatObject(betterThanRank);
			String betterThanFormatted = String.format(betterThanWord, model.userName, rank);
			betterThan.setText(betterThanFormatted);
			betterThan.setVisibility(View.VISIBLE);
			betterThanDelimiter.setVisibility(View.VISIBLE);
		}
		userName.setText(model.userName);
		MyProfileDescriptionEntity descriptionEntity = model.description;
		if (descriptionEntity != null) {
			if (descriptionEntity.isAvatarBanned) {
				bannedAvatar.setVisibility(View.VISIBLE);
			} else {
				bannedAvatar.setVisibility(View.GONE);
			}
			avatar.loadImage(descriptionEntity.imageUrl, getActivity());
			// The block is hidden only on another player's profile whose description is null or
			// blank after trimming, such as "  ". The owner always sees it, even when empty, so
			// there is something to edit. The placeholder becomes INVISIBLE rather than GONE, so
			// it still takes up layout space.
			if (!(isOwnProfile || (descriptionEntity.description != null && !descriptionEntity.description.trim().equals("")))) {
				descriptionContainer.setVisibility(View.GONE);
				descriptionToggle.setVisibility(View.GONE);
				descriptionPlaceholder.setVisibility(View.GONE);
			} else {
				descriptionContainer.setVisibility(View.VISIBLE);
				descriptionToggle.setVisibility(View.VISIBLE);
				descriptionPlaceholder.setVisibility(View.INVISIBLE);
				description.setText(descriptionEntity.description);
			}
		}
		LevelInfo info = model.levelInfo;
		// The level bar is updated only when level info is present. Otherwise it keeps its earlier
		// values.
		if (info != null) {
			levelProgressBar.setLevel(info.level);
			levelProgressBar.setProgressWithText(info.experience, info.experienceToNextLevel);
		}
		// The owner gets no footer. Other players get a two-column grid of action buttons.
		if (isOwnProfile) {
			hideFooter();
		} else {// view other's profile
			// The numeric ids given to these buttons are the keys that clickListener switches on.
			// Palace (1) appears only if the player has a palace, and invite (4) only if inviting
			// is allowed. Message (2) and map (3) are always added.
			List<Button> buttons = new ArrayList<>();
			Button button;
			if (model.hasPalace) {
				button = new IOButton(getActivity());
				button.setText(R.string.profile_other_player_palace);
				button.setId(1);
				button.setOnClickListener(clickListener);
				buttons.add(button);
			}
			button = new IOButton(getActivity());
			button.setText(R.string.profile_other_player_write_message);
			button.setId(2);
			button.setOnClickListener(clickListener);
			buttons.add(button);
			button = new IOButton(getActivity());
			button.setText(R.string.profile_other_player_show_on_map);
			button.setId(3);
			button.setOnClickListener(clickListener);
			buttons.add(button);
			if(model.canInvite){
				button = new IOButton(getActivity());
				button.setText(R.string.invite);
				button.setId(4);
				button.setOnClickListener(clickListener);
				buttons.add(button);
			}
			// The report entry appears only when the player has both a custom avatar (its URL does
			// not contain "default_avatar") and a non-empty description. If either part can still
			// be reported, button 5 is added. Otherwise a disabled "reported" button is added,
			// with no id and no listener.
			boolean canReportAvatar = model.description != null && model.description.canReportAvatar;
			boolean hasAvatar = model.description != null && !model.description.imageUrl
					.contains("default_avatar");
			boolean canReportDescription = model.description != null && model.description.canReportDescription;
			boolean hasDescription = model.description != null && !(model.description.description == null || model.description.description
					.equals(""));
			if (hasAvatar && hasDescription) {
				if (canReportAvatar || canReportDescription) {
					button = new IOButton(getActivity());
					button.setText(R.string.profile_desctioption_report);
					button.setId(5);
					button.setOnClickListener(clickListener);
					buttons.add(button);
				} else if(canReportAvatar && canReportDescription){
				}else {
					button = new IOButton(getActivity());
					button.setText(R.string.profile_desctioption_reported);
					button.setEnabled(false);
					buttons.add(button);
				}
			}
			// The collected buttons are laid out in two columns and set as the footer.
			TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(getActivity());
			twoColumnsLayout.setViews(buttons);
			setFooterView(twoColumnsLayout);
			showFooter();
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		// Only RequestResultEntity results are processed. Afterwards the page is stopped and
		// drawn again from its model; it stays open.
		if (result != null && result instanceof RequestResultEntity) {
			showEntityMessages((BaseEntity) result);
			enableRootView();
			refreshContent();
		}
	}

	/**
	 * One listener handles the footer buttons and the alliance link, keyed by view id. The user id
	 * is read from the model at click time, not when the buttons were built.
	 */
	ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			final int userId = model.userId;
			switch (v.getId()) {
			// Opens the map centred on the player's stored coordinates.
			case 3:
				int x = model.posX;
				int y = model.posY;
				controller.openMap(x, y);
				break;
			case 2:
				// Opens or creates a private message thread with this player. The user name is
				// passed along to the callback.
				AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
						new ProfileController.PrivateMessageThreadCallback(controller, controller.listener, userId, model.userName))
						.openPrivateMessageThread(userId, 1);
				break;
			case 4:
				// Sends an alliance invite to this player. The callback receives the current
				// params.
				AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
						new ProfileController.InviteCallback(controller, controller.listener, params))
						.invite(userId);
				break;
			// The alliance link uses the model's alliance id both for loading the members and for
			// the callback.
			case R.id.player_profile_tv_alliance:
				int allianceId = model.allianceId;
				AsyncServiceFactory.createAsyncService(AllianceMembersAsyncService.class,
						new ProfileController.AllianceTabsCallback(controller, controller.listener, allianceId))
						.loadMembers(allianceId);
				break;
			case 1:
				// The family tree uses the "userId" param rather than model.userId. It also marks
				// the shared params bundle with "fromProfile" before handing it to the callback,
				// so the mark stays in params afterwards.
				int familyUserId = params.getInt("userId");
				params.putString("fromProfile", "yes");
				AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
						new ProfileController.OtherFamilyTreeCallback(controller, controller.listener, params))
						.loadOtherFamilyTree(familyUserId);
				break;
			case 5:
				// The dialog is built with flags saying which parts (avatar or description) can
				// still be reported.
				Bundle bundle = ProfileReportDialog.newInstance(model.description.canReportAvatar,
						model.description.canReportDescription);
				final int userIdd = params.getInt("userId");
				ButtonDialog dialog = DialogFactory.createDialogOfClass(ProfileReportDialog.class, bundle, new ButtonDialog.ButtonClickListener() {
					@Override
					public void onButtonClick(ButtonDialog dialog, Bundle bundle, int id) {
						// Dialog button 1 opens the description screen in mode 1, and button 2
						// opens it in mode 2. Both dismiss the dialog. Any other id leaves the
						// dialog open.
						switch (id) {
							case 1:
								controller.openDescription(userIdd, 1, params);
								dialog.dismiss();
								break;
							case 2:
								controller.openDescription(userIdd, 2, params);
								dialog.dismiss();
								break;
							default:
								break;
						}
					}
				});
				// Whenever the dialog closes, the root view is enabled again.
				dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
					@Override
					public void onClosed() {
					enableRootView();
					}
				});
				dialog.show(getFragmentManager(), "report_dialog");
				break;
			// Clicks from views whose id has no case here, such as the disabled "reported" button,
			// do nothing.
			default:
			break;
			}
		}
	};

	/**
	 * Always returns false, whatever the fragment's state.
	 */
	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	/**
	 * Layout whose view ids onViewReady looks up.
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.profile_military_view;
	}

}
