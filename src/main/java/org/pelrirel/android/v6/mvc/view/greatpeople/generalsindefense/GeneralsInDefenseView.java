/*
 * Specializes the shared generals-and-governors palace view for generals in defence: isGeneral
 * answers true, and the title comes from the generals-in-defence string.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.GeneralsInDefenseEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Generals defending the player's holdings (palace row 2).
 */
public class GeneralsInDefenseView extends GeneralsGovernorsBaseView<GeneralsInDefenseEntity> {

    @Override
    protected final boolean isGeneral() {
        return true;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.palace_generals_in_defence);
    }
}
