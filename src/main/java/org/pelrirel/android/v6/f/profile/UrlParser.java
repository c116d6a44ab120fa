package org.pelrirel.android.v6.f.profile;

import com.google.gson.JsonElement;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.JsonHelper;

/**
 * Turns each element of a "url" array into its string.
 */
final class UrlParser implements JsonHelper.ElementParser<String> {
    final MyProfileTabParser parser;

    UrlParser(MyProfileTabParser parser) {
        this.parser = parser;
    }

    @Override
    public String parseElement(JsonElement json) {
        // A JSON null element gives a null string, which the reward parsers skip.
        return json.isJsonNull() ? null : json.getAsString();
    }
}
