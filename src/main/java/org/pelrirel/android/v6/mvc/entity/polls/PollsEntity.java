/*
 * Holds one poll with its question, reward amounts, answer choices and results. It also holds
 * whether the email is confirmed, a button type, a message and whether results exist.
 */
package org.pelrirel.android.v6.mvc.entity.polls;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PollsEntity extends BaseEntity {

	private static final long serialVersionUID = -8404800720848648973L;
	public Poll poll;
	public boolean isEmailConfirmed;
	public int buttonType;
	public String message;
	public boolean hasResults;
	
	/**
	 * Type and answersType are plain ints whose values are not decoded in this class.
	 */
	public static class Poll implements Serializable {
		private static final long serialVersionUID = 5680770477733013914L;
		public int id;
		public int rewardDiamond;
		public int type;
		public int answersType;
		public int rewardGold;
		public String question;
		public Answers[] answers;
		public Results[] results;
		public int openPollMaxSymbols;
		
		/**
		 * Each answer pairs an id with a display text; results below pair a text with an integer
		 * value instead of an id.
		 */
		public static class Answers implements Serializable {
			private static final long serialVersionUID = 6277327048788714476L;
			public int id;
			public String text;
		}
		
		public static class Results implements Serializable {
			private static final long serialVersionUID = 997952565749104433L;
			public int value;
			public String text;
		}
	}
}
