/*
 * Writes a row checkbox's checked state into the ItemsItem stored as the checkbox's tag, which is
 * how selections reach messageItems for the batch actions.
 */
package org.pelrirel.android.v6.mvc.view.messages;

import android.widget.CompoundButton;

import org.pelrirel.android.v6.mvc.entity.messages.MessagesPrivateConversationEntity;

final class SelectionListener implements CompoundButton.OnCheckedChangeListener {
    final PrivateConversationView owner;

    SelectionListener(PrivateConversationView owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MessagesPrivateConversationEntity.ItemsItem item = (MessagesPrivateConversationEntity.ItemsItem) buttonView.getTag();
        item.isSelected = isChecked;
    }
}
