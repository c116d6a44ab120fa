/*
 * A dialog controller that adds nothing to DialogController's own behaviour.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import org.pelrirel.android.v6.mvc.controller.DialogController;

public final class BuildBaseController extends DialogController {}
