/*
 * Specializes the global map fragment with a forked layout, a search widget, a resource depots
 * widget and a bottom menu bar. The menu bar is built one way for tablets and another for phones.
 * On phones, the depots and barbarian widgets are registered with hidingHelper so they use
 * right-side enter and exit animations. The bottom bar is registered on every device. setupFooter
 * stores bottomBarRoot, which getMenuBarHeight reads, and building the menu items also fills the
 * inherited messagesBadge and bookmarksButton fields. On stores without the Google services
 * feature, the chat views are hidden at view setup and again on each refresh.
 */
package org.pelrirel.android.v6.mvcfork.mapsearch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.custom.view.IOAnimatedImageView;
import org.pelrirel.android.v6.mvc.controller.holding.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.GlobalMapEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.map.resourcedepots.ResourceDepotsService;
import org.pelrirel.android.v6.mvc.view.map.search.ResourceDepotsFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.StoreUtils;
import org.kingdomsonline.android.cafebazaar.R;

public class GlobalMapView extends org.pelrirel.android.v6.mvc.view.map.GlobalMapView implements
        HoldingController.Callback {

    /**
     * Root of whichever bottom bar layout the device uses; null until setupFooter runs.
     */
    private View bottomBarRoot;
    /**
     * Looked up only when the chat switcher exists and Google services are unsupported; otherwise
     * it stays null, which showVillageDialog allows for.
     */
    private ViewGroup chatGroup;
    private TextSwitcher chatMessage;
    /**
     * Set in onViewReady; updateBarbarianWidget uses it without a null check, so it must run after
     * onViewReady.
     */
    private ImageView resourceDepotsWidget;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment framework.
        ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.view_global_map_forked, null);
        initViews(mainView);
        invokeInitUI(mainView);
        setLoadingVisible(true);
        mainView.findViewById(R.id.global_map_widget_search).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMapSearch();
                    }
                });
        // The optional listener hears through onReload that the view has just been created.
        if (onViewCreatedListener != null) {
            onViewCreatedListener.onReload();
        }
        return mainView;
    }

    @Override
    public final void onViewReady(View mainView) {
        super.onViewReady(mainView);
        chatMessage = (TextSwitcher) mainView.findViewById(R.id.chat_msg);
        // The chat views are looked up and hidden only when the layout has a chat switcher and the
        // current store lacks the Google services feature.
        if (chatMessage != null && !ReleaseConfigurations.currentStore.isFeatureSupported(ReleaseConfigurations.Feature.GOOGLE_SERVICES)) {
            chatGroup = (ViewGroup) mainView.findViewById(R.id.chat_group);
            showVillageDialog();
        }
        resourceDepotsWidget = (ImageView) mainView.findViewById(R.id.resource_depots_widget);
        resourceDepotsWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncServiceCallbackForView callback = new AsyncServiceCallbackForView
                        (controller.listener, ResourceDepotsFragment.class);
                ResourceDepotsService service = AsyncServiceFactory.createAsyncService(
                        ResourceDepotsService.class,
                        callback);
                // Each tap builds a new service and callback, so repeated taps send repeated depot
                // requests.
                service.loadResourceDepots(0, 0);
            }
        });
        // On tablets the widget is not registered with hidingHelper.
        if (!DisplayUtils.isTablet((Context) getActivity())) {
            hidingHelper.registerView(R.id.resource_depots_widget, resourceDepotsWidget,
                    R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        }
    }

    /**
     * Registers the barbarian search widget with hidingHelper on phones only, using the same
     * right-side animations as the depots widget.
     */
    @Override
    public final void animateBarbarianWidget() {
        if (!DisplayUtils.isTablet((Context) getActivity())) {
            hidingHelper.registerView(R.id.barbarian_search_widget, barbarianSearchWidget,
                    R.anim.item_right_enter_animation, R.anim.item_right_exit_animation, getActivity());
        }
    }

    /**
     * Hides chat: the whole chat group on tablets, only the message switcher on phones; the null
     * checks cover views that were never looked up.
     */
    private void showVillageDialog() {
        if (DisplayUtils.isTablet(PelriRelV6App.getInstance())) {
            if (chatGroup != null) {
                chatGroup.setVisibility(View.GONE);
            }
        } else {
            if (chatMessage != null) {
                chatMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void setupFooter(View mainView) {
        // Tablet bar: the global map footer entry is relabelled as the empire, and six items are
        // added to the container.
        if (DisplayUtils.isTablet((Context) getActivity())) {
            bottomBarRoot = mainView.findViewById(R.id.village_bottom_bar_root);
            ((ImageView) bottomBarRoot.findViewById(R.id.footer_global_map_image))
                    .setImageResource(R.drawable.img_menu_empire);
            ((TextView) bottomBarRoot.findViewById(R.id.footer_global_map_text))
                    .setText(R.string.empire);
            LinearLayout bottomBarContainer = (LinearLayout) bottomBarRoot
                    .findViewById(R.id.bottom_bar_container);
            // The empire item gets no explicit params, because createMenuItem sets none on
            // tablets, so addView applies the container's defaults.
            RelativeLayout empireMenuItem = createMenuItem(R.drawable.img_menu_empire,
                    R.string.menu_item_global, 1);
            bottomBarContainer.addView(empireMenuItem);
            // INVISIBLE keeps the item's slot in the row without drawing it, unlike GONE.
            empireMenuItem.setVisibility(View.INVISIBLE);
            // One params object with zero width and weight 1 is shared by the following items so
            // they split the free width evenly; changing it changes every one of them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            RelativeLayout messagesItem = createMenuItem(R.drawable.img_menu_messages,
                    R.string.menu_item_messages, 14);
            messagesItem.setLayoutParams(params);
            bottomBarContainer.addView(messagesItem);
            RelativeLayout castlesItem = createMenuItem(R.drawable.img_menu_castles,
                    R.string.menu_item_castles, 3);
            castlesItem.setLayoutParams(params);
            bottomBarContainer.addView(castlesItem);
            RelativeLayout boardsItem = createMenuItem(R.drawable.img_menu_boards,
                    R.string.global_map_boards, 6);
            boardsItem.setLayoutParams(params);
            bottomBarContainer.addView(boardsItem);
            // Kept in the inherited bookmarksButton field so other code can reach it later.
            bookmarksButton = createMenuItem(R.drawable.img_menu_bookmarks,
                    R.string.global_map_bookmarks, 5);
            bookmarksButton.setLayoutParams(params);
            bottomBarContainer.addView(bookmarksButton);
            RelativeLayout zonesItem = createMenuItem(R.drawable.img_menu_own,
                    R.string.global_map_zones, 7);
            zonesItem.setLayoutParams(params);
            bottomBarContainer.addView(zonesItem);
        } else {
            // Phone bar: five items in a different order, each given weighted wrap-content params
            // by createMenuItem.
            bottomBarRoot = mainView.findViewById(R.id.global_map_bottom_bar_root_layout);
            LinearLayout itemsContainer = (LinearLayout) bottomBarRoot
                    .findViewById(R.id.bottom_bar_items_container);
            itemsContainer.addView(createMenuItem(R.drawable.img_menu_messages,
                    R.string.menu_item_messages, 14));
            bookmarksButton = createMenuItem(R.drawable.img_menu_bookmarks,
                    R.string.global_map_bookmarks, 5);
            itemsContainer.addView(bookmarksButton);
            itemsContainer.addView(createMenuItem(R.drawable.img_menu_boards,
                    R.string.global_map_boards, 6));
            itemsContainer.addView(createMenuItem(R.drawable.img_menu_own,
                    R.string.global_map_zones, 7));
            itemsContainer.addView(createMenuItem(R.drawable.img_menu_castles,
                    R.string.menu_item_castles, 3));
        }
        // The bar is registered under key 1 rather than a view id, unlike the widgets.
        hidingHelper.registerView(1, bottomBarRoot, R.anim.footer_enter_animation_forked,
                R.anim.footer_exit_animation_forked, getActivity());
        LinearLayout footerHolder = (LinearLayout) bottomBarRoot
                .findViewById(R.id.footer_global_map_holder);
        // The footer holder is tagged with action 1, the same action as the empire item, so the
        // shared clickListener handles both the same way.
        footerHolder.setTag(1);
        footerHolder.setOnClickListener(clickListener);
    }

    @SuppressLint("InflateParams")
    private RelativeLayout createMenuItem(int imageResId, int textResId, int action) {
        boolean isTablet = DisplayUtils.isTablet((Context) getActivity());
        RelativeLayout menuItem = (RelativeLayout) getActivity().getLayoutInflater()
                .inflate(R.layout.bottom_bar_menu_item_forked, null);
        IOAnimatedImageView image = (IOAnimatedImageView) menuItem
                .findViewById(R.id.bottom_bar_menu_item_image);
        image.setImageResource(imageResId);
        image.setScaleX(0.8F);
        image.setScaleY(0.8F);
        if (isTablet) {
            menuItem.setTag(action);
            image.setTag(action);
            menuItem.setOnClickListener(clickListener);
        } else {
            image.setTag(action);
            image.setOnClickListener(clickListener);
        }
        TextView title = (TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_text);
        title.setText(getString(textResId));
        final int density = DisplayUtils.getDensityBucket();
        // Example: a phone in bucket 2 gets dp2 left padding and a 9sp title, while a tablet in
        // bucket 2 keeps dp5 and the default text size.
        boolean compact = !isTablet && (density == 1 || density == 2);
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp3);
        int left2 = getResources().getDimensionPixelOffset(R.dimen.dp5);
        if (compact) {
            left2 = getResources().getDimensionPixelOffset(R.dimen.dp2);
        }
        menuItem.setPadding(left2, padding, 0, 0);

        // Keep a reference to the messages badge
        if (action == 14) {
            messagesBadge = (TextView) menuItem.findViewById(R.id.bottom_bar_menu_item_badge);
        }
        if (compact) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
        }
        // On tablets the caller sets layout params instead (the shared weighted params).
        if (!isTablet) {
            menuItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return menuItem;
    }

    @Override
    public final int getMenuBarHeight() {
        // Reports 0 until setupFooter has run, and getHeight itself is 0 before the bar is laid
        // out.
        return bottomBarRoot != null ? bottomBarRoot.getHeight() : 0;
    }

    @Override
    public final void refreshContent() {
        super.refreshContent();
        // After the base refresh, the chat views are hidden again when in the tutorial or once the
        // app is initialized.
        if (isInTutorial || PelriRelV6App.isInitialized()) {
            showVillageDialog();
        }
    }

    @Override
    public final void updateBarbarianWidget(GlobalMapEntity entity) {
        // A null entity is ignored entirely, base update included, so the depots widget keeps its
        // previous visibility.
        if (entity != null) {
            super.updateBarbarianWidget(entity);
            // Same condition as the command center's resource depots action: resource camps
            // present and a false StoreUtils.isBlueMonkeys().
            if (entity.hasResourceCamps && !StoreUtils.isBlueMonkeys()) {
                resourceDepotsWidget.setVisibility(View.VISIBLE);
            } else {
                resourceDepotsWidget.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_global_map_forked;
    }
}
