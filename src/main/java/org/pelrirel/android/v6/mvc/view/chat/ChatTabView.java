/*
 * Shows one chat channel (world, alliance or officers, chosen by chatType) as a scrolling list of
 * formatted messages, with an input field and send button. onViewReady wires the list, adapter and
 * input, records the channel as the last read chat, and restores a per-page ban start time to
 * decide whether the input is replaced by a notice. onClick runs an anti-flood check on the world
 * channel, then normalizes whitespace and sends through the async chat service. Results come back
 * through onResult, which shows entity messages and can open a player dialog with a report action.
 * MessageAdapter renders message rows through the static formatMessage, turning link spans into
 * clickable report links, and renders title rows for the "today" marker.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceController;
import org.pelrirel.android.v6.mvc.controller.alliance3.MilitaryReportCallback;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceMembersCallback;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceRequestCallback;
import org.pelrirel.android.v6.mvc.controller.alliance3.AllianceCallback2;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ChatServise;
import org.pelrirel.android.v6.mvc.service.militaryreport.MilitaryReportResultAsyncService;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.Prefs;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class ChatTabView extends TabFragment<Serializable, AllianceController> implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HoldingController.Callback {

    /**
     * Channel codes held in chatType and passed unchanged to sendChatMessage; any other value
     * falls back to the world chat id in onViewReady.
     */
    private static final int WORLD = 1;
    private static final int ALLIANCE = 2;
    private static final int OFFICERS = 3;

    /**
     * Anti-flood limits: more than 5 of the user's own messages within 60000 ms starts a ban, and
     * a ban lasts 300000 ms from banStartTime.
     */
    private static final int FLOOD_MESSAGE_COUNT = 5;
    private static final long FLOOD_MESSAGE_TIME_FRAME = 60000;
    private static final long FLOOD_FORBIDDEN_TIME_PERIOD = 300000;

    /**
     * Must be set before onViewReady, since it picks the chat id recorded as last read and enables
     * the ban and anti-flood checks only for WORLD.
     */
    int chatType;

	private SwipeRefreshLayout swipeRefreshLayout;
    private EditText editText;
	private IOButton sendButton;
    private TextView banMessageView;

	private boolean initialized;
	/**
	 * False until scrollRunnable first scrolls; while false the runnable jumps to the bottom
	 * whatever the current position.
	 */
	private boolean scrolled;

	RecyclerView recyclerView;
	LinearLayoutManager layoutManager;
	private Runnable scrollRunnable;
	private OnReportClickListener reportClickListener;
	MessageAdapter adapter;

    /**
     * Epoch millis at which the current anti-flood ban began, or 0 for none; persisted per page
     * under "ban_start_time_<page>".
     */
    private long banStartTime;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chooses the footer layout for the base tab page; it is assigned in onCreate, ahead of
		// view creation.
		baseFooterLayout = R.layout.chat_footer;
	}

	@Override
	public final void onViewReady(View view) {
		super.onViewReady(view);
		setupBaseViews();
		// Registers this page as the controller's update callback through the
		// HoldingController.Callback interface it implements.
		controller.updateCallback = this;

		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setDistanceToTriggerSync(100);
		swipeRefreshLayout.setColorSchemeResources(R.color.TextColorWhite);
		swipeRefreshLayout.setProgressBackgroundColor(R.color.TextColorRankingColumnNames);

		recyclerView = (RecyclerView) view.findViewById(R.id.io_chat_list);
		// Invoked with the numeric id parsed from a clicked link in a message; the bundle carries
		// the same id under "military_report_id" for the callback.
		reportClickListener = new OnReportClickListener() {
			@Override
			public void onReportClick(int id) {
				Bundle bundle = new Bundle();
				bundle.putInt("military_report_id", id);
				AsyncServiceFactory.createAsyncService(MilitaryReportResultAsyncService.class,
						new MilitaryReportCallback(controller, controller.listener, bundle))
						.loadMilitaryReportResult(id);
			}
		};
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// Row click: the Message is read back from the view tag set in onBindViewHolder, and its
		// sender is opened through the ranking service.
		adapter = new MessageAdapter(getContext(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message message = (Message) v.getTag();
				int userId = message.getUserId();
				AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
						new AllianceMembersCallback(controller, controller.listener, userId)).openPlayer(userId);
			}
		}, reportClickListener);

		recyclerView.setAdapter(adapter);
		// Scrolls to the last item only on the first run or when the user is already near the
		// bottom. Example: with 20 items the threshold is 14, so a last fully visible position of
		// 15 scrolls to 19, while 10 leaves the list alone once scrolled is true.
		scrollRunnable = new Runnable() {
			@Override
			public void run() {
				if (recyclerView == null || adapter == null || adapter.getItemCount() <= 0) {
					return;
				}
				if (layoutManager != null
						&& (layoutManager.findLastCompletelyVisibleItemPosition() > (adapter.getItemCount() - 6) || !scrolled)) {
					int position = adapter.getItemCount() - 1;
					if (position >= 0) {
						recyclerView.smoothScrollToPosition(position);
						scrolled = true;
					}
				}
			}
		};

		editText = (EditText) view.findViewById(R.id.edit_text);
		// Caps typed input at 500 characters.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

		sendButton = (IOButton) view.findViewById(R.id.send_button);
		sendButton.setOnClickListener(this);

		String chatId;
		switch (chatType) {
		case WORLD:
			chatId = ChatRegistry.worldChatId;
			break;
		case ALLIANCE:
			chatId = ChatRegistry.allianceChatId;
			break;
		case OFFICERS:
			chatId = ChatRegistry.officersChatId;
			break;
		default:
			chatId = ChatRegistry.worldChatId;
			break;
		}
		// Set the last read chat
		ChatRegistry.lastReadChatId = chatId;
		// Persists the same chat id under "last_read_chat" so it is kept beyond the in-memory
		// registry.
		Prefs.putString("last_read_chat", chatId);

        // The in-memory ban time for the current page, written by onClick, serves as the fallback
        // when no ban time is stored in preferences.
        long defaultBanStart = (ChatRegistry.lastReadTimes != null) ?
                ChatRegistry.lastReadTimes.get(PelriRelV6App.getCurrentPage(), 0L) : 0L;
		banStartTime = Prefs.getLong(
                LocaleUtil.format("ban_start_time_%d", PelriRelV6App.getCurrentPage()),
                defaultBanStart);
        banMessageView = (TextView) view.findViewById(R.id.ban_message_tv);
        // World chat only: unreadFlag shows the ban notice; otherwise an anti-flood ban still in
        // force shows the anti-flood notice. Both hide the input.
        if (chatType == WORLD && ChatRegistry.unreadFlag) {
            showBanMessage(R.string.chat_ban_message);
        } else if (chatType == WORLD &&
                isInAntiFloodPeriod(Calendar.getInstance().getTimeInMillis())) {
            showBanMessage(R.string.chat_anti_flood_message);
        }
    }

	/**
	 * Called first in onViewReady. No model ever comes to a chat page (the host opens without one),
	 * so its content, which starts hidden until a model is applied, is shown here.
	 */
	private void setupBaseViews() {
		showContent();
	}

	@Override
	public final void restore(Bundle savedInstanceState,
			PageView<? extends Serializable, ? extends Controller> view) {
		super.restore(savedInstanceState, view);
		// Resetting scrolled makes the next scroll run jump to the newest message.
		initialized = false;
		scrolled = false;
	}

	public final boolean shouldShowTitle() {
		return false;
	}

	public final int getListMode() {
		return 0;
	}

	@Override
	public final boolean isRefreshing2() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.chat_view;
	}

	@Override
	public void onClick(View view) {
        // Only the send button is handled, and only text that is not blank after trimming is
        // checked and sent.
        boolean forbidden = false;
        if (view.getId() == R.id.send_button) {
            Editable text = editText.getText();
            if (text != null) {
                String message = text.toString();
                if (!message.trim().equals("")) {
                    if (chatType == WORLD) {
                        // Walks the adapter messages from the end toward the start, counting only
                        // this user's messages; others are skipped whatever their age. The walk
                        // stops at the first own message older than one minute, so it relies on
                        // the list running oldest to newest. Example: six own messages sent 10 to
                        // 60 seconds ago make counter reach 6, which is more than 5, so a ban
                        // starts now.
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        int counter = 0;
                        if (isInAntiFloodPeriod(currentTime)) {
                            forbidden = true;
                        } else if (adapter != null) {
                            ArrayList<Message> chatMessages = adapter.messages;
                            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                                Message chatMessage = chatMessages.get(i);
                                int myUserId = UserSingleton.getInstance().userId;
                                if (myUserId == chatMessage.getUserId()) {
                                    long timeDiff = currentTime - chatMessage.getTimestamp();
                                    if (timeDiff > FLOOD_MESSAGE_TIME_FRAME) {
                                        break;
                                    } else {
                                        counter++;
                                        if (counter > FLOOD_MESSAGE_COUNT) {
                                            banStartTime = currentTime;
                                            long finalBanStartTime = banStartTime;
                                            forbidden = true;
                                            // The ban time goes both to the in-memory per-page map
                                            // and to preferences, matching the two sources
                                            // onViewReady reads.
                                            if (ChatRegistry.lastReadTimes == null) {
                                                ChatRegistry.lastReadTimes =
                                                        new SparseArray<Long>();
                                            }
                                            ChatRegistry.lastReadTimes.put(
                                                    PelriRelV6App.getCurrentPage(),
                                                    finalBanStartTime);
                                            Prefs.putLong(
                                                    LocaleUtil.format("ban_start_time_%d",
                                                            PelriRelV6App.getCurrentPage()),
                                                    finalBanStartTime);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // A message reaches the server only when no ban is active and the flood count
                    // stayed within the limit.
                    if (!forbidden) {
                        hideKeyboard();
                        editText.clearFocus();
                        int chatType = this.chatType;
                        // Leading spaces become one space, trailing spaces become one space and
                        // inner runs of spaces collapse to one, so "  hi   there " becomes " hi
                        // there " rather than being trimmed. The next lines collapse repeated
                        // newlines, carriage returns and tabs.
                        message = message.replaceAll("^ +| +$|( )+", " ");
                        message = message.replaceAll("[\n]{2,}+", "\n");
                        message = message.replaceAll("[\r]{2,}+", "\n");
                        message = message.replaceAll("[\t]{2,}+", "\t");
                        AsyncServiceFactory.createAsyncService(ChatServise.class,
                                new AllianceCallback2(controller, controller.listener))
                                .sendChatMessage(chatType, message);
                    } else {
                        // Forbid sending
                        showBanMessage(R.string.chat_anti_flood_message);
                    }
                }
                // The input is cleared whether the text was sent, blocked or blank.
                editText.setText("");
            }
        }
	}

    /**
     * Swaps the input row for a notice; this class has no step that shows the input again.
     */
    private void showBanMessage(int messageId) {
        hideKeyboard();
        editText.clearFocus();
        editText.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        banMessageView.setText(messageId);
        banMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * True while a ban is recorded and at most 300000 ms have passed. Example: a ban begun at
     * 1000000 holds through 1300000 inclusive, and a clock earlier than the ban start also counts
     * as inside it.
     */
    private boolean isInAntiFloodPeriod(long currentTime) {
        boolean result = false;
        if (banStartTime > 0) {
            long timeDiff = currentTime - banStartTime;
            if (timeDiff <= FLOOD_FORBIDDEN_TIME_PERIOD) {
                result = true;
            }
        }
        return result;
    }

	/**
	 * Hides the keyboard and drops focus but leaves the typed text in place.
	 */
	public final void clearInput() {
		hideKeyboard();
		editText.clearFocus();
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onResult(
			Object result, Bundle responseBundle) {
		// The loading indicator is hidden for every result, null included.
		hideLoadingIndicator();
		if (result != null){
			if(result instanceof RequestResultEntity){
				RequestResultEntity model= (RequestResultEntity) result;
				// A request result is processed only when it failed. Any other result is
				// processed, and a ranking players entity additionally opens the player dialog
				// with chat reporting wired to AllianceRequestCallback.
				if (!model.success){
					showEntityMessages(model);
				}
			}else {
				showEntityMessages((BaseEntity) result);
				if (result instanceof RankingPlayersDialogEntity) {
					RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
					// The dialog gets its own controller, with the host activity as its listener,
					// so the activity must implement ControllerListener.
					SocialController controller2 = ControllerFactory.createDialogController(RankingPlayerDialog.class);
					controller2.listener = (Controller.ControllerListener) getActivity();
					ButtonDialog dialog = DialogFactory.createConfiguredEntityDialog(ChatPlayerDialog.class,
							entity, controller2, responseBundle, null);
					((ChatPlayerDialog) dialog).chatReportListener = new ChatPlayerDialog.ReportListener() {
						@Override
						public void onReport(int id) {
							AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
									new AllianceRequestCallback(controller, controller.listener)).reportPlayerInChat(id);
						}
					};
					// Shown through mCallbackSafeFragmentManager under the tag "playerDialog".
					dialog.show(mCallbackSafeFragmentManager, "playerDialog");
				}
			}
		}
	}

	@Override
	public final void refreshContent() {
	}

	@Override
	public final void onRefresh() {
		// A pull reloads the chat from the server.
		swipeRefreshLayout.setRefreshing(false);
		// The spinner is dismissed before reloadData, so no refresh indicator stays on screen
		// during the reload.
		reloadData();
	}

	@Override
	public final void onDestroyView() {
		// Detaches the listener before the base view teardown so the layout no longer calls back
		// into this fragment.
		swipeRefreshLayout.setOnRefreshListener(null);
		super.onDestroyView();
	}

	/**
	 * Builds "date | nick: message" and styles it. The date is HH:mm when the message falls on
	 * today's day of the year, otherwise dd.MM.yy HH:mm. Example: "14:05 | Ann: hi" gets gold on
	 * "14:05 |" (0 to 7), italics on "14:05", half width on "| " (6 to 8), and the name color plus
	 * bold on "Ann:" (8 to 12, with last = 5 + 3 + 3 + 1).
	 */
	public static SpannableStringBuilder formatMessage(Message chatMessage, Resources resources) {
		long timestamp = chatMessage.getTimestamp();
		Calendar now = Calendar.getInstance();
		Calendar calendar = (Calendar) Calendar.getInstance().clone();
		calendar.setTime(new Date(timestamp));
		SimpleDateFormat dateFormat;
		if (now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
			dateFormat = new SimpleDateFormat("HH:mm", Locale.US);
		} else {
			dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.US);
		}
		String dateTxt = dateFormat.format(new Date(timestamp));
		String nick = chatMessage.getUsername();
		String message = chatMessage.getMessage();
		// The nick counts as right-to-left if any character is; the message only if its first or
		// last character is. Either case prefixes the date and the message with U+2067
		// (right-to-left isolate), which onBindViewHolder then detects at index 0.
		boolean isRtl = hasRtlText(nick, true);
		boolean isRtlMessage = hasRtlText(message, false);
		if (isRtl || isRtlMessage) {
			dateTxt = String.format("\u2067 %s", dateTxt);
			message = String.format("\u2067%s", message);
		}
		String messageTxt = String.format("%s | %s: %s", dateTxt, nick, message);
		SpannableStringBuilder spannableMessage;
		// A message holding a bracketed tag pair such as "[b]x[/b]" has the whole line converted
		// by ViewUtils.toSpannedHtml. The span offsets below come from the plain date and nick
		// lengths, so they assume the text before the message keeps its length.
		if (message.matches("(?s)(.*(\\[.*\\]).+(\\[/.*\\]).*)+")) {
			Spanned htmlMessage = ViewUtils.toSpannedHtml(messageTxt);
			spannableMessage = new SpannableStringBuilder(htmlMessage);
		} else {
			spannableMessage = new SpannableStringBuilder(messageTxt);
		}
		int dateTxtLength = dateTxt.length();
		spannableMessage.setSpan(new ForegroundColorSpan(resources.getColor(R.color.TextColorGold)),
				0, dateTxtLength + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannableMessage.setSpan(new StyleSpan(Typeface.ITALIC),
				0, dateTxtLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannableMessage.setSpan(new ScaleXSpan(0.5f),
				dateTxtLength + 1, dateTxtLength + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		int last = dateTxtLength + 3 + nick.length() + 1;

		// A nick containing "[Admin]" takes the admin color first; otherwise the user's own
		// messages use the alliance color and everyone else the player color.
		int color2 = nick.contains("[Admin]") ?
				R.color.AdminChatName :
				 UserSingleton.getInstance().userId == chatMessage.getUserId() ?
						R.color.ClickableAllianceColor : R.color.ClickablePlayerColor;

		spannableMessage.setSpan(new ForegroundColorSpan(resources.getColor(color2)),
				dateTxtLength + 3, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		spannableMessage.setSpan(new StyleSpan(Typeface.BOLD),
				dateTxtLength + 3, last, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spannableMessage;
	}

	/**
	 * Null or blank text is never right-to-left. With wholeText every trimmed character is
	 * checked; otherwise only the first and last, so a message with right-to-left words only in
	 * the middle counts as left-to-right.
	 */
	private static boolean hasRtlText(String text, boolean wholeText) {
		if (text == null || text.trim().equals("")) {
			return false;
		}
		char[] chars = text.trim().toCharArray();
		if (wholeText) {
			for (char c : chars) {
				if (isRtlChar(c)) {
					return true;
				}
			}
		} else {
			if (isRtlChar(chars[0]) || isRtlChar(chars[chars.length - 1])) {
				return true;
			}
		}
		return false;
	}

	private static boolean isRtlChar(char c) {
		// U+2067 itself counts, so text already carrying the isolate prefix still tests as
		// right-to-left, along with the right-to-left, Arabic, embedding and override
		// directionality classes.
		return c == '\u2067' || Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
                || Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING
                || Character.getDirectionality(c) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE;
	}

	/**
	 * Receives the numeric id taken from a clicked link inside a message row.
	 */
	interface OnReportClickListener {
		void onReportClick(int id);
	}

	static final class MessageViewHolder extends RecyclerView.ViewHolder {

		TextView textView;
		View divider;

		public MessageViewHolder(final View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(com.samsung.android.sdk.iap.lib.R.id.message);
			divider = itemView.findViewById(R.id.divider);
		}
	}

	static final class TitleViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;

		public TitleViewHolder(final View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.text);
		}
	}

	/**
	 * Its messages list also serves as the history that onClick scans for flood counting.
	 */
	final static class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private ArrayList<Message> hiddenMessages;
		ArrayList<Message> messages;
		private View.OnClickListener clickListener;
		OnReportClickListener reportListener;
		private LayoutInflater inflater;
		private ViewUtils.OnUrlClickListener linkHandler;

		public MessageAdapter(Context context, View.OnClickListener clickListener, OnReportClickListener reportListener) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.hiddenMessages = null;
			this.messages = new ArrayList<>();
			this.clickListener = clickListener;
            this.reportListener = reportListener;

			// A link's URL text must be a plain integer id; anything else is printed and ignored,
			// and nothing happens when no report listener is set.
			linkHandler = new ViewUtils.OnUrlClickListener() {
				@Override
				public void onUrlClick(URLSpan span) {
					if (MessageAdapter.this.reportListener != null) {
						try {
							int id = Integer.parseInt(span.getURL());
							MessageAdapter.this.reportListener.onReportClick(id);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
			};
		}

		/**
		 * The row kind comes from each message's type: TYPE_MESSAGE inflates a message row, and
		 * any other value inflates a title row.
		 */
		@Override
		public final int getItemViewType(int position) {
			int type = messages.get(position).getType();
			return type;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			RecyclerView.ViewHolder viewHolder;
			if (viewType == Message.TYPE_MESSAGE) {
				View view = inflater.inflate(R.layout.chat_message_row, parent, false);
				viewHolder = new MessageViewHolder(view);
			} else {
				View view = inflater.inflate(R.layout.chat_message_title_row, parent, false);
				viewHolder = new TitleViewHolder(view);
			}
			return viewHolder;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof MessageViewHolder) {
				MessageViewHolder messageHolder = (MessageViewHolder) holder;
				Message chatMessage = messages.get(position);
				SpannableStringBuilder spannableMessage = formatMessage(chatMessage,
						messageHolder.textView.getResources());
				URLSpan[] urlSpans = spannableMessage.getSpans(
						0, spannableMessage.length(), URLSpan.class);
				// Each URL span is widened and replaced with a clickable span that routes to
				// linkHandler.
				for (URLSpan span : urlSpans) {
					ViewUtils.enlargeSpan(spannableMessage, span);
					ViewUtils.replaceWithClickableSpan(spannableMessage, span, linkHandler);
				}
				messageHolder.textView.setText(spannableMessage);
				// Holders are recycled, so both branches set the movement method and touch
				// interception explicitly, so that a row without links does not keep link handling
				// from its last bind.
				if (urlSpans.length > 0) {
					messageHolder.textView.getParent()
							.requestDisallowInterceptTouchEvent(true);
					messageHolder.textView.setLinksClickable(true);
					messageHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
				} else {
					messageHolder.textView.getParent()
							.requestDisallowInterceptTouchEvent(false);
					messageHolder.textView.setMovementMethod(null);
					messageHolder.textView.setLinksClickable(false);
				}
				// formatMessage starts the text with U+2067 exactly when it found right-to-left
				// content, so that character decides the alignment.
				boolean isRtlMessage = spannableMessage.charAt(0) == '\u2067';
				if (isRtlMessage) {
					messageHolder.textView.setGravity(Gravity.RIGHT);
				} else {
					messageHolder.textView.setGravity(Gravity.LEFT);
				}
				// The divider is hidden on a row directly above a "today" title row. Example: with
				// items [message, today, message], only row 0 hides its divider.
				if (position < getItemCount() - 1
						&& getItemViewType(position + 1) == Message.TYPE_TODAY) {
					messageHolder.divider.setVisibility(View.INVISIBLE);
				} else {
					messageHolder.divider.setVisibility(View.VISIBLE);
				}

				// The tag is what the row click listener casts back to Message.
				messageHolder.itemView.setTag(chatMessage);
				messageHolder.itemView.setOnClickListener(clickListener);
			} else if (holder instanceof TitleViewHolder) {
				TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
				titleViewHolder.titleView.setText(R.string.chat_today);
			}
		}

		@Override
		public final int getItemCount() {
			return messages == null ? 0 : messages.size();
		}
	}

	/**
	 * Chat entry ordered by timestamp; equals treats two entries as the same when timestamp and
	 * userId match, whatever their text, key or type.
	 */
	public static class Message implements Serializable, Comparable<Message> {

		/**
		 * Row kinds returned by getItemViewType: a normal message or the "today" title.
		 */
		public static final int TYPE_MESSAGE = 0;
		public static final int TYPE_TODAY = 1;

		private String message;
		private long timestamp;
		private int userId;
		private String username;
		private String key;
		private int type;

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public boolean equals(Object other) {
			Message otherMessage = (Message) other;
			if (otherMessage == null) return false;
			return timestamp == otherMessage.getTimestamp()
					&& userId == otherMessage.getUserId();
		}

		@Override
		public int compareTo(Message other) {
			// Oldest first: an earlier timestamp sorts before a later one, and equal timestamps
			// compare as 0.
			if (timestamp < other.getTimestamp()) return -1;
			if (timestamp == other.getTimestamp()) return 0;
			return 1;
		}
	}
}
