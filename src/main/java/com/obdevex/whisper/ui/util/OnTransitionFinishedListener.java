/*
 * Single-method callback for code that must run once a transition has finished.
 */
package com.obdevex.whisper.ui.util;

public interface OnTransitionFinishedListener
{
    void onFinishTransition();
}
