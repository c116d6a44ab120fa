package org.pelrirel.android.v6.mvc.controller.annex2;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Declares no members of its own; the AnnexController$ callbacks keep a reference to it.
 */
public final class AnnexController extends DialogController {
}
