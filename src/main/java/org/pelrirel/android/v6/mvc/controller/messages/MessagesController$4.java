/*
 * Chooses the notebook screen from a NotebookListEntity result. When its items field is null, a
 * fresh NotebookEntity carrying the GlobalData passed at construction goes to NotebookView2;
 * otherwise the list entity itself goes to NotebookView. Both are sent through the inherited
 * callback as ViewRequest<BaseEntity>, and nothing is sent when callback is null.
 */
package org.pelrirel.android.v6.mvc.controller.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.GlobalData;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView;
import org.pelrirel.android.v6.mvc.view.messages.notebook.NotebookView2;

/**
 * Opens an empty notebook entry when the list has no items.
 */
public final class MessagesController$4 extends AbstractAsyncServiceCallback {

	public MessagesController$4(MessagesController controller,
			Controller.ControllerListener listener, GlobalData globalData) {
		super(listener);
		this.controller = controller;
		this.globalData = globalData;
	}

	final MessagesController controller;
	final GlobalData globalData;

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		// Unlike the other callbacks, the cast and the items read run before callback is checked.
		NotebookListEntity entity = (NotebookListEntity) result;
		// Only a null items field selects NotebookView2; a non-null but empty one still goes to
		// NotebookView with the list entity.
		if (entity.items == null && callback != null) {
			NotebookEntity notebookEntity = new NotebookEntity();
			notebookEntity.globalData = globalData;
			callback.onResult(new ViewRequest<BaseEntity>(
					NotebookView2.class, notebookEntity));
		} else if (callback != null) {
			callback.onResult(new ViewRequest<BaseEntity>(
					NotebookView.class, entity));
		}
	}

}
