/*
 * Common read access to a profile's name, image URL and id.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

public interface ProfileInfo {
    String getName();
    String getImageUrl();
    int getId();
}
