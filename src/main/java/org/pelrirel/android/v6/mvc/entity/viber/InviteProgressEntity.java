/*
 * Holds invitation progress: a count of accepted invitations, the current step number, and a Step
 * array. Each Step has its own step number, a reward-claimed flag, a reward amount and a chest
 * type id.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class InviteProgressEntity extends BaseEntity {

    private static final long serialVersionUID = -8380575016444582893L;
    public int acceptedInvitationCount;
    public int currentStep;
    public Step[] steps;

    public static class Step implements Serializable {
        private static final long serialVersionUID = -8985095978845741237L;
        public int step;
        public boolean isRewardClaimed;
        public int reward;
        public int chestTypeId;
    }
}
