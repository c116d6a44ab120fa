/*
 * Declares an empty controller; any behaviour it has comes from BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.battle;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class BattleController extends BaseController {

}
