/*
 * A text view that adds a colon separator to whatever text is set, on the side that matches the
 * layout direction.
 */
package org.pelrirel.android.v6.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.pelrirel.android.v6.util.LocaleUtil;

public class ColonTextView extends TextView {
    public ColonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The colon goes before the text in right-to-left layouts, after it otherwise
    @Override
    public void setText(CharSequence format, BufferType type) {
        if (LocaleUtil.isRtlLayout()) {
            // Concatenation turns the text into a String. If the text already ends in a colon, the
            // join collapses it: "Name:" becomes "Name:: " and then "Name: ".
            super.setText(collapseDoubleColons(" :" + format), type);
        } else {
            super.setText(collapseDoubleColons(format + ": "), type);
        }
    }

    /**
     * Replaces every "::" in the whole string, not only at the join, so "a::b" becomes "a:b". Null
     * passes through unchanged.
     */
    private static String collapseDoubleColons(String format) {
        if (format != null) {
            format = format.replace("::", ":");
        }
        return format;
    }
}
