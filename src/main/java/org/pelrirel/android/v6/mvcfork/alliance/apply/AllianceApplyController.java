package org.pelrirel.android.v6.mvcfork.alliance.apply;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds nothing to BaseController; callbacks here read its inherited updateCallback.
 */
public final class AllianceApplyController extends BaseController {
}
