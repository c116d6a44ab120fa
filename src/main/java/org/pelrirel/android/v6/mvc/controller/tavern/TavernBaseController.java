/*
 * Tavern controller that declares no members and relies entirely on BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.tavern;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class TavernBaseController extends BaseController {
}
