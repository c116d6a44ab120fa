package org.pelrirel.android.v6.mvc.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Adds no members. All behaviour comes from BaseController.
 */
public final class WondersRankingController extends BaseController {
}
