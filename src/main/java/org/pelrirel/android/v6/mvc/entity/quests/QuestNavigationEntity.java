/*
 * Holds how a quest navigates: method, location, parameter, type and a message.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class QuestNavigationEntity extends BaseEntity {
    public int navMethod;
    public int location;
    public int param;
    public String type;
    public String navMessage;
}
