package org.pelrirel.android.v6.mvcfork.view.messages.system;

import org.pelrirel.android.v6.mvc.view.messagesystem.SystemMessagesCategoryView;

/**
 * The system messages of one category as opened in the forked layout (see ViewForked on
 * SystemMessagesCategoryView); it lists and handles the messages as its base does.
 */
public class ForkedSystemMessagesCategoryView extends SystemMessagesCategoryView {
}
