/*
 * Resource kinds, each carrying a lowercase code that is returned as its description text.
 */
package org.pelrirel.android.v6.util;

import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;

public enum ResourceType implements WheelOfFortuneEntity.Describable {
    IRON("iron"),
    WOOD("wood"),
    STONE("stone"),
    GOLD("gold"),
    DIAMOND("diamond"),
    POPULATION("population");

    private String code;

    ResourceType(String code) {
        this.code = code;
    }

    /**
     * Matches the constant name ignoring case, not the code field: Gold gives GOLD, while an
     * unknown or null code gives null.
     */
    public static ResourceType fromCode(String code) {
        for (ResourceType type : values()) {
            if (type.toString().equalsIgnoreCase(code))
                return type;
        }

        return null;
    }

    @Override
    public final String getText() {
        return code;
    }
}
