/*
 * Lists the wonders held in WondersListEntity and opens the detail screen for the one tapped.
 * onActivityCreated starts the list request; loadItems hands model.wonders to the base list, and
 * bindItem fills one row per wonder with a background, name, icon and two level markers.
 * onItemClicked stores the tapped position in model.selectedWonder and sends a ViewRequest for
 * WonderDetailView carrying the same model, which is where the detail screen reads its index from.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.controller.ViewRequest;
import org.pelrirel.android.v6.mvc.controller.wonders.WonderListController;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity.WondersItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wonders.WondersListAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.IconResolver;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.kingdomsonline.android.cafebazaar.R;

public class WondersListView extends BaseListFragment<WondersListEntity, WonderListController, Object> {

    public WondersListView() {
        baseFooterLayout = R.layout.footer_wonders_rules;
    }

    @Override
    public final int getItemLayoutId(int position) {
        return R.layout.list_item_wonders;
    }

    @Override
    public final Object[] loadItems() {
        // Returns the model's array itself, so list positions match indexes in model.wonders,
        // which onItemClicked relies on.
        return model.wonders;
    }

    @Override
    public final void bindItem(View view, int position, Object item) {
        WondersItem wonder = (WondersItem) item;
        View layout = view.findViewById(R.id.list_item_home_screen_view);
        // Own wonders get a green background; the right-to-left variants are used when
        // LocaleUtil.rtl is set.
        if (wonder.isOwn) {
            if (LocaleUtil.rtl) {
                layout.setBackgroundResource(R.drawable.home_menu_background_green_rtl);
            } else {
                layout.setBackgroundResource(R.drawable.bgr_home_green);
            }
        } else {
            if (LocaleUtil.rtl) {
                layout.setBackgroundResource(R.drawable.home_menu_background_rtl);
            } else {
                layout.setBackgroundResource(R.drawable.bgr_home);
            }
        }

        String name = wonder.name;
        TextView nameView = (TextView) view.findViewById(R.id.list_item_text);
        nameView.setText(name);

        ImageView iconImageView = (ImageView) view.findViewById(R.id.list_item_img);
        iconImageView.setBackgroundResource(IconResolver.getWonderHomeIcon(wonder.id));

        TextView ownMarker = (TextView) view.findViewById(R.id.own_marker);
        TextView otherMarker = (TextView) view.findViewById(R.id.other_marker);

        // The own marker always shows the number, including 0, while the detail screen shows a
        // dash for levels of zero or less.
        ownMarker.setText(LocaleUtil.format("%d", wonder.ownLevel));
        // An ally wonder shows currentMaxLevel on the alliance background, even when it is 0.
        // Otherwise a dash appears when nobody holds the wonder or when the highest level equals
        // the own level. Example: own 2, max 2, not ally shows "-"; max 5 shows "5".
        if (wonder.isAlly) {
            otherMarker.setText(LocaleUtil.format("%d", wonder.currentMaxLevel));
            otherMarker.setBackgroundResource(R.drawable.wonders_alliance_marker);
        } else if (wonder.currentMaxLevel == 0) {
            otherMarker.setText("-");
            otherMarker.setBackgroundResource(R.drawable.wonders_other_marker);
        } else if (wonder.currentMaxLevel == wonder.ownLevel) {
            otherMarker.setText("-");
            otherMarker.setBackgroundResource(R.drawable.wonders_other_marker);
        } else {
            otherMarker.setText(LocaleUtil.format("%d", wonder.currentMaxLevel));
            otherMarker.setBackgroundResource(R.drawable.wonders_other_marker);
        }

    }

    @Override
    protected final void onViewReady(View view) {
        super.onViewReady(view);
        // The footer was inflated with the view; the divider is reset once the list exists.
        View footerView = baseViewFooter;
        resetDivider();
        // The rules button lives in the footer, so it is looked up there rather than in view.
        Button r = (Button) footerView.findViewById(R.id.wonders_rules);
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                DialogFactory.createResourceMessageDialog(DialogScreen.DialogType.NONE, R.string.rules, R.string.wonders_rules_text).show(getFragmentManager(),
                        "rules_text");
            }
        });
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.wonders_title);
    }

    @Override
    public final boolean forceSwipeLayout() {
        return false;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Dialogs and toasts left from the previous screen are cleared before the list request
        // starts. WonderListController.WondersListCallback receives the result.
        disableRootView();
        disableLayout();
        AsyncServiceFactory.createAsyncService(WondersListAsyncService.class, new WonderListController.WondersListCallback(controller, controller.listener)).load();
    }

    @Override
    public final void onItemClicked(View view, int position, Object item) {
        // The item is cast to WondersItem for the base call; the index is stored afterwards and
        // the detail screen is requested with the shared model.
        super.onItemClicked(view, position, (WondersItem) item);
        model.selectedWonder = position;
        ViewRequest request = new ViewRequest<>(WonderDetailView.class, model);
        controller.listener.onResult(request);
    }
}
