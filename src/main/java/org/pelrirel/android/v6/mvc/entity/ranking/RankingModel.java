/*
 * Common read interface over paged ranking responses, so views can page through alliance or player
 * rankings the same way; each item adds an id and a group id to the comparator's Rankable
 * contract.
 */
package org.pelrirel.android.v6.mvc.entity.ranking;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.ranking.RankingItemComparator;

public interface RankingModel extends Serializable {

    boolean isMyRankAvailable();

    int getMyRank();

    int getCurrentPage();

    boolean isLastPage();

    RankingItem[] getItems();

    interface RankingItem extends RankingItemComparator.Rankable {

        int getId();

        int getGroupId();
    }
}
