/*
 * Declares a controller that has only the behaviour it inherits from BaseController.
 */
package org.pelrirel.android.v6.mvc.controller.throne.misc;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ThroneHallPlaceholderController extends BaseController {
}
