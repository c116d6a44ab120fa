/*
 * Abstract serializable base for village widget entities, holding a widget Type, an image URL, a
 * remaining time and a timer flag. Subclasses set their Type and timer flag in their constructors
 * through the final setters. hasTimer is the one accessor a subclass can override, so a subclass
 * can fix its answer whatever flag is stored.
 */
package org.pelrirel.android.v6.mvc.entity.village;

import java.io.Serializable;

public abstract class VillageWidget implements Serializable {

    protected Type widgetType;
    protected String imageUrl;
    protected long timeLeft;
    protected boolean hasTimer;

    public enum Type {
        WORLD_BOSS, HOLIDAY_EVENT, PURCHASE_PROMOTION, SPECIAL_START_OFFER, DYNAMIC_OFFER,
        SPECIAL_START_OFFER_NEW, TOURNAMENT, NEWS, THREE_DAYS_REWARD, EMAIL_CONFIRMATION,
        PIVACY_SETTINGS_REWARD, WAR_CHILD_PROMO, CUSTOM_OFFER,
    }

    public final Type getWidgetType() {
        return widgetType;
    }

    public final void setWidgetType(Type widgetType) {
        this.widgetType = widgetType;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final long getTimeLeft() {
        return timeLeft;
    }

    public final void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    /**
     * Not final, unlike the other accessors, so subclasses may override it; HolidayEvent does.
     */
    public boolean hasTimer() {
        return hasTimer;
    }

    public final void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }
}
