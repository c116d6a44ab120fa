package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;

/**
 * Details of one medal, opened from a medal icon of ProfileBadgesMedalsView: a BadgeMedalDialog
 * with the medal's image, count and receivements (medals have no progress).
 */
public final class ProfileMedalDetailsFragment {

    private ProfileMedalDetailsFragment() {
    }

    public static BadgeMedalDialog newInstance(ProfileBadgesMedalsEntity.Medal medal,
            ProfileBadgesMedalsEntity.Receivement[] receivements) {
        return BadgeMedalDialog.newInstance(null, medal.imageUrl, medal.count, 0, 0, receivements, false);
    }
}
