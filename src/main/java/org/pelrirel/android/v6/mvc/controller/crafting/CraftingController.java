package org.pelrirel.android.v6.mvc.controller.crafting;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; its service callbacks are CraftingController$1 to $3.
 */
public final class CraftingController extends BaseController {
}
