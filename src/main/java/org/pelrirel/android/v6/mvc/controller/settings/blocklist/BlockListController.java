package org.pelrirel.android.v6.mvc.controller.settings.blocklist;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * The {@link org.pelrirel.android.v6.mvc.controller.Controller} class for
 * "Block List" screen.
 * 
 */
public final class BlockListController extends BaseController {

}
