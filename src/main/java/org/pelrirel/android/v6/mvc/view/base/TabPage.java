/*
 * List-based counterpart of TabFragment for pages inside BaseTabFragment. The host sets the
 * callback through setListener2, and the page forwards enableRootView, onPageDestroy and
 * notifyPageChanged to it. While autoLoad is true, the attach and inflate steps run their init
 * calls, and attaching content also runs initListContent.
 */
package org.pelrirel.android.v6.mvc.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;

public abstract class TabPage<E extends Serializable,
		C extends Controller,
		LI extends Serializable>
		extends BaseListFragment<E, C, LI>
		implements PageView<E, C> {

	/**
	 * Null until the host binds the page; every forward checks for null first.
	 */
	protected TabFragment.Callback listener;

	protected boolean autoLoad = true;

	public TabPage() {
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

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void restore(Bundle newParams, PageView<? extends Serializable, ? extends Controller> oldPage) {
	}

	@Override
	public boolean isAutoLoad() {
		// Returns true whatever autoLoad holds; the field only gates the init steps below.
		return true;
	}

	@Override
	public final void onAttachView(ViewGroup parent) {
		super.onAttachView(parent);
		if (autoLoad) {
			initAttachedView();
		}
	}

	@Override
	public final void onInflateContent(LayoutInflater inflater, ViewGroup contentView) {
		super.onInflateContent(inflater, contentView);
		if (autoLoad) {
			initInflatedContent();
		}
	}

	@Override
	public final void onAttachContent(ViewGroup contentView) {
		super.onAttachContent(contentView);
		if (autoLoad) {
			initAttachedContent();
			initListContent();
		}
	}

	@Override
	public final void setHeader(View view) {
		super.applyHeader(view);
	}

	@Override
	public int getLayoutId() {
		return super.getLayoutId();
	}

	@Override
	public final void setModel(Serializable model, Bundle params) {
		this.params = params;
		// The cast is unchecked, so the host must pass a model of the page's type E.
		onDataLoaded((E) model);
	}

	public final void notifyPageChanged() {
		if (listener != null) {
			listener.onPageChanged();
		}
	}

	@Override
	public final void enableRootView() {
		super.enableRootView();
		if (listener != null) {
			listener.enableRootView();
		}
	}

	@Override
	public final void onPageDestroy() {
		// Unlike enableRootView, super is not called here; only the host callback runs.
		if (listener != null) {
			listener.onPageDestroy();
		}
	}

	@Override
	public final void setListener2(TabFragment.Callback callback) {
		this.listener = callback;
	}
}
