/*
 * Shows a paged list of board messages with a footer for writing new ones, for any controller that
 * also implements TribuneActions; sending, page loads, invites and opening a player all go through
 * that interface. The items list is the state the methods share: onViewReady creates it,
 * refreshContent rebuilds it from the model, onResult puts newly fetched pages at its front, and
 * loadItems hands it to the list, so onViewReady must run before refreshContent or onResult.
 * Numeric links in message text are read as military report ids and passed to the subclass's
 * loadReport, and other links show an error dialog.
 */
package org.pelrirel.android.v6.mvc.view.messages.tribune;

import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.messages.tribune.TribuneActions;
import org.pelrirel.android.v6.mvc.controller.ranking.SocialController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity;
import org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements.TribuneAnnouncementsEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.RankingPlayerDialog;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public abstract class TribuneAnnouncementsView<T extends Controller & TribuneActions>
        extends EndlessListFragment implements HoldingController.Callback,
        ViewUtils.OnUrlClickListener {
    /**
     * Message text field in the footer; the send handler reads it and clears it after a non-empty
     * send.
     */
    EditText messageInput;
    private Button sendButton;
    /**
     * Rows currently shown; created in onViewReady, refilled by refreshContent and extended at the
     * front by onResult.
     */
    private List<ItemsItem> items;
    @Override
    public final void bindItem(View view, int position, Object item) {
        final ItemsItem iItem = (ItemsItem) item;
        TextView vTime = (TextView) view.findViewById(R.id.message_time);
        vTime.setText(iItem.time);
        TextView vPlayerName = (TextView) view.findViewById(R.id.message_player_name);
        String displayName = iItem.player;
        if (displayName != null) {
            vPlayerName.setVisibility(View.VISIBLE);
            vPlayerName.setText(displayName);
            final int userId = iItem.userId;
            // The name becomes a link to the player only for someone else's message with a
            // non-zero user id; for example, isMine false and userId 42 opens player 42.
            boolean shouldVisible = !iItem.isMine && userId != 0;
            if (shouldVisible) {
                ViewUtils.makeClickableColored(getActivity(), vPlayerName, new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((TribuneActions) controller).openPlayer(userId);
                    }
                }, true);
            } else {
                // Otherwise any listener, paint flags and colour left on this view by an earlier
                // binding are cleared, so the name shows as plain white text.
                vPlayerName.setOnClickListener(null); // Remove on click listener
                vPlayerName.setPaintFlags(0); // Clear paint flags
                vPlayerName.setTextColor(getResources().getColor(R.color.TextColorWhite));
            }
        } else {
            vPlayerName.setVisibility(View.GONE);
        }
        TextView vMessage = (TextView) view
                .findViewById(R.id.message_text);
        // LinkMovementMethod lets taps on spans inside the text reach their click handlers.
        vMessage.setMovementMethod(LinkMovementMethod.getInstance());
        String html = iItem.text;
        if (html != null) {
            // The HTML text is converted to spans, and its links are routed to this fragment's
            // onUrlClick.
            Spanned span = ViewUtils.toSpannedHtml(html);
            ViewUtils.setClickableLinks(vMessage, span, this);
        }
        FrameLayout vLetter = (FrameLayout) view.findViewById(R.id.letter);
        // Read messages hide the letter marker and use the default-background text colour; unread
        // ones show the marker with white text.
        if (iItem.isRead) {
            vLetter.setVisibility(View.GONE);
            vMessage.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
        } else {
            vLetter.setVisibility(View.VISIBLE);
            vMessage.setTextColor(getResources().getColor(R.color.TextColorWhite));
        }
    }

    @Override
    public final int getFooterLayoutId() {
        return R.layout.footer_tribune_announcements;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        controller.setUpdateCallback(this);
        listView.setDivider(null);

        // The list is created here, so refreshContent and onResult rely on this method having run
        // first.
        items = new ArrayList<ItemsItem>();
        messageInput = (EditText) view
                .findViewById(R.id.tribune_announcements_write_message);
        sendButton = (Button) view
                .findViewById(R.id.tribune_announcements_send_button);
        OnClickListener sendButtonOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                String message = messageInput.getText().toString();
                // Empty input is ignored. After a send, the field is cleared and the service call
                // start is signalled.
                if ((message != null) && !message.equals("")) {
                    ((TribuneActions) controller).sendText(message);
                    messageInput.setText("");
                    showLoadingIndicator();
                }
            }
        };
        sendButton.setOnClickListener(sendButtonOnClickListener);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        enabled = false;
    }

    @Override
    public final int getStartPage() {
        return 1;
    }

    @Override
    public final void loadPage2(int page) {
        ((TribuneActions) controller).loadPage(page);
    }

    @Override
    public final boolean isLoading() {
        TribuneAnnouncementsEntity entity = (TribuneAnnouncementsEntity) this.model;
        return entity.isLast;
    }

    @Override
    public final void refreshContent() {
        // The items are copied from the model before super.refreshContent so that loadItems sees the
        // current page.
        this.items.clear();
        if (((TribuneAnnouncementsEntity) this.model).items != null) {
            for (ItemsItem item : ((TribuneAnnouncementsEntity) this.model).items) {
                this.items.add(item);
            }
        }
        super.refreshContent();
        // After the list is rebuilt, it scrolls to the model's last index; for example, a model of
        // 10 items scrolls to position 9. The write footer appears only when the model allows
        // posting.
        if (!this.items.isEmpty() && ((TribuneAnnouncementsEntity) this.model).items != null) {
            scrollToPositionDelayed(((TribuneAnnouncementsEntity) this.model).items.length - 1);
        }
        if (((TribuneAnnouncementsEntity) this.model).canPost) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    @Override
    public final <E extends Serializable, C extends Controller> void onResult(
            Object result, Bundle data) {
        hideLoadingIndicator();
        BaseEntity resultEntity = (BaseEntity) result;
        showEntityMessages(resultEntity);

        // When the result carries a message of any listed type, nothing is done beyond showing the
        // messages.
        if (BaseViewFragment.hasMessageOfType(resultEntity, new int[]{3, 5, 6, 7, 9})) {
            return;
        }
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
            BaseController dialogController = (SocialController) ControllerFactory
                    .createDialogController(RankingPlayerDialog.class);
            dialogController.listener = (Controller.ControllerListener) getActivity();
            ButtonDialog dialog = DialogFactory
                    .createConfiguredEntityDialog(RankingPlayerDialog.class,
                            entity, dialogController, data, null);
            // Closing the dialog re-enables the root view.
            dialog.addCloseCallback(new ButtonDialog.DismissCallback() {
                @Override
                public void onClosed() {
                    enableRootView();
                }
            });

            dialog.listener = new ButtonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(ButtonDialog dialog, Bundle data, int buttonCode) {
                    // Only button code 2 acts: it reads userId from the dialog's bundle, asks the
                    // controller to invite that player and dismisses the dialog.
                    if (buttonCode == 2) {
                        int userId = data.getInt("userId");
                        ((TribuneActions) controller).invitePlayer(userId);
                        dialog.dismiss();
                    }
                }
            };
            dialog.show(getFragmentManager(), "playerDialog");
        }
        if (result instanceof TribuneAnnouncementsEntity) {
            TribuneAnnouncementsEntity entity = (TribuneAnnouncementsEntity) result;
            // A type 1 message with no items clears the list and reloads the first page instead of
            // merging.
            if (BaseViewFragment.hasMessageOfType(entity, new int[]{1})
                    && ((entity.items == null) || (entity.items.length == 0))) {
                items.clear();
                ((TribuneActions) controller).loadFirstPage();
            } else {
                ItemsItem[] itemsList = entity.items;
                if (itemsList != null && itemsList.length > 0) {
                    // Walking the page from its end and inserting each item at index 0 puts the
                    // whole page, in its own order, before the existing rows; for example, page
                    // [a, b] on list [x] gives [a, b, x].
                    for (int i = itemsList.length - 1; i >= 0; i--) {
                        items.add(0, itemsList[i]);
                    }
                }
                TribuneAnnouncementsEntity tEntity = (TribuneAnnouncementsEntity) model;
                // The latest isLast is copied onto the model so that isLoading stops further
                // loading.
                tEntity.isLast = entity.isLast;
                reload();
            }
        }
    }

    @Override
    public final Object[] loadItems() {
        // An absent or empty list yields an empty array rather than null.
        if (items == null || items.size() == 0) {
            return new ItemsItem[0];
        }
        return items.toArray(new ItemsItem[items.size()]);
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.list_item_messages_private_conversation;
    }

    @Override
    public final void onUrlClick(URLSpan url) {
        String urlString = url.getURL();
        int militaryReportId = 0;
        try {
            militaryReportId = Integer.parseInt(urlString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (militaryReportId != 0) {
            loadReport(militaryReportId);
        } else {
            enableRootView();
            showLinkError();
        }
    }

    @Override
    public final int getItemsPerPage() {
        return 10;
    }

    private void showLinkError() {
        showTextErrorDialog(getStringSafely(R.string.ui_unexpected_error));
    }

    /**
     * Subclasses decide how the report with this id is fetched and which callback receives it.
     */
    protected abstract void loadReport(int militaryReportId);
}
