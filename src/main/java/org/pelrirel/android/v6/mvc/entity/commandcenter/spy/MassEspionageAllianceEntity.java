/*
 * The mass-espionage result for an alliance target, adding alliance name, id and points to the
 * shared base.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

public class MassEspionageAllianceEntity extends MassEspionageAbstractEntity {

    private static final long serialVersionUID = 7338831587549995408L;
    public String allianceName;
    public int allianceId;
    public long alliancePoints;

}
