/*
 * Shows one wonder from the list model at a time and lets the player build, upgrade, activate or
 * find it. onViewReady looks up the widgets once and sets the swipe texts and the activate
 * handler. refreshContent then copies model.wonders[model.selectedWonder] into the field wonder
 * and fills the widgets from it, replacing the other click handlers each time. onNextReloaded and
 * onPreviousReloaded move model.selectedWonder by one with wrap-around and call refreshContent
 * again, so the field and the model index stay in step. The click handlers pass their requests to
 * WonderAsyncService with WondersController callbacks, or to the controller directly.
 */
package org.pelrirel.android.v6.mvc.view.wonders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomToast;
import org.pelrirel.android.v6.custom.view.AutoResizeTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.mvc.controller.wonders.WondersController;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity;
import org.pelrirel.android.v6.mvc.entity.wonders.WondersListEntity.WondersItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.wonders.WonderAsyncService;
import org.pelrirel.android.v6.mvc.view.BaseViewFragment;
import org.pelrirel.android.v6.mvc.view.layouts.SwipeViewLayout;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LocaleUtil;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.kingdomsonline.android.cafebazaar.R;

public class WonderDetailView extends BaseViewFragment<WondersListEntity, WondersController> {
    private TextView buildPriceText;
    private Button buildButton;
    private ImageView wonderImage;
    private ImageView findOnMapButton;
    private ImageView findOnRankingButton;
    private TextView descriptionText;
    private View activateGroup;
    private IOButton activateButton;
    /**
     * Holds the wonder last shown by refreshContent and stays null until refreshContent first
     * runs; the build, activate, map and ranking handlers read it at click time.
     */
    WondersItem wonder;
    private TextView ownLevelText;
    private TextView allyLevelText;
    private TextView otherLevelText;

    public WonderDetailView() {
        // Selects footer_wonder as this screen's footer layout; the list screen sets its own
        // footer the same way.
        baseFooterLayout = R.layout.footer_wonder;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.wonder_layout;
    }

    @Override
    protected final void onViewReady(View view) {
        buildPriceText = (TextView) view.findViewById(R.id.wonder_build_price);
        buildButton = (Button) view.findViewById(R.id.wonder_build_upgrade);

        ViewGroup titleLay = (ViewGroup) view.findViewById(R.id.view_title_container);
        // Makes the title container's first child span the full width, so the arrows set on the
        // title below sit at its two edges.
        titleLay.getChildAt(0).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Arrows on both sides of the title match the swipe between wonders handled by
        // onNextReloaded and onPreviousReloaded; the cast below requires the title view to be an
        // AutoResizeTextView, with 10 as its smallest text size.
        viewTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_arrow_left, 0, R.drawable.img_arrow_right, 0);
        ((AutoResizeTextView) viewTitle).setMinTextSize(10);

        // Only a SwipeViewLayout takes swipe texts; each of the four joins a wonder phrase and a
        // next or previous phrase with one space, so "A" and "B" give "A B".
        if (state instanceof SwipeViewLayout) {
            String swipeLeftText = String.format("%s %s", getStringSafely(R.string.swipe_more_wonder), getStringSafely(R.string.swipe_to_next));
            String swipeRightText = String.format("%s %s", getStringSafely(R.string.swipe_enough_wonder), getStringSafely(R.string.swipe_to_next));
            String swipeLeftTextPrevious = String.format("%s %s", getStringSafely(R.string.swipe_more_wonder), getStringSafely(R.string.swipe_to_previous));
            String swipeRightTextPrevious = String.format("%s %s", getStringSafely(R.string.swipe_enough_wonder), getStringSafely(R.string.swipe_to_previous));
            ((SwipeViewLayout) state).setSwipeTexts(swipeLeftText, swipeRightText, swipeLeftTextPrevious, swipeRightTextPrevious);
        }

