// Stand-in for the Google Play services call the app makes at start-up (com.google.android.gms.d.a_2),
// which the registry does not serve here; it only lets the app's code run and does nothing.
package com.google.android.gms.d;

import android.content.Context;

public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
    }
}
