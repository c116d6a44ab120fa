/*
 * Adds no members to BaseController; RedeemCallback takes it as its controller.
 */
package org.pelrirel.android.v6.mvcfork.controller.premium;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class RedeemController extends BaseController {}
