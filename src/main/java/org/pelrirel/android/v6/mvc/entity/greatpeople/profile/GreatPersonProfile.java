/*
 * Extends the great-person contract with person type, exile and court checks, and talent names.
 */
package org.pelrirel.android.v6.mvc.entity.greatpeople.profile;

public interface GreatPersonProfile  extends GreatPersonEntity {
    int getPersonType();
    boolean canExile();
    boolean isCourtFull();
    boolean hasGrandchildren();
    String[] getTalentNames();
}
