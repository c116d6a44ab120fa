/*
 * Carries a billing status as one of five StatusCode constants, each built with an integer code.
 */
package org.pelrirel.android.v6.mvc.entity.premium;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class BillingStatusEntity extends BaseEntity {

	public enum StatusCode {
		STATUS_OK(1), STATUS_ERROR(2), STATUS_TRY_AGAIN(3), STATUS_ALREADY_GIVEN(
				4), STATUS_FRAUD(5);

		private int code;

		private StatusCode(int code) {
			this.code = code;
		}

		/**
		 * Picks a constant through an explicit switch rather than from the stored code, and
		 * returns null for any value the switch does not list, so callers must check the result
		 * for null.
		 */
		public static StatusCode fromCode(int code) {
			switch (code) {
			case 1:
				return STATUS_OK;
			case 2:
				return STATUS_ERROR;
			case 3:
				return STATUS_TRY_AGAIN;
			case 4:
				return STATUS_ALREADY_GIVEN;
			default:
				return null;
			}
		}
	}

	private static final long serialVersionUID = -7610667769823569185L;
	public StatusCode statusCode;
}
