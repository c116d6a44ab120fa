package org.pelrirel.android.v6.mvc.controller.viber;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds no members; its result callbacks are ViberInviteController$1 to $3.
 */
public final class ViberInviteController extends BaseController {

}
