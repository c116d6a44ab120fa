package org.pelrirel.android.v6.mvc.controller.viber;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds no members; its result callback is ViberRootController$1.
 */
public final class ViberRootController extends BaseController {
}
