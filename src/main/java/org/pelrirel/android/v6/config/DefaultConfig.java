/*
 * Final concrete subclass of the empty config base, with no members.
 */
package org.pelrirel.android.v6.config;

public final class DefaultConfig extends ConfigBase {
}
