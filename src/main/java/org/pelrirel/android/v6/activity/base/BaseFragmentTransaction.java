package org.pelrirel.android.v6.activity.base;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.m;

/**
 * Transaction wrapper whose builder methods forward to the wrapped transaction and return this, so
 * chained calls keep reaching the deferred c().
 */
final class BaseFragmentTransaction extends m {

	private m transaction;
	private BaseFragmentManager manager;
	BaseActivity.Callback callback;

	BaseFragmentTransaction(m transaction, BaseFragmentManager manager) {
		super();
		this.transaction = transaction;
		this.manager = manager;
	}

	@Override
	public m a(Fragment fragment, String s) {
		transaction.a(fragment, s);
		return this;
	}

	@Override
	public m a(int containerViewId, Fragment fragment, String tag) {
		transaction.a(containerViewId, fragment, tag);
		return this;
	}

	@Override
	public m a(String s) {
		transaction.a(s);
		return this;
	}

	@Override
	public m d(Fragment fragment) {
		transaction.d(fragment);
		return this;
	}

	/**
	 * Always returns -1, never a real commit id. If the manager or activity is missing, nothing is
	 * committed and the callback never runs.
	 */
	@Override
	public int c() {
		if (manager != null) {
			BaseActivity baseActivity = null;
			if (manager.activityRef2 != null) {
				baseActivity = manager.activityRef2.get();
			}

			if (baseActivity != null) {
				if (baseActivity.stateSaved) {
					transaction.c();
					if (callback != null) {
						callback.onComplete();
					}
				} else {
					// Commit later, once the activity can commit safely again
					FragmentMessageHandler.PendingMessage message = new FragmentMessageHandler.CommitMessage(baseActivity, transaction);
					message.callback = callback;
					Message postMessage = manager.activityRef.obtainMessage(FragmentMessageHandler.COMMIT, message);
					manager.activityRef.sendMessage(postMessage);
				}
			}
		}
		return -1;
	}

	@Override
	public int d() {
		return transaction.d();
	}

	@Override
	public m c(Fragment fragment) {
		transaction.c(fragment);
		return this;
	}

	@Override
	public m a() {
		transaction.a();
		return this;
	}

	@Override
	public m b(Fragment fragment) {
		transaction.b(fragment);
		return this;
	}

	@Override
	public m a(Fragment fragment) {
		transaction.a(fragment);
		return this;
	}

	@Override
	public m a(int layoutResID, Fragment fragment) {
		transaction.a(layoutResID, fragment);
		return this;
	}

	@Override
	public m b(int containerViewId, Fragment fragment, String tag) {
		transaction.b(containerViewId, fragment, tag);
		return this;
	}

	@Override
	public m a(int enter, int exit) {
		transaction.a(enter, exit);
		return this;
	}

	@Override
	public m a(int enter, int exit, int popEnter, int popExit) {
		transaction.a(enter, exit, popEnter, popExit);
		return this;
	}

	@Override
	public m a(int transit) {
		transaction.a(transit);
		return this;
	}

}
