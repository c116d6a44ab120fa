/*
 * Shows a system message about an alliance's proposed change of relations and lets the player
 * accept or decline it. onViewReady binds the buttons and detail views, and refreshContent fills
 * them from model.alliance, turning the alliance name into a link that asks the ranking service to
 * open that alliance. Accept or decline asks for confirmation with an "accept_offer" flag in the
 * dialog extras, and onDialogConfirmed sends that decision for the "message_id" in params.
 * onResult shows the returned messages and an error dialog for type 1 messages. For an alliance
 * dialog entity it opens the alliance dialog, whose close re-enables the view.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages2.MessageDetailController;
import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAllianceRelationsEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAllianceRelationsAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceRankingDialog;
import org.pelrirel.android.v6.mvc.view.ranking.PageListener;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class AllianceRelationsView extends BaseViewFragment<MessagesSystemAllianceRelationsEntity, MessageDetailController>
        implements View.OnClickListener, HoldingController.Callback, PageListener {
	
	/**
	 * Set to this fragment in onViewReady, so closing the alliance dialog calls this fragment's
	 * own onPageChanged, which hides the loading indicator.
	 */
	protected PageListener parentListener;
	
    private Button acceptButton;
    private Button declineButton;
    private TextView shortMessageView;
    private TextView allianceNameView;
    private TextView membersView;
    private TextView pointsView;
    private TextView militaryPointsView;
    private TextView relationsView;
    
    private TextView mainTextView;
    
    private URLImageView avatarView;

    public AllianceRelationsView() {
    	// Footer layout from which onViewReady later takes the accept and decline buttons through
    	// the root view.
    	baseFooterLayout = R.layout.footer_message_system_alliance_relations;
    }
    
    @Override
    public final String getTitle() {
        return getStringSafely(R.string.message_system_alliance);
    }

    @Override
    public final void onViewReady(View view) {
    	parentListener = this;
    	controller.updateCallback = this;
    	
    	// footer setup
    	acceptButton = (Button) view.findViewById(R.id.alliance_relations_accept);
    	acceptButton.setOnClickListener(this);
    	declineButton = (Button) view.findViewById(R.id.alliance_relations_decline);
    	declineButton.setOnClickListener(this);
    	
    	// main content setup
    	shortMessageView = (TextView) view.findViewById(R.id.alliance_relations_short_message);
    	mainTextView = (TextView) view.findViewById(R.id.alliance_relations_main_text);

    	allianceNameView = (TextView) view.findViewById(R.id.alliance_relations_alliance_name);
    	membersView = (TextView) view.findViewById(R.id.alliance_relations_members);
    	pointsView = (TextView) view.findViewById(R.id.alliance_relations_points);
    	militaryPointsView = (TextView) view.findViewById(R.id.alliance_relations_military_points);
    	relationsView = (TextView) view.findViewById(R.id.alliance_relations_relations);
    	
    	avatarView = (URLImageView) view.findViewById(R.id.alliance_relations_avatar);
    }

    @Override
    public final void refreshContent() {
    	// Expects model and model.alliance to be set; every field below is read from them.
    	MessagesSystemAllianceRelationsEntity.Alliance a = model.alliance;
    	final int id = a.id;
    	String errorMessage = model.errorMessage;
    	// newStandings, the proposed relation, feeds the short message, while currentStandings
    	// further down feeds the relations line and its colour.
    	int relationIndex = a.newStandings;
    	String name = a.name;
        String relation = ViewUtils.getAllianceRelationName(relationIndex, getActivity());
        
    	String shortText = LocaleUtil.format(getStringSafely(R.string.message_system_alliance_short), name, relation);
    	shortMessageView.setText(shortText);

    	String allianceName = a.name;
    	// The SPANNABLE buffer type makes getText return a Spannable, which the cast on the next
    	// line and the setSpan calls rely on.
    	allianceNameView.setText(allianceName, TextView.BufferType.SPANNABLE);
    	Spannable playerNameSpan = (Spannable) allianceNameView.getText();
        int len = allianceName.length();
        // The clickable span covers the whole name and uses the id captured above; only a positive
        // id sends the open-alliance request, so a tap with 0 or a negative id does nothing.
        playerNameSpan.setSpan(new ClickableSpan() {
            @Override
            public final void onClick(View widget) {
                if (id > 0) {
                    AsyncServiceFactory.createAsyncService(RankingAsyncService.class, 
                    		new MessageDetailController.OpenAllianceCallback(
                    				controller, 
                    				controller.listener,
                    				id
                    		)).openAlliance(id);
                }
            }
        }, 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same full range with the theme's default-background text colour.
        playerNameSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	// Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
    	allianceNameView.setMovementMethod(LinkMovementMethod.getInstance());

    	String avatar = a.avatarURL;
		avatarView.loadImage(avatar, getActivity());
		
    	int membersCount = a.members;
        // Each count is passed in a one-element array as the single argument of its format string.
        String members = LocaleUtil.format(
                getStringSafely(R.string.alliance_relations_members),
                new Object[] { membersCount }
        );
    	membersView.setText(members);

    	int pointsCount = a.points;
        String points = LocaleUtil.format(
                getStringSafely(R.string.alliance_relations_points),
                new Object[] { pointsCount }
        );
    	pointsView.setText(points);

    	int militaryPointsCount = a.militaryPoints;
        String militaryPoints = LocaleUtil.format(
                getStringSafely(R.string.alliance_relations_military_points),
                new Object[] { militaryPointsCount }
        );
    	militaryPointsView.setText(militaryPoints);
    	
    	int relationsIndex = a.currentStandings;
        String relations = ViewUtils.getAllianceRelationName(relationsIndex, getActivity());
    	relationsView.setText(relations);
    	
    	int relationColor = ViewUtils.getAllianceRelationColor(relationsIndex, getActivity());
    	relationsView.setTextColor(relationColor);
    	
    	String mainText = model.text;
    	mainTextView.setText(mainText);
        // A non-empty error from the model is shown in a notice dialog after all fields are
        // filled; null or empty skips it.
        if (errorMessage != null && errorMessage.length() > 0) {
        	showError(errorMessage);
        }
    }

    @Override
    public void onClick(View v) {
    	// The layout is disabled before the confirmation dialog opens, so the buttons cannot be
    	// pressed again while it is shown.
    	disableLayout();
    	Bundle args = new Bundle();
        switch (v.getId()) {
        case R.id.alliance_relations_accept:
        	String message = getStringSafely(R.string.alliance_relation_accept_msg);
        	// The flag travels in the dialog's extras and is read back in onDialogConfirmed: true
        	// accepts and false declines.
        	args.putBoolean("accept_offer", true);
        	showConfirmationDialog(message, args);
        	break;
        case R.id.alliance_relations_decline:
        	String messageD = getStringSafely(R.string.alliance_relation_decline_msg);
        	args.putBoolean("accept_offer", false);
        	showConfirmationDialog(messageD, args);
        	break;
        }
    }

    @Override
    public final void onDialogConfirmed(ButtonDialog dialog) {
        super.onDialogConfirmed(dialog);
        // Without "message_id" in params a confirmation sends nothing beyond the base handling.
        if (params != null && params.containsKey("message_id")) {
            final int messageId = params.getInt("message_id");
            boolean decision = dialog.getExtras().getBoolean("accept_offer");
            AsyncServiceFactory.createAsyncService(MessagesSystemAllianceRelationsAsyncService.class, 
            		new MessageDetailController.OfferDecisionCallback(
            				controller,
            				controller.listener,
            				messageId
            		)).acceptDeclineOffer(messageId, decision);
        }
    }

	@SuppressWarnings("rawtypes")
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		hideLoadingIndicator();
		// Every result is cast to BaseEntity, both offer-decision replies and alliance dialog
		// entities.
		BaseEntity resultEntity = (BaseEntity) result;
		showEntityMessages(resultEntity);

		// When a type 1 message is present, the text of the first message in the list is shown as
		// an error.
		if (BaseViewFragment.hasMessageOfType(resultEntity, new int[] { 1 })) {
			showError(resultEntity.messages[0].text);
		}
		
		// Alliance data from the name link opens the alliance dialog, with its own controller
		// reporting to the hosting activity.
		if (result instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) result;
			AllianceMembersController dialogController = (AllianceMembersController) ControllerFactory
					.createDialogController(AllianceRankingDialog.class);
			dialogController.listener = (Controller.ControllerListener) getActivity();
			ButtonDialog playerDialog = DialogFactory.createConfiguredEntityDialog(
                    AllianceRankingDialog.class, dialogEntity, dialogController, extras, null);
			// Closing the dialog hides the loading indicator through parentListener and re-enables
			// the root view.
			playerDialog.addCloseCallback(new ButtonDialog.DismissCallback() {
				@Override
				public void onClosed() {
					parentListener.onPageChanged();
					enableRootView();
				}
			});
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}
	
    /**
     * Shows the text in a notice dialog.
     */
    private void showError(String errorMessage) {
        showTextNoticeDialog(errorMessage);
    }
	
	@Override
	public final void onPageChanged() {
		hideLoadingIndicator();
	}

	@Override
	public final boolean hasTitleBar() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_message_system_alliance_relations;
	}
}
