/*
 * Concrete babysit-invitation view for breaking a dynasty peace. It swaps in its own footer, hides
 * the account image and shows a message built from the model's user name. The break button asks
 * for confirmation, and confirming sends breakDynastyPeace for messageId through the
 * SocialController. The reply's first message text, or the model's error message, replaces the
 * break button with an info line.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.messages2.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBreakDynastyPeaceEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemUnsuccessfulDynastyEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class BreakDynastyPeaceView extends
		BabysitInvitationView<MessagesSystemUnsuccessfulDynastyEspionageEntity> {
	
	private Button breakPeaceButton;
	private TextView breakPeaceInfoView;
	public BreakDynastyPeaceView() {
		super();
		// The super constructor sets the babysit footer first, and this assignment replaces it.
		baseFooterLayout = R.layout.footer_break_peace;
	}

	@Override
	public void onClick(View v) {
		playSound();
		// Only the break button acts. Accept or decline clicks, which the base class routes here,
		// only play the sound.
		if (v.equals(breakPeaceButton)) {
			showConfirmationDialog(getString(R.string.msg_system_break_peace_confirm_msg),
					null);
		}
	}
	
	@Override
	public final void onDialogConfirmed(ButtonDialog dialog) {
		super.onDialogConfirmed(dialog);
		AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new SocialController.BreakDynastyPeaceCallback(controller, controller.listener)).breakDynastyPeace(messageId);
	}
	
	@Override
	public final void onViewReady(View view) {
		// super must run first so accountImage and messageId are set before they are used.
		super.onViewReady(view);
		accountImage.setVisibility(View.GONE);
		breakPeaceInfoView = (TextView) view.findViewById(R.id.break_dynasty_peace_info);
		breakPeaceButton = (Button) view.findViewById(R.id.break_dynasty_peace);
		breakPeaceButton.setOnClickListener(this);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object data, Bundle params) {
		hideLoadingIndicator();
		BaseEntity entity = (BaseEntity) data;
		showEntityMessages(entity);
		// If the entity carries a message of any listed type, handling stops once the messages are
		// shown.
		if (BaseViewFragment.hasMessageOfType(entity, new int[] {3, 5, 6, 7, 9})) {
			return;
		}
		if (data instanceof MessagesSystemBreakDynastyPeaceEntity) {
			// Uses the first entry of messages, so that array must not be empty.
			showInfo(((MessagesSystemBreakDynastyPeaceEntity) data).messages[0].text);
		}
	}

	@Override
	public final String getTitle() {
		return getString(R.string.msg_espionage);
	}

	@Override
	public final void refreshContent() {
		String message = getString(R.string.msg_break_dynasty_peace_message);
		String userName = model.userName;
		// The format string receives the user name twice, once for each placeholder it may use.
		String msg = String.format(message, userName, userName);
		invitationMessageView.setText(msg);
		// A null or empty errorMessage leaves the break button visible.
		showInfo(model.errorMessage);
		
	}

	@Override
	protected final void showInfo(String info) {
		if (info != null && info.length() != 0) {
			breakPeaceInfoView.setText(info);
			breakPeaceInfoView.setVisibility(View.VISIBLE);
			breakPeaceButton.setVisibility(View.GONE);
		}
	}
}
