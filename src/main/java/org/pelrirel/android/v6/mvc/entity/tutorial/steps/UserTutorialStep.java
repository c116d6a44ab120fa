/*
 * Extends TutorialData directly rather than the village-building step, so it does not inherit
 * villageArrows and carries only a UserData reference.
 */
package org.pelrirel.android.v6.mvc.entity.tutorial.steps;

import org.pelrirel.android.v6.mvc.entity.tutorial.TutorialData;
import org.pelrirel.android.v6.mvc.entity.tutorial.UserData;

public class UserTutorialStep extends TutorialData {
    private static final long serialVersionUID = 3839846008414521420L;

    public UserData user;
}
