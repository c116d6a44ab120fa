package org.pelrirel.android.v6.mvc.controller.crafting;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; its service callbacks are CraftingDetailController$1 to $4.
 */
public final class CraftingDetailController extends BaseController {
}
