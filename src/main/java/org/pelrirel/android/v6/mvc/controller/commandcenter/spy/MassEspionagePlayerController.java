/*
 * Adds nothing to BaseController; the player callbacks read its inherited updateCallback.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter.spy;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class MassEspionagePlayerController extends BaseController {
}
