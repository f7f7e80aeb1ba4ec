// Stand-in for Fabric, which the registry does not serve: a(Context, kits...) is the start-up
// call; it only lets the app's code run and does nothing.
package a.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public final class c {

    private c() {
    }

    public static void a(Context context, Crashlytics... kits) {
    }
}
