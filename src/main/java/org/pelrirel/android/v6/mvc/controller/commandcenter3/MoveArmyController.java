/*
 * Adds nothing to BaseController; MoveArmyMoveCallback uses its updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter3;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class MoveArmyController extends BaseController {}
