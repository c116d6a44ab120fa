package org.pelrirel.android.v6.mvc.controller.alliance.wars;

import org.pelrirel.android.v6.mvc.controller.BaseController;

public final class AllianceWarsDetailsController extends BaseController {

}
