package org.pelrirel.android.v6.mvc.controller.messages2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Its updateCallback receives the results of the AllianceMessagesController$N callbacks.
 */
public final class AllianceMessagesController extends BaseController {
}
