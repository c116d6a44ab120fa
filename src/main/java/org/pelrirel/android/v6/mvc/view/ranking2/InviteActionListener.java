/*
 * Receives the decline or accept choice for an invite item and its position.
 */
package org.pelrirel.android.v6.mvc.view.ranking2;

public interface InviteActionListener {
    void onDecline(InviteView.ItemHolder item, int index);

    void onAccept(InviteView.ItemHolder item, int index);
}
