package org.pelrirel.android.v6.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.kingdomsonline.android.cafebazaar.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.pelrirel.android.v6.custom.view.SizeLimitedRelativeLayout;
import org.pelrirel.android.v6.custom.view.SoundButton;
import org.pelrirel.android.v6.custom.view.SoundFxComponent;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.listeners.ClickListeners;
import org.pelrirel.android.v6.util.DeviceUtil;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.ViewUtils;

/**
 * Dialog built from argument keys: optional icon, title and message, the standard buttons (111
 * positive, 112 negative, 113 neutral), extra buttons from getButtonList() and inserted layouts.
 */
public class ButtonDialog extends DialogScreen implements View.OnClickListener {

    public interface ButtonClickListener {
        /**
         * Called when a dialog's button (specified with an id) has been clicked.
         *
         * @param sender the dialog which is owner of the button (by containment)
         * @param extras the extras dialog argument bundle
         * @param which  the id of the button that was clicked
         */
        void onButtonClick(ButtonDialog sender, Bundle extras, int which);
    }

    public interface ContentCallback extends ButtonClickListener {
        /**
         * Called when the dialog's view has been created.
         *
         * @param contentView the view of the dialog.
         */
        void onViewReady(View contentView);
    }

    public interface ArgumentsCallback {
        void onResult(Bundle args);
    }

    public interface DismissCallback {
        void onClosed();
    }

    /**
     * Set to true in onResume() and back to false in onDetach().
     */
    public boolean stopped = false;

    /**
     * The dialog's owner that is listening for buttons events
     */
    public ButtonClickListener listener;
    protected ArgumentsCallback argsListener;

    private Bundle args;
    public Bundle extras;

    /**
     * The Dialog's Content area.
     */
    protected View contentView;
    private View dividerView;

    /**
     * A View that renders basic dialog layout.
     */
    protected SizeLimitedRelativeLayout frame;
    protected TwoColumnsLayout buttonsContainer;

    /**
     * A set, so adding the same callback twice keeps only one entry.
     */
    protected Set<DismissCallback> closeCallbacks = new HashSet<>();
    protected List<Button> buttons = new ArrayList<>();
    protected SoundFxComponent soundFx;
    private TextView titleText;
    public SoundButton positiveButton;

    /**
     * Shared by all instances and computed once, from the first framed dialog.
     */
    private static int sMaxHeight;

