package org.pelrirel.android.v6.activity.base;

import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.lang.ref.WeakReference;

import org.pelrirel.android.v6.custom.handler.DeferredMessageHandler;
import org.pelrirel.android.v6.util.ClassNames;

/**
 * Main-looper handler that holds fragment messages while the owning activity's canCommitFragments is false
 * and runs them once it is true.
 */
final class FragmentMessageHandler extends DeferredMessageHandler {

	static final int COMMIT = 1;
	static final int DISMISS_DIALOG = 2;
	static final int SHOW_DIALOG = 3;

	protected FragmentMessageHandler() {
		this(Looper.getMainLooper());
	}

	private FragmentMessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public boolean shouldDefer(Message msg) {
		PendingMessage pendingMessage = (PendingMessage) msg.obj;
		BaseActivity baseActivity = pendingMessage.getActivity();
		// Messages wait while the activity has canCommitFragments false.
		return !baseActivity.canCommitFragments;
	}

	@Override
	public boolean onMessage(Message msg) {
		// Every code, including unknown ones, is reported as processed by returning true.
		switch (msg.what) {
			case COMMIT: {
				CommitMessage message = (CommitMessage) msg.obj;
				message.transaction.commit();

				invokeCallback(message);

				Log.i(ClassNames.simpleNameOf(getClass()),"Message for a fragment transaction processed.");
			} break;
			case DISMISS_DIALOG: {
				DismissDialogMessage message = (DismissDialogMessage) msg.obj;
				DialogFragment dialogFragment = message.dialogFragment;

				// A dialog without a fragment manager is not dismissed, but its callback still
				// runs.
				if (dialogFragment != null && dialogFragment.getFragmentManager() != null) {
					dialogFragment.dismiss();
				}

				invokeCallback(message);

				Log.i(ClassNames.simpleNameOf(getClass()),"Message for dismissing dialog processed.");
			} break;
			case SHOW_DIALOG:
				ShowDialogMessage message = (ShowDialogMessage) msg.obj;
				// fragmentManager is the BaseFragmentManager that queued this message, so this
				// call goes back through showDialogSafe. That method either delegates to the
				// wrapped manager or queues again.
				message.fragmentManager.popBackStackImmediate(message.tag, message.flags);
				invokeCallback(message);
				break;
			default:
				Log.i(ClassNames.simpleNameOf(getClass()),"Message for processing came, but it's code did not match any of the supported ones.");
				break;
		}
		return true;
	}

	private static void invokeCallback(PendingMessage pendingMessage) {
		if (pendingMessage.callback != null) {
			pendingMessage.callback.onComplete();
		}
	}

	/**
	 * A message is handled only when its code matches its payload type and the required fields and
	 * activity are still present. Unknown codes and null messages are rejected.
	 */
	@Override
	public boolean shouldHandle(Message msg) {
		if (msg != null) {
			boolean handle = false;
			switch (msg.what) {
				case COMMIT: {
					if (msg.obj instanceof CommitMessage) {
						CommitMessage message = (CommitMessage) msg.obj;
						handle = message.transaction != null && message.getActivity() != null;
					}
				} break;
				case DISMISS_DIALOG: {
					if (msg.obj instanceof DismissDialogMessage) {
						DismissDialogMessage message = (DismissDialogMessage) msg.obj;
						handle = message.dialogFragment != null && message.getActivity() != null;
					}
				} break;
				case SHOW_DIALOG: {
					if (msg.obj instanceof ShowDialogMessage) {
						PendingMessage message = (PendingMessage) msg.obj;
						handle = message.getActivity() != null;
					}
				} break;
			}
			return handle;
		}
		return false;
	}

	abstract static class PendingMessage {

		/**
		 * Weak, so queued messages do not keep a finished activity alive.
		 */
		private WeakReference<BaseActivity> activityRef;
		BaseActivity.Callback callback;

		public PendingMessage(BaseActivity baseActivity) {
			activityRef = new WeakReference<>(baseActivity);
		}

		public final BaseActivity getActivity() {
			if (activityRef == null) return null;
			return activityRef.get();
		}

	}

	static final class CommitMessage extends PendingMessage {

		FragmentTransaction transaction;

		public CommitMessage(BaseActivity baseActivity, FragmentTransaction transaction) {
			super(baseActivity);
			this.transaction = transaction;
		}
	}

	static final class DismissDialogMessage extends PendingMessage {

		DialogFragment dialogFragment;

		public DismissDialogMessage(BaseActivity baseActivity, DialogFragment dialogFragment) {
			super(baseActivity);
			this.dialogFragment = dialogFragment;
		}
	}

	static final class ShowDialogMessage extends PendingMessage {

		FragmentManager fragmentManager;
		String tag;
		int flags;

		public ShowDialogMessage(BaseActivity baseActivity, FragmentManager fragmentManager, String tag, int flags) {
			super(baseActivity);
			this.fragmentManager = fragmentManager;
			this.tag = tag;
			this.flags = flags;
		}
	}

}
