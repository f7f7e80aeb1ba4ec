// Stand-in for Fabric, which the registry does not serve: with(Context, kits...) is the start-up
// call; it only lets the app's code run and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class Fabric {

    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
    }
}
