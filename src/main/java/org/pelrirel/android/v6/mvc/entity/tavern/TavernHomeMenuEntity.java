/*
 * Holds tavern menu state. The daily quest and the game of luck share TavernMenuItem, the wheel
 * entry adds a spin count, and FyberInfo holds a view flag and a video amount.
 */
package org.pelrirel.android.v6.mvc.entity.tavern;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TavernHomeMenuEntity extends BaseEntity {
    private static final long serialVersionUID = 4759520260622659132L;

    public TavernMenuItem dailyQuest;
    public WheelMenuItem wheelOfFortune;
    public TavernMenuItem gameOfLuck;
    public FyberInfo fyberInfo;

    /**
     * Inherits show and hasNotification, so the wheel entry can be handled as a TavernMenuItem
     * while it also carries spinLeft.
     */
    public static class WheelMenuItem extends TavernMenuItem {
        private static final long serialVersionUID = 2824032645693949880L;

        public int spinLeft;
    }

    public static class TavernMenuItem implements Serializable {
        private static final long serialVersionUID = 7774014405116212834L;

        public boolean show;
        public boolean hasNotification;
    }

    public static class FyberInfo implements Serializable {
        public boolean canView;
        public int videoAmount;
    }
}
