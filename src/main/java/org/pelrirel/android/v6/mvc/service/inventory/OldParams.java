package org.pelrirel.android.v6.mvc.service.inventory;

/**
 * Marks the screen state a useItem call sends along, so the screen can be reloaded as it was.
 */
public interface OldParams {
}
