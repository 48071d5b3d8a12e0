/*
 * A TextView whose font can be set by family name, by Typeface, or by Typeface with letter
 * spacing.
 */
package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that takes the app's fonts. */
public class BelritoTextView extends TextView {

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses the named font family. */
    public void setFont(Context context, String fontName) {
        // Typeface.create uses the default family when the name matches no font.
        applyFont(context, Typeface.create(fontName, Typeface.NORMAL));
    }

    public void applyFont(Context context, Typeface typeface) {
        setTypeface(typeface);
    }

    /**
     * Letter spacing is in ems, so 0.1 adds a tenth of the text size between letters.
     */
    public void applyFont(Context context, Typeface typeface, float letterSpacing) {
        setTypeface(typeface);
        setLetterSpacing(letterSpacing);
    }
}
