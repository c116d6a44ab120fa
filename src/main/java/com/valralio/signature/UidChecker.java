package com.valralio.signature;

public interface UidChecker {

    /**
     * Returns true if the given uid is held by a trusted app.
     */
    boolean isTrustedUid(int uid);

}
