package org.pelrirel.android.v6.mvc.view.chat;

import android.util.SparseArray;

import java.util.Map;

import org.pelrirel.android.v6.util.Prefs;

/**
 * Holds the current chat ids in static fields, where keys "1", "2" and "3" map to world, alliance
 * and officers, matching ChatFragment's chatType values. It resolves the last-read chat from
 * memory or Prefs and accepts that id only if it matches a current id, so setChatIds should run
 * first.
 */
public final class ChatRegistry {

    static String worldChatId;
    static String allianceChatId;
    static String officersChatId;
    static String lastReadChatId;
    static SparseArray<Long> lastReadTimes;

    public static boolean unreadFlag;

    /**
     * A missing key leaves that id null. A non-null map keeps lastReadChatId, while a null map
     * clears it together with all the other ids.
     */
    public static void setChatIds(Map<String, String> chatIds) {
        if (chatIds != null) {
            worldChatId = chatIds.get("1");
            allianceChatId = chatIds.get("2");
            officersChatId = chatIds.get("3");
        } else {
            worldChatId = null;
            allianceChatId = null;
            officersChatId = null;
            lastReadChatId = null;
        }
    }

    /**
     * The Prefs value is reloaded only when the cached id is null or "". A stored id such as "x"
     * that matches no current id falls back to worldChatId, which may itself be null.
     */
    public static String getLastReadChatId() {
        if (lastReadChatId == null || lastReadChatId.equals("")) {
            lastReadChatId = Prefs.getString3("last_read_chat", null);
        }

        if (lastReadChatId != null) {
            if (worldChatId != null) {
                if (lastReadChatId.equals(ChatRegistry.worldChatId))
                    return lastReadChatId;
            }
            if (allianceChatId != null) {
                if (lastReadChatId.equals(ChatRegistry.allianceChatId))
                    return lastReadChatId;
            }
            if (officersChatId != null) {
                if (lastReadChatId.equals(ChatRegistry.officersChatId))
                    return lastReadChatId;
            }
        }
        return ChatRegistry.worldChatId;
    }

    /**
     * Alliance maps to 1 and officers to 2. Anything else, including world or null, maps to 0.
     */
    public static int getLastReadTabIndex() {
        String lastId = ChatRegistry.getLastReadChatId();
        if (lastId != null) {
            if (allianceChatId != null) {
                if (lastId.equals(ChatRegistry.allianceChatId))
                    return 1;
            }
            if (officersChatId != null) {
                if (lastId.equals(ChatRegistry.officersChatId))
                    return 2;
            }
        }
        return 0;
    }
}
