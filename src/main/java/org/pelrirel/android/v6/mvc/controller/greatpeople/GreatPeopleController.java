package org.pelrirel.android.v6.mvc.controller.greatpeople;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; all behaviour comes from BaseController.
 */
public final class GreatPeopleController extends BaseController {}
