/*
 * Shows a paged notebook of notes, with an options mode for bulk deletion. onViewReady registers
 * the view with the controller and creates the notes list. refreshContent replaces that list from
 * the model, and onResult appends each page returned by the async services started in loadPage2,
 * onItemClicked, the delete action and reloadData. The current mode is stored only as the
 * visibility of optionsView: clickHandler and hideOptions switch it, and bindItem reads it to
 * choose between checkboxes and arrows. Each checkbox carries its row position as a tag, so
 * checking it writes isChecked into the note at that index.
 */
package org.pelrirel.android.v6.mvc.view.messages.notebook;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.controller.notebook.NotebookPageController;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity;
import org.pelrirel.android.v6.mvc.entity.messages.notebook.NotebookListEntity.ItemsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.MessagesHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.messages.notebook.NotebookAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessListFragment;
import org.kingdomsonline.android.cafebazaar.R;

public class NotebookView extends EndlessListFragment implements CompoundButton.OnCheckedChangeListener,
        HoldingController.Callback {

    /**
     * Backing list for the adapter, handed out as an array by loadItems.
     */
    List<ItemsItem> notes;
    ViewGroup mainView;
    ViewGroup optionsView;
    /**
     * Copied from the isLast flag of each loaded NotebookListEntity and returned by isLoading.
     */
    private boolean isLastPage;
    private ImageView optionsButton;

    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.notebook_list_footer;
    }

    @Override
    public void onViewReady(View view) {
        // Set before the superclass call, so it is already true while super.onViewReady runs.
        pagingEnabled = true;
        super.onViewReady(view);
        NotebookPageController notebookController = (NotebookPageController) controller;
        // Lets the controller reach this view through the HoldingController.Callback interface.
        notebookController.updateCallback = this;
        // The notes list is created only here, so every method that reads it needs onViewReady to
        // have run first.
        notes = new ArrayList<ItemsItem>();
    }

    @Override
    public int getStartPage() {
        return 1;
    }

    @Override
    public String getEmptyText() {
        return getStringSafely(R.string.notebook_empty);
    }

    @Override
    public void refreshContent() {
        // The list is cleared first, so a refresh replaces the notes instead of appending to them.
        // The model must be a NotebookListEntity.
        notes.clear();
        addItems(((NotebookListEntity) model).items);
        isLastPage = ((NotebookListEntity) model).isLast;
        super.refreshContent();
    }

    @Override
    public void loadPage2(int pageNumber) {
        NotebookPageController notebookController = (NotebookPageController) this.controller;
        NotebookAsyncService notebookService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
                new NotebookPageController.PageCallback(notebookController, notebookController.listener));
        notebookService.loadPage(pageNumber);
    }

    @Override
    public <E extends Serializable, C extends Controller> void onResult(Object obj, Bundle extraData) {
        // The indicator is hidden for every result, even null. A null result changes nothing and
        // skips reload.
        hideLoadingIndicator();
        if (obj != null) {
            if (obj instanceof MessageEntity) {
                showEntityMessages((MessageEntity) obj);
            } else if (obj instanceof NotebookListEntity) {
                NotebookListEntity result = (NotebookListEntity) obj;
                isLastPage = result.isLast;
                // A page result is appended to the notes already loaded, unlike refreshContent.
                addItems(result.items);
            }
            reload();
        }

    }

    /**
     * A null array hides the options button. Any non-null array, even an empty one, shows it.
     */
    private void addItems(NotebookListEntity.ItemsItem[] items) {
        if (items != null) {
            notes.addAll(Arrays.asList(items));
            optionsButton.setVisibility(View.VISIBLE);
        } else {
            optionsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isLoading() {
        // Becomes true once an entity marked isLast has been loaded.
        return isLastPage;
    }

    @Override
    public int getItemsPerPage() {
        // Ten notes are requested per page.
        return 10;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.list_item_messages_private;
    }

    @Override
    public void bindItem(View item, int pos, Object elem) {
        final ItemsItem msgItem = (ItemsItem) elem;
        ImageView msgDot = (ImageView) item.findViewById(R.id.msg_unread_msg_dot);
        // Notes use the private-message row layout, so its unread dot is always hidden.
        msgDot.setVisibility(View.GONE);
        CheckBox checkBox = (CheckBox) item.findViewById(R.id.msg_options_check_box);
        // The listener and the position tag are set before setChecked, so the callback it may
        // trigger writes the note's own value back to the right index.
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setTag(pos);
        checkBox.setChecked(msgItem.isChecked);
        // Options mode is judged from optionsView's visibility, which onViewsCreated starts as
        // GONE.
        if (optionsView.getVisibility() == View.VISIBLE) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        ((TextView) item.findViewById(R.id.msg_player_name)).setText(msgItem.title);
        ((TextView) item.findViewById(R.id.msg_time)).setText(msgItem.time);

        ImageView rightArrow = (ImageView) item.findViewById(R.id.list_item_arrow);
        if (optionsView.getVisibility() == View.VISIBLE) {
            rightArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClicked(View view, int position, Object element) {
        final ItemsItem item = (ItemsItem) element;
        int noteId = item.id;
        // params may be absent here. The note title and id travel in it to NotebookPageController.OpenNoteCallback.
        if (params == null) {
            params = new Bundle();
        }
        params.putString("title", item.title);
        params.putInt("note_id", noteId);

        NotebookPageController notebookController = (NotebookPageController) this.controller;
        NotebookAsyncService notebookService = AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
                new NotebookPageController.OpenNoteCallback(notebookController, notebookController.listener, params));
        notebookService.open(noteId);
    }

    @Override
    public void onCheckedChanged(CompoundButton chBox, boolean checked) {
        // the checkbox tag holds the note's position in the list
        Integer pos = (Integer) chBox.getTag();
        // A tag can point past the end of the list, for example a row tagged 4 after deletion cut
        // the list to 3 notes, and such a change is ignored.
        if (pos < notes.size()) {
            notes.get(pos).isChecked = checked;
        }
    }

    /**
     * Every note is updated and the adapter is then notified, so the visible checkboxes are
     * rebound to the new state.
     */
    private void setAllChecked(boolean toCheck) {
        for (Iterator<ItemsItem> iterator = notes.iterator(); iterator.hasNext();) {
            ItemsItem note = iterator.next();
            note.isChecked = toCheck;
        }
        adapter.notifyDataSetChanged();
        enableRootView();
    }

    private ViewClickListener clickHandler = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            List<Integer> idsList;
            switch (view.getId()) {
            // Enters options mode by swapping the two views. Rows pick up the mode when they are
            // next bound.
            case R.id.options:
                mainView.setVisibility(View.GONE);
                optionsView.setVisibility(View.VISIBLE);
                enableRootView();
                break;
            case R.id.write_note:
            case R.id.write_note_button:
                NotebookPageController notebookController = (NotebookPageController) controller;
                // Opens the note editor screen by passing a request for NotebookView2, with no
                // payload, to the controller's listener.
                ViewRequest request = new ViewRequest<>(NotebookView2.class, null);
                notebookController.listener.onResult(request);
                break;
            case R.id.select_all:
                setAllChecked(true);
                break;
            case R.id.delete:
                // Checked notes are removed from the local list as their ids are collected, before
                // the server call is made. hideOptions then rebinds the rows. If nothing was
                // checked, only an error dialog is shown.
                idsList = new ArrayList<Integer>();
                for (Iterator<ItemsItem> iterator = notes.iterator(); iterator.hasNext();) {
                    ItemsItem note = iterator.next();
                    if (note.isChecked) {
                        idsList.add(note.id);
                        iterator.remove();
                    }
                }
                hideOptions();
                if (idsList.isEmpty()) {
                    showErrorDialog(getStringSafely(R.string.notebook_delete_error));
                    return;
                }
                NotebookPageController controllr = (NotebookPageController) controller;
                AsyncServiceFactory.createAsyncService(NotebookAsyncService.class,
                        new NotebookPageController.DeleteCallback(controllr, controllr.listener)).delete(
                        idsList.toArray(new Integer[idsList.size()]));
                break;
            case R.id.cancel:
                hideOptions();
                break;
            }
        }
    };

    /**
     * Returns to normal mode and clears every check mark. setAllChecked also notifies the adapter,
     * so the rows lose their checkboxes.
     */
    final void hideOptions() {
        mainView.setVisibility(View.VISIBLE);
        optionsView.setVisibility(View.GONE);
        setAllChecked(false);
        enableRootView();
    }

    @Override
    public void onViewsCreated(View view) {
        mainView = (ViewGroup) view.findViewById(R.id.main_view);
        optionsView = (ViewGroup) view.findViewById(R.id.options_view);
        // Starts out in normal mode, since bindItem reads this visibility as the mode.
        optionsView.setVisibility(View.GONE);
        optionsButton = (ImageView) view.findViewById(R.id.options);
        optionsButton.setOnClickListener(clickHandler);
        view.findViewById(R.id.write_note).setOnClickListener(clickHandler);
        view.findViewById(R.id.write_note_button).setOnClickListener(clickHandler);
        view.findViewById(R.id.select_all).setOnClickListener(clickHandler);
        view.findViewById(R.id.delete).setOnClickListener(clickHandler);
        view.findViewById(R.id.cancel).setOnClickListener(clickHandler);
    }

    @Override
    public Object[] loadItems() {
        // Returns a snapshot array of the notes as they stand when the adapter asks.
        return notes.toArray(new ItemsItem[notes.size()]);
    }

    @Override
    public String getTitle() {
        return getStringSafely(R.string.notebook_title);
    }

    @Override
    public void reloadData() {
        NotebookPageController notebookController = (NotebookPageController) controller;
        // Reloading goes through the messages home service, and its result is handled by NotebookPageController.MessagesHomeCallback.
        AsyncServiceFactory.createAsyncService(MessagesHomeAsyncService.class,
                new NotebookPageController.MessagesHomeCallback(notebookController, notebookController.listener)).load();
    }

}
