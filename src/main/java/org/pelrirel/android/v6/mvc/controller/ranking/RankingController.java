/*
 * Adds no members to BaseController; the ranking callbacks use only the updateCallback it
 * inherits.
 */
package org.pelrirel.android.v6.mvc.controller.ranking;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class RankingController extends BaseController {
}
