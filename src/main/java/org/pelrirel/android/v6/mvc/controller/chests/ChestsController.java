package org.pelrirel.android.v6.mvc.controller.chests;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Chests".
 * 
 */
public final class ChestsController extends BaseController {

}
