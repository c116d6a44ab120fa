package org.pelrirel.android.v6.config;

/**
 * Plain holder for the values parsed from the remote config JSON; ConfigLoader fills all seven
 * fields.
 */
public final class ServerConfig {
    public String serverUrl;

    public String minVersion;

    public String minVersionMessage;

    public String welcomeMessage;

    public boolean show3dVillage;
    public boolean show3dAnimations;
    public boolean enableExceptionHandler;
}
