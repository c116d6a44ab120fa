package org.pelrirel.android.v6.mvc.controller.messages2;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Its updateCallback receives the results of the MessageDetailController$N callbacks.
 */
public final class MessageDetailController extends BaseController {
}
