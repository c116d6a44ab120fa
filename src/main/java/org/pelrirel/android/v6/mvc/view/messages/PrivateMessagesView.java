/*
 * Lists private message conversations on top of AbstractPrivateMessagesView, which supplies
 * messageItems, optionsMode, footerLayout and controller. Pages are fetched through
 * MessagesPrivateAsyncService, and the results go to a PrivateMessagesController page callback;
 * after a result or a reload, the controller is asked to load private messages again. In options
 * mode each row shows a checkbox whose state is written straight into its item's isSelected flag.
 * deleteSelectedMessages turns the selected items into UserId pairs and sends them in one delete
 * call. The footer switches between the options actions and a player-search bar depending on the
 * mode.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.messages.PrivateMessagesController;
import org.pelrirel.android.v6.mvc.entity.messages.IMessagePrivateItem;
import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.MessagesPrivateAsyncService.UserId;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class PrivateMessagesView extends AbstractPrivateMessagesView {
    @Override
    protected void setupFooter(ViewGroup footerLayout) {
        super.setupFooter(footerLayout);
        // The mark-as-read button reports its clicks to this view, as do the options, search field
        // and search button wired in onPostInflate.
        footerLayout.findViewById(R.id.msg_mark_as_read_btn).setOnClickListener(this);
    }

    public boolean hasHeader() {
        return false;
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.messages_private_title);
    }

    @Override
    public String getEmptyText() {
        return getStringSafely(R.string.messages_private_empty_screen_msg);
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public void onResult(Bundle outState) {
        // The superclass handles the result first, and then the list is fetched again through the
        // controller.
        super.onResult(outState);
        ((PrivateMessagesController) controller).loadPrivateMessages();
    }

    @Override
    protected void deleteSelectedMessages() {
        // Each selected item becomes a UserId made of its player id and message id. If nothing is
        // selected, an empty array is still sent.
        Iterator<IMessagePrivateItem> it = messageItems.iterator();

        List<UserId> uidList = new LinkedList<UserId>();

        while (it.hasNext()) {
            IMessagePrivateItem item = it.next();
            if (item.isSelected()) {
                UserId uid = new UserId(item.getPlayerId(), item.getMessageId());
                uidList.add(uid);
            }
        }
        UserId[] uids = uidList.toArray(new UserId[uidList.size()]);

        PrivateMessagesController privateMessagesController = (PrivateMessagesController) controller;
        // The service's outcome goes to MessagesDeleteCallback, built from the same controller and
        // its listener.
        MessagesPrivateAsyncService messagesService = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                new PrivateMessagesController.MessagesDeleteCallback(privateMessagesController, privateMessagesController.listener));
        messagesService.deleteMsg(uids);
    }

    @Override
    protected void reloadConversation() {
        ((PrivateMessagesController) controller).loadPrivateMessages();
    }

    private ImageButton optionsButton;
    private EditText playerNameInput;
    /**
     * The player-search footer, shown whenever options mode is off.
     */
    private ViewGroup footerLayout2;

    @Override
    public void onPostInflate(LayoutInflater inflater, ViewGroup rootView) {
        super.onPostInflate(inflater, rootView);
        footerLayout2 = (ViewGroup) rootView.findViewById(R.id.msg_search_player_footer_layout);

        optionsButton = (ImageButton) rootView.findViewById(R.id.msg_options_btn);
        optionsButton.setOnClickListener(this);

        playerNameInput = (EditText) rootView.findViewById(R.id.msg_search_player_name);
        // The hint is the localized resource string with a colon appended.
        String playerToHintText = String.format("%s:", getStringSafely(R.string.messages_private_new_messages_to));
        playerNameInput.setHint(playerToHintText);
        playerNameInput.setOnClickListener(this);
        Button searchButton = (Button) rootView.findViewById(R.id.msg_search_btn);
        searchButton.setOnClickListener(this);

        // The whole root view is passed, so the mark-as-read button is looked up across the full
        // inflated tree.
        setupFooter(rootView);
    }

    @Override
    protected void updateOptionsFooter() {
        // Options mode shows the action footer in place of the search footer. Otherwise the
        // options button is hidden while messageItems is empty.
        if (optionsMode) {
            footerLayout.setVisibility(View.VISIBLE);
            footerLayout2.setVisibility(View.GONE);

        } else {
            if (messageItems.isEmpty()) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }
            footerLayout.setVisibility(View.GONE);
            footerLayout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.component_messages_private_footer;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.list_item_messages_private;
    }

    @Override
    public void bindItem(View item, int pos, Object elem) {
        MessagesPrivateEntity.ItemsItem msgItem = (MessagesPrivateEntity.ItemsItem) elem;
        ImageView msgDot = (ImageView) item.findViewById(R.id.msg_unread_msg_dot);
        if (msgItem.isRead) {
            msgDot.setVisibility(View.INVISIBLE);
        } else {
            msgDot.setVisibility(View.VISIBLE);
        }

        // The tag holds the item bound right now, so a recycled row's listener updates its current
        // item and not an earlier one.
        CheckBox checkBox = (CheckBox) item.findViewById(R.id.msg_options_check_box);
        checkBox.setTag(msgItem);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton chBox, boolean checked) {
                MessagesPrivateEntity.ItemsItem item = (MessagesPrivateEntity.ItemsItem) chBox.getTag();
                item.isSelected = checked;
            }
        });

        // The listener is already attached here. setChecked(false) on a checked box fires it and
        // clears the item's isSelected, so leaving options mode drops the old selections.
        if (optionsMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(msgItem.isSelected);
        } else {
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }

        ((TextView) item.findViewById(R.id.msg_player_name)).setText(msgItem.playerName);
        ((TextView) item.findViewById(R.id.msg_player_msg)).setText(ViewUtils.toSpannedHtml(msgItem.text));
        ((TextView) item.findViewById(R.id.msg_time)).setText(msgItem.time);

        // The arrow appears only outside options mode, in place of the checkbox.
        ImageView rightArrow = (ImageView) item.findViewById(R.id.list_item_arrow);
        if (optionsMode) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(View view, int position, Object element) {
        MessagesPrivateEntity.ItemsItem item = (MessagesPrivateEntity.ItemsItem) element;
        super.onItemClicked(view, position, element);
        // The conversation is opened by the player's id, not by the message id.
        int playerId = item.playerId;
        ((PrivateMessagesController) controller).openConversation(playerId);
    }

    @Override
    public Object[] loadItems() {
        // Every element of messageItems must be a MessagesPrivateEntity.ItemsItem; otherwise
        // storing it in this typed array throws ArrayStoreException.
        return messageItems.toArray(new MessagesPrivateEntity.ItemsItem[messageItems.size()]);
    }

    @Override
    public void loadPage2(int pageNumber) {
        PrivateMessagesController privateMessagesController = (PrivateMessagesController) controller;
        // The page result is delivered to PrivateMessagesController.MessagesPageCallback.
        MessagesPrivateAsyncService privateMessagesService = AsyncServiceFactory.createAsyncService(MessagesPrivateAsyncService.class,
                new PrivateMessagesController.MessagesPageCallback(privateMessagesController, privateMessagesController.listener));
        privateMessagesService.loadPrivate(pageNumber);
    }
}
