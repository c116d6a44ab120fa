/*
 * Holds one loaded poll as a question, an int vote type and an array of answers. Each answer
 * carries an id, text, a vote count and an int percent.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AlliancePollsSinglePollLoadEntity extends BaseEntity {
    private static final long serialVersionUID = 4077870314521981522L;

    public String question;
    public int voteType;
    public AnswersItem[] answers;

    /**
     * This AnswersItem matches the one in AlliancePollsCurrentTabEntity field for field, but it is
     * a separate type and cannot be assigned to the other.
     */
    public static class AnswersItem implements Serializable {
        private static final long serialVersionUID = 4294822359363197254L;

        public int id;
        public String text;
        public int voteCount;
        public int percent;
    }
}
