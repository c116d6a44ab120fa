package org.pelrirel.android.v6.mvc.entity.settings;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Model of the volume screen. It carries no fields: the levels live in the app's preferences, and
 * SettingsView opens VolumeView with an empty instance.
 */
public class VolumeSettingsEntity extends BaseEntity {
}
