/*
 * Start and lost morale values shared by field battle and fortress siege.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.stats;

public interface MoraleStats {

    int getStart();

    int getLost();
}
