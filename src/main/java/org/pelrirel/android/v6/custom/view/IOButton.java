/*
 * Button that restyles itself from its label and state and adds FLA animations to clicks. With
 * redaction on, a close, confirm or cancel label swaps in a matching background and a disabled
 * state swaps in an inactive text color. The caller's background and colors stay in fields, so
 * they return when the label or state changes. A default-styled button without a background takes
 * the next one from a shuffled rotation. Clicks play a glow before the caller's listener runs,
 * diamond buttons get one delayed shine, and an optional frame drawable glows over the content.
 * Label sets and rotation are static, shared by all buttons.
 */
package org.pelrirel.android.v6.custom.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.StyleableAttrs;
import org.pelrirel.android.v6.animation.flashanimation.AnimationFactory.AnimationOptions;
import org.pelrirel.android.v6.animation.flashanimation.AnimationSettings;
import org.pelrirel.android.v6.animation.flashanimation.FLAViewPlayer;
import org.pelrirel.android.v6.animation.flashanimation.FlaPlayer;
import org.pelrirel.android.v6.config.ReleaseConfigurations;
import org.pelrirel.android.v6.util.ViewUtils;
import org.kingdomsonline.android.cafebazaar.R;

/**
 * Custom button
 */
@SuppressLint("AppCompatCustomView")
public class IOButton extends Button {

    /**
     * Last drawable that reached setBackgroundDrawable, which setBackgroundResource also ends up
     * calling in the framework; applyBackgroundRes writes the old value back afterwards, so this
     * keeps the caller's background for restoreBackground.
     */
    private Drawable background;
    /**
     * Caller's text colors; applyTextColor shows the inactive color but resets this field, so
     * restoreTextColor can bring the caller's colors back.
     */
    private ColorStateList textColors;
    /**
     * Computed on the first glow draw and then reused, so it reflects the clip bounds of that
     * first draw only.
     */
    private Rect clipBounds;

    /**
     * Non-null only while a click glow plays; the click wrapper ignores clicks as long as it is
     * set.
     */
    private FLAViewPlayer glowAnimation;
    FLAViewPlayer shineAnimation;
    private boolean glowEnabled = false;
    /**
     * Set the first time a shine is attempted and never cleared, so each button instance shows at
     * most one shine.
     */
    private boolean shineShown = false;
    /**
     * redactEnabled comes from the attribute read in readAttributes and defaults to true;
     * skipAnimation hides the overlays in onDraw but does not stop the players themselves.
     */
    private boolean redactEnabled, skipAnimation;

    private boolean diamondAnimationDisabled;
    private String styleName;
    /**
     * Current background resource, including one set by the Redactor; isDiamond and getAnimationId
     * read it.
     */
    private int backgroundResId;
    /**
     * The caller's own background resource, which applyBackgroundRes preserves and
     * restoreBackground copies back into backgroundResId.
     */
    private int backgroundResIdToRestore;
    private Size size;
    private Redactor redactor;
    /**
     * Loaded only when glow is first enabled; onDraw reads it only while glowEnabled is true.
     */
    private AnimationDrawable glowDrawable;

    public IOButton(Context context) {
        super(context);
        init(context, null);
    }

    public IOButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IOButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IOButton(final Context context, final AttributeSet attrs,
                    final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Every label change re-runs the background choice; a null label is passed on as an empty
     * string.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (redactEnabled) {
            getRedactor().applyText(this, text == null ? "" : text.toString());
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (redactEnabled) {
            getRedactor().applyEnabled(this, enabled);
        }
    }

    /**
     * Both color setters record what the caller asked for; the Redactor relies on that record to
     * undo its inactive color.
     */
    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColors = ColorStateList.valueOf(color);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        textColors = colors;
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        background = d;
    }

