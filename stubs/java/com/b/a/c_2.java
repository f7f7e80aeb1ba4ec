// Stand-in for the justified-text view library, which the registry does not serve: the text
// view. Its look is set through getDocumentLayoutParams(); when fade-in is on, the text fades in
// once the view is attached, stepping the alpha by the given tween.
package com.b.a;

import android.content.Context;
import android.widget.TextView;

public class c_2 extends TextView {

    private final DocumentLayoutParams params;
    private int fadeInDuration;
    private int fadeInStepDelay;
    private FadeInTween fadeInTween;

    public c_2(Context context, int id) {
        super(context);
        setId(id);
        params = new DocumentLayoutParams(this);
    }

    public DocumentLayoutParams getDocumentLayoutParams() {
        return params;
    }

    public void setFadeInDuration(int millis) {
        fadeInDuration = millis;
    }

    public void setFadeInAnimationStepDelay(int millis) {
        fadeInStepDelay = millis;
    }

    public void setFadeInTween(FadeInTween tween) {
        fadeInTween = tween;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (params.fadeIn) {
            fadeInStep(0);
        }
    }

    private void fadeInStep(int elapsed) {
        if (elapsed >= fadeInDuration) {
            setAlpha(1f);
            return;
        }
        setAlpha(fadeInTween.get(elapsed, 0f, 1f, fadeInDuration));
        postDelayed(() -> fadeInStep(elapsed + fadeInStepDelay), fadeInStepDelay);
    }

    /** Alpha at time t (ms) of a fade from b by change c over d ms. */
    public interface FadeInTween {
        float get(float t, float b, float c, float d);
    }
}
