/*
 * Holds account privacy state and, under settings, one PrivacyOption each for data export, account
 * deletion and marketing.
 */
package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PrivacyEntity extends BaseEntity {

	public boolean canCancel;
	public String email;
	public boolean hasPassword;
	public String requestDate;
	public int exportDataDays;

	public PrivacySettings settings;

	public static final class PrivacySettings {
		public PrivacyOption dataExport;
		public PrivacyOption accountDeletion;
		public PrivacyOption marketing;
	}

	/**
	 * Counts of requests and days for one option; each int defaults to 0 when unset.
	 */
	public static final class PrivacyOption {
		public boolean enabled;
		public int maxRequests;
		public int pendingDays;
		public int retentionDays;
	}
}
