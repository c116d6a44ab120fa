// Stand-in for sdk.wappier.com.flush.FlushListener (Wappier SDK, not in the sources).
package sdk.wappier.com.flush;

public interface FlushListener {
	void onCompletedFlush();
}