        wonderImage = (ImageView) view.findViewById(R.id.wonder_view);
        findOnMapButton = (ImageView) view.findViewById(R.id.find_on_map);
        findOnRankingButton = (ImageView) view.findViewById(R.id.find_on_ranking);
        descriptionText = (TextView) view.findViewById(R.id.description);
        activateGroup = view.findViewById(R.id.activate_group);
        activateButton = (IOButton) view.findViewById(R.id.activate_btn);
        activateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableRootView();
                disableLayout();
                hideKeyboard();
                // The wonder is read when the click happens, so the action applies to whichever
                // wonder refreshContent showed last. The same holds for the index passed to the
                // callback.
                int wonderId = wonder.id;
                // The callback gets the controller, its listener and the current index, while the
                // service call itself carries only the wonder id.
                AsyncServiceFactory.createAsyncService(WonderAsyncService.class, new WondersController.ActivateCallback(controller, controller.listener, model.selectedWonder)).activate(wonderId);
            }
        });

        ownLevelText = (TextView) view.findViewById(R.id.own_level);
        allyLevelText = (TextView) view.findViewById(R.id.ally_level);
        otherLevelText = (TextView) view.findViewById(R.id.other_level);
    }

    @Override
    public final void setTitleText(String title) {
        viewTitle.setText(title);
    }

    @Override
    public final void refreshContent() {
        // Fails with an index error if selectedWonder is outside the array; the two navigation
        // methods keep it in range by wrapping.
        wonder = model.wonders[model.selectedWonder];
        // Stays -1 for any resource type other than 1 to 4, and that value is then passed on as
        // the icon resource.
        int drawableImage = -1;
        WondersListEntity.Resource resource = wonder.resource;
        switch (resource.type) {
            case 1:
                drawableImage = R.drawable.img_res_gold;
                break;
            case 4:
                drawableImage = R.drawable.img_res_stone;
                break;
            case 3:
                drawableImage = R.drawable.img_res_iron;
                break;
            case 2:
                drawableImage = R.drawable.img_res_wood;
                break;
        }

        // In right-to-left locales the resource icon goes to the left of the price, otherwise to
        // the right.
        if (LocaleUtil.rtl) {
            buildPriceText.setCompoundDrawablesWithIntrinsicBounds(drawableImage, 0, 0, 0);
        } else {
            buildPriceText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableImage, 0);
        }

        String text = NumberFormatter.formatObject(resource.amount);
        buildPriceText.setText(text);

        // An own level of zero or less shows the build label; any higher level shows the upgrade
        // label.
        if (wonder.ownLevel <= 0) {
            text = getStringSafely(R.string.wonders_build);
            buildButton.setText(text);
        } else {
            text = getStringSafely(R.string.upgrade);
            buildButton.setText(text);
        }

        // A shortage of resources turns the price red and disables the build button together; both
        // follow isSufficientResource.
        int color = wonder.isSufficientResource ? ContextCompat.getColor(getContext(), R.color.TextColorInDefaultBackground) : ContextCompat.getColor(getContext(), R.color.TextColorRed);
        buildPriceText.setTextColor(color);
        buildButton.setEnabled(wonder.isSufficientResource);

        // A new listener replaces the previous one on each refresh and starts the build request
        // through WonderAsyncService with a BuildCallback holding the current index.
        buildButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                disableRootView();
                disableLayout();
                int wonderId = wonder.id;
                AsyncServiceFactory.createAsyncService(WonderAsyncService.class, new WondersController.BuildCallback(controller, controller.listener, model.selectedWonder)).build(wonderId);
            }
        });

        setTitleText(wonder.name);

        // With no bitmap for this id the image view is left as it was.
        Bitmap wonderBitmap = ImageUtil.getWonderBitmap(wonder.id);
        if (wonderBitmap != null) {
            // Share of width and height cut from the left and top of each wonder's image
            float[] wonderRatios = null;
            // Ids 8 to 16 are cropped; any other id shows the whole bitmap.
            switch (wonder.id) {
                case 8:
                    wonderRatios = new float[]{0.4f, 0.1f};
                    break;
                case 9:
                    wonderRatios = new float[]{0.35f, 0.4f};
                    break;
                case 10:
                    wonderRatios = new float[]{0.37f, 0.35f};
                    break;
                case 11:
                    wonderRatios = new float[]{0.3f, 0.3f};
                    break;
                case 12:
                    wonderRatios = new float[]{0.3f, 0.2f};
                    break;
                case 13:
                    wonderRatios = new float[]{0.3f, 0.3f};
                    break;
                case 14:
                    wonderRatios = new float[]{0.3f, 0.3f};
                    break;
                case 15:
                    wonderRatios = new float[]{0.3f, 0.3f};
                    break;
                case 16:
                    wonderRatios = new float[]{0.3f, 0.3f};
                    break;
            }
            if (wonderRatios != null) {
                // Example: a 1000 by 800 bitmap for id 9 gives x = 350 and y = 320, keeping the
                // 650 by 480 area at the bottom right.
                int x = (int) (wonderBitmap.getWidth() * wonderRatios[0]);
                int y = (int) (wonderBitmap.getHeight() * wonderRatios[1]);
                wonderBitmap = Bitmap.createBitmap(wonderBitmap, x, y, wonderBitmap.getWidth() - x, wonderBitmap.getHeight() - y);
            }

            wonderImage.setImageBitmap(wonderBitmap);
        }

        // Three cases: when neither the highest current level nor the own level is above zero,
        // both buttons are greyed and show the not-built toast; when the wonder is held but has no
        // map coordinates, only the map button is greyed and shows the not-active toast; otherwise
        // both buttons navigate.
        if (wonder.currentMaxLevel <= 0 && wonder.ownLevel <= 0) {
            Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.img_side_menu_go_there);
            ImageUtil.desaturate(dr);
            findOnMapButton.setImageDrawable(dr);
            findOnMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomToast.show(getActivity(), getStringSafely(R.string.wonder_not_build), R.drawable.img_system_messages_negative);
                }
            });

            dr = ContextCompat.getDrawable(getContext(), R.drawable.img_menu_ranking);
            ImageUtil.desaturate(dr);
            findOnRankingButton.setImageDrawable(dr);
            findOnRankingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomToast.show(getActivity(), getStringSafely(R.string.wonder_not_build), R.drawable.img_system_messages_negative);
                }
            });
        } else if (wonder.mapCoordinates == null) {
            Drawable dr = ContextCompat.getDrawable(getContext(), R.drawable.img_side_menu_go_there);
            ImageUtil.desaturate(dr);
            findOnMapButton.setImageDrawable(dr);
            findOnMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomToast.show(getActivity(), getStringSafely(R.string.wonder_not_active), R.drawable.img_system_messages_negative);
                }
            });

            findOnRankingButton.setImageResource(R.drawable.img_menu_ranking);
            findOnRankingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableRootView();
                    disableLayout();
                    // Both navigating cases open the ranking the same way, keyed by the wonder id
                    // read at click time.
                    controller.showWonder(wonder.id);
                }
            });

        } else {
            findOnMapButton.setImageResource(R.drawable.img_side_menu_go_there);
            findOnMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableRootView();
                    disableLayout();
                    // Reads the first two entries of mapCoordinates when clicked; this branch is
                    // reached only when the array is not null.
                    controller.openMap(wonder.mapCoordinates[0], wonder.mapCoordinates[1]);
                }
            });

            findOnRankingButton.setImageResource(R.drawable.img_menu_ranking);
            findOnRankingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disableRootView();
                    disableLayout();
                    controller.showWonder(wonder.id);
                }
            });
        }

        descriptionText.setText(wonder.description);

        // The activate group and its button are hidden entirely when the wonder cannot be
        // activated.
        if (wonder.canActivateWonder) {
            activateGroup.setVisibility(View.VISIBLE);
        } else {
            activateGroup.setVisibility(View.GONE);
        }

        // An own level of zero or less shows a dash instead of a number.
        int ownLevel = wonder.ownLevel;
        if (ownLevel > 0) {
            ownLevelText.setText(LocaleUtil.format("%d", ownLevel));
        } else {
            ownLevelText.setText("-");
        }

        // The highest current level goes to the ally column when isAlly is set and to the other
        // column otherwise, with a dash in the unused column; a level of zero or less dashes both.
        // Example: currentMaxLevel 3 with isAlly false shows "-" and "3".
        int maxLevel = wonder.currentMaxLevel;
        if (maxLevel <= 0) {
            allyLevelText.setText("-");
            otherLevelText.setText("-");
        } else if (wonder.isAlly) {
            allyLevelText.setText(LocaleUtil.format("%d", maxLevel));
            otherLevelText.setText("-");
        } else {
            allyLevelText.setText("-");
            otherLevelText.setText(LocaleUtil.format("%d", maxLevel));
        }
    }

    @Override
    public final void onNextReloaded() {
        // Example: with 5 wonders and index 4, the next index wraps to 0.
        int selectedId = model.selectedWonder;
        selectedId++;
        if (selectedId >= model.wonders.length) {
            selectedId = 0;
        }
        model.selectedWonder = selectedId;
        refreshContent();

    }

    @Override
    public final void onPreviousReloaded() {
        // Example: with 5 wonders and index 0, the previous index wraps to 4.
        int selectedId = model.selectedWonder;
        selectedId--;
        if (selectedId < 0) {
            selectedId = model.wonders.length - 1;
        }
        model.selectedWonder = selectedId;
        refreshContent();
    }

    @Override
    public final boolean isHiddenWhenCovered() {
        return false;
    }

    @Override
    public final boolean hasTitleBar() {
        return true;
    }

    /**
     * Returns true, unlike the list screen; onViewReady still checks that state is a
     * SwipeViewLayout before setting the swipe texts.
     */
    @Override
    public final boolean forceSwipeLayout() {
        return true;
    }

    /**
     * Returns no fixed title. refreshContent sets the title to the current wonder's name through
     * setTitleText.
     */
    @Override
    public final String getTitle() {
        return null;
    }
}
