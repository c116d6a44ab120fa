/*
 * Wraps a single PrivacySettingsWidget as the entity's only payload.
 */
package org.pelrirel.android.v6.mvc.entity.gdpr;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.village.widgets.PrivacySettingsWidget;

public class MarketingEntity extends BaseEntity {

	public PrivacySettingsWidget privacySettingsWidget;
}
