package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares nothing itself; callbacks reach its inherited updateCallback through their controller
 * field.
 */
public final class AggressorsController extends BaseController {
}
