/*
 * Stateless static helpers used across the UI: HH:MM:SS time formatting, turning relative server
 * paths into absolute URLs, locale-dependent list ordering, shared-element bounds transitions, and
 * small text, service and screen-density checks. Each helper works only on its arguments and on
 * the context or activity passed in. addTransitionEndListener attaches to the window's
 * shared-element enter transition, which applyTransitions sets.
 */
package com.obdevex.whisper.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.ui.util.OnTransitionFinishedListener;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class AppUtils {

    @NonNull
    public static String formatMillis(long millis) {
        // Hours are not wrapped at 24 and the sub-second part is dropped: 3,723,000 ms gives 1 h,
        // 2 min, 3 s, so "01:02:03", and 90,000,000 ms gives "25:00:00".
        long hours = millis / (1000 * 60 * 60);
        long minutes = millis % (1000 * 60 * 60) / (1000 * 60);
        long seconds = (millis % (1000 * 60 * 60)) % (1000 * 60) / 1000;
        // Formatting with an English locale keeps the output digits the same whatever the device
        // locale.
        Locale en = new Locale("en");
        return String.format(en, "%02d", hours) + ":"
                + String.format(en, "%02d", minutes) + ":"
                + String.format(en, "%02d", seconds);
    }

    @NonNull
    public static String formatSeconds(long secs) {
        // For example 3725 s: 3725 / 3600 = 1 hour, remainder 125, giving 2 minutes and 5 seconds,
        // so "01:02:05".
        long hours = secs / 3600,
                remainder = secs % 3600,
                minutes = remainder / 60,
                seconds = remainder % 60;

        Locale en = new Locale("en");

        return String.format(en, "%02d", hours) + ":"
                + String.format(en, "%02d", minutes) + ":"
                + String.format(en, "%02d", seconds);
    }

    @NonNull
    public static String toAbsoluteUrl(@Nullable String url) {
        // A null path becomes an empty string rather than a bare base URL.
        if (url == null) {
            return "";
        }
        // Any string containing "http" anywhere counts as absolute. Anything else, such as
        // "/img/a.png", gets the URLs.getUrl(0) prefix.
        if (url.contains("http")) {
            return url;
        } else {
            return URLs.getUrl(0) + url;
        }
    }

    /**
     * Reverses the given list in place and returns the same object, so the caller's list is
     * changed too.
     */
    public static List reverseIfRtl(@NonNull Context context, @NonNull List list) {
        if (isRtl(context)) {
            Collections.reverse(list);
        }
        return list;
    }

    public static void applyDefaultTransitions(@NonNull Activity activity) {
        // Both the enter and return transitions last 600 ms.
        applyTransitions(activity, 600, 600);
    }

    public static void applyTransitions(@NonNull Activity activity, long time, long returnTime) {
        // Enter uses ChangeBounds' default interpolator; return uses a decelerating one.
        activity.getWindow().setSharedElementEnterTransition(createBoundsTransition(time));
        activity.getWindow().setSharedElementReturnTransition(createDecelerateBoundsTransition(returnTime));
    }

    @NonNull
    private static Transition createBoundsTransition(long time) {
        Transition boundsTransition = new ChangeBounds();
        boundsTransition.setDuration(time);
        return boundsTransition;
    }

    @NonNull
    private static Transition createDecelerateBoundsTransition(long time) {
        Transition boundsTransition = new ChangeBounds();
        boundsTransition.setInterpolator(new DecelerateInterpolator());
        boundsTransition.setDuration(time);
        return boundsTransition;
    }

    public static void addTransitionEndListener(@NonNull Activity activity,
                                                @Nullable final OnTransitionFinishedListener listener) {
        // Below Lollipop no listener is registered, so the callback never fires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Only the end of the transition is reported; cancel, pause and resume are
                    // ignored.
                    if (listener != null) {
                        listener.onFinishTransition();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    // Only the Arabic locale is treated as right-to-left
    public static boolean isRtl(@NonNull Context context) {
        // Locale.equals compares the whole locale, so a locale with a country, such as ar_EG, does
        // not match plain "ar".
        return context.getResources().getConfiguration().locale.equals(new Locale("ar"));
    }

    public static boolean isEmpty(@NonNull TextView tv) {
        // Text made only of whitespace counts as empty.
        return tv.getText().toString().trim().length() <= 0;
    }

    public static boolean isServiceRunning(@NonNull String serviceName, @NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name exactly against each running service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static float dpToPx(@NonNull Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 160 dpi is the baseline, so 10 dp on a 480 dpi screen gives 30 px.
        return dp * (metrics.densityDpi / 160f);
    }
}
