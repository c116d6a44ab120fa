/*
 * The mass-espionage result for a player target, adding user name, id and points to the shared
 * base.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public class MassEspionagePlayerEntity extends MassEspionageAbstractEntity {

    private static final long serialVersionUID = 1093800258181405700L;
    public String userName;
    public int userId;
    public long userPoints;
}
