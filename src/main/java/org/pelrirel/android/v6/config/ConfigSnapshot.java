/*
 * Config-package name for the shared JSON helper; it adds no members.
 */
package org.pelrirel.android.v6.config;

import org.pelrirel.android.v6.gson.JsonHelper;

public final class ConfigSnapshot extends JsonHelper {
}
