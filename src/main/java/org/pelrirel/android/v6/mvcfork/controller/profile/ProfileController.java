/*
 * Adds no members to BaseController; ProfileCallback reads its updateCallback.
 */
package org.pelrirel.android.v6.mvcfork.controller.profile;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class ProfileController extends BaseController {}
