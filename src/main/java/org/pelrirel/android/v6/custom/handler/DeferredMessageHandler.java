/*
 * Handler that filters each message. Rejected messages are cleared, deferred ones are copied into
 * pendingMessages, and the rest go to onMessage and are then cleared.
 */
package org.pelrirel.android.v6.custom.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.Deque;

public abstract class DeferredMessageHandler extends Handler {
	public final Deque<Message> pendingMessages = new ArrayDeque<>();

	public DeferredMessageHandler(Looper looper) {
		super(looper);
	}

	protected abstract boolean shouldHandle(Message message);

	protected abstract boolean shouldDefer(Message message);

	protected abstract boolean onMessage(Message message);

	@Override
	public final void handleMessage(Message msg) {
		if (shouldHandle(msg)) {
			if (shouldDefer(msg)) {
				// Message does not override equals, so this checks for the same object.
				if (!pendingMessages.contains(msg)) {
					// A copy is queued because the Looper recycles the original Message after
					// handleMessage returns.
					Message copy = new Message();
					copy.copyFrom(msg);
					pendingMessages.offer(copy);
				}
			} else {
				onMessage(msg);
				// Free the message
				recycleMessage(msg);
			}

		} else {
			// Free the message
			recycleMessage(msg);
		}
	}

	private void recycleMessage(Message msg) {
		if (pendingMessages.contains(msg)) {
			pendingMessages.remove(msg);
		}
		msg.obj = null;
		msg.replyTo = null;
		msg.setData(null);
		msg.setTarget(null);
	}
}
