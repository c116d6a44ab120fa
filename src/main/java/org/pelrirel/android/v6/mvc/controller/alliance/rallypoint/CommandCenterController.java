package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Dialog controller whose asynchronous service results are handled by the numbered
 * CommandCenterController callback classes.
 */
public final class CommandCenterController extends DialogController {
}
