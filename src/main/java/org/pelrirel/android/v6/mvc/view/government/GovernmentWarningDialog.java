/*
 * Shows a yes/no confirmation dialog that lists government names under a header text, with each
 * name marked by a cancel icon. newInstance keeps the header, the names and the click listener in
 * fields, and it passes the title, icon, layout and button settings as fragment arguments. When
 * the view is built, onContentReady finds the RecyclerView, and onCreateView then attaches a
 * GovernmentAdapter with a vertical LinearLayoutManager. The adapter lays out two sections. The
 * first has a collapsed header and one row showing the header text. The second has a visible
 * "negative" header and one row per government name.
 */
package org.pelrirel.android.v6.mvc.view.government;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.pelrirel.android.v6.custom.adapter.SectionedAdapter;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.kingdomsonline.android.cafebazaar.R;

public final class GovernmentWarningDialog extends ButtonDialog {
    /**
     * These fields are set only by newInstance and are never written to the arguments bundle. An
     * instance built any other way, including one the platform recreates from its arguments, has
     * them null and dismisses itself in onCreateView.
     */
    private String[] governments;
    private String headerText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    public static GovernmentWarningDialog newInstance(String headerTxt, String[] governments, ButtonDialog.ButtonClickListener listener) {
        GovernmentWarningDialog result = new GovernmentWarningDialog();
        result.headerText = headerTxt;
        result.governments = governments;
        result.listener = listener;

        // These are the dialog settings read from the fragment arguments: the confirmation title,
        // the question icon, the scrollable governments layout, and both buttons enabled with "no"
        // as negative and "yes" as positive.
        Bundle bundles = new Bundle();
        bundles.putInt("title_txt_id", R.string.dialog_title_confirmation);
        bundles.putInt("icon_r_id", R.drawable.img_system_messages_question);
        bundles.putInt("layout_r_id_scrollable", R.layout.dialog_governments_warning);
        bundles.putInt("negative_btn_txt_id", R.string.no);
        bundles.putBoolean("negative_bnt", true);
        bundles.putInt("positive_bnt_txt_id", R.string.yes);
        bundles.putBoolean("positive_bnt", true);

        result.setArguments(bundles);

        return result;
    }

    @Override
    public void onContentReady(View content) {
        super.onContentReady(content);
        applyContentPadding();
        // This is the only place recyclerView is assigned, so onCreateView depends on this
        // callback having run by the time super.onCreateView returns.
        recyclerView = (RecyclerView) content.findViewById(R.id.governments_dialog_recycler_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Both the header and the names are required. If either is null, the dialog dismisses
        // itself and still returns the base view.
        if (headerText != null && governments != null) {
            adapter = new GovernmentAdapter(getContext(), governments, headerText);
            recyclerView.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Puts the returned view back at its top after the list is attached.
            result.setScrollY(0);
        } else {
            dismiss();
        }
        return result;
    }

    /**
     * Adapts the names array into SectionedAdapter sections. onCreateViewHolder reuses the holder
     * classes nested in GovernmentFragment for each view type it knows.
     */
    static final class GovernmentAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {
        private Context context;
        private String[] items;
        private LayoutInflater inflater;
        private String headerText;

        public GovernmentAdapter(Context context, String[] items, String headerText) {
            this.context = context;
            this.items = items;
            this.inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            this.headerText = headerText;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Stays null for any view type other than the three handled below.
            RecyclerView.ViewHolder holder = null;

            // -2 inflates the section header layout, -1 a government info row, and 666 the info
            // header row that getItemType gives to section 0.
            if (viewType == -2) {
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_government_header, parent, false);
                holder = new GovernmentFragment.HeaderViewHolder(headerView);
            } else if (viewType == -1) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_government_info, parent, false);
                holder = new GovernmentFragment.InfoViewHolder(itemView);
            } else if (viewType == 666) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_government_info_header, parent, false);
                holder = new GovernmentFragment.InfoHeaderViewHolder(itemView);
            }

            return holder;
        }

        @Override
        public int getSectionCount() {
            // There are always two sections: 0 for the header text row and 1 for the government
            // names.
            return 2;
        }

        @Override
        public int getSectionItemCount(int section) {
            // For example, three names give counts of 1 and 3. An empty array leaves section 1
            // with its header but no rows.
            switch(section) {
                case 0:
                    return 1;
                case 1:
                    return items.length;
                default:
                    return 0;
            }
        }

        // The first section holds only the info header row
        @Override
        public int getItemType(int section, int sectionIndex, int itemIndex) {
            if (section == 0) {
                return 666;
            } else {
                return super.getItemType(section, sectionIndex, itemIndex);
            }
        }


        @Override
        public void bindHeader(RecyclerView.ViewHolder holder, int section) {
            // Layout params and visibility are set in both cases, because a recycled holder may
            // still carry the other section's settings. Section 0's header gets zero height and
            // GONE, so only its info row shows.
            switch(section) {
                case 0:
                    GovernmentFragment.HeaderViewHolder headerViewHolder0 = (GovernmentFragment.HeaderViewHolder) holder;
                    headerViewHolder0.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            0));
                    headerViewHolder0.itemView.setVisibility(View.GONE);
                    break;
                case 1:
                    GovernmentFragment.HeaderViewHolder headerViewHolder1 = (GovernmentFragment.HeaderViewHolder) holder;
                    headerViewHolder1.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT));
                    headerViewHolder1.itemView.setVisibility(View.VISIBLE);
                    headerViewHolder1.headerText.setText(R.string.negative);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int section, int itemIndex) {
            // Section 0 binds the header text. Section 1 indexes items by itemIndex, which must
            // stay below items.length as getSectionItemCount reports.
            if (section == 0) {
                GovernmentFragment.InfoHeaderViewHolder infoHeaderViewHolder = (GovernmentFragment.InfoHeaderViewHolder) holder;
                infoHeaderViewHolder.infoHeaderText.setText(headerText);
            } else {
                String info = items[itemIndex];
                GovernmentFragment.InfoViewHolder infoViewHolder = (GovernmentFragment.InfoViewHolder) holder;
                infoViewHolder.infoText.setText(info);
                infoViewHolder.stateIcon.setImageResource(R.drawable.img_cancel_icon);
            }
        }
    }
}
