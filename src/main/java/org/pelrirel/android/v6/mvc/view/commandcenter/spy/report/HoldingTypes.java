/*
 * Sorts holding type numbers into four categories: 21 and 22 give 1, 7 gives 3, 8 gives 4, and all
 * others give 2.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.spy.report;

public final class HoldingTypes {
    public static int getHoldingCategory(int holdingType) {
        switch (holdingType) {
            case 21:
            case 22:
                return 1;
            case 7:
                return 3;
            case 8:
                return 4;
            default:
                return 2;
        }
    }
}
