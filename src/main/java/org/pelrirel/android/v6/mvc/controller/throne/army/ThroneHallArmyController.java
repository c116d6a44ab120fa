/*
 * Declares no members, so all of its behaviour comes from BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.throne.army;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ThroneHallArmyController extends BaseController {
}
