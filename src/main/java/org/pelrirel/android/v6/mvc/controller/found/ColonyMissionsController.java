/*
 * Has no members of its own; ColonyMessageCallback reads its listener field.
 */
package org.pelrirel.android.v6.mvc.controller.found;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ColonyMissionsController extends BaseController {
}
