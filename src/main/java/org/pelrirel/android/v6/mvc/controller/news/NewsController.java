package org.pelrirel.android.v6.mvc.controller.news;

import org.pelrirel.android.v6.mvc.controller.BaseController;

/**
 * Holds no members of its own; its service callbacks are the NewsController$N classes.
 */
public final class NewsController extends BaseController {}
