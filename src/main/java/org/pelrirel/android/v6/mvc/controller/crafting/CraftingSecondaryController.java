package org.pelrirel.android.v6.mvc.controller.crafting;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Declares no members of its own; its service callbacks are CraftingSecondaryController$1 and $2.
 */
public final class CraftingSecondaryController extends BaseController {
}
