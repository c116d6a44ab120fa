/*
 * Builds the tabbed chat screen and keeps its keyboard handling in step with the open tab.
 * doTutorialReward always creates a world chat page. It adds alliance and officers pages only when
 * ChatRegistry holds non-empty ids for them, and labels each tab from the page's chatType. When
 * the keyboard appears, a callback on androidBug5497Workaround scrolls the current tab's list to
 * its last message after a delay. Result delivery and title updates pass through to the base
 * class, with a null result replaced by the model and the workaround's padding reset after each
 * title update.
 */
package org.pelrirel.android.v6.mvc.view.chat;

import android.animation.Animator;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.widget.SoftInputAdjuster;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.base.BaseTabFragment;
import org.pelrirel.android.v6.mvc.view.base.PageView;
import org.kingdomsonline.android.cafebazaar.R;

public class ChatFragment extends BaseTabFragment {

    @Override
    public final String getTitle() {
        return getString(R.string.chat_title);
    }

    /**
     * Pages are added in the order world, alliance, officers, and that list order becomes the tab
     * order.
     */
    @Override
    public final TabAdapter doTutorialReward() {
        List pages = new ArrayList();

        // 1 = world, 2 = alliance, 3 = officers
        ChatTabView worldChatView = new ChatTabView();
        worldChatView.chatType = 1;
        pages.add(worldChatView);

        // A null or "" alliance id skips this tab, so with both optional ids empty the list holds
        // only the world page.
        if (ChatRegistry.allianceChatId != null && !ChatRegistry.allianceChatId.equals("")) {
            ChatTabView allianceChatView = new ChatTabView();
            allianceChatView.chatType = 2;
            pages.add(allianceChatView);
        }

        if (ChatRegistry.officersChatId != null && !ChatRegistry.officersChatId.equals("")) {
            ChatTabView officersChatView = new ChatTabView();
            officersChatView.chatType = 3;
            pages.add(officersChatView);
        }

        // The anonymous adapter is built over the same list, so it labels exactly the pages
        // created above.
        return new TabAdapter(pages) {
            @Override
            public final View createTabView(PageView<? extends Serializable, ? extends Controller> page) {
                String typeName;

                ChatTabView chatTabView = (ChatTabView) page;

                if (chatTabView.chatType == 1) {
                    typeName = getString(R.string.world_chat);
                } else if (chatTabView.chatType == 2) {
                    typeName = getString(R.string.alliance_chat);
                } else {
                    typeName = getString(R.string.officers_chat);
                }

                return createTextTab(typeName);
            }
        };
    }

    @Override
    public final void onResult(int result, Serializable data) {
        // A null result is replaced by the fragment's current model before it reaches the base
        // class.
        Serializable dataUpdate = data == null ? model : data;
        super.onResult(result, dataUpdate);
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }

    @Override
    public final void updateTitle() {
        super.updateTitle();
        // The null check covers the case where the adjuster was never created, so title updates
        // still work without it.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resetPadding(this);
        }
    }

    @Override
    public final void setupSoftInputAdjuster() {
        super.setupSoftInputAdjuster();
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.setCallback(new SoftInputAdjuster.KeyboardCallback() {
                @Override
                public final void onKeyboardShown() {
                    // The cast assumes every tab is a ChatTabView, which holds for the pages built
                    // in doTutorialReward.
                    if (currentTab != null) {
                        ChatTabView currentChatView = (ChatTabView) currentTab;
                        if (currentChatView.recyclerView != null
                                && currentChatView.adapter != null) {
                            // keep the newest message visible once the layout has settled
                            currentChatView.recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The layout manager is checked again inside the runnable
                                    // because it runs 500 ms later. Reading messages.size() at run
                                    // time means messages that arrive during the delay are
                                    // counted.
                                    if (currentChatView.layoutManager != null)
                                        currentChatView.layoutManager
                                                .scrollToPositionWithOffset(
                                                        currentChatView.adapter.messages.size() - 1,
                                                        Integer.MIN_VALUE);
                                }
                            }, 500);
                        }
                    }
                }

                // Hiding the keyboard needs no scroll, so this callback is empty.
                @Override
                public final void onKeyboardHidden() {
                }

            });
        }
    }

    /**
     * Returning false tells the base class this fragment shows no title bar of its own.
     */
    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
