/*
 * Applies an asset font to a text view using the same scheme as CustomFontEditText. The fontIndex
 * XML attribute picks an entry in fontFileNames, defaulting to index 2. The typeface is loaded
 * from assets/fonts only when the view is inflated with attributes, so a view built from code
 * keeps the default font.
 */
package com.obdevex.whisper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obdevex.whisper.R;

public class CustomFontText extends AppCompatTextView {

    /**
     * Its order must match the fontIndex values used in layouts, which run from 0 to 3.
     */
    private String[] fontFileNames = new String[]{
            "JF-Flat-Regular.ttf",
            "title_ar.ttf",
            "disc_ar.ttf",
            "any_en.otf"
    };

    private String fontFileName;


    public CustomFontText(Context context) {
        this(context, null);
    }

    public CustomFontText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            readFontAttribute(attrs);

            if (fontFileName != null) {
                applyFont();
            }
        }
    }


    /**
     * Load failures are printed, and the default typeface stays in place.
     */
    private void applyFont() {
        try {
            Typeface typeface = Typeface.createFromAsset(
                    getContext().getAssets(),
                    "fonts/" + fontFileName
            );
            setTypeface(typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readFontAttribute(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CustomFontText
        );
        // For example, fontIndex 0 gives "fonts/JF-Flat-Regular.ttf". The TypedArray is recycled
        // right after the lookup.
        fontFileName = fontFileNames[a.getInt(R.styleable.CustomFontText_fontIndex, 2)];
        a.recycle();
    }

}
