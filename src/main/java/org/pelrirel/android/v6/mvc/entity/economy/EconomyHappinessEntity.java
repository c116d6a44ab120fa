/*
 * Holds a happiness summary as plain public fields, plus daily and today modifier lists. Items in
 * both lists implement EconomyHappinessView.Modifier, so a view can show either list through one
 * interface. Each item returns its text and value unchanged through final getters.
 */
package org.pelrirel.android.v6.mvc.entity.economy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.economy.EconomyHappinessView;

public class EconomyHappinessEntity extends BaseEntity {

	private static final long serialVersionUID = -3776539152770179120L;

	public int currentHappiness;
	public int maxHappiness;
	public int happinessBalanceFor24h;
	public int timeLeft;
	public double averageHappiness;
	public DailyModifiersItem[] dailyModifiers;
	public TodayModifiersItem[] todayModifiers;

	public static class DailyModifiersItem implements Serializable, EconomyHappinessView.Modifier {

		private static final long serialVersionUID = -5735867613723148233L;
		public String text;
		public int value;

		@Override
		public final String getModifierName() {
			return text;
		}

		@Override
		public final int getModifierValue() {
			return value;
		}
	}

	/**
	 * Same shape as DailyModifiersItem but a separate type, so neither array can hold the other's
	 * items.
	 */
	public static class TodayModifiersItem implements Serializable, EconomyHappinessView.Modifier {

		private static final long serialVersionUID = -2362477840664870636L;
		public String text;
		public int value;

		@Override
		public final String getModifierName() {
			return text;
		}

		@Override
		public final int getModifierValue() {
			return value;
		}
	}
}
