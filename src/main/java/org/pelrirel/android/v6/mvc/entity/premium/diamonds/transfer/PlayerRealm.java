/*
 * Read-only view of a realm entry with an id, a name and a diamond count.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

public interface PlayerRealm {
    int getId();
    String getName();
    int getDiamonds();
}
