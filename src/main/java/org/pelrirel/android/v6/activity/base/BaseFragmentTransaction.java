package org.pelrirel.android.v6.activity.base;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

/**
 * Transaction wrapper whose builder methods forward to the wrapped transaction and return this, so
 * chained calls keep reaching the deferred commit().
 */
final class BaseFragmentTransaction extends FragmentTransaction {

	private FragmentTransaction transaction;
	private BaseFragmentManager manager;
	BaseActivity.Callback callback;

	BaseFragmentTransaction(FragmentTransaction transaction, BaseFragmentManager manager) {
		super();
		this.transaction = transaction;
		this.manager = manager;
	}

	@Override
	public FragmentTransaction add(Fragment fragment, String s) {
		transaction.add(fragment, s);
		return this;
	}

	@Override
	public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
		transaction.add(containerViewId, fragment, tag);
		return this;
	}

	@Override
	public FragmentTransaction addToBackStack(String s) {
		transaction.addToBackStack(s);
		return this;
	}

	@Override
	public FragmentTransaction detach(Fragment fragment) {
		transaction.detach(fragment);
		return this;
	}

	/**
	 * Always returns -1, never a real commit id. If the manager or activity is missing, nothing is
	 * committed and the callback never runs.
	 */
	@Override
	public int commit() {
		if (manager != null) {
			BaseActivity baseActivity = null;
			if (manager.activityRef2 != null) {
				baseActivity = manager.activityRef2.get();
			}

			if (baseActivity != null) {
				if (baseActivity.canCommitFragments) {
					transaction.commit();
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
	public int commitAllowingStateLoss() {
		return transaction.commitAllowingStateLoss();
	}

	@Override
	public FragmentTransaction show(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	@Override
	public FragmentTransaction disallowAddToBackStack() {
		transaction.disallowAddToBackStack();
		return this;
	}

	@Override
	public FragmentTransaction hide(Fragment fragment) {
		transaction.hide(fragment);
		return this;
	}

	@Override
	public FragmentTransaction remove(Fragment fragment) {
		transaction.remove(fragment);
		return this;
	}

	@Override
	public FragmentTransaction add(int layoutResID, Fragment fragment) {
		transaction.add(layoutResID, fragment);
		return this;
	}

	@Override
	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	@Override
	public FragmentTransaction setCustomAnimations(int enter, int exit) {
		transaction.setCustomAnimations(enter, exit);
		return this;
	}

	@Override
	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		transaction.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	@Override
	public FragmentTransaction setTransition(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	// The remaining abstract members of FragmentTransaction forward to the wrapped transaction.
	@Override
	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	@Override
	public FragmentTransaction attach(Fragment fragment) {
		transaction.attach(fragment);
		return this;
	}

	@Override
	public FragmentTransaction setPrimaryNavigationFragment(Fragment fragment) {
		transaction.setPrimaryNavigationFragment(fragment);
		return this;
	}

	@Override
	public boolean isEmpty() {
		return transaction.isEmpty();
	}

	@Override
	public FragmentTransaction addSharedElement(View sharedElement, String name) {
		transaction.addSharedElement(sharedElement, name);
		return this;
	}

	@Override
	public FragmentTransaction setTransitionStyle(int styleRes) {
		transaction.setTransitionStyle(styleRes);
		return this;
	}

	@Override
	public boolean isAddToBackStackAllowed() {
		return transaction.isAddToBackStackAllowed();
	}

	@Override
	public FragmentTransaction setBreadCrumbTitle(int res) {
		transaction.setBreadCrumbTitle(res);
		return this;
	}

	@Override
	public FragmentTransaction setBreadCrumbTitle(CharSequence text) {
		transaction.setBreadCrumbTitle(text);
		return this;
	}

	@Override
	public FragmentTransaction setBreadCrumbShortTitle(int res) {
		transaction.setBreadCrumbShortTitle(res);
		return this;
	}

	@Override
	public FragmentTransaction setBreadCrumbShortTitle(CharSequence text) {
		transaction.setBreadCrumbShortTitle(text);
		return this;
	}

	@Override
	public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
		transaction.setReorderingAllowed(reorderingAllowed);
		return this;
	}

	@Override
	public FragmentTransaction setAllowOptimization(boolean allowOptimization) {
		transaction.setReorderingAllowed(allowOptimization);
		return this;
	}

	@Override
	public FragmentTransaction runOnCommit(Runnable runnable) {
		transaction.runOnCommit(runnable);
		return this;
	}

	@Override
	public void commitNow() {
		transaction.commitNow();
	}

	@Override
	public void commitNowAllowingStateLoss() {
		transaction.commitNowAllowingStateLoss();
	}

}
