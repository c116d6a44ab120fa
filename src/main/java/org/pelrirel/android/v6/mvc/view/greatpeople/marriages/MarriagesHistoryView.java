/*
 * Shows the marriage history as a list of rows. Each row has a status icon, a date and a
 * description. When the description template contains "{1}", the user's name is put in its place.
 * That name range is then coloured and made clickable so it opens the user's profile through
 * MarriageProfileController. Descriptions without the placeholder are shown as plain text.
 */
package org.pelrirel.android.v6.mvc.view.greatpeople.marriages;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.mvc.controller.greatpeople.e.MarriageProfileController;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity;
import org.pelrirel.android.v6.mvc.entity.greatpeople.marriages.MarriagesEntity.MarriagesArchiveItem.User;
import org.pelrirel.android.v6.mvc.view.base.TabPage;
import org.kingdomsonline.android.cafebazaar.R;

public class MarriagesHistoryView extends TabPage {

    @Override
    public final int getItemLayoutId(int viewType) {
        return R.layout.list_view_marriages_history;
    }

    @Override
    public final boolean isRefreshing2() {
        return false;
    }

    @Override
    public final void bindItem(View convertView, int position, final Object item) {
        MarriagesEntity.MarriagesArchiveItem archiveItem = (MarriagesEntity.MarriagesArchiveItem) item;
        ImageView statusPic = (ImageView) convertView.findViewById(R.id.marriage_status_pic);
        // Status 1, 2 and 3 each pick their own drawable, and any other status passes resource id
        // 0.
        statusPic.setImageResource(archiveItem.status == 1 ? R.drawable.img_history_marriages
                : archiveItem.status == 2 ? R.drawable.img_history_marriages_sword
                : archiveItem.status == 3 ? R.drawable.img_history_marriages_death : 0);
        ((TextView) convertView.findViewById(R.id.marriage_info_date)).setText(archiveItem.date);
        // The user is final so the anonymous ClickableSpan below can capture it.
        final User user = archiveItem.user;
        TextView userNameTxt = (TextView) convertView.findViewById(R.id.marriage_info_string);
        String description = archiveItem.description;
        // The description must not be null, or contains throws NullPointerException.
        if (description.contains("{1}")) {
            String name = user.name;
            // replace substitutes every "{1}", but the spans below cover only the first one.
            description = description.replace("{1}", name);
            userNameTxt.setText(description, TextView.BufferType.SPANNABLE);
            // Setting the text with BufferType.SPANNABLE is what makes getText return a Spannable,
            // so this cast holds.
            Spannable spann = (Spannable) userNameTxt.getText();
            // The start comes from the original template. Text before the first placeholder is
            // unchanged, so the index still fits the new text. For example, "Married {1}" with the
            // name "Ann" gives start 8 and end 11, which covers "Ann".
            int start = archiveItem.description.indexOf("{1}");
            int end = start + name.length();

            //Foreground color span
            spann.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorDarkBlue)),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //Clickable span
            spann.setSpan(new ClickableSpan() {
                @Override
                public final void onClick(View view) {
                    //User click action
                    ((MarriageProfileController)MarriagesHistoryView.this.controller).openProfileTab(user.id);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            userNameTxt.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Without a placeholder the row has no spans and no click action.
            userNameTxt.setText(description);
        }
    }

    @Override
    public final String getEmptyText() {
        return getString(R.string.great_pl_profile_marriages_history_no_items);
    }

    @Override
    public final Object[] loadItems() {
        // The archive array is returned as it is. A null or empty array is left to the base page,
        // which uses getEmptyText.
        return ((MarriagesEntity) model).marriagesArchive;
    }

    @Override
    public final void onViewReady(View view) {
        super.onViewReady(view);
        // The dp8 dimension is truncated to whole pixels and used as left and right padding on the
        // list.
        int divPadding = (int) getResources().getDimension(R.dimen.dp8);
        listView.setPadding(divPadding, 0, divPadding, 0);
        enabled = false;
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        super.onItemClicked(view, position, (MarriagesEntity.MarriagesArchiveItem) item);
        enableRootView();
    }
}
