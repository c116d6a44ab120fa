package org.pelrirel.android.v6.mvc.view.greatpeople.generalsindefense;

import org.pelrirel.android.v6.mvc.entity.greatpeople.generalsindefense.SelectGovernorEntity;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * The great people who may become the governor of a holding; a portrait opens the person's profile.
 */
public class SelectGovernorView extends SelectDefensePersonView<SelectGovernorEntity> {

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.palace_governors);
    }
}
