// Stand-in for the justified-text view library, which the registry does not serve: the layout
// params of the text view (c_2). Each setter applies to the view at once.
package com.b.a;

import android.graphics.Typeface;
import android.text.Layout;

import com.b.a.b.d;

public class DocumentLayoutParams {

    private final c_2 view;
    private float insetLeft;
    private float insetTop;
    private float insetRight;
    private float insetBottom;
    boolean fadeIn;

    DocumentLayoutParams(c_2 view) {
        this.view = view;
    }

    /** Text colour. */
    public void b(int color) {
        view.setTextColor(color);
    }

    /** Typeface. */
    public void a(Typeface typeface) {
        view.setTypeface(typeface);
    }

    /** Text size in the given TypedValue unit. */
    public void a(int unit, float size) {
        view.setTextSize(unit, size);
    }

    /** Text alignment. */
    public void a(d alignment) {
        if (alignment == d.JUSTIFIED) {
            view.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /** Left inset in pixels. */
    public void b(float inset) {
        insetLeft = inset;
        applyInsets();
    }

    /** Top inset in pixels. */
    public void c(float inset) {
        insetTop = inset;
        applyInsets();
    }

    /** Bottom inset in pixels. */
    public void d(float inset) {
        insetBottom = inset;
        applyInsets();
    }

    /** Right inset in pixels. */
    public void e(float inset) {
        insetRight = inset;
        applyInsets();
    }

    /** Extra space between lines in pixels. */
    public void i(float spacing) {
        view.setLineSpacing(spacing, 1f);
    }

    /** Whether the text fades in when the view is shown. */
    public void b(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    private void applyInsets() {
        view.setPadding(Math.round(insetLeft), Math.round(insetTop), Math.round(insetRight), Math.round(insetBottom));
    }
}
