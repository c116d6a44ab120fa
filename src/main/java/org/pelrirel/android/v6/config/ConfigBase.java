/*
 * Empty abstract base type for configs; it declares no members.
 */
package org.pelrirel.android.v6.config;

public abstract class ConfigBase {
}
