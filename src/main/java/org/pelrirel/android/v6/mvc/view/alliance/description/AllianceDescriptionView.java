/*
 * Shows an alliance's avatar and HTML description, with a footer whose buttons depend on whether
 * the viewer has rights and whether the view is in report mode. In normal mode onCreate asks the
 * controller for the description, and an owner gets an update button unless the description is
 * banned. In report mode, a report-abuse button opens a dialog that offers only content not yet
 * reported, and an owner also gets a diplomacy button. When both items are reported, a non-owner
 * sees a notice instead. refreshContent rebuilds the footer from the model each time it runs.
 */
package org.pelrirel.android.v6.mvc.view.alliance.description;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ButtonDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.description.AllianceDescriptionController;
import org.pelrirel.android.v6.mvc.entity.alliance.description.AllianceDescriptionEntity;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.base.TabFragment;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

@ViewForked(org.pelrirel.android.v6.mvcfork.alliancedescription.AllianceDescriptionView.class)
public class AllianceDescriptionView extends
        TabFragment<AllianceDescriptionEntity, AllianceDescriptionController> {

    /**
     * Loading is started in onCreate instead, and only when not in report mode.
     */
    public AllianceDescriptionView() {
        autoLoad = false;
    }

    @Override
    public final String getTitle() {
        return getStringSafely(R.string.alliance_description);
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        avatarImage = (URLImageView) view
                .findViewById(R.id.alliance_description_avatar);
        descriptionText = (TextView) view
                .findViewById(R.id.alliance_description_text);
        // Created once per view and refilled through setViews on each refresh.
        buttonsLayout = new TwoColumnsLayout(getActivity());
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_alliance_description;
    }

    /**
     * Read in onCreate and again when the footer is built, so a subclass must set it in its
     * constructor.
     */
    protected boolean reportMode;

    @Override
    public final void onCreate(Bundle result) {
        super.onCreate(result);
        if (!reportMode) {
            controller.loadDescription();
        }
    }

    @Override
    public final void refreshContent() {
        String imageUrl = model.avatarUrl;

        // The image inside the URLImageView is looked up by its own id so that its FrameLayout
        // params can be resized.
        ImageView imageView = (ImageView) avatarImage
                .findViewById(R.id.url_image_view_img);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                .getLayoutParams();

        // The dp200 dimension, converted to pixels, is used for both sides of the image and as the
        // size the image is loaded at.
        int extraSpace = (int) getResources().getDimension(R.dimen.dp200);
        layoutParams.height = extraSpace;
        layoutParams.width = extraSpace;
        imageView.setLayoutParams(layoutParams);
        // A banned avatar shows a fixed drawable, and its URL is not loaded.
        if (model.isAvatarBanned) {
            avatarImage.setImageResourceId(R.drawable.img_avatar_alliance_ban_big);
        } else {
            avatarImage.loadImageResized(imageUrl, extraSpace, extraSpace, getActivity());
        }
        Spanned description = ViewUtils
                .toSpannedHtml(model.description);
        descriptionText.setText(description);

        // Final so that the click listeners can capture it. The model fields they use are read at
        // click time.
        final boolean isOwner = model.hasRights;
        if (isOwner || reportMode) {
            List<View> viewList = new ArrayList<View>();
            // Outside report mode, an owner gets the button only if the description is not banned.
            // In report mode, anyone gets it while the avatar or the description is still
            // unreported. Example: an owner, not in report mode, with a banned description gets no
            // button and an empty list. Because isDisabled needs reportMode, the footer is then
            // hidden.
            boolean shouldAddButton = (!reportMode && isOwner && !model.isDescriptionBanned)
                    || (reportMode && (!model.isAvatarReported || !model.isDescriptionReported));

            if (shouldAddButton) {
                Button button = new IOButton(getActivity());

                // In report mode the label is always report abuse, even for an owner.
                String text = (isOwner && !reportMode) ? getStringSafely(R.string.alliance_description_update)
                        : getStringSafely(R.string.alliance_description_report_abuse);
                button.setText(text);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();

                        if (isOwner && !reportMode) {
                            controller.loadDescriptionEdit();
                        } else {
                            // Report mode and the unreported state are checked again here, against
                            // the model as it is at click time.
                            if (reportMode
                                    && (!model.isAvatarReported || !model.isDescriptionReported)) {
                                // -1 leaves out the option for content that was already reported
                                int avatarStringResId = model.isAvatarReported ? -1
                                        : R.string.alliance_description_report_avatar;
                                int descriptionStringResId = model.isDescriptionReported ? -1
                                        : R.string.alliance_description_report_description;
                                // Example: the avatar is already reported and the description is
                                // not, so the avatar option gets -1 and only the description
                                // option gets a label.
                                ButtonDialog dialog = DialogFactory
                                        .createTwoButtonDialog(
                                                getStringSafely(R.string.alliance_description_report_title),
                                                avatarStringResId,
                                                descriptionStringResId,
                                                new ButtonDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onButtonClick(
                                                            ButtonDialog dialog,
                                                            Bundle data,
                                                            int clickedButtonId) {
                                                        int allianceId = model.allianceId;
                                                        // Click ids other than 111 and 112 fall through and
                                                        // report nothing.
                                                        switch (clickedButtonId) {
                                                        case 111:
                                                            controller.reportAvatar(allianceId);
                                                            break;
                                                        case 112:
                                                            controller.reportDescription(allianceId);
                                                            break;
                                                        }
                                                    }
                                                });
                                // Runs enableRootView when the dialog closes, whichever button was
                                // used.
                                dialog.addCloseCallback(new ButtonDialog.DismissCallback() {

                                    @Override
                                    public void onClosed() {
                                        enableRootView();
                                    }
                                });

                                dialog.show(getFragmentManager(),
                                        "AllianceDescriptionView");
                            }
                        }
                    }
                });

                viewList.add(button);
            }

            // Only an owner in report mode gets the diplomacy button. It opens the standing for
            // the alliance id read at click time.
            if (reportMode && isOwner) {
                hideKeyboard();

                Button button = new IOButton(getActivity());

                button.setText(R.string.alliance_description_diplomacy);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int allianceId = model.allianceId;
                        controller.loadStanding(allianceId);
                    }
                });
                viewList.add(button);
            }
            // If the list is empty in report mode, with both items reported and no rights, the
            // notice is shown. Every other empty case hides the footer.
            if (viewList.size() > 0) {
                buttonsLayout.setViews(viewList);
                setFooterView(buttonsLayout);
                showFooter();
            } else {

                boolean isDisabled = !isOwner && reportMode
                        && model.isAvatarReported
                        && model.isDescriptionReported;
                if (isDisabled) {
                    TextView textView = new TextView(getActivity());
                    textView.setText(getStringSafely(R.string.alliance_description_already_reported));
                    textView.setGravity(Gravity.CENTER);
                    viewList.add(textView);

                    buttonsLayout.setViews(viewList);
                    setFooterView(buttonsLayout);
                    showFooter();
                    // Returning here skips hideFooter so the notice stays visible.
                    return;
                }
                hideFooter();
            }

        } else {
            // With neither rights nor report mode, no footer is shown.
            hideFooter();
        }
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    private URLImageView avatarImage;
    private TextView descriptionText;
    private TwoColumnsLayout buttonsLayout;
}
