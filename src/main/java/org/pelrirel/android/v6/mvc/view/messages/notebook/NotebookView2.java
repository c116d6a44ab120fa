/*
 * Shows one notebook note either as read-only text or as an editable title and content form, and
 * sends save, delete and browse actions to the notebook service. onViewReady binds the views and
 * picks the starting mode from whether params carry "note_id". refreshContent then fills both the
 * editor and the read-only text from the model and switches the footer to view mode with previous
 * and next arrows. Tapping the text switches back to editing, and save creates or edits depending
 * on noteId. onResult reloads the note list after a service returns a MessageEntity, and the
 * TextWatcher callbacks keep the character counter in step with the content field.
 */
package org.pelrirel.android.v6.mvc.view.messages.notebook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.notebook.NotebookController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class NotebookView2 extends BaseViewFragment<NotebookEntity, NotebookController> implements TextWatcher, HoldingController.Callback {

	private TextView charsLeftView;
	private ImageButton previousButton;
	private ImageButton nextButton;
	EditText contentEdit;
	EditText titleEdit;
	TextView viewText;
	ViewGroup editView, viewFooter, editFooter;
	private ViewGroup footerView;

	/**
	 * Id of the note being shown; it stays 0 when params have no "note_id", and 0 is what makes
	 * save create a new note instead of editing one.
	 */
	int noteId;

	@Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseHeaderLayout = R.layout.component_note_header;
    }

	@Override
	public final void onViewReady(View view) {
		controller.updateCallback = this;
		editView = (ViewGroup) view.findViewById(R.id.edit_view);
		viewText = (TextView) view.findViewById(R.id.view_view);
		viewText.setOnClickListener(clickListener);
		titleEdit = (EditText) view.findViewById(R.id.et_title);
		// Title is capped at 30 characters and content at 500; the 500 is repeated in the counter
		// text here and in onTextChanged, so a new limit must be changed in all three places.
		titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		contentEdit = (EditText) view.findViewById(R.id.et_content);
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500) });
		contentEdit.addTextChangedListener(this);

		// footer setup
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With baseViewFooter as root the layout is attached to the base footer container, and
		// inflate returns that root, so footerView is the container that the later lookups search.
		footerView = (ViewGroup) inflater.inflate(R.layout.notebook_footer, baseViewFooter);
        
        // An existing note opens read-only with the header hidden; without "note_id" the fragment
        // opens straight into the edit form for a new note.
        if (params != null && params.containsKey("note_id")) {
        	noteId = params.getInt("note_id");
        	hideHeader();
        	editView.setVisibility(View.GONE);
        	viewText.setVisibility(View.VISIBLE);
        } else {
        	viewText.setVisibility(View.GONE);
        	showHeader();
        	editView.setVisibility(View.VISIBLE);
        }
        editFooter = (ViewGroup) footerView.findViewById(R.id.edit_note_footer);
        viewFooter = (ViewGroup) footerView.findViewById(R.id.view_note_footer);
        charsLeftView = (TextView) footerView.findViewById(R.id.chars_left);
		String format = getStringSafely(R.string.notebook_char_left);
		int length = contentEdit.getText().toString().length();
		// Fills the format's two placeholders with characters used and the cap, e.g. 12 typed
		// characters give 12 and 500.
		charsLeftView.setText(String.format(format, length, 500));
		((Button) footerView.findViewById(R.id.save_note)).setOnClickListener(clickListener);
		((Button) footerView.findViewById(R.id.delete_note)).setOnClickListener(clickListener);
		previousButton = (ImageButton) footerView.findViewById(R.id.previous_note);
		previousButton.setOnClickListener(clickListener);
		nextButton = (ImageButton) footerView.findViewById(R.id.next_note);
		nextButton.setOnClickListener(clickListener);
		// The footer starts in edit mode; refreshContent switches it to view mode only once the
		// model has text, so a new note keeps the edit footer.
		editFooter.setVisibility(View.VISIBLE);
		viewFooter.setVisibility(View.GONE);
		refreshContent();
	}

	private ViewClickListener clickListener = new ViewClickListener() {
		@Override
		public final void onViewClick(View v) {
			switch (v.getId()) {
			// Tapping the read-only text turns it into the editor; refreshContent has already put
			// the content into contentEdit, so only the title has to be copied here.
			case R.id.view_view:
				editView.setVisibility(View.VISIBLE);
				viewText.setVisibility(View.GONE);
				showHeader();
				titleEdit.setText(model.title);
				editFooter.setVisibility(View.VISIBLE);
				viewFooter.setVisibility(View.GONE);
				setTitleText(getStringSafely(R.string.notebook_note_edit_title));
				enableRootView();
				break;
			case R.id.save_note:
				String title = titleEdit.getText().toString();
				String content = contentEdit.getText().toString();
				// An empty title blocks saving with a toast, while empty content is sent as is.
				if (title == null || title.equals("")) {
					showShortToast(getStringSafely(R.string.notebook_note_no_title_error));
				} else {
					// A nonzero noteId edits that note and 0 creates a new one; each callback gets
					// the controller and its listener so the reply goes back through the
					// controller.
					if (noteId != 0) // case: edit existing Note
						AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
								new NotebookController.EditNoteCallback(controller, controller.listener))
								.edit(noteId, title, content);
					else            // case: create new Note
						AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
								new NotebookController.CreateNoteCallback(controller, controller.listener))
								.create(title, content);
				}
				break;
			case R.id.delete_note:
				AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
						new NotebookController.DeleteNoteCallback(controller, controller.listener))
						.delete(new Integer[] { noteId });
				break;
			case R.id.previous_note:
				// The neighbour ids come from the model, and refreshContent hides the arrow whose
				// id is 0.
				int prevId = model.previousNoteId;
				controller.openNotebook(prevId);
				break;
			case R.id.next_note:
				int nextId = model.nextNoteId;
				controller.openNotebook(nextId);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public final void refreshContent() {
        // Does nothing until the model has text, so the views keep the state onViewReady gave
        // them.
        if (model != null && model.text != null) {
        	String rawText = model.text;
        	contentEdit.setText(rawText);
        	// Trimming only decides whether the note counts as empty: "   " shows the centred
        	// placeholder, while any other text is shown untrimmed.
        	String text = rawText.trim();
        	if (text.equals("")) {
        		text = getStringSafely(R.string.notebook_empty_content);
        		viewText.setText(text);
        		viewText.setGravity(Gravity.CENTER);
        	} else {
        		viewText.setText(rawText);
                // Nonblank text is aligned to the top and to the start side of the reading
                // direction given by LocaleUtil.rtl.
                if (LocaleUtil.rtl) {
        			viewText.setGravity(Gravity.TOP | Gravity.RIGHT);
        		} else {
        			viewText.setGravity(Gravity.TOP | Gravity.LEFT);
        		}
        	}
        	setTitleText(model.title);
    		editFooter.setVisibility(View.GONE);
    		viewFooter.setVisibility(View.VISIBLE);
    		if (model.previousNoteId == 0)
    			previousButton.setVisibility(View.GONE);
    		else
    			previousButton.setVisibility(View.VISIBLE);
    		if (model.nextNoteId == 0)
    			nextButton.setVisibility(View.GONE);
    		else
    			nextButton.setVisibility(View.VISIBLE);
        }
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final <E extends Serializable, C extends Controller> void onResult(Object result, Bundle extras) {
		hideLoadingIndicator();
		// Only MessageEntity results show messages and reload the note list; any other result just
		// hides the loading indicator.
		if (result != null && result instanceof MessageEntity) {
			MessageEntity entity = (MessageEntity) result;
			showEntityMessages(entity);
			AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
					new NotebookController.NotebookListCallback(controller, controller.listener)).load();
		}
	}

	@Override
	public final String getTitle() {
		// A "title" passed in params wins; otherwise the new-note title string is used.
		if (params != null && params.containsKey("title")) {
			return params.getString("title");
		}
		return getStringSafely(R.string.notebook_new_title);
	}
	
	@Override
    public final int getLayoutId() {
        return R.layout.note_view;
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Recounts from the field itself rather than from s; after the change, so typing one
		// character into 10 shows 11.
		String format = getStringSafely(R.string.notebook_char_left);
		int length = contentEdit.getText().toString().length();
		charsLeftView.setText(String.format(format, length, 500));
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
