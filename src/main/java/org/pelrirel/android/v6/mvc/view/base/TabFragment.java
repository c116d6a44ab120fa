/*
 * Base for a plain page shown inside BaseTabFragment. The host calls setListener2 when binding its
 * tabs, and the page then forwards enableRootView, onPageDestroy and notifyPageChanged to that
 * callback. The init steps after view attach, content attach and inflate run only while autoLoad
 * is true. setModel lets the host push a model and params straight into onDataLoaded.
 */
package org.pelrirel.android.v6.mvc.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;

public abstract class TabFragment<E extends Serializable,
		C extends Controller> extends BaseViewFragment<E, C> implements PageView<E, C> {

	/**
	 * Null until the host binds the page; every forward checks for null first.
	 */
	protected TabFragment.Callback listener9;

	/**
	 * When false, initAttachedView, initAttachedContent and initInflatedContent are skipped;
	 * resetAutoLoad sets it back to true.
	 */
	protected boolean autoLoad = true;

	public TabFragment() {
	}

	/**
	 * Implemented by BaseTabFragment so pages can pass enableRootView, destroy and change to their host.
	 */
	public interface Callback {
		void enableRootView();

		void onPageDestroy();

		void onPageChanged();
	}

	public boolean isCached() {
		return false;
	}

	/**
	 * A page leaves the back key to its host unless it says otherwise.
	 */
	@Override
	public boolean canGoBack() {
		return false;
	}

	/**
	 * The older name of the page layout: the same id getLayoutId gives.
	 */
	@Override
	public int getSelectedTab() {
		return getLayoutId();
	}

	@Override
	public boolean isRefreshing2() {
		return false;
	}

	/**
	 * A page sits inside its host's frame and has no title bar of its own.
	 */
	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void restore(Bundle newParams, PageView<? extends Serializable, ? extends Controller> oldPage) {
	}

	@Override
	public final boolean isAutoLoad() {
		return autoLoad;
	}

	@Override
	public abstract int getLayoutId();

	public final void resetAutoLoad() {
		this.autoLoad = true;
	}

	@Override
	public void onAttachView(ViewGroup parent) {
		super.onAttachView(parent);
		if (autoLoad) {
			initAttachedView();
		}
	}

	@Override
	public final void onAttachContent(ViewGroup contentView) {
		super.onAttachContent(contentView);
		if (autoLoad) {
			initAttachedContent();
		}
	}

	@Override
	public void onViewReady(View contentView) {
	}

	@Override
	public final void onInflateContent(LayoutInflater inflater, ViewGroup contentView) {
		super.onInflateContent(inflater, contentView);
		if (autoLoad) {
			initInflatedContent();
		}
	}

	@Override
	public final void setHeader(View view) {
		super.applyHeader(view);
	}

	@Override
	public final void setModel(Serializable model, Bundle params) {
		this.params = params;
		// The cast is unchecked, so the host must pass a model of the page's type E.
		onDataLoaded((E) model);
	}

	protected final void notifyPageChanged() {
		if (listener9 != null) {
			listener9.onPageChanged();
		}
	}

	@Override
	public final void enableRootView() {
		super.enableRootView();
		if (listener9 != null) {
			listener9.enableRootView();
		}
	}

	@Override
	public final void onPageDestroy() {
		super.onPageDestroy();
		if (listener9 != null) {
			listener9.onPageDestroy();
		}
	}

	@Override
	public final void setListener2(TabFragment.Callback callback) {
		this.listener9 = callback;
	}

	@Override
	public final void onTabDetach() {
		super.onTabDetach();
		// Only a BaseTabFragment parent is told, and its own onTabDetach then runs.
		Fragment parent = getParentFragment();
		if (parent != null && parent instanceof BaseTabFragment) {
			((BaseTabFragment) parent).onTabDetach();
		}
	}
}
