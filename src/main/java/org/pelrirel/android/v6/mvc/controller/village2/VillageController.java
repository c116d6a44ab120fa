/*
 * Village controller with no members of its own; the village callbacks use its inherited
 * updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.village2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class VillageController extends BaseController {
}
