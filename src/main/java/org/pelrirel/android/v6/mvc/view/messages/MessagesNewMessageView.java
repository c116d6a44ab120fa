/*
 * Composes a private message to one player, taken from params: "userName" for the header and
 * "userId" for sending. onPostInflate wires the text area, the characters-left counter and the
 * send button. A send click passes the text and id to the controller's sendMessage2. Because
 * onViewReady registers this view as the controller's update callback, the send outcome arrives in
 * onResult(Object, Bundle). That method opens the conversation with the same user unless the
 * returned entity carries a message of a listed type.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class MessagesNewMessageView extends
		BaseViewFragment<Serializable, PrivateMessagesController> implements
		View.OnClickListener, HoldingController.Callback {

	private TextView playerNameView;
	private EditText messageInput;
	private Button sendButton;
	private TextView charsLeftView;

	public MessagesNewMessageView() {
		// Set in the constructor so the footer layout is known before the base class inflates the
		// view.
		baseFooterLayout = R.layout.component_messages_new_message_footer;
	}

	@Override
	public final String getTitle() {
		return getStringSafely(R.string.messages_private_new_messages_title);
	}

	@Override
	public final void onViewReady(View v) {
		controller.setUpdateCallback(this);
		playerNameView = (TextView) v.findViewById(R.id.new_msg_player_name);
	}

	@Override
	public final void onPostInflate(LayoutInflater inflater, ViewGroup container) {
		super.onPostInflate(inflater, container);
		messageInput = (EditText) container
				.findViewById(R.id.new_message_text_area);
		// Long clicks on the text area are turned off unless getDensityBucket returns 3.
		if (DisplayUtils.getDensityBucket() != 3) {
			messageInput.setLongClickable(false);
		}
		charsLeftView = (TextView) container
				.findViewById(R.id.new_message_left_chars);
		messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts down from 500 and never shows negatives. Example: 120 chars gives
				// "380/500", and 520 chars gives "0/500". The counter does not limit what can be
				// typed.
				int left = 500 - s.length();
				if (left < 0) {
					left = 0;
				}
				String text = left + "/500";
				charsLeftView.setText(text);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// sendButton is assigned below, before any user edit can fire this watcher. Send
				// stays enabled only while the text is non-empty.
				if (s.length() > 0) {
					sendButton.setEnabled(true);
				} else {
					sendButton.setEnabled(false);
				}
			}
		});
		sendButton = (Button) container.findViewById(R.id.new_message_btn_send);
		sendButton.setOnClickListener(this);
		// Starts disabled because the text area is empty.
		sendButton.setEnabled(false);
	}

	@Override
	public final void refreshContent() {
		// Without "userName", the refresh fails with an exception instead of showing a blank name.
		if (params == null || !params.containsKey("userName")) {
			throw new IllegalArgumentException("Missing params");
		}
		String playerName = params.getString("userName");
		playerNameView.setText(playerName);
	}

	@Override
	public void onClick(View view) {
		playSound();
		int viewId = view.getId();
		if (viewId == R.id.new_message_btn_send) {
			String message = messageInput.getText().toString();
			// "userId" is checked only when sending, not at refresh.
			if (params == null || !params.containsKey("userId")) {
				throw new IllegalArgumentException("Missing params");
			}
			int userId = params.getInt("userId");
			controller.sendMessage2(userId, message);
		}
	}

	@Override
	public final void onResult(Bundle result) {
		super.onResult(result);
		reloadData();
	}

	@Override
	public final void reloadData() {
		if (params == null) {
			params = new Bundle();
		}
		// The flag is put into params before the base reload runs, and it stays in params
		// afterwards.
		params.putBoolean("skip_view", true);
		super.reloadData();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object data, Bundle bundle) {
		hideLoadingIndicator();
		refreshHeader();
		// If the entity holds a message of type 3, 5, 6, 7 or 9, the method stops here. The
		// indicator and header are already updated, and no conversation is opened.
		if(hasMessageOfType(((BaseEntity) data), new int[]{3, 5, 6, 7, 9})){
			return;
		}
		if (params == null || !params.containsKey("userId")) {
			throw new IllegalArgumentException("Missing params");
		}
		int userId = params.getInt("userId");
		controller.openConversation(userId);

	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_new_message;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

}
