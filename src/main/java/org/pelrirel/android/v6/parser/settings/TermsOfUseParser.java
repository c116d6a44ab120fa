/*
 * Copies the two texts of the terms-of-use response, the terms of use and the privacy policy, into
 * a TermsOfUseEntity.
 */
package org.pelrirel.android.v6.parser.settings;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.settings.TermsOfUseEntity;
import org.pelrirel.android.v6.gson.EntityParser;

public final class TermsOfUseParser extends EntityParser {
    @Override
    public final BaseEntity createEntity(JsonObject jsonObject, Type type, JsonDeserializationContext context) {
        TermsOfUseEntity termsOfUseEntity = new TermsOfUseEntity();
        // Both texts are stored as getString returns them, with no trimming or formatting here.
        termsOfUseEntity.termsOfUse = getString(jsonObject, "termsOfUse");
        termsOfUseEntity.privacyPolicy = getString(jsonObject, "privacyPolicy");

        return termsOfUseEntity;
    }
}
