/*
 * True only when the item data exists and both its link and its link title are non-null and
 * non-empty.
 */
package org.pelrirel.android.v6.mvc.view.messagesystem;

import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemCategoryEntity;

public final class MessageLinkUtil {
    public static boolean hasLink(MessagesSystemCategoryEntity.ItemsItem.Data data) {
        return data != null
                && data.link != null
                && !data.link.equals("")
                && data.linkTittle != null
                && !data.linkTittle.equals("");
    }
}
