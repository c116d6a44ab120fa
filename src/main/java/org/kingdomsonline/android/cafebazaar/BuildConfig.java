package org.kingdomsonline.android.cafebazaar;

/**
 * Build settings of this flavour. The Android Gradle build generates this class; the Maven build
 * does not, so it is written here with the flavour this package is built as.
 */
public final class BuildConfig {
    public static final String FLAVOR = "gamgos_cafebazaar";
}
