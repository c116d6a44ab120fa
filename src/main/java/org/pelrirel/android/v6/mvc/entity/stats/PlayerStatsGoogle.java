/*
 * Holds per-player statistics as private fields: session length and count, churn and spend
 * probabilities, percentiles, purchase count, days since last played, and a spend total named for
 * the next 28 days.
 */
package org.pelrirel.android.v6.mvc.entity.stats;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PlayerStatsGoogle extends BaseEntity {

    private float averageSessionLength;
    private float churnProbability;
    private int daysSinceLastPlayed;
    private float highSpenderProbability;
    private int numberOfPurchases;
    private int numberOfSessions;
    private float sessionPercentile;
    private float spendPercentile;
    private float spendProbability;
    private float totalSpendNext28Days;
}
