/*
 * Orders Rankable items by ascending rank by subtracting one rank from the other, so lower ranks
 * come first.
 */
package org.pelrirel.android.v6.mvc.view.ranking;

import java.util.Comparator;

public final class RankingItemComparator<I extends RankingItemComparator.Rankable> implements Comparator<I> {

    @Override
    public int compare(final I lhs, final I rhs) {
        return lhs.getRank() - rhs.getRank();
    }

    public interface Rankable {
        int getRank();
    }
}
