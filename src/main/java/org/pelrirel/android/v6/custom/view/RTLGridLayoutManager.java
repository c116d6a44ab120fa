/*
 * Gives grid RecyclerViews a layout direction taken from the app's locale flag rather than from
 * the view; the constructors only forward their arguments to GridLayoutManager.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

import org.pelrirel.android.v6.util.LocaleUtil;

/**
 * GridLayoutManager whose override of isLayoutRTL() returns LocaleUtil.rtl, so the answer follows the app
 * locale flag.
 */
public class RTLGridLayoutManager extends GridLayoutManager {
	public RTLGridLayoutManager(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public RTLGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	public RTLGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	/**
	 * The static flag is read on every call, so a change takes effect on the next layout pass
	 * instead of being fixed at construction.
	 */
	@Override
	protected final boolean isLayoutRTL() {
		return LocaleUtil.rtl;
	}
}
