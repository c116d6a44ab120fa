/*
 * Alliance controller with no members of its own; the alliance callbacks use its inherited
 * updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.alliance3;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceController extends BaseController {
}
