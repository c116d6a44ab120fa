package org.pelrirel.android.v6.mvc.controller.politics;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Holds no members of its own; its service callbacks are the PoliticsController$N classes.
 */
public final class PoliticsController extends BaseController {}
