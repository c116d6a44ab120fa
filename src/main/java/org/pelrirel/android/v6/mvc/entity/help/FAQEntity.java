/*
 * Groups FAQ questions and answers under named categories, one level deep.
 */
package org.pelrirel.android.v6.mvc.entity.help;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class FAQEntity extends BaseEntity {

	private static final long serialVersionUID = -2942195373946012098L;
	/**
	 * Each Category pairs a heading with its Question array, and each Question carries its id,
	 * text and answer.
	 */
	public Category[] categories;

	public static class Question implements Serializable {

		private static final long serialVersionUID = -632814651442565067L;
		public int id;
		public String question;
		public String answer;
	}

	public static class Category implements Serializable {

		private static final long serialVersionUID = -5726177668785934258L;
		public String category;
		public Question[] questions;
	}
}
