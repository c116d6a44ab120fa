// Stand-in for sdk.wappier.com.flush.FlushManager (Wappier SDK, not in the sources). The real one
// sends the stored events to the Wappier service; this one sends nothing and reports the flush as
// completed.
package sdk.wappier.com.flush;

import android.content.Context;

public class FlushManager {

	public void init(Context context) {
	}

	public void flush(FlushListener listener) {
		if (listener != null) {
			listener.onCompletedFlush();
		}
	}
}
