/*
 * Fragment that shows an alliance's avatar, description, name, points and open or closed
 * membership state, with a footer of action buttons. onViewReady binds the widgets and registers
 * the fragment as the controller's updateCallback. refreshContent then renders the model and picks
 * the actions from hasRights, isOtherAlliance and the report and ban flags. Clicks either start
 * async services (remove or change the avatar, change the acceptance method) or go through
 * controller navigation. The acceptance change is committed only when its RequestResultEntity
 * comes back through onResult(Object, Bundle).
 */
package org.pelrirel.android.v6.mvcfork.alliancedescription;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController;
import org.pelrirel.android.v6.mvc.controller.alliance.description.UpdateForwardCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.description.ForkRequestCallback;
import org.pelrirel.android.v6.mvc.controller.alliance.description.ForkDescriptionCallback;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.description.AllianceDescriptionAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceDescriptionView extends TabFragment<AllianceDescriptionEntity, AllianceDescriptionController>
		implements View.OnClickListener, HoldingController.Callback {

	/**
	 * False for the own-alliance admin screen; the subclass sets it true after super.onViewReady,
	 * and every action and visibility decision branches on it.
	 */
	protected boolean isOtherAlliance;
	private URLImageView avatar;
	private TextView description;
	private TwoColumnsLayout actionsLayout;
	private TextView allianceName;
	private TextView points;
	private TextView militaryPoints;
	private EditText typeEditText;
	private TextView typeText;
	private ImageButton editButton;
	/**
	 * Index of the current state in the picker order used by onClick: 0 means open and 1 means
	 * closed.
	 */
	private int currentType;
	/**
	 * Picker choice waiting for the server result; -1 means nothing is pending or the last change
	 * failed.
	 */
	private int selectedType;
	private ImageButton removeAvatarButton;
	private ImageButton changeAvatarButton;

	public AllianceDescriptionView()
	{
		// Own-alliance screen does not load on its own, and because isCached returns !autoLoad it
		// counts as cached.
		autoLoad = false;
	}

	@Override
	public String getTitle() {
		return getStringSafely(R.string.my_alliance_administration);
	}

	@Override
	public void onViewReady(View view) {
		super.onViewReady(view);
		avatar = (URLImageView) view.findViewById(R.id.alliance_description_avatar);
		description = (TextView) view.findViewById(R.id.alliance_description_text);
		// Built in code rather than taken from the layout; refreshContent fills it and installs it
		// as the footer.
		actionsLayout = new TwoColumnsLayout(getActivity());
		allianceName = (TextView) view.findViewById(R.id.alliance_name);
		points = (TextView) view.findViewById(R.id.alliance_points);
		militaryPoints = (TextView) view.findViewById(R.id.alliance_military_points);
		typeEditText = (EditText) view.findViewById(R.id.alliance_type_et);
		typeText = (TextView) view.findViewById(R.id.alliance_type);
		editButton = (ImageButton) view.findViewById(R.id.edit_btn);
		// Routes the controller's update results back into this fragment's onResult(Object,
		// Bundle).
		controller.updateCallback = this;
		// No pending acceptance change when the view is first bound.
		selectedType = -1;
		removeAvatarButton = (ImageButton) view.findViewById(R.id.remove_avatar_btn);
		removeAvatarButton.setOnClickListener(this);
		changeAvatarButton = (ImageButton) view.findViewById(R.id.change_avatar_btn);
		changeAvatarButton.setOnClickListener(this);
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final boolean isCached()
	{
		// Cached exactly when autoLoad is off, which holds for the own-alliance screen but not for
		// the other-alliance subclass.
		return !autoLoad;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_alliance_description_fork;
	}

	@Override
	public final void refreshContent() {

		// Avatar
		String avatarURL = model.avatarUrl;
		// A null or empty URL leaves the avatar view as it was, without loading anything.
		if (avatarURL != null && !avatarURL.equals("")) {
			avatar.loadImage(avatarURL, getActivity());
		}

		// description
		final Spanned text = ViewUtils.toSpannedHtml(model.description);
		description.setText(text);

		final boolean hasRights = model.hasRights;
		// Actions exist only for an admin of their own alliance or for anyone viewing another
		// alliance; all other cases hide the footer.
		if(hasRights || isOtherAlliance) {

			final List<View> views = new ArrayList<>();

			// Editing is blocked by a description ban. canShowReport holds while at least one item
			// is unreported: for example, avatar reported and description not gives true.
			final boolean canShowUpdate = !isOtherAlliance && hasRights && !model.isDescriptionBanned;
			final boolean canShowReport = isOtherAlliance && (!model.isAvatarReported || !model.isDescriptionReported);

			// update & report abuse button
			if (canShowUpdate || canShowReport) {
				Button updateButton = new IOButton(getActivity());
				// The same condition picks both the label here and the click branch below, so the
				// text matches the action taken.
				updateButton.setText((hasRights && !isOtherAlliance)? getStringSafely(R.string.alliance_description_update) :
						getStringSafely(R.string.alliance_description_report_abuse));
				updateButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideKeyboard();
						if (hasRights && !isOtherAlliance) {
							controller.loadDescriptionEdit();
						} else if (isOtherAlliance &&
								(!model.isAvatarReported || !model.isDescriptionReported)){
							// An item that has already been reported is passed as -1 instead of a
							// string resource.
							final int avatarStringResID = model.isAvatarReported ? -1 :
								R.string.alliance_description_report_avatar;
							final int descriptionStringResID = model.isDescriptionReported ? -1 : 
								R.string.alliance_description_report_description;
							final ButtonDialog dialog = DialogFactory.createTwoButtonDialog(
									getStringSafely(R.string.alliance_description_report_title),
									avatarStringResID, descriptionStringResID, new ButtonDialog.ButtonClickListener() {
										@Override
										public void onButtonClick(final ButtonDialog callerDialog,
												Bundle callerParams, int which) {
											final int allianceId = model.allianceId;
											// 111 reports the avatar and 112 reports the
											// description, matching the two resources passed
											// above; any other value does nothing.
											switch (which) {
											case 111:
												controller.reportAvatar(allianceId);
												break;
											case 112:
												controller.reportDescription(allianceId);
												break;
											default:
												break;
											}
										}
									});
							dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
								@Override
								public void onClosed() {
									// Closing the report dialog, by any button or dismissal,
									// triggers enableRootView.
									enableRootView();
								}
							});
							// Shown with the fragment manager; the close callback re-enables the
							// root view however the dialog ends.
							dialog.show(getFragmentManager(), "AllianceDescriptionView");
						}

					}
				});
				views.add(updateButton);
			}

			// diplomacy button
			if (isOtherAlliance && hasRights) {
				hideKeyboard();
				Button diplomacyButton = new IOButton(getActivity());
				diplomacyButton.setText(R.string.alliance_description_diplomacy);
				diplomacyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final int allianceId = model.allianceId;
						controller.loadStanding(allianceId);
					}
				});
				views.add(diplomacyButton);
			}

			// Three outcomes. With buttons, they go in the footer. With none, and both items
			// already reported by a user without rights, a centred notice replaces them. Otherwise
			// there is no footer.
			if (views.size() > 0) {
				actionsLayout.setViews(views);
				setFooterView(actionsLayout);
				showFooter();
			} else if (!hasRights && isOtherAlliance &&
					model.isAvatarReported && model.isDescriptionReported) {
				TextView reportedText = new TextView(getActivity());
				reportedText.setText(getStringSafely(R.string.alliance_description_already_reported));
				reportedText.setGravity(Gravity.CENTER);
				views.add(reportedText);
				actionsLayout.setViews(views);
				setFooterView(actionsLayout);
				showFooter();
			}
			else {
				hideFooter();
			}
		}
		else {
			hideFooter();
		}

		// header table
		if (model.hasRights && !isOtherAlliance && !model.isDescriptionBanned) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(this);
			if(model.hasAvatar){
				// Remove is offered only when an avatar exists, while change is always offered in
				// this branch.
				removeAvatarButton.setVisibility(View.VISIBLE);
			}else {
				removeAvatarButton.setVisibility(View.GONE);
			}
			changeAvatarButton.setVisibility(View.VISIBLE);
			// Tapping the avatar behaves like the change button; the listener is cleared in the
			// other branch so the image is inert there.
			avatar.setOnClickListener(this);
		} else {
			editButton.setVisibility(View.GONE);
			removeAvatarButton.setVisibility(View.GONE);
			changeAvatarButton.setVisibility(View.GONE);
			avatar.setOnClickListener(null);
		}
		allianceName.setText(model.name);
		// Points are boxed as Long before formatting.
		points.setText(NumberFormatter.formatObject(Long.valueOf(model.points)));
		militaryPoints.setText(NumberFormatter.formatObject(Long.valueOf(model.militaryPoints)));
		updateTypeView();
		// Maps the open flag onto the picker index: open becomes 0 and closed becomes 1. onResult
		// uses this to detect and commit a change.
		currentType = !model.isAllianceOpenForMembers ? 1 : 0;
	}

	private void updateTypeView() {
		// Users who may change the state get a tappable field that opens the picker; the others
		// get plain text with the same label.
		if(model.canChangeAcceptanceState){
			typeEditText.setVisibility(View.VISIBLE);
			typeText.setVisibility(View.GONE);
			typeEditText.setOnClickListener(this);
			typeEditText.setText(getStatusLabel());
		} else {
			typeEditText.setVisibility(View.GONE);
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(getStatusLabel());
		}
	}

	private String getStatusLabel() {
		return model.isAllianceOpenForMembers ?
				getStringSafely(R.string.alliance_status_open) :
					getStringSafely(R.string.alliance_status_close);
	}

	@Override
	public final void onResult(Bundle payload) {
		super.onResult(payload);
		// Only the own-alliance screen reloads its description after a result bundle arrives.
		if (!isOtherAlliance) {
			controller.loadDescription();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.remove_avatar_btn:
			setLoadingVisible(true);
			AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new ForkDescriptionCallback(controller, controller.listener, params)).removeAvatarAlliance(true);
			break;
		case R.id.change_avatar_btn:
		// The change button and the avatar image share one path, which loads the avatar choices.
		case R.id.alliance_description_avatar:
			setLoadingVisible(true);
			AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new ForkRequestCallback(controller, controller.listener)).loadAvatars(101);
		break;
		case R.id.alliance_type_et:	
			enableRootView();
			hideKeyboard();
			// The order must match currentType: index 0 is open and 1 is closed.
			String[] items = new String[]{getStringSafely(R.string.alliance_status_open), getStringSafely(R.string.alliance_status_close)};
			final AllianceSelectTypeDialog dialog = AllianceSelectTypeDialog.newInstance(currentType, items);
			dialog.listener = new ButtonDialog.ButtonClickListener() {
				@Override
				public void onButtonClick(ButtonDialog dialog, Bundle data, int which) {
					// Only the button reported as 111 with extras carrying selected_index acts;
					// the request goes out only when the choice differs from the current state.
					if (which == 111) {
						if (data != null) {
							selectedType = data.getInt("selected_index");
							if (currentType != selectedType) {
								// The request itself carries no type; the choice stays in
								// selectedType until the result arrives.
								AsyncServiceFactory.createAsyncService(AllianceDescriptionAsyncService.class,
										new UpdateForwardCallback(controller, controller.listener))
								.changeAcceptanceMethod();
							}
						}
					}
				}
			};
			dialog.show(getFragmentManager(), "AllianceSelectTypeDialog");
			break;
			
		case R.id.edit_btn:
			hideKeyboard();
			if (model.hasRights && !isOtherAlliance) {
				controller.loadDescriptionEdit();
			}
			break;
		}
	}


	@Override
	@SuppressWarnings("rawtypes")
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle callerPayload) {
		// Handles only RequestResultEntity results, showing their messages first. For example,
		// success with selectedType 1 makes currentType 1 and marks the alliance closed before the
		// label is redrawn.
		if(result != null){
			if(result instanceof RequestResultEntity){
				RequestResultEntity resultEntity = (RequestResultEntity) result;
				showEntityMessages(resultEntity);
				if(resultEntity.success){
					currentType = selectedType;
					model.isAllianceOpenForMembers =  currentType == 0;
					updateTypeView();
				} else
				{
					// Changing of AllianceAcceptance state is failed
					selectedType = -1;
				}
			}
		}
	}

}
