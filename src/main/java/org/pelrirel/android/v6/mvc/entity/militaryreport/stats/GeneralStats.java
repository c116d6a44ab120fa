/*
 * Adds no methods; it lets report generals stand in as GeneralInDefenseEntity.
 */
package org.pelrirel.android.v6.mvc.entity.militaryreport.stats;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralInDefenseEntity;

public interface GeneralStats extends GeneralInDefenseEntity {
}
