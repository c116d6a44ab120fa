/*
 * Builds the tavern home-menu entity from up to four optional sub-objects: two plain menu entries,
 * a wheel entry that also carries a spin count, and a fyber block. For each sub-object that is
 * absent, the matching entity field is set to null rather than to a half-filled object, so
 * consumers must null-check every section.
 */
package org.pelrirel.android.v6.gson.tavern;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.gson.EntityParser;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.tavern.TavernHomeMenuEntity;

public class TavernHomeMenuParser extends EntityParser {

    @Override
    public BaseEntity createEntity(JsonObject json, Type typeOfT, JsonDeserializationContext context) {
        TavernHomeMenuEntity entity = new TavernHomeMenuEntity();
        // Gson's getAsJsonObject returns null for a missing key, and parseMenuItem turns that into
        // a null entry. A key holding a non-object value throws ClassCastException instead.
        entity.dailyQuest = parseMenuItem(json.getAsJsonObject("dailyQuest"));
        entity.gameOfLuck = parseMenuItem(json.getAsJsonObject("gameOfLuck"));

        entity.wheelOfFortune = parseWheelItem(json.getAsJsonObject("wheelOfFortune"));

        // fyberInfo stays null unless the fyber object is found, so canView and videoAmount are
        // never read from a missing section.
        JsonObject fyberInfoJson = getObject(json, "fyber");
        TavernHomeMenuEntity.FyberInfo fyberInfo = null;
        if (fyberInfoJson != null) {
            fyberInfo = new TavernHomeMenuEntity.FyberInfo();
            fyberInfo.canView = getBoolean(fyberInfoJson, "canView");
            fyberInfo.videoAmount = getInt(fyberInfoJson, "videoAmount");
        }
        entity.fyberInfo = fyberInfo;

        return entity;
    }

    /**
     * Returns null for a null object, so an absent menu section becomes a null field; otherwise it
     * copies the two flags into a new item.
     */
    private static TavernHomeMenuEntity.TavernMenuItem parseMenuItem(JsonObject o) {
        TavernHomeMenuEntity.TavernMenuItem menuItem;
        if (o == null) {
            menuItem = null;
        } else {
            menuItem = new TavernHomeMenuEntity.TavernMenuItem();
            menuItem.hasNotification = getBoolean(o, "hasNotification");
            menuItem.show = getBoolean(o, "show");
        }
        return menuItem;
    }

    /**
     * Mirrors parseMenuItem but builds a WheelMenuItem and also reads spinLeft; a null object
     * again yields null.
     */
    private static TavernHomeMenuEntity.WheelMenuItem parseWheelItem(JsonObject o) {
        TavernHomeMenuEntity.WheelMenuItem menuItem;
        if (o == null) {
            menuItem = null;
        } else {
            menuItem = new TavernHomeMenuEntity.WheelMenuItem();
            menuItem.hasNotification = getBoolean(o, "hasNotification");
            menuItem.show = getBoolean(o, "show");
            menuItem.spinLeft = getInt(o, "spinLeft");
        }
        return menuItem;
    }
}
