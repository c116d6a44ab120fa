package org.pelrirel.android.v6.mvcfork.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.ranking.AllianceMembersController;

/**
 * Adds nothing to AllianceMembersController and exists only as a separate controller type.
 */
public final class AllianceRequestController extends AllianceMembersController {}
