/*
 * Mutable holder for one tutorial arrow: screen position, style, message, click target and
 * visibility.
 */
package org.pelrirel.android.v6.tutorial;

import org.pelrirel.android.v6.dialog.base.TutorialArrowDialog.ArrowClickListener;

public final class TutorialHint {
	public float posX;
	public float posY;
	public int style;
	public String message;
	public ArrowClickListener targetInfo;
	public boolean visible;
}
