/*
 * Holds a list of session log entries, each with a time string and a lastLoginBy string.
 */
package org.pelrirel.android.v6.mvc.entity.diary;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ActivityLogEntity extends BaseEntity {

	public static class SessionLogsItem implements Serializable {
		
		public String time;		
		public String lastLoginBy;
	}
	
	public SessionLogsItem sessionLogs[];
}
