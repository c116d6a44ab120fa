package org.pelrirel.android.v6.mvc.service;

import java.io.Serializable;

/**
 * Marker of the server service interfaces. AsyncServiceFactory turns each one into a proxy whose
 * methods, annotated with ServiceMethod and Param, post one request to the game server; the reply
 * reaches the AsyncServiceCallback given to the factory, never the return value.
 */
public interface AsyncService {

	interface AsyncServiceCallback {

		/** Called on the calling thread before the request is sent. */
		void onServiceCallStart();

		/** Called on the handler's thread once the reply has arrived or the call has failed. */
		void onServiceCallFinish();

		void onServiceCallFailed();

		/** The reply parsed into the return type of the called method (null when unparsable). */
		<E extends Serializable> void onServiceResult(E result);
	}
}