    /**
     * Keeps close callbacks from firing twice when both cancel and dismiss run.
     */
    private boolean dismissHandled = false;

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // NOT_FOCUSABLE keeps the dialog from taking focus as it appears, so getActivity()'s immersive
        // system UI state is kept. After the state is copied in onShow, the flag is cleared so the
        // dialog accepts input.
        if (DeviceUtil.isImmersiveMode()) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        if (getActivity() != null) {
                            int ui = getActivity().getWindow().getDecorView().getSystemUiVisibility();
                            window.getDecorView().setSystemUiVisibility(ui);
                        }
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTheme(R.style.AppTheme);
    }

    /**
     * Inflates the main dialog's layout, some optional components of it
     * and the content of the dialog. The content of the dialog is inflated using
     * the layout (int) with key "layout_r_id" passed as an argument.
     *
     * @param inflater           the inflater
     * @param container          the parent view
     * @param savedInstanceState the instance state bundle
     * @return the inflated view with the main dialog's layout
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without arguments, or with "no_frame", frame stays null and this returns null. Methods
        // that use frame, titleText or buttonsContainer need the framed layout.
        args = getArguments();
        if (args != null && !args.containsKey("no_frame")) {
            frame = (SizeLimitedRelativeLayout) inflater.inflate(getLayoutResId(), container, false);
            // For example, a 1920 px high screen times 0.75 gives 1440 px. The first dialog's
            // ratio wins, even if a later subclass overrides getDialogWidthRatio().
            if (sMaxHeight == 0) {
                sMaxHeight = (int) (DisplayUtils.getScreenHeight(getActivity()) * getDialogWidthRatio());
            }

            DisplayUtils.isTablet((Context) getActivity());

            frame.setMaxHeightPx(sMaxHeight);
            frame.requestLayout();

            contentView = frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.dialog_content);

            dividerView = frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.div2);

            boolean hasIcon = args.containsKey("icon_r_id");
            boolean hasTitle = args.containsKey("title_txt_id") || args.containsKey("title_txt");
            final View titleLayout = frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.title_layout);
            if (hasIcon || hasTitle) {
                if (hasIcon) {
                    ImageView imageView = (ImageView) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.title_icon);
                    imageView.setImageResource(args.getInt("icon_r_id"));
                    imageView.setVisibility(View.VISIBLE);
                }


				/* ###########  Dialog title ########### */
                if (hasTitle) {
                    titleText = (TextView) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.title_text);

                    boolean hasTitleColor = args.containsKey("title_color_r_id");
                    if (hasTitleColor) {
                        // The argument holds a color resource id, not a color value.
                        int color = args.getInt("title_color_r_id");
                        titleText.setTextColor(getResources().getColor(color));
                    }
                    setTextFromArgs(titleText, "title_txt", "title_txt_id");

                } else if (!hasIcon) {
                    int dp5 = (int) -getResources().getDimension(org.kingdomsonline.android.cafebazaar.R.dimen.dp5);
                    titleLayout.setPadding(0, dp5, 0, dp5);
                }

            } else {
                // INVISIBLE rather than GONE, so the title row keeps its space.
                titleLayout.setVisibility(View.INVISIBLE);
            }

			/* ########### Message body ########### */
            TextView body = (TextView) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.dialog_message);
            // Without message text, the whole message container is removed from the layout.
            if (args.containsKey("msg_txt") || args.containsKey("msg_txt_id")) {
                setTextFromArgs(body, "msg_txt", "msg_txt_id");
            } else {
                View messageLayout = frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.dialog_message_container);
                messageLayout.setVisibility(View.GONE);
            }

			/* ########### Buttons ########### */

            if (args.containsKey("positive_bnt")) {
                String txt = getStringArg("positive_bnt_txt", "positive_bnt_txt_id");
                String buttonText = (txt == null) ? getString(org.kingdomsonline.android.cafebazaar.R.string.ui_yes) : txt;
                // "btn_background_res" applies only to the positive and neutral buttons. A missing
                // key or 0 keeps the default background.
                int buttonBgRes = args.containsKey("btn_background_res") ? args.getInt("btn_background_res") : 0;
                // Ids 111 to 113 make onClick dismiss the dialog after notifying the listener.
                positiveButton = createBackgroundButton(buttonText, 111, buttonBgRes);
                applySoundResId(positiveButton, args, "positive_button_sound_res_id");
                // Buttons are passed to buttonsContainer in this order: positive, negative,
                // neutral, then the getButtonList() buttons.
                buttons.add(positiveButton);
            }

            if (args.containsKey("negative_bnt")) {
                String txt = getStringArg("negative_btn_txt", "negative_btn_txt_id");
                String buttonText = txt != null ? txt : getString(org.kingdomsonline.android.cafebazaar.R.string.ui_no);
                SoundButton negativeButton = createButton(buttonText, 112, true, null);
                applySoundResId(negativeButton, args, "negative_button_sound_res_id");
                buttons.add(negativeButton);
            }

            if (args.containsKey("neutral_btn")) {
                String txt = getStringArg("neutral_btn_txt", "neutral_btn_txt_id");
                String buttonText = (txt == null) ? getString(org.kingdomsonline.android.cafebazaar.R.string.close) : txt;
                int buttonBgRes = args.containsKey("btn_background_res") ? args.getInt("btn_background_res") : 0;
                SoundButton neutralButton = createBackgroundButton(
                        buttonText,
                        113,
                        buttonBgRes
                );
                buttons.add(neutralButton);
            }

            ImageButton ib = (ImageButton) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.close_ib);
            // Not every frame layout has a close button.
            if (ib != null) {
                ib.setOnClickListener(new CloseClickListener(this));
            }

			/* ########### Buttons container ########### */
            setupButtons();
            hideDividerIfNoButtons();

            /* ########### LAYOUT_R_ID ########### */
            if (args.containsKey("layout_r_id")) {
                int layoutResourceId = args.getInt("layout_r_id");
                View v = LayoutInflater.from(getActivity()).inflate(layoutResourceId, null);
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ViewGroup layout = (ViewGroup) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.view_to_insert);
                layout.addView(v);
                layout.setVisibility(View.VISIBLE);
            }
            /* ########### LAYOUT_R_ID_SCROLLABLE ########### */
            if (args.containsKey("layout_r_id_scrollable")) {
                int layoutResourceId = args.getInt("layout_r_id_scrollable");
                View v = LayoutInflater.from(getActivity()).inflate(layoutResourceId, null);
                ViewGroup layout = (ViewGroup) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.view_to_insert_non_scrollable);
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.addView(v);
                layout.setVisibility(View.VISIBLE);
            }
            // Subclasses see the populated frame before cancelability and dimming are applied.
            onContentReady(frame);
        }

        if (args != null) {
            // The key is spelled "canceable", and callers must pass exactly that.
            if (args.containsKey("canceable")) {
                setCancelable(args.getBoolean("canceable"));
            }
        }

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getDialog().getWindow().setDimAmount(0.55f);
        }

        // Created even without a frame, because onClick uses it.
        soundFx = new SoundFxComponent(getActivity(), null);
        if (frame != null) {
            frame.requestLayout();
            frame.invalidate();
        }
        return frame;
    }

    /**
     * Hides the close button of the dialog
     */
    public final void hideCloseButton() {
        // Needs the framed layout.
        ImageButton ib = (ImageButton) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.close_ib);
        if (ib != null) {
            ib.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the default padding of the dialog's content
     * view and re-applies it to the dialog's buttons
     * and split line.
     */
    public final void applyContentPadding() {
        // Needs the framed layout. The R.dimen.dp25 offset becomes the left, right and bottom
        // margins of the buttons and the left and right margins of the divider. Top margins stay
        // unchanged.
        if (contentView != null) {
            contentView.setPadding(0, 0, 0, 0);
            int dimensionMinusDp24 = getResources().getDimensionPixelOffset(org.kingdomsonline.android.cafebazaar.R.dimen.dp25);
            ViewUtils.setMargins(buttonsContainer, dimensionMinusDp24, ViewUtils.UNSET_MARGIN, dimensionMinusDp24, dimensionMinusDp24);
            ViewUtils.setMargins(dividerView, dimensionMinusDp24, ViewUtils.UNSET_MARGIN, dimensionMinusDp24, ViewUtils.UNSET_MARGIN);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a ContentCallback listener is told that the view is ready.
        if (listener != null) {
            if (listener instanceof ContentCallback) {
                ((ContentCallback) listener).onViewReady(view);
            }
        }
    }

    /**
     * Returns false if l was already added. A null callback is accepted and skipped when
     * notifying.
     */
    public final boolean addCloseCallback(DismissCallback l) {
        return closeCallbacks.add(l);
    }

    public final boolean removeCloseCallback(DismissCallback l) {
        return closeCallbacks.remove(l);
    }

    /**
     * True while the dialog window is on screen.
     */
    public final boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public final void clearCloseCallbacks() {
        closeCallbacks.clear();
    }

    private void notifyCloseCallbacks() {
        for (DismissCallback callback : closeCallbacks) {
            if (callback != null) {
                callback.onClosed();
            }
        }
    }

    public final void setArgsListener(ArgumentsCallback listener) {
        argsListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        stopped = true;
        // Cleared so that the next dismiss or cancel notifies the callbacks again.
        dismissHandled = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // onCancel and onDismiss may both run for one close, and the flag limits notification to
        // once.
        if (!dismissHandled) {
            notifyCloseCallbacks();
            dismissHandled = true;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (!dismissHandled) {
            notifyCloseCallbacks();
            dismissHandled = true;
        }
    }

    /**
     * Returns the part of the screen height used as the
     * dialog's maximum height. Override as needed.
     */
    protected float getDialogWidthRatio() {
        return 0.75f;
    }


    /**
     * Returns the resource id for the SizeLimitedRelativeLayout
     * which will be inflated and will serve as the "root"
     * frame view of this dialog. Override as needed.
     */
    protected int getLayoutResId() {
        return org.kingdomsonline.android.cafebazaar.R.layout.base_dialog_layout;
    }

    /**
     * Can be used by sub-classes to intercept when the dialogs is ready (all views are populated, no arguments handled)
     *
     * @param root root view for the dialog
     */
    protected void onContentReady(View root) {

    }

    /**
     * Template method for adding buttons. Subclasses may return their own
     * {@link Button} instances here; each is turned into a sound button
     * with the same text, id, enabled state and background.
     *
     * @return {@link List} With {@link Button} instance.
     */
    protected List<Button> getButtonList() {
        return null;
    }

    /**
     * Initializes the buttons after all Button instances
     * from getButtonList() have been created.
     */
    protected void setupButtons() {

        List<Button> btns = getButtonList();
        if (btns != null) {
            for (Button b : btns) {
                // Copies text, id and enabled state. An id from 111 to 113 would also dismiss on
                // click.
                SoundButton sb = createButton(b.getText().toString(), b.getId(), b.isEnabled(), b.getBackground());
                buttons.add(sb);
            }
        }

        buttonsContainer = (TwoColumnsLayout) frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.buttons_container);
        // Requires frame. It is only called from the framed branch of onCreateView.
        buttonsContainer.setViews(buttons);

    }

    protected final void setShortProfileTitle() {
        setTitle(getString(org.kingdomsonline.android.cafebazaar.R.string.dialog_title_short_profile));
    }

    protected final void setTitle(String title) {
        // titleText is set only when a title argument was given at creation.
        titleText.setText(title);
    }

    protected void hideDividerIfNoButtons() {
        // args is non-null here, since this is only called from the framed branch of onCreateView.
        boolean shouldRemoveDivider = buttons.size() == 0 || args.containsKey("remove_bottom_divider");
        if (shouldRemoveDivider) {
            hideDivider();
        }
    }

    protected final void hideDivider() {
        frame.findViewById(org.kingdomsonline.android.cafebazaar.R.id.div2).setVisibility(View.GONE);
    }

    private void setTextFromArgs(TextView view, String resKey, String idKey) {
        // The literal string wins over the resource id when both keys exist.
        if (args.containsKey(resKey)) {
            view.setText(args.getString(resKey));
        } else if (args.containsKey(idKey)) {
            view.setText(args.getInt(idKey));
        }
    }

    private String getStringArg(String argKey, String idArgKey) {
        if (args.containsKey(argKey)) {
            return args.getString(argKey);
        } else if (args.containsKey(idArgKey)) {
            return getString(args.getInt(idArgKey));
        }
        // Null lets callers fall back to the default ui_yes, ui_no or close text.
        return null;
    }

    private static void applySoundResId(SoundButton soundButton, Bundle args, String resvArgKey) {
        if (args.containsKey(resvArgKey)) {
            soundButton.setSoundResId(args.getInt(resvArgKey));
        }
    }

    @Override
    public void onClick(View v) {
        soundFx.playSound();
        // The click sound plays even without a listener. Without one, the standard buttons do not
        // dismiss the dialog either.
        if (listener == null) {
            return;
        }
        switch (v.getId()) {
            // positive, negative and neutral buttons also dismiss the dialog
            case 111:
            case 112:
            case 113:
                listener.onButtonClick(this, getExtras(), v.getId());
                dismiss();
                break;
            default:
                listener.onButtonClick(this, getExtras(), v.getId());
                break;
        }
    }

    protected SoundButton createButton(String text, int id, boolean enabled, Drawable background) {
        SoundButton sb = newButton(id);
        sb.setEnabled(enabled);
        sb.setText(text);
        return sb;
    }

    private SoundButton createBackgroundButton(String text, int id, int bg) {
        SoundButton sb = newButton(id);
        sb.setEnabled(true);
        sb.setText(text);
        // A non-positive id keeps the default background.
        if (bg > 0) {
            sb.setBackgroundResource(bg);
        }
        return sb;
    }

    private SoundButton newButton(int id) {
        SoundButton sb = new SoundButton(getActivity());
        sb.setId(id);
        // The listener is also stored as a tag under LISTENER_KEY, so it can be read back from the
        // button.
        ClickListeners listener = new ClickListeners(this);
        sb.setOnClickListener(listener);
        sb.setTag(org.kingdomsonline.android.cafebazaar.R.id.LISTENER_KEY, listener);
        return sb;
    }

    public Bundle getExtras() {
        return extras;
    }

    protected final void hideButtons() {
        // Needs setupButtons() to have run.
        buttonsContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        // Unless "dont_dismiss_onpause" is given, dismissAllowingStateLoss() runs before the
        // superclass call, and an IllegalStateException from it is printed. Without args, it is
        // not called.
        if (args != null && !args.containsKey("dont_dismiss_onpause")) {
            try {
                dismissAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopped = false;
    }

    protected final void setDividerVisibility(int visibility) {
        // dividerView is only set for framed dialogs.
        dividerView.setVisibility(visibility);
    }
}
