package org.pelrirel.android.v6.mvc.controller.alliance.rallypoint;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Dialog controller whose service results open AttackView or SendSpiesView, or go to its
 * updateCallback.
 */
public final class AttackSpyController extends DialogController {
}
