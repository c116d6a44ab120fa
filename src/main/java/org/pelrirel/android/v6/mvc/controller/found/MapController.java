package org.pelrirel.android.v6.mvc.controller.found;

import org.pelrirel.android.v6.mvc.controller.DialogController;

/**
 * Map dialog controller; MapController$1 to $5 route its service results to views or to its
 * updateCallback.
 */
public final class MapController extends DialogController {
}
