package org.pelrirel.android.v6.mvc.controller.shared.multi;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Dialog controller shared across screens; MultiController$1 to $8 route its service results.
 */
public final class MultiController extends DialogController {
}
