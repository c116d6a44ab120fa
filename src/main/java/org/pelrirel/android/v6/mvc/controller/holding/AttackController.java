package org.pelrirel.android.v6.mvc.controller.holding;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Declares no members of its own. The attack callbacks in this package keep a reference to it.
 */
public final class AttackController extends DialogController {

}
