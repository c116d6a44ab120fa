package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGeneralInDefenseEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The great people who may become the general in defence of a holding; a portrait opens the person's profile.
 */
public class SelectGeneralInDefenseView extends SelectDefensePersonView<SelectGeneralInDefenseEntity> {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.palace_generals_in_defence);
    }
}
