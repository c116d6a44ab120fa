package org.pelrirel.android.v6.mvc.controller.notebook;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Its listener and updateCallback are used by the NotebookPageController$N callbacks.
 */
public final class NotebookPageController extends BaseController {
}
