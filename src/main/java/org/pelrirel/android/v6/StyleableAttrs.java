package org.pelrirel.android.v6;

import org.kingdomsonline.android.cafebazaar.R;

/**
 * The styleable attribute sets of the custom views, declared in res/values/attrs.xml. The views
 * read each set by index, in the order its attributes are declared there.
 */
public final class StyleableAttrs {

    private StyleableAttrs() {
    }

    public static final class Attrs {
        /** 0 maxHeight, 1 maxWidth (dimensions, -1 when unset). */
        public static final int[] SizeLimitedView = R.styleable.SizeLimitedView;
        /** 0 sound (raw resource). */
        public static final int[] SoundView = R.styleable.SoundView;
        /** 0 additionalLayout (layout resource). */
        public static final int[] CustomSlider = R.styleable.CustomSlider;
        /** 0 leftDrawable, 1 rightDrawable, 2 drawableWidth, 3 drawableHeight. */
        public static final int[] DrawableSizeTextView = R.styleable.DrawableSizeTextView;
        /** 0 redact (boolean), 1 size (0 small, 1 large), 2 glow (boolean). */
        public static final int[] IOButton = R.styleable.IOButton;
        /** 0 mask (drawable resource). */
        public static final int[] MaskImage = R.styleable.MaskImage;

        private Attrs() {
        }
    }
}
