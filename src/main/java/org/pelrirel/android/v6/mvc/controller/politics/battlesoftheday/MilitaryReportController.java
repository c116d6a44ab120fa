package org.pelrirel.android.v6.mvc.controller.politics.battlesoftheday;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Holds no members of its own; its service callbacks are the MilitaryReportController$N classes.
 */
public final class MilitaryReportController extends BaseController {}
