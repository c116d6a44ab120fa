/*
 * Specializes the shared generals-and-governors palace view for governors: isGeneral answers
 * false, and with the title string it is the only difference from GeneralsInDefenseView.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GovernorsEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Governors of the player's holdings (palace row 1).
 */
public class GovernorsView extends GeneralsGovernorsBaseView<GovernorsEntity> {

    @Override
    protected final boolean isGeneral() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.palace_governors);
    }
}