    /**
     * Starts the frame drawable on the first enable and registers this view as its callback, so
     * each frame change reaches invalidateDrawable; disabling stops it but keeps the instance for
     * a later enable. The context is used only to load the drawable.
     */
    public final void setGlow(boolean isGlowEnabled, Context context) {
        glowEnabled = isGlowEnabled;
        if (isGlowEnabled) {
            if (glowDrawable == null) {
                glowDrawable = (AnimationDrawable) context.getResources()
                        .getDrawable(R.drawable.animation_button_glow_large);
                glowDrawable.setCallback(this);
            }
            if (!glowDrawable.isRunning()) {
                glowDrawable.start();
            }
        } else {
            if (glowDrawable != null) {
                glowDrawable.stop();
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // the glow frames are drawn in onDraw, so the whole view is redrawn
        if (drawable == glowDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        // Setters called from the super constructor run while redactEnabled is still false, so
        // applyStyle re-applies the text and enabled state here. Edit mode skips Redactor, whose
        // static setup goes through PelriRelV6App.getInstance().
        if (redactEnabled && !isInEditMode()) {
            // obtain style name for the button
            Pair<String, String> styles = extractStyleNames(attrs);
            // apply appropriate background, text color etc.
            getRedactor().applyStyle(this, styles.first, styles.second);

            this.styleName = styles.first;
        }

        // Runs whether or not redaction is on, so a glow attribute of true starts the frame
        // drawable during construction.
        setGlow(glowEnabled, context);
    }

    /**
     * Attribute indexes 0, 1 and 2 give redaction (default true), size (default 1, which is LARGE)
     * and glow (default false); a size other than 0 or 1 makes Size.fromValue throw. The array is
     * recycled even when that happens.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes = context.getTheme()
                .obtainStyledAttributes(attrs, StyleableAttrs.Attrs.IOButton, 0, 0);
        try {
            this.size = Size.fromValue(attributes.getInteger(1, 1));
            this.redactEnabled = attributes.getBoolean(0, true);
            this.glowEnabled = attributes.getBoolean(2, false);
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Reads the raw style and background attribute values and keeps the part after the last slash
     * of each, falling back to the sentinels when an attribute is absent or attrs is null. The
     * loop stops at the second match of either name, so a second style entry can end it before a
     * background is seen.
     */
    private static Pair<String, String> extractStyleNames(AttributeSet attrs) {
        String styleName = NoStyle, backgroundName = NoBackground;
        if (attrs != null) {
            boolean found1 = false;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);

                if (name.equals("style")) {
                    styleName = lastSegment(value);
                    if (found1) {
                        break;
                    } else {
                        found1 = true;
                    }
                }

                if (name.equals("background")) {
                    backgroundName = lastSegment(value);
                    if (found1) {
                        break;
                    } else {
                        found1 = true;
                    }
                }
            }
        }
        return Pair.create(styleName, backgroundName);
    }

    /**
     * A value without a slash is returned whole, since lastIndexOf gives -1 and substring starts
     * at 0; "a/b/c" gives "c".
     */
    private static String lastSegment(String string) {
        return string.substring(string.lastIndexOf("/") + 1);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!AnimationSettings.isEnabled()) {
                    // if the user decides to disable animations, shortcut all of them
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    return;
                }
                // A glow already playing swallows the click, the caller's listener included.
                if (glowAnimation != null) {
                    return;
                }
                // A running shine is stopped and cleared, so once the glow ends it does not
                // reappear in onDraw.
                if (shineAnimation != null) {
                    shineAnimation.stop();
                    shineAnimation = null;
                }
                // The player is built and the caller's listener invoked in a posted Runnable, so
                // the listener runs after this onClick returns, not within it.
                post(new Runnable() {
                    @Override
                    public void run() {
                        int animationId = getAnimationId();
                        int dimension = 0;
                        AnimationOptions options = new AnimationOptions(animationId);
                        // Only the lightning glows get an offset: dp2 normally, minus dp3 for one
                        // release store.
                        if (animationId == R.raw.button_lightning_glow_blue
                                || animationId == R.raw.button_lightning_glow_green) {
                            if (ReleaseConfigurations.currentStore.equals(ReleaseConfigurations.Store.VIBER)) {
                                dimension = -1 * getResources()
                                        .getDimensionPixelSize(R.dimen.dp3);
                            } else {
                                dimension = getResources()
                                        .getDimensionPixelSize(R.dimen.dp2);
                            }
                        }
                        // With a 4px offset on a 200x80 button the pivot is 192x76 and the
                        // position (4, 2); a negative offset grows the area instead, e.g. -6px
                        // gives 212x86 at (-6, -3), integer division included.
                        options.setPivot(getWidth() - 2 * dimension, getHeight() - dimension);
                        options.setPosition(dimension, dimension / 2);
                        glowAnimation = (FLAViewPlayer) options.build(IOButton.this);
                        // Plays at 60 frames per second starting at frame 40; the pause callback
                        // or the 2000 ms timer below, whichever runs first, stops and clears it.
                        glowAnimation.setFrameRate(60);
                        glowAnimation.seekToFrame(40);
                        glowAnimation.listener = new FlaPlayer.FlaEventListener() {
                            @Override
                            public void onPlaybackResumed() {
                            }

                            @Override
                            public void onPlaybackPaused() {
                                if (glowAnimation != null) {
                                    glowAnimation.stop();
                                    glowAnimation = null;
                                }
                            }
                        };
                        glowAnimation.play();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (glowAnimation != null) {
                                    glowAnimation.stop();
                                    glowAnimation = null;
                                }
                            }
                        }, 2000);
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });

            }
        });
    }

    /**
     * Diamond buttons get the lightning glow, green when the background is the best-offer selector
     * and blue otherwise; all others get the glow lights.
     */
    private int getAnimationId() {
        int idResourceToReturn;
        if (isDiamond()) {
            if (backgroundResId == R.drawable.button_best_offer_selector) {
                idResourceToReturn = R.raw.button_lightning_glow_green;
            } else {
                idResourceToReturn = R.raw.button_lightning_glow_blue;
            }
        } else {
            idResourceToReturn = R.raw.button_glow_lights;
        }
        return idResourceToReturn;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!skipAnimation) {
            if (glowAnimation != null) {
                // The glow clip replaces the current one with the first clip bounds grown by dp20
                // on every side, so the glow can paint past the button edges; restoring to the
                // saved count undoes it before the frame drawable is drawn.
                int saveCount = canvas.save();
                if (clipBounds == null) {
                    clipBounds = canvas.getClipBounds();
                    int offset = getResources().getDimensionPixelSize(R.dimen.dp20);
                    clipBounds.inset(-offset, -offset);
                }
                canvas.clipRect(clipBounds, Region.Op.REPLACE);
                glowAnimation.draw(canvas);
                canvas.restoreToCount(saveCount);
            } else if (shineAnimation != null) {
                shineAnimation.draw(canvas);
            }

            // The current frame of the glow drawable is stretched to the whole view and drawn
            // last, on top of any animation.
            if (glowEnabled) {
                Drawable currentFrame = glowDrawable.getCurrent();
                currentFrame.setBounds(0, 0, getWidth(), getHeight());
                currentFrame.draw(canvas);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach schedules a shine for diamond buttons, but shineShown lets only the first
        // one run.
        if (isDiamond()) {
            scheduleShine();
        }
    }

    /**
     * Records the id both as current and as the one to restore; applyBackgroundRes calls this too
     * and then writes the restore id back.
     */
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        backgroundResId = resid;
        backgroundResIdToRestore = resid;
        if (isDiamond()) {
            scheduleShine();
        }
    }

    /**
     * True by background resource or, when redaction has set styleName, by the two diamond style
     * names; the disable flag overrides both.
     */
    private boolean isDiamond() {
        return !diamondAnimationDisabled && (backgroundResId == R.drawable.button_diamonds_selector ||
                backgroundResId == R.drawable.button_diamonds_selector_small ||
                backgroundResId == R.drawable.button_best_offer_selector ||
                styleName != null &&
                        (styleName.equals("ImperiaButtonDiamond") ||
                                styleName.equals("ImperiaButtonDiamondSmall")));
    }

    /**
     * After 200 ms, the first attempt on this instance builds a shine player sized to the view,
     * waiting for a global layout when the view still has zero width or height. The player idles
     * at frame 45 and, 1000 ms later, plays from frame 0 if the view is visible or is discarded
     * otherwise; its pause callback clears it.
     */
    private void scheduleShine() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shineAnimation == null && !shineShown) {
                    shineShown = true;
                    if (getWidth() == 0 || getHeight() == 0) {
                        ViewUtils.runOnGlobalLayout(IOButton.this, new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (shineAnimation == null) {
                                    AnimationOptions options = new AnimationOptions(R.raw.button_shine);
                                    float width = getWidth(),
                                            height = getHeight();
                                    options.setPivot(width, height);
                                    // The shine starts above the top edge by 7% of the height,
                                    // e.g. -5.6px for an 80px-high button.
                                    options.setPosition(0, -height * 0.07f);
                                    shineAnimation = (FLAViewPlayer) options.build(IOButton.this);
                                    shineAnimation.seekToFrame(45);
                                    shineAnimation.listener = new FlaPlayer.FlaEventListener() {
                                        @Override
                                        public void onPlaybackResumed() {
                                        }

                                        @Override
                                        public void onPlaybackPaused() {
                                            shineAnimation.stop();
                                            shineAnimation = null;
                                        }
                                    };
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (shineAnimation == null) {
                                                return;
                                            }
                                            if (getVisibility() == View.VISIBLE) {
                                                shineAnimation.playFromFrame(0);
                                            } else {
                                                shineAnimation.stop();
                                                shineAnimation = null;
                                            }
                                        }
                                    }, 1000);
                                }
                            }
                        });
                    } else {
                        // Already laid out: the same setup as the layout branch runs right away.
                        if (shineAnimation == null) {
                            AnimationOptions options = new AnimationOptions(R.raw.button_shine);
                            float width = getWidth(),
                                    height = getHeight();
                            options.setPivot(width, height);
                            options.setPosition(0, -height * 0.07f);
                            shineAnimation = (FLAViewPlayer) options.build(IOButton.this);
                            shineAnimation.seekToFrame(45);
                            shineAnimation.listener = new FlaPlayer.FlaEventListener() {
                                @Override
                                public void onPlaybackResumed() {
                                }

                                @Override
                                public void onPlaybackPaused() {
                                    shineAnimation.stop();
                                    shineAnimation = null;
                                }
                            };
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (shineAnimation == null) {
                                        return;
                                    }
                                    if (getVisibility() == View.VISIBLE) {
                                        shineAnimation.playFromFrame(0);
                                    } else {
                                        shineAnimation.stop();
                                        shineAnimation = null;
                                    }
                                }
                            }, 1000);
                        }
                    }
                }
            }
        }, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both players are stopped and cleared; a later attach schedules a shine again, but
        // shineShown keeps it from running.
        if (glowAnimation != null) {
            glowAnimation.stop();
            glowAnimation = null;
        }
        if (shineAnimation != null) {
            shineAnimation.stop();
            shineAnimation = null;
        }
        // The next getRedactor call creates a fresh Redactor; only the first one ever made is a
        // locale listener.
        redactor = null;
        super.onDetachedFromWindow();
    }

    /**
     * Claiming glowDrawable lets the framework accept its frame scheduling and invalidation for
     * this view, which the callback set in setGlow depends on.
     */
    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == glowDrawable || super.verifyDrawable(who);
    }

    /**
     * Creating the first Redactor runs its static setup, which loads resources through
     * PelriRelV6App.getInstance().
     */
    private Redactor getRedactor() {
        if (redactor == null) {
            redactor = new Redactor();
        }
        return redactor;
    }

    /**
     * Only hides the overlays drawn in onDraw; the click glow still plays and still blocks clicks
     * while it runs.
     */
    public void setSkipAnimation(boolean skip) {
        skipAnimation = skip;
    }

    /**
     * Takes effect for isDiamond checks after the call; a shine that is already scheduled still
     * runs, because scheduleShine does not check again.
     */
    public void setDisableDiamondAnimation(boolean diamondAnimationDisabled) {
        this.diamondAnimationDisabled = diamondAnimationDisabled;
    }

    /**
     * The text sets and style names are static and shared by all buttons. An instance exists only
     * to receive locale changes; the first one made is registered once and reloads them for
     * everyone.
     */
    static final class Redactor implements PelriRelV6App.LocaleListener {

        /**
         * Entry names of the two default styles, compared with the names extractStyleNames
         * returns.
         */
        private static final String largeStyleName;
        private static final String smallStyleName;

        /**
         * Labels whose localized strings pick the positive background; noCancelTexts does the same
         * for the negative one.
         */
        private static final int[] yesOkTexts = {R.string.yes, R.string.ok, R.string.done,
                R.string.tutorial_take_reward, R.string.quests_collect_reward,
                R.string.dialog_rate_us_btn_positive};

        private static final int[] noCancelTexts = {R.string.no, R.string.cancel};

        /**
         * Not final, since onLocaleChanged reloads it along with the two sets.
         */
        private static String closeText;
        private static final Set<String> positiveTexts;
        private static final Set<String> negativeTexts;
        // The app keeps its locale listeners weakly, so the one registered Redactor is held here.
        private static Redactor localeListener;

        static {
            Resources resources = PelriRelV6App.getInstance()
                    .getResources();
            largeStyleName = resources.getResourceEntryName(R.style.ImperiaButtonDefault);
            smallStyleName = resources.getResourceEntryName(R.style.ImperiaButtonDefaultSmall);
            positiveTexts = new HashSet<>();
            negativeTexts = new HashSet<>();
            loadStrings(resources);
        }

        public Redactor() {
            if (localeListener == null) {
                localeListener = this;
                PelriRelV6App.getInstance().addLocaleListener(this);
            }
        }

        /**
         * The sets are cleared before refilling so strings from an earlier locale drop out; the
         * same code serves the static setup and locale changes.
         */
        private static void loadStrings(Resources resources) {
            closeText = resources.getString(R.string.close);

            positiveTexts.clear();
            for (int resId : yesOkTexts) {
                positiveTexts.add(resources.getString(resId));
            }

            negativeTexts.clear();
            for (int resId : noCancelTexts) {
                negativeTexts.add(resources.getString(resId));
            }
        }

        /**
         * Only buttons without a background attribute get a default: the large or unnamed default
         * style takes the large variant of the next rotation entry, and the small default style
         * takes its small variant, decided by style name rather than the size attribute. Any other
         * style keeps its background.
         */
        public static void applyStyle(IOButton button, String styleName, String backgroundName) {
            if (NoBackground.equals(backgroundName)) {
                boolean applyDefault = largeStyleName.equals(styleName)
                        || NoStyle.equals(styleName);
                boolean smallDefault = smallStyleName.equals(styleName);
                if (applyDefault || smallDefault) {
                    DefaultButtonBackground background = DefaultButtonBackground.next();

                    button.setBackgroundResource(
                            smallDefault ? background.resIdFor(Size.SMALL) :
                                    background.resIdFor(Size.LARGE));
                }
            }

            // apply the background for the current text and the text color for the current state
            applyText(button, button.getText().toString());
            applyEnabled(button, button.isEnabled());

        }

        /**
         * Matches the whole label exactly, checking close, then positive, then negative; only
         * LARGE buttons get the large selector, and an unmatched label restores the caller's
         * background.
         */
        public static void applyText(IOButton button, String applyForText) {
            if (closeText.equals(applyForText)) {
                if (button.size == Size.LARGE) {
                    applyBackgroundRes(button, R.drawable.button_close_selector);
                } else {
                    applyBackgroundRes(button, R.drawable.button_close_selector_small);
                }
            } else if (positiveTexts.contains(applyForText)) {
                if (button.size == Size.LARGE) {
                    applyBackgroundRes(button, R.drawable.button_positive_selector);
                } else {
                    applyBackgroundRes(button, R.drawable.button_positive_selector_small);
                }
            } else if (negativeTexts.contains(applyForText)) {
                if (button.size == Size.LARGE) {
                    applyBackgroundRes(button, R.drawable.button_negative_selector);
                } else {
                    applyBackgroundRes(button, R.drawable.button_negative_selector_small);
                }
            } else {
                restoreBackground(button);
            }
        }

        /**
         * Enabling restores the caller's colors; disabling shows the inactive color without
         * forgetting them.
         */
        public static void applyEnabled(IOButton button, boolean isEnabled) {
            Resources resources = button.getContext().getResources();
            if (isEnabled) {
                restoreTextColor(button);
            } else {
                applyTextColor(button, resources.getColorStateList(R.color.TextColorButtonInactive));
            }
        }

        /**
         * Puts back the caller's drawable and resource id and, when that makes the button a
         * diamond, schedules a shine.
         */
        private static void restoreBackground(IOButton button) {
            //noinspection deprecation
            button.setBackgroundDrawable(button.background);
            button.backgroundResId = button.backgroundResIdToRestore;
            if (button.isDiamond()) {
                button.scheduleShine();
            }
        }

        private static void restoreTextColor(IOButton button) {
            button.setTextColor(button.textColors);
        }

        /**
         * setBackgroundResource overwrites both background and backgroundResIdToRestore, so both
         * are saved first and written back; only backgroundResId keeps the applied id.
         */
        private static void applyBackgroundRes(IOButton button, @DrawableRes int bgr) {
            Drawable background = button.background;
            int restoreResId = button.backgroundResIdToRestore;
            button.setBackgroundResource(bgr);
            button.background = background;
            button.backgroundResIdToRestore = restoreResId;
        }

        /**
         * setTextColor overwrites textColors, so the caller's value is saved and written back
         * after the inactive color is shown.
         */
        private static void applyTextColor(IOButton button, ColorStateList color) {
            ColorStateList textColor = button.textColors;
            button.setTextColor(color);
            button.textColors = textColor;
        }

        /**
         * Reloads the shared strings only; buttons already styled keep their backgrounds until
         * their text or enabled state is set again.
         */
        @Override
        public void onLocaleChanged(Locale newLocale) {
            Resources resources = PelriRelV6App.getInstance()
                    .getResources();
            loadStrings(resources);
        }

    }

    /**
     * Sentinel names for a missing style or background attribute, compared in applyStyle.
     */
    private static final String NoStyle = "NoStyle";
    private static final String NoBackground = "NoBackground";

    /**
     * The numeric values match the size attribute read in readAttributes.
     */
    public enum Size {
        SMALL(0), LARGE(1);

        private int value;

        Size(int value) {

            this.value = value;
        }

        /**
         * Linear search over both constants; any other number, such as 2, throws.
         */
        public static Size fromValue(int integer) {
            for (Size size : Size.values()) {
                if (size.value == integer) {
                    return size;
                }
            }
            throw new IllegalArgumentException("Not a valid size value!");
        }

    }

    /**
     * A list view of the values array, shuffled once per process in the static block that follows;
     * that block must stay after this field and before rotationPool, which copies the shuffled
     * order.
     */
    private static final List<DefaultButtonBackground> allValues = Arrays
            .asList(DefaultButtonBackground.values());

    static {
        Collections.shuffle(allValues);
    }

    /**
     * Backgrounds are handed out from a shuffled pool, so every choice is used once per round.
     */
    private static Deque<DefaultButtonBackground> rotationPool = new ArrayDeque<>(allValues);

    /**
     * The default {@link IOButton} backgrounds; {@link #next()} hands them out in rotation.
     */
    @SuppressWarnings("unused")
    public enum DefaultButtonBackground {
        VERSION_1(R.drawable.button_default_selector, R.drawable.button_default_selector_small),

        VERSION_2(R.drawable.button_default_selector_v2, R.drawable.button_default_selector_small_v2),
        VERSION_3(R.drawable.button_default_selector_v3, R.drawable.button_default_selector_small_v3);

        private int bgrResId, bgrResIdSmall;

        DefaultButtonBackground(@DrawableRes int bgrResId, @DrawableRes int bgrResIdSmall) {
            this.bgrResId = bgrResId;
            this.bgrResIdSmall = bgrResIdSmall;
        }

        /**
         * Takes the head of the pool and refills it in the same shuffled order once empty, so the
         * sequence repeats every round; with a shuffle of VERSION_2, VERSION_1, VERSION_3, calls
         * return VERSION_2, VERSION_1, VERSION_3, VERSION_2 and so on.
         */
        public static DefaultButtonBackground next() {
            if (rotationPool.size() == 0) {
                rotationPool.addAll(allValues);
            }
            return rotationPool.poll();
        }

        /**
         * @throws IllegalArgumentException if Size isn't supported
         */
        @DrawableRes
        public int resIdFor(Size which) {
            switch (which) {
                case LARGE:
                    return bgrResId;
                case SMALL:
                    return bgrResIdSmall;
                default:
                    throw new IllegalArgumentException("Size not supported: " + which.toString());
            }
        }
    }

}
