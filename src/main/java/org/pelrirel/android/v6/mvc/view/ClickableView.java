/*
 * Abstract fragment base that acts as its own click listener, forwards every click to
 * onButtonClick with the clicked view's id, and always reports isHiddenWhenCovered as false.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;

public abstract class ClickableView<S extends Serializable, C extends
		Controller> extends BaseViewFragment<S, C>implements
		View.OnClickListener {

	public abstract void refreshView6();

	public abstract void onButtonClick(int id);

	@Override
	public void onClick(View v) {
		onButtonClick(v.getId());
	}

	@Override
	public final boolean isHiddenWhenCovered() {
		return false;
	}
}
