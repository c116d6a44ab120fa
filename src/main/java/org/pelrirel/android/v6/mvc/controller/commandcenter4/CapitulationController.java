/*
 * Empty controller; capitulation callbacks use its inherited listener and updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter4;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class CapitulationController extends BaseController {
}
