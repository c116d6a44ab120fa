/*
 * Shows one list with two kinds of row: the entity's babysitters first, then the accounts the
 * player babysits, flattened by ListAdapter.setItems on each refresh. onViewReady has to run
 * before refreshContent, because the adapter is created there. Babysitter rows get a rights button
 * that opens a full-or-restricted dialog through showRightsDialog. Both kinds get a remove button
 * whose listener takes the adapter and the row's item.
 */
package org.pelrirel.android.v6.mvc.view.settings.babysitters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.babysitters.BabysittersRightsController;
import org.pelrirel.android.v6.mvc.entity.settings.babysitters.BabysittersEntity;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Babysitters tab (second tab of BabysittersTabsView, data from BabysittersLoadController tab 1):
 * the player's own babysitters, each with a rights button and a remove button, then the accounts
 * the player babysits, each with a remove button.
 */
public class BabysittersListView extends TabFragment<BabysittersEntity, BabysittersRightsController> {
    // 1 = full rights, 2 = restricted rights; RightsChangeListener sets it before sending
    int rights = 1;
    /**
     * Created in onViewReady and used by refreshContent and by the rights dialog's listener, so
     * neither of them may run before the view is ready.
     */
    private ListAdapter adapter;

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.babysitters);
    }

    @Override
    public final void onViewReady(View view) {
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public final void refreshContent() {
        // model may be null here; setItems then yields no rows, and the list shows its empty view.
        adapter.setItems(model);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_base_listview;
    }

    /**
     * Opens the rights dialog for one babysitter; the choice goes to RightsChangeListener with the
     * babysitter's id, which the rights service takes.
     */
    final void showRightsDialog(int babysitterId) {
        // The negative button is labelled restricted and the positive one full;
        // RightsChangeListener receives the adapter and the babysitter's id, not this view.
        Bundle bundle = new Bundle();
        bundle.putString("title_txt", getStringSafely(R.string.babysitters_choose_rights));
        bundle.putInt("negative_btn_txt_id", R.string.restricted);
        bundle.putBoolean("negative_bnt", true);
        bundle.putBoolean("remove_bottom_divider", true);
        bundle.putInt("positive_bnt_txt_id", R.string.full);
        bundle.putBoolean("positive_bnt", true);
        ButtonDialog dialog = DialogFactory.createDialogOfClass(ButtonDialog.class, bundle,
                new RightsChangeListener(adapter, babysitterId));
        dialog.show(getFragmentManager(), "BabysittersListView");
    }

    /**
     * Rows: babysitters first, then babysat accounts.
     */
    static final class ListAdapter extends BaseAdapter {
        final BabysittersListView view;
        final BabysittersRightsController controller;
        /**
         * Starts empty, so getCount returns 0 until the first setItems.
         */
        private Serializable[] items = new Serializable[0];

        ListAdapter(BabysittersListView view) {
            this.view = view;
            this.controller = view.controller;
        }

        /**
         * A null entity, or a null array in it, adds no rows. For example, two babysitters and one
         * babysat account give three rows: positions 0 and 1 are babysitters and 2 is the account.
         */
        final void setItems(BabysittersEntity entity) {
            List<Serializable> rows = new ArrayList<>();
            if (entity != null && entity.babysitters != null) {
                rows.addAll(Arrays.asList(entity.babysitters));
            }
            if (entity != null && entity.babysatAccounts != null) {
                rows.addAll(Arrays.asList(entity.babysatAccounts));
            }
            items = rows.toArray(new Serializable[rows.size()]);
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.length;
        }

        @Override
        public final Object getItem(int position) {
            return items[position];
        }

        @Override
        public final long getItemId(int position) {
            // The position serves as the id, so ids change whenever setItems reorders or resizes
            // the list.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so each branch below must set every view it uses; a babysitter
            // row reused for an account gets its rights button hidden again.
            View row = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_babysitter, parent, false);
            TextView name = (TextView) row.findViewById(R.id.babysitter_name);
            Button rightsButton = (Button) row.findViewById(R.id.babysitter_rights_button);
            Button removeButton = (Button) row.findViewById(R.id.babysitter_remove_button);
            // Any row that is not a babysitter is cast as a babysat account, because setItems
            // fills items only from babysitters and babysatAccounts.
            if (items[position] instanceof BabysittersEntity.BabysittersItem) {
                final BabysittersEntity.BabysittersItem babysitter = (BabysittersEntity.BabysittersItem) items[position];
                name.setText(babysitter.name);
                rightsButton.setVisibility(View.VISIBLE);
                // The label reads hasFullRights from the row's item, not this view's rights field.
                rightsButton.setText(babysitter.hasFullRights ? R.string.full : R.string.restricted);
                rightsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // babysitter is final so that the listener captures this row's item; a
                        // rebound row gets a new listener.
                        view.showRightsDialog(babysitter.id);
                    }
                });
                removeButton.setOnClickListener(new BabysitterRemoveClickListener(this, babysitter));
            } else {
                BabysittersEntity.BabysatAccountsItem account = (BabysittersEntity.BabysatAccountsItem) items[position];
                name.setText(account.name);
                rightsButton.setVisibility(View.GONE);
                removeButton.setOnClickListener(new BabysatAccountRemoveClickListener(this, account));
            }
            return row;
        }
    }
}
