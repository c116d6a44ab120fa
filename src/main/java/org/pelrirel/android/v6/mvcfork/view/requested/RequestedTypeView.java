package org.pelrirel.android.v6.mvcfork.view.requested;

import org.pelrirel.android.v6.mvcfork.view.profile.AvatarsPage;

/**
 * The avatars of the one type given as "requested_type" (101: the alliance avatars that
 * AllianceDescriptionView asks for), listed as AvatarsPage lists one tab of AvatarsView.
 */
public class RequestedTypeView extends AvatarsPage {
}
