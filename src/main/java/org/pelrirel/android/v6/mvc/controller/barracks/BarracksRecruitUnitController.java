package org.pelrirel.android.v6.mvc.controller.barracks;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Its callbacks choose between reshowing the unit view and opening the trainings view.
 */
public final class BarracksRecruitUnitController extends BaseController {
}
