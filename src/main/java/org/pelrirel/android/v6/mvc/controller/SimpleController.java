/*
 * Package-private concrete controller that adds nothing to BaseController.
 */
package org.pelrirel.android.v6.mvc.controller;

final class SimpleController extends BaseController {
}
