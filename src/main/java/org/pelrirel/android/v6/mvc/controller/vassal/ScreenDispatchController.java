package org.pelrirel.android.v6.mvc.controller.vassal;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Declares no members of its own; the ScreenDispatchController$ callbacks keep a reference to it.
 */
public final class ScreenDispatchController extends DialogController {
}
