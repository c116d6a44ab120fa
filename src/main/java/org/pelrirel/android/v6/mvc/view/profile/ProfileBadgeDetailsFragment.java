package org.pelrirel.android.v6.mvc.view.profile;

import org.pelrirel.android.v6.mvc.entity.profile.ProfileBadgesMedalsEntity;

/**
 * Details of one badge, opened from a badge icon of ProfileBadgesMedalsView: a BadgeMedalDialog
 * with the badge's image and count, its progress toward the next level and its receivements.
 */
public final class ProfileBadgeDetailsFragment {

    private ProfileBadgeDetailsFragment() {
    }

    public static BadgeMedalDialog newInstance(ProfileBadgesMedalsEntity.Badge badge,
            ProfileBadgesMedalsEntity.Receivement[] receivements) {
        return BadgeMedalDialog.newInstance(null, badge.imageUrl, badge.count, badge.progress,
                badge.countToNext, receivements, true);
    }
}
