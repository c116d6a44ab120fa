/*
 * Adds nothing to AllianceOverviewController; it is a distinct concrete subtype of it.
 */
package org.pelrirel.android.v6.mvcfork.controller.alliance.actions;

import org.pelrirel.android.v6.mvc.controller.alliance.overview.AllianceOverviewController;

public final class AllianceActionController extends AllianceOverviewController {}
