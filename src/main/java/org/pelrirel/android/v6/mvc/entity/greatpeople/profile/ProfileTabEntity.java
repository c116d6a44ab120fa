/*
 * Holds a great person's profile data and answers GreatPersonEntity queries straight from its
 * public fields. Most getters return a field of the same name, but the skill getters read the
 * levelUp flags and two checks are worked out from age and personType. getId ignores the id fields
 * and always returns -1.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ProfileTabEntity extends BaseEntity implements GreatPersonEntity {
    private static final long serialVersionUID = 1150921759312337997L;

    public int currentPersonId;

    public String name;
    public int age;
    public String ageString;
    public String img;
    public boolean isAlive;
    public int personType;
    public String maritialStatus;
    public TalentsItem[] talents;
    public String assignment;
    public boolean isEmperor;
    public boolean isOwnPerson;
    public boolean hasGrandchildren;

    public boolean isOnMission;
    public boolean isExiled;
    public int nextPersonId;
    public int prevPersonId;
    public int maritalPeaceBrokenCount;
    public int missionDirection;
    public boolean canExile;

    public boolean hasPendingGovernorTraining;
    public boolean hasPendingGeneralTraining;
    public boolean levelUpGeneral;
    public boolean levelUpGovernor;

    public boolean isInCourt;
    public boolean isCourtFull;

    public boolean isFamilyMember;
    public boolean isMarried;

    public boolean hasPendingMarriage;
    public boolean isHeir;

    /**
     * Starts as true for every new instance unless it is assigned later.
     */
    public boolean isOwn = true;

    @Override
    public final boolean isExiled() {
        return isExiled;
    }

    @Override
    public final String getImg() {
        return img;
    }

    @Override
    public final boolean isAlive() {
        return isAlive;
    }

    @Override
    public final boolean isHeir() {
        return isHeir;
    }

    @Override
    public final boolean hasPendingGovernorTraining() {
        return hasPendingGovernorTraining;
    }

    @Override
    public final boolean hasPendingGeneralTraining() {
        return hasPendingGeneralTraining;
    }

    /**
     * Reads levelUpGeneral; no separate pending-skills field exists.
     */
    @Override
    public final boolean hasPendingGeneralSkills() {
        return levelUpGeneral;
    }

    /**
     * Reads levelUpGovernor, matching the general case above.
     */
    @Override
    public final boolean hasPendingGovernorSkills() {
        return levelUpGovernor;
    }

    @Override
    public final boolean isOnMission() {
        return isOnMission;
    }

    @Override
    public final boolean isBaby() {
        return age < 16;
    }

    @Override
    public final boolean isMarriedToEmperor() {
        return personType == 5;
    }

    @Override
    public final int getId() {
        return -1;
    }

    public static class TalentsItem implements Serializable {
        private static final long serialVersionUID = 472583888232940160L;

        public int id;
        public String name;
        public String description;
    }
}
