/*
 * Applies a font from the app's assets to an edit text. The font is chosen by the fontIndex XML
 * attribute and read only when the view is inflated with attributes. The constructors chain down
 * to the three-argument one, which reads the attribute, maps it through fontFileNames and loads
 * assets/fonts/<name>.
 */
package com.obdevex.whisper.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.obdevex.whisper.R;

public class CustomFontEditText extends AppCompatEditText {

    /**
     * Positions 0 to 3 are the valid fontIndex values, so reordering this array changes which font
     * every layout gets.
     */
    private String[] fontFileNames = new String[]{
            "JF-Flat-Regular.ttf",
            "title_ar.ttf",
            "disc_ar.ttf",
            "any_en.otf"
    };

    private String fontFileName;


    public CustomFontEditText(Context context) {
        this(context, null);
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            readFontAttribute(attrs);

            if (fontFileName != null) {
                applyFont();
            }
        }

    }


    /**
     * If the asset cannot be loaded, the error is printed and the view keeps its default typeface.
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
                attrs,
                R.styleable.CustomFontEditText
        );
        // With no fontIndex set, the default 2 selects "disc_ar.ttf", so the font loads from
        // "fonts/disc_ar.ttf". The TypedArray is recycled once the value has been read.
        fontFileName = fontFileNames[a.getInt(R.styleable.CustomFontEditText_fontIndex, 2)];
        a.recycle();
    }

}
