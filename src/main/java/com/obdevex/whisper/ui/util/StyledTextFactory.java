/*
 * Creates a c_2 with the given id and sets its colour, asset font, size, justification, paddings,
 * animate flag, text and fade-in settings. It then wraps the c_2 in a full-size vertical
 * LinearLayout and adds that layout to the container, so the returned object is already attached.
 */
package com.obdevex.whisper.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.b.a.c_2;
import com.obdevex.whisper.R;
import com.obdevex.whisper.util.AppUtils;

public final class StyledTextFactory
{
    /**
     * Cubic ease-in: with t equal to d/2, b=0 and c=1, it returns 0.125, so the change starts
     * slowly and reaches b+c at t=d.
     */
    private static float cubicEase(float t, float b, float c, float d)
    {
        t /= d;
        return c * t * t * t + b;
    }

    public static c_2 createStyledText(Context context, CharSequence text, int id, boolean animate, float textSize, ViewGroup container)
    {
        c_2 tv = new c_2(context, id);
        tv.getDocumentLayoutParams().b(context.getResources().getColor(R.color.textDark)); // Set the text color
        // Loaded from assets on each call; createFromAsset throws if fonts/disc_ar.ttf is not in
        // the assets.
        Typeface ft = Typeface.createFromAsset(context.getAssets(), "fonts/disc_ar.ttf");
        tv.getDocumentLayoutParams().a(ft); // Set the text font
        tv.getDocumentLayoutParams().a(TypedValue.COMPLEX_UNIT_SP, textSize); // Set the text size
        tv.getDocumentLayoutParams().a(com.b.a.b.d.JUSTIFIED);
        tv.getDocumentLayoutParams().b(32f);
        tv.getDocumentLayoutParams().e(32f);
        tv.getDocumentLayoutParams().c(24f);
        tv.getDocumentLayoutParams().d(24f);
        tv.getDocumentLayoutParams().i(AppUtils.dpToPx(context, 4f));
        tv.getDocumentLayoutParams().b(animate);
        tv.setText(text);
        tv.setFadeInDuration(800);
        tv.setFadeInAnimationStepDelay(30);
        // cubicEase supplies the curve for the fade-in, with the duration 800 and step delay 30
        // set above.
        tv.setFadeInTween((t, b, c, d) -> cubicEase(t, b, c, d));

        // The wrapper matches its parent in both directions and stacks its children vertically.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.addView(tv);
        container.addView(linearLayout);
        return tv;
    }
}
