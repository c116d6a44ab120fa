/*
 * Empty interface that declares no methods.
 */
package org.pelrirel.android.v6.mvc.view.quests;

public interface QuestsListener {
}
