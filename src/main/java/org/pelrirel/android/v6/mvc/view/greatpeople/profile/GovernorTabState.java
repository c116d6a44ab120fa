/*
 * Contract for saving and restoring a governor tab's state through a Bundle.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.profile;

import android.os.Bundle;

public interface GovernorTabState {
	void restoreState(Bundle savedState);
	Bundle cancel2();
}
