/*
 * Opens chat tabs 0 to 2 by building a service callback for that tab and firing it at once with a
 * null result, without calling any service here.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import org.pelrirel.android.v6.mvc.controller.ViewControllerBase;
import org.pelrirel.android.v6.mvc.view.chat.ChatFragment;

public final class ChatController extends ViewControllerBase<ChatFragment> {
    public ChatController() {
        super(ChatFragment.class);
    }

    @Override
    public final void loadTab(int viewId) {
        // A viewId outside 0 to 2 matches no case, so nothing opens.
        switch (viewId) {
            case 0:
                openView(0);
                break;
            case 1:
                openView(1);
                break;
            case 2:
                openView(2);
                break;
        }
    }

    private void openView(int type) {
        ServiceCallback serviceCallback = new ServiceCallback(type);
        serviceCallback.onServiceResult(null);
    }
}
